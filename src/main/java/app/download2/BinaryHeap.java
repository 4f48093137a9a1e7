/*
 * Keeps a binary min-heap in a plain Object array ordered by the comparator, so slot 0 holds the
 * smallest element. offer grows the array when it is full and then sifts the new element up.
 * LockedHeapQueue also calls siftDown and siftUp to repair the heap after a removal. Nothing here
 * locks, so callers such as LockedHeapQueue provide their own locking.
 */
package app.download2;

import java.util.Comparator;

public final class BinaryHeap<E> {
          
    public final Comparator<? super E> comparator;
    /**
     * Counts the occupied slots; slots from size upward are unused.
     */
    public int size = 0;
    public transient Object[] elements;
    
    public BinaryHeap(PriorityWaitQueue.EntryComparator comparator) {
      // Starts with 400 slots; offer grows the array once all of them are used.
      this.elements = new Object[400];
      this.comparator = (Comparator<? super E>)comparator;
    }
    
    public final void offer(PriorityWaitQueue.Entry entry) {
        final Object[] queue;
        int i = size;
        queue = this.elements;
        if (i >= queue.length) {
            int minCapacity = (i + 1);
            if (minCapacity < 0) { // overflow
              throw new OutOfMemoryError();
            }
            int oldCapacity = queue.length;
            // Below 64 slots the capacity goes from n to 2(n+1); from 64 up it grows by half, so
            // 400 becomes 600.
            int newCapacity = (oldCapacity < 64 ?
                    (oldCapacity + 1) * 2 :
                    (oldCapacity / 2) * 3);
            if (newCapacity < 0) { // overflow
                newCapacity = Integer.MAX_VALUE;
            }
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            Object[] oldData = null;
            oldData = queue;
            this.elements = new Object[newCapacity];
            // Copies every old slot into the larger array before the new element is placed at
            // index i.
            for (int j=0; j<oldData.length; j++) {
              this.elements[j] = oldData[j];
            }
        }
        size = i + 1;
        // An empty heap takes its first element at the root without comparing anything.
        if (i == 0) {
            this.elements[0] = entry;
        } else {
            siftUp(i, (E)entry);
        }
    }
    
    public final void siftDown(int k, E x) {
        final Object[] elements = this.elements;
        // Only indices below size/2 have a child; with size 7, half is 3, so nodes 0 to 2 are
        // visited.
        int half = size >>> 1;
        while (k < half) {
            int child = (k << 1) + 1;
            Object c = elements[child];
            int right = child + 1;
            // Picks the smaller child; the right child exists only when its index is below size.
            if (right < size &&
                    comparator.compare((E)c, (E)elements[right]) > 0) {

                c = elements[child = right];
            }
            // A tie stops the descent, so x stays above an equal child.
            if (comparator.compare(x, (E)c) <= 0) {
                break;
            } else {
              elements[k] = c;
              k = child;
            }
        }
        elements[k] = x;
    }
    
    public final void siftUp(int k, E x) {
      Object[] elements = this.elements;
      while (k > 0) {
          // The parent of k is (k-1)/2; for example, both 5 and 6 map to 2.
          int parent = (k - 1) >>> 1;
          Object e = elements[parent];
          // An equal key stops the climb, leaving x below the existing element.
          if (comparator.compare(x, (E)e) >= 0) {
              break;
          } else {
            elements[k] = e;
            k = parent;
          }
      }
      elements[k] = x;
    }

}
