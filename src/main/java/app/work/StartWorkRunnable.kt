/*
 * A Runnable that, when run, passes one start request to the WorkManager Processor, identified by
 * its StartStopToken and optional runtime extras.
 */
package app.work

import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken

class StartWorkRunnable(
    private val processor: Processor,
    private val startStopToken: StartStopToken,
    private val runtimeExtras: WorkerParameters.RuntimeExtras?
) : Runnable {

    override fun run() {
        processor.startWork(startStopToken, runtimeExtras)
    }
}
