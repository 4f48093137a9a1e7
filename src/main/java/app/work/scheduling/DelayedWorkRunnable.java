/*
 * A Runnable that keeps a tracker and a work spec. When run, it logs the spec's a field under the
 * tracker's tag and passes the spec to the a method of the tracker's mScheduler.
 */
package app.work.scheduling;

import m5.l_2;

import app.worktag.s;

public final class DelayedWorkRunnable implements Runnable {
	public final DelayedWorkTracker mDelayedWorkTracker;
	public final s mWorkSpec;

	public DelayedWorkRunnable(DelayedWorkTracker delayedWorkTracker,
						s workSpec) {
		mDelayedWorkTracker = delayedWorkTracker;
		mWorkSpec = workSpec;
	}

	@Override public final void run() {
		l_2.d().a(DelayedWorkTracker.TAG, "Scheduling work " + mWorkSpec.a);
		mDelayedWorkTracker.mScheduler.a(mWorkSpec);
	}
}
