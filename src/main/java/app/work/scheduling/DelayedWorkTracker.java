package app.work.scheduling;

import androidx.annotation.NonNull;

import java.util.HashMap;

import m5.l_2;
import m5.r_2;

import n5.t_2;

/**
 * Holds the scheduler and the runnables used to schedule work with a delay.
 */

public final class DelayedWorkTracker {

	public static final String TAG = l_2.f("DelayedWorkTracker");

	public final t_2 mScheduler;
	public final r_2 mConfiguration;
	public final m5.b_2 mClock;
	public final HashMap mRunnables;

	/**
	 * Keeps the given scheduler, configuration and clock as they are. The runnable map always
	 * starts empty.
	 */
	public DelayedWorkTracker(
			@NonNull t_2 scheduler, @NonNull n5.c_2 configuration, @NonNull ld.b_2 clock) {
		mScheduler = scheduler;
		mConfiguration = configuration;
		mClock = clock;
		mRunnables = new HashMap();
	}
}
