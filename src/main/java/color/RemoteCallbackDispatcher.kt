/*
 * Routes callbacks from colour curves, reactive streams, task continuations, event storage and
 * state saving through one class. Each interface method casts target to the type it needs and,
 * where it has several cases, branches on kind. Kind values are read separately by each method, so
 * 0 means a clamped RGB transfer curve in applyCurve but writing fetched campaigns in accept. The
 * campaign pipeline in apply creates a kind-0 instance of this class as the consumer that persists
 * freshly fetched responses. If kind and target do not match, the cast fails with
 * ClassCastException.
 */
package color

import android.database.Cursor
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.Fragment

import actions.DefaultAction
import app.nav.navigate
import app.nav.openUrl
import app.navargs.ActionGlobalWebViewArgs
import app.util.misc.FileUtils

import callables.IndexedCallable
import callbacks.IndexedCallback
import campaigns.CampaignsResponse
import campaigns.ImpressionList

import com.pelnetia.shimbun.ui.dialog.DialogResult
import com.google.firebase.abt.AbtException

import completable.CallableCompletable
import completable.ErrorCompleteCompletable
import completable.PeekCompletable
import configstorage.ConfigContainer
import crashlytics.QueuedReport
import dispatch.BoundAction
import dispatch.BoundFunction
import drops.DroppedEvent
import events.EventCallback
import eventstore.EventStore
import eventstore.StoreOperation
import forwarding.BundleForwarder
import functional.ItemConsumer
import functional.ItemMapper
import functions.FunctionUtils
import fusion.FlowFusible
import guard.SyncGuard
import handlers.IndexedConsumer
import handlers.IndexedHandler
import handlers.IndexedLambda
import handlers.IndexedPredicate
import hooks.IndexedHook
import inappmessaging.CachedRecord
import inappmessaging.CachedStorageClient
import inappmessaging.CampaignMatcher
import inappmessaging.MessageStreamManager
import inappmessaging.StorageWrite
import lifecycle.StateCallback
import logging.Logging
import maybe.CallableMaybe
import maybe.CreateMaybe
import maybe.EmptyMaybe
import maybe.FlatMapMaybe
import maybe.MaybeToFlow
import maybe.ObserveOnMaybe
import maybe.PeekMaybe
import maybe.TransformedMaybe
import maybe.ZipMaybe

import org.json.JSONException

import ranges.RangeUtils
import reactive.AsyncMaybe
import reactive.MaybeProvider
import remoteconfig.RemoteConfigInstance
import results.ResultListener
import tasks.Continuation
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskCompletionSource
import tasks.TaskUtils

