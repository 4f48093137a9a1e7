/*
 * Lets any activity of this type close all of its live instances. Each instance registers a
 * non-exported receiver for one finish action in onCreate and drops it in onDestroy, and
 * finishAllActivities broadcasts that action and sets the shared cancel flag.
 */
package app.viewer3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.article.sync.CancelFlag;
import app.base.PageDrawable;

public abstract class FinishBroadcastActivity extends PageDrawable {


    static final IntentFilter intentFilter = new IntentFilter();
    final FinishReceiver receiver;

    static {

        intentFilter.addAction("com.example.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION");

    }

    public FinishBroadcastActivity() {

        receiver = new FinishReceiver();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override public final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override public final void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so activities closed by the
        // broadcast disappear without animating.
        overridePendingTransition(0, 0);
    }

    public final void finishAllActivities() {
        sendBroadcast(new Intent("com.example.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION"));

        CancelFlag cancelFlag = CancelFlag.INSTANCE;
        synchronized (cancelFlag.flag) {
            cancelFlag.flag.set(true);
        }
    }

    public final class FinishReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.example.FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION")) {
                // -1 is the default that means no result extra was sent. The broadcast from
                // finishAllActivities carries none, so only senders that add result_key change the
                // result.
                int resultCode = intent.getIntExtra("result_key", -1);
                if (resultCode != -1) {
                    FinishBroadcastActivity.this.setResult(resultCode, null);
                }
                finish();
            }



        }



    }

}
