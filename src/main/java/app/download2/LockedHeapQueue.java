/*
 * Wraps a BinaryHeap with a fair ReentrantLock so that elements can be removed by identity and the
 * heap copied out under the lock. It also exposes notEmpty, a condition tied to the same lock.
 */
package app.download2;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class LockedHeapQueue<E> {

  public final BinaryHeap<E> heap;
  /**
   * true makes the lock fair, favouring the thread that has waited longest.
   */
  public final ReentrantLock lock = new ReentrantLock(true);
  public final Condition notEmpty = lock.newCondition();

  public LockedHeapQueue(PriorityWaitQueue.EntryComparator comparator) {
    this.heap = new BinaryHeap<E>(comparator);
  }

  /**
   * Matches by reference (==), not equals. The last element fills the hole and sifts down; it
   * sifts up only if it did not move, because an element from another subtree can be smaller than
   * the hole's parent.
   */
  public final boolean removeItem(Object idx) {
    final ReentrantLock lock = this.lock;
    lock.lock();
    try {
      for (int i=0; i<heap.size; i++) {
          if (idx == heap.elements[i]) {
            int s = --heap.size;
            if (s == i) {
                heap.elements[i] = null;
            } else {
                E moved = (E) heap.elements[s];
                heap.elements[s] = null;
                
                heap.siftDown(i, moved);
                if (heap.elements[i] == moved) {
                  heap.siftUp(i, moved);
                }
            }
            return true;
          }
      }
      return false;
    } finally {
      lock.unlock();
    }
  }

  /**
   * Copies the first size slots under the lock, in heap order rather than sorted order.
   */
  public final Object[] toArray() {
    final ReentrantLock lock = this.lock;
    lock.lock();
    try {
      Object[] out = new Object[heap.size];
      for (int i=0; i<heap.size; i++) {
        out[i] = heap.elements[i];
      }
      return out;
    } finally {
      lock.unlock();
    }
  }
}
