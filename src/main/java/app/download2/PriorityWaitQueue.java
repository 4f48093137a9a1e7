/*
 * Blocking priority queue of tasks over a LockedHeapQueue: enqueue and setPriority offer entries
 * to its heap under its lock and signal notEmpty, while take waits on that condition and pops the
 * heap root itself. Larger priorities come out first, and tasks are matched by identity.
 */
package app.download2;

import java.util.Comparator;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * priorityありのキューとして機能します。
 */
public final class PriorityWaitQueue
{
	public static final PriorityWaitQueue instance = new PriorityWaitQueue();
	
	// フィールド
	public final LockedHeapQueue<Entry> queue;
	
	// コンストラクタ
	public PriorityWaitQueue()
	{
		EntryComparator c;
		c = new EntryComparator();
		queue = new LockedHeapQueue<Entry>( c );
	}
	
	/**
	 * 必要ならば優先度を変更します。
	 * @param item
	 * @param priority
	 */
	public final void setPriority( CallbackTask item, int priority )
	{
		// Scans a snapshot, so the entry may already be gone; it is reinserted only when
		// removeItem succeeds, so a task already taken is not put back.
		Object[] array = queue.toArray();
		for( int i = 0; i < array.length; i++ )
		{
			Object t = array[ i ];
			if( t instanceof Entry )
			{
				Entry e = (Entry)t;
				if( item == e.item )
				{
					if( queue.removeItem( t ) )
					{
						e = (Entry)array[ i ];
						// The priority changes only while the entry is out of the heap, so heap
						// order never rests on a stale value.
						e.priority = priority;
						// 新しい優先度で入れ直して待機中のスレッドに通知する
						ReentrantLock lock = queue.lock;
						lock.lock();
						try
						{
							queue.heap.offer( e );
							queue.notEmpty.signal();
						}
						finally
						{
							lock.unlock();
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * 優先度ありでキューに追加します。
	 * 同じpriorityの値を持つ要素間の順序は保証されません。
	 * @param item
	 * @param priority
	 */
	public final void enqueue( Task item, int priority )
	{
		if( item == null )
			return;
		// A null task is ignored; otherwise TaskExecutor.instance.start() is called on every
		// enqueue before the entry is offered.
		TaskExecutor.instance.start();
		Entry entry = new Entry( item, priority );
		ReentrantLock lock = queue.lock;
		lock.lock();
		try
		{
			queue.heap.offer( entry );
			queue.notEmpty.signal();
		}
		finally
		{
			lock.unlock();
		}
	}
	
	/**
	 * 先頭の要素を取り出します。キューが空の間は待機します。
	 */
	public final Task take() throws InterruptedException
	{
		Condition notEmpty = queue.notEmpty;
		ReentrantLock lock = queue.lock;
		lock.lockInterruptibly();
		Object head;
		try
		{
			BinaryHeap heap;
			int size;
			try
			{
				while( true )
				{
					heap = queue.heap;
					size = heap.size;
					if( size != 0 )
						break;
					notEmpty.await();
				}
			}
			catch( InterruptedException e )
			{
				// Passes on a signal this thread may have consumed, so another waiting taker still
				// wakes.
				notEmpty.signal();
				throw e;
			}
			head = null;
			if( size != 0 )
			{
				// 先頭を取り出し、末尾の要素を先頭から沈めてヒープを保つ
				size--;
				heap.size = size;
				Object[] elements = heap.elements;
				head = elements[ 0 ];
				Object last = elements[ size ];
				elements[ size ] = null;
				if( size != 0 )
					heap.siftDown( 0, last );
			}
		}
		finally
		{
			lock.unlock();
		}
		return ((Entry)head).item;
	}
	
	/**
	 * キューから指定したアイテムを削除します。
	 * @param item
	 */
	public final void removeItem( CallbackTask item )
	{
		Object[] array = queue.toArray();
		for( int i = 0; i < array.length; i++ )
		{
			Object t = array[ i ];
			if( t instanceof Entry )
			{
				Entry e = (Entry)t;
				if( item == e.item )
				{
					queue.removeItem( t );
				}
			}
		}
	}
	
	
	
	/**
	 * Entries are equal when they wrap the same task object, whatever their priorities.
	 */
	public final class Entry
	{
		public Entry( Task item, int priority )
		{
			this.item = item;
			this.priority = priority;
		}
		public final Task item;
		public int priority;
		
		@Override
		public final boolean equals( Object o )
		{
			if( o == null )
				return false;
			if( !(o instanceof Entry) )
				return false;
			Entry e = (Entry)o;
			return item == e.item;
		}
	}
	
	public final class EntryComparator implements Comparator<Entry>
	{
		@Override
		public final int compare( Entry value1, Entry value2 )
		{
			// The same task compares equal; otherwise the higher priority sorts first, e.g. 5
			// against 1 returns -1, so 5 is taken first.
			if( value1.item == value2.item )
			{
				return 0;
			}
			else
			{
				// priorityが大きいほど優先的に取り出される
				if( value1.priority > value2.priority )
					return -1;
				else if( value1.priority < value2.priority )
					return 1;
				// 同じpriorityの値を持つ要素間の順序は保証されない。
				else
					return 0;
			}
		}
	}
}
