@file:JvmName("WorkerTags")

package app.worker

import work.WorkLogger

/**
 * ConstraintTrackingWorker のログ用 tag
 */
@JvmField
val tagConstraintTrackingWorker: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")
