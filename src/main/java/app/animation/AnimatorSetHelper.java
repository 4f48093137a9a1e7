/*
 * Makes an AnimatorSet start all the given animators together while lasting as long as the
 * latest-ending one.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class AnimatorSetHelper {
    /**
     * Changes the caller's list by inserting the padding animator at index 0. An animator ends at
     * its duration plus its start delay, so 300 ms after a 100 ms delay plus a plain 200 ms
     * animator gives 400 ms; an empty list gives 0.
     */
    public static void playTogetherWithPadding(@NonNull AnimatorSet animatorSet, @NonNull ArrayList arrayList) {
        int size = arrayList.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            j = Math.max(j, animator.getDuration() + animator.getStartDelay());
        }
        // Empty animator spanning the longest child so the set lasts that long
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(j);
        arrayList.add(0, ofInt);
        animatorSet.playTogether(arrayList);
    }
}
