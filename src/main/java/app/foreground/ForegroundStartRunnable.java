/*
 * Connects a WorkProcessor lookup to ConstraintTracking: the entry found for workSpecId goes into
 * owner.u, and the result of ConstraintTracking.listen goes into owner.v, both keyed by
 * WorkEntryKeys.keyOf(entry).
 */
package app.foreground;

import app.constraints.ConstraintTracking;
import app.work.RunningWork;
import app.work.WorkProcessor;
import app.worktag.WorkEntry;
import app.worktag.WorkEntryKeys;

/**
 * Starts constraint tracking for running work when it has constraints.
 */
public final class ForegroundStartRunnable implements Runnable {

    public final androidx.work.impl.foreground.a_2 owner;
    public final String workSpecId;

    public ForegroundStartRunnable(androidx.work.impl.foreground.a_2 owner, String workSpecId) {
        this.owner = owner;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkProcessor processor = this.owner.p.f;
        String id = this.workSpecId;
        WorkEntry workSpec;
        // processor.lock is held only long enough to copy out the entry, and it is released before
        // owner.r is taken, so this method never holds both locks at once.
        synchronized (processor.lock) {
            RunningWork runningWork = processor.getRunningWork(id);
            if (runningWork != null) {
                workSpec = runningWork.workEntry;
            } else {
                workSpec = null;
            }
        }
        // Work that is no longer running, or that has no constraints, leaves u and v untouched.
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (this.owner.r) {
                androidx.work.impl.foreground.a_2 dispatcher = this.owner;
                dispatcher.u.put(WorkEntryKeys.keyOf(workSpec), workSpec);
                androidx.work.impl.foreground.a_2 trackingOwner = this.owner;
                this.owner.v.put(WorkEntryKeys.keyOf(workSpec), ConstraintTracking.listen(trackingOwner.w, workSpec, trackingOwner.q.a(), this.owner));
            }
        }
    }
}