// One callback object for several interfaces; kind selects the behaviour of the multi-case methods.
class RemoteCallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : TransferCurve,
    SyncGuard.CriticalSection<Any?>,
    EventStore.Function<Any?, Any?>,
    StateCallback,
    EventCallback,
    Continuation<Any?, Any?>,
    ItemConsumer<Any?>,
    SuccessContinuation<Any?, Any?>,
    ItemMapper<Any?, Any?> {
    /**
     * Kind 0 delegates to an RgbColorSpace's own transfer curve and clamps the result to its
     * minRange..maxRange; any other kind evaluates a TransferParameters piecewise curve directly.
     */
    override fun applyCurve(x: Double): Double {
        when (kind) {
            0 -> {
                val self = target as RgbColorSpace

                return RangeUtils.clampDouble(
                    self.transfer.applyCurve(x),
                    self.minRange,
                    self.maxRange,
                )
            }

            else -> {
                val self = target as TransferParameters

                // The power segment is used at or above threshold and the linear segment below it.
                // For example, with multiplier 1, offset 0, gamma 2 and threshold 0.5, x = 0.6
                // gives 0.36, while x = 0.2 with linearScale 0.5 gives 0.1.
                return if (x >= self.threshold) {
                    Math.pow(self.multiplier * x + self.offset, self.gamma)
                } else {
                    x * self.linearScale
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                // Persists a fetched CampaignsResponse through a chain of completables. Each
                // PeekCompletable wraps the one before and attaches one consumer and one action,
                // so the cache update bound to response is attached on top of the storage write
                // stage.
                val self = target as MessageStreamManager

                val response = t as CampaignsResponse
                val campaignCache = self.campaignCache
                val storage = campaignCache.storage
                val write = StorageWrite(storage, response)
                val writeCompletable = CallableCompletable(write)
                val cacheUpdate = BoundAction(campaignCache, 1, response)
                val emptyConsumer = FunctionUtils.EMPTY_CONSUMER
                val written = PeekCompletable(writeCompletable, emptyConsumer, cacheUpdate)
                val writtenHook = IndexedLambda(12)
                val hooked = PeekCompletable(written, emptyConsumer, writtenHook)
                val subscribeHook = IndexedConsumer(1)
                val emptyAction = FunctionUtils.EMPTY_ACTION
                val finished = PeekCompletable(hooked, subscribeHook, emptyAction)
                val errorFilter = IndexedPredicate(10)
                // Errors accepted by the predicate end the chain as a completion instead of an
                // error. subscribe() starts the chain here, and accept returns without passing any
                // outcome back to its caller.
                ErrorCompleteCompletable(finished, errorFilter).subscribe()
            }

            else -> {
                val handler = target as CachedStorageClient

                // Any other kind ignores t and clears the CachedStorageClient by replacing its
                // cache with the shared empty Maybe.
                handler.cache = EmptyMaybe.INSTANCE as AsyncMaybe<CachedRecord>
            }
        }
    }

    override fun onTaskComplete(task: Task<Any?>): Any? {
        when (kind) {
            // Returns true whenever the report task succeeded. The report file is deleted in that
            // case; if the delete fails, it is only logged as a warning and the result is still
            // true.
            9 -> {
                return if (task.isSuccessful) {
                    val report = task.result as QueuedReport
                    val logger = FileUtils.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.sessionId)
                    val reportFile = report.reportFile
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    true
                } else {
                    // On failure the report file is left in place and false is returned.
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception,
                    )
                    false
                }
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as TaskCompletionSource<Any?>

                // Copies the task outcome into the completion source. A failed task whose
                // exception is null sets neither a result nor an exception, so the source stays
                // incomplete.
                if (task.isSuccessful) {
                    self.setResult(task.result)
                } else if (task.exception != null) {
                    self.setException(task.exception)
                }

                return null
            }

            else -> {
                // Other kinds handle a finished task for a RemoteConfigInstance. They return false
                // on failure, and otherwise true, even when the result is null.
                val self = target as RemoteConfigInstance

                return if (task.isSuccessful) {
                    val fetchedConfigs = self.fetchedConfigs
                    // Each shared object is changed under its own lock: the cached fetch task is
                    // replaced by a completed task with a null result, and the file named by
                    // storageClient is deleted.
                    synchronized(fetchedConfigs) {
                        fetchedConfigs.cachedTask = TaskUtils.forResult(null)
                    }
                    val storageClient = fetchedConfigs.storageClient
                    synchronized(storageClient) {
                        storageClient.context.deleteFile(storageClient.fileName)
                    }
                    if (task.result != null) {
                        val experiments = (task.result as ConfigContainer).abtExperiments
                        val abTesting = self.abTesting
                        if (abTesting != null) {
                            // JSON and ABT errors are logged here and not rethrown, so the method
                            // still returns true.
                            try {
                                abTesting.replaceAllExperiments(RemoteConfigInstance.toExperimentList(experiments))
                            } catch (e: JSONException) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    // The app's own handler here, the remote-config message dialog's fragment result, now lives in
    // app.nav.RemoteConfigDialogHandler (this merged class of library internals stays out of the build).

    override fun execute(): Any? = (target as StoreOperation).perform()

    /**
     * Whatever kind is, state saving is passed straight to the BundleForwarder's delegate.
     */
    override fun saveState(outState: Bundle) {
        val self = target as BundleForwarder

        self.delegate.saveState(outState)
    }

    /**
     * Ignores v and returns a completed task whose result is target, whatever kind is.
     */
    override fun onSuccess(v: Any?): Task<Any?> {
        return TaskUtils.forResult(target)
    }

    override fun apply(d: Any?): Any? {
        when (kind) {
            6 -> {
                // Reads each row's column 0 as an item id and column 1 as a message, records a
                // loss with reason MAX_RETRIES_REACHED for it, and returns null.
                val self = target as EventStore

                val cursor = d as Cursor
                // moveToNext starts from the cursor's current position, so a fresh cursor visits
                // every row and an empty cursor records nothing.
                while (cursor.moveToNext()) {
                    val itemId = cursor.getInt(0)
                    val msg = cursor.getString(1)
                    self.recordLoss(itemId, DroppedEvent.Reason.MAX_RETRIES_REACHED, msg)
                }

                return null
            }

            else -> {
                // Other kinds treat d as the trigger string and return a flow of matched campaigns
                // for that trigger.
                val self = target as MessageStreamManager

                val args = d as String
                val campaignCache = self.campaignCache
                val cacheLoader = IndexedCallable(1, campaignCache)
                // Campaigns held in memory come first. The stored-campaign source is used only
                // when the memory source is empty, and its value passes through cacheUpdater on
                // the way out.
                val memoryCampaigns = CallableMaybe(cacheLoader)
                val storedCampaigns = campaignCache.storage.read(CampaignsResponse.getDefaultInstance())
                val cacheUpdater = IndexedCallback(0, campaignCache)
                val emptyConsumer = FunctionUtils.EMPTY_CONSUMER
                val loadedCampaigns =
                    memoryCampaigns.switchIfEmpty(PeekMaybe(storedCampaigns, cacheUpdater, emptyConsumer))
                val campaignCheck = IndexedFunction(11, campaignCache)
                val checkedCampaigns = TransformedMaybe(loadedCampaigns, campaignCheck)
                val cacheErrorHook = IndexedHook(0, campaignCache)
                val withErrorHook = PeekMaybe(checkedCampaigns, emptyConsumer, cacheErrorHook)
                val cacheHitHandler = IndexedHandler(0)
                val withHitHandler = PeekMaybe(withErrorHook, cacheHitHandler, emptyConsumer)
                val completionAction = DefaultAction()
                val cachedCampaigns =
                    PeekMaybe(withHitHandler, emptyConsumer, completionAction).onErrorResumeWith(EmptyMaybe.INSTANCE)
                // Kind 0 routes to the first case of accept, so a service response taken on the
                // cache path is written to storage and to the campaign cache.
                val cacheWriter = RemoteCallbackDispatcher(0, self)
                val streamCallback = StreamCallback(self)
                val fetchCall = BoundFunction(self, 3, args)
                val matchErrorFilter = IndexedPredicate(9)
                val matcher = CampaignMatcher(self, args, streamCallback, fetchCall, matchErrorFilter)
                val storedImpressions = self.impressionStore.loadAll()
                val impressionHook = IndexedLambda(1)
                // An impression load that is empty or that fails becomes the default
                // ImpressionList, so neither case stops the fetch built on top of it.
                val impressions =
                    PeekMaybe(storedImpressions, emptyConsumer, impressionHook)
                        .defaultIfEmpty(ImpressionList.getDefaultInstance())
                        .onErrorResumeWith(AsyncMaybe.just(ImpressionList.getDefaultInstance()))
                val installations = self.installations
                val id = installations.id
                val executor = self.executor
                val idSource = BoundFunction(id, 5, executor)
                // The installation id and the token are each wrapped as a Maybe through a
                // BoundFunction on executor, then zipped into one value by the array zipper.
                val idMaybe = CreateMaybe(idSource)
                val token = installations.token
                val tokenSource = BoundFunction(token, 5, executor)
                val tokenMaybe = CreateMaybe(tokenSource)
                val zipLambda = IndexedLambda(11)
                val zipper = FunctionUtils.ArrayZipper(zipLambda)
                val sources = arrayOf<MaybeProvider<*>>(idMaybe, tokenMaybe)
                val installation = ZipMaybe(zipper, sources)
                val scheduler = self.schedulers.scheduler
                // Checked explicitly, so a missing scheduler makes apply itself throw while the
                // stream is being built.
                if (scheduler == null) {
                    throw NullPointerException("scheduler is null")
                }
                val scheduledInstallation = ObserveOnMaybe(installation, scheduler)
                val serviceFetch = BoundFunction(self, 4, scheduledInstallation)
                val testDeviceHelper = self.testDeviceHelper
                val result: Any?
                // A fresh install fetches from the service only on foreground; otherwise a test device always does.
                if (if (testDeviceHelper.isFreshInstall) args == "ON_FOREGROUND" else testDeviceHelper.isTestDevice) {
                    Logging.logInfo(
                        String.format(
                            "Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                            testDeviceHelper.isTestDevice,
                            testDeviceHelper.isFreshInstall,
                        ),
                    )
                    // Forced path: the service fetch result goes straight to matching, and neither
                    // the cached campaigns nor cacheWriter are involved.
                    val fetched = FlatMapMaybe(impressions, serviceFetch)
                    val matched = FlatMapMaybe(fetched, matcher)
                    val fusible: Any = matched
                    // A fusible result converts directly through fuseToFlow, and anything else is
                    // wrapped in MaybeToFlow. matched is always a newly built FlatMapMaybe, so
                    // this check depends on whether that class implements FlowFusible.
                    result = if (fusible is FlowFusible<*>) fusible.fuseToFlow() else MaybeToFlow(matched)
                } else {
                    Logging.logDebug("Attempting to fetch campaigns using cache")
                    val fetched = FlatMapMaybe(impressions, serviceFetch)
                    // Cache first: only an empty cache result triggers the service fetch, and its
                    // response passes through cacheWriter before matching.
                    val campaigns = cachedCampaigns.switchIfEmpty(PeekMaybe(fetched, cacheWriter, emptyConsumer))
                    val matched = FlatMapMaybe(campaigns, matcher)
                    val fusible: Any = matched
                    result = if (fusible is FlowFusible<*>) fusible.fuseToFlow() else MaybeToFlow(matched)
                }
                return result
            }
        }
    }
}
