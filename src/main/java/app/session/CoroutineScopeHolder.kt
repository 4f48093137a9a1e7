package app.session

import app.coroutines.r_2
import kotlin.coroutines.CoroutineContext
import xi.e0_2
import xi.q1_2
import xi.u0_2

class CoroutineScopeHolder : e0_2 {

    /**
     * Created once per holder, and every coroutineContext read passes this same job.
     */
    val job: q1_2 = xi.e_2.a()

    override val coroutineContext: CoroutineContext
        get() {
            // 参照のみで値は使用しない
            val defaultDispatcher: ej.c_2 = u0_2.a
            return r_2.a.k(job)
        }
}
