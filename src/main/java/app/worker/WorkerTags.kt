@file:JvmName("WorkerTags")

package app.worker

import androidx.work.Logger as WorkLogger

/**
 * ConstraintTrackingWorker のログ用 tag
 */
@JvmField
val tagConstraintTrackingWorker: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
