package app.config

import bg.s
import com.google.protobuf.w_2
import java.util.HashSet
import java.util.concurrent.ScheduledFuture
import kg.i_2
import app.util.function.b_2
import sb.c_2
import sb.g_2
import sb.h
import ze.e_2
import ze.l_2
import ze.t_2
import ze.x_2

// Shared callback; kind selects which action runs for the given target.
class PromotionCallback(val kind: Int, val target: Any?) :
    c_2<Any?>, b_2<Any?> {
    /**
     * Kind 0 runs target as a function. Any other kind cancels target as a scheduled future
     * without interrupting it if it is running.
     */
    override fun a(t: g_2<Any?>) {
        when (this.kind) {
            0 -> ((this.target) as Function0<Unit?>).invoke()
            else -> ((this.target) as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Every kind casts target and t unchecked, so pairing a kind with the wrong target throws
     * ClassCastException.
     */
    override fun accept(t: Any?) {
        when (this.kind) {
            0 -> ((this.target) as e_2).d = (t as yf.e_2?)
            1 -> ((this.target) as h<Any?>).b(t)
            2 -> ((this.target) as t_2).b = vg.d_2.p as i_2<yf.b_2>
            3 -> {
                val owner: x_2 = (this.target) as x_2
                val data = t as yf.e_2
                val storageClient: t_2 = owner.g
                // This is a set, so a campaign id repeated across contents is kept once.
                val campaignIds = HashSet<Any?>()
                // Anything that is not VANILLA_PAYLOAD, experimental included, takes its id from
                // C().
                for (content in data.D() as w_2.d_2<xf.c_2>) {
                    campaignIds.add(
                        if (content.E() == xf.c_2.c_3.VANILLA_PAYLOAD) content.H().B() else content.C().B()
                    )
                }
                s.A("Potential impressions to clear: " + campaignIds.toString())
                val impressions = storageClient.a().b(t_2.c)
                val clearConsumer = l_2(storageClient, 2, campaignIds)
                vg.g_2(impressions, clearConsumer).d()
            }

            else -> {
                val content = (this.target) as xf.c_2
                // Only vanilla and experimental payloads are logged; other payload types pass
                // silently.
                val impressed = t as Boolean?
                if (content.E() == xf.c_2.c_3.VANILLA_PAYLOAD) {
                    s.F(String.format("Already impressed campaign %s ? : %s", content.H().C(), impressed))
                } else if (content.E() == xf.c_2.c_3.EXPERIMENTAL_PAYLOAD) {
                    s.F(String.format("Already impressed experiment %s ? : %s", content.C().C(), impressed))
                }
            }
        }
    }
}
