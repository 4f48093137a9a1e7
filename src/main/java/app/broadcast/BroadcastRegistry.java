/*
 * Keeps broadcast receivers indexed by receiver and by action string, plus a queue of broadcasts
 * waiting to be delivered, and drains that queue on the main thread. A Handler on the context's
 * main looper calls deliverPending when it gets message code 1. deliverPending copies the queue
 * and empties it while holding the receiversByReceiver monitor, then calls each queued receiver's
 * onReceive with the queued Intent.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import download.DownloadCancelReceiver;

public final class BroadcastRegistry
{
	public static final Object LOCK = new Object();

	public static BroadcastRegistry instance;
	public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receiversByReceiver;
	public final HashMap<String, ArrayList<ReceiverRecord>> receiversByAction;
	public final Context context;
	public final ArrayList<PendingBroadcast> pendingBroadcasts;
	public final Handler handler;
	
	public BroadcastRegistry(Context context)
	{
		this.receiversByReceiver = new HashMap<>();
		this.receiversByAction = new HashMap<>();
		this.pendingBroadcasts = new ArrayList<>();
		this.context = context;
		// Because the Handler uses the main looper, deliverPending and each onReceive it triggers
		// run on the main thread; only what == 1 drains the queue, and other codes go to the
		// default Handler handling.
		this.handler = new Handler(context.getMainLooper()) {
			@Override
			public final void handleMessage(Message msg) {
				int msgWhat = msg.what;
				if(msgWhat != 1) {
					super.handleMessage(msg);
				} else {
					deliverPending();
				}
			}
		};
	}

	/**
	 * One queued delivery: the Intent and the receiver records it is handed to.
	 */
	public static final class PendingBroadcast
	{
		public final Intent upperIntent;
		public final ArrayList<ReceiverRecord> upperReceivers;
		
		public PendingBroadcast(Intent intent, ArrayList<ReceiverRecord> receivers)
		{
			this.upperIntent = intent;
			this.upperReceivers = receivers;
		}
	}

	public static final class ReceiverRecord
	{
		public final IntentFilter upperIntentFilter;
		public final BroadcastReceiver upperBroadcastReceiver;
		public boolean upperFlag;
		
		public ReceiverRecord(DownloadCancelReceiver receiver, IntentFilter filter)
		{
			this.upperIntentFilter = filter;
			this.upperBroadcastReceiver = receiver;
		}
		
		@Override
		public final String toString()
		{
			return new StringBuilder(128).append("Receiver{").append(this.upperBroadcastReceiver).append(" filter=").append(this.upperIntentFilter).append("}").toString();
		}
	}
	
	/**
	 * Takes the queued broadcasts and hands each to its receivers, until the queue stays empty.
	 */
	public final void deliverPending()
	{
		// Repeats until a snapshot finds the queue empty, so broadcasts queued while receivers run
		// are delivered too. For example, with 2 queued and one onReceive queuing a third, pass
		// one delivers 2, pass two delivers 1, and pass three sees size 0 and returns.
		while(true)
		{
			PendingBroadcast[] broadcasts;
			synchronized (this.receiversByReceiver)
			{
				int size = this.pendingBroadcasts.size();
				if (size <= 0) {
					return;
				}
				broadcasts = new PendingBroadcast[size];
				this.pendingBroadcasts.toArray(broadcasts);
				this.pendingBroadcasts.clear();
			}
			
			// The monitor has been released here, so onReceive runs without holding it.
			for (int broadcastIndex = 0; broadcastIndex < broadcasts.length; broadcastIndex++)
			{
				PendingBroadcast broadcast = broadcasts[broadcastIndex];
				int receiverCount = broadcast.upperReceivers.size();
				
				for (int receiverIndex = 0; receiverIndex < receiverCount; ++receiverIndex)
				{
					ReceiverRecord record = broadcast.upperReceivers.get(receiverIndex);
					record.upperBroadcastReceiver.onReceive(this.context, broadcast.upperIntent);
				}
			}
		}
	}
}
