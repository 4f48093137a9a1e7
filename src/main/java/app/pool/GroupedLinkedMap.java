/*
 * Groups values into lists by key, keeps one entry per key in a circular doubly linked list behind
 * a sentinel head, and indexes the entries through a HashMap. get moves the key's entry to the
 * front and pops its most recently added value. put appends new keys at the tail and adds the
 * value to the list. removeLast walks from the tail toward the head and returns the first value it
 * finds; on the way it unlinks and unmaps each entry it finds empty. When an equal key is already
 * stored, the passed key is recycled and the stored one is kept.
 */
package app.pool;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends ViewerController, V> {
    /**
     * Sentinel node: head.next is the front and head.prev is the tail, and the list is empty when
     * head links to itself.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry<>();
    /**
     * Raw map from key to its entry; lookups depend on K's equals and hashCode.
     */
    public final HashMap keyToEntry = new HashMap();

    /** Node of the circular doubly linked list, holding all values stored under one key. */
    public static final class LinkedEntry<K, V> {
        public final K key;
        public LinkedEntry<K, V> next;
        public LinkedEntry<K, V> prev;
        public ArrayList values;

        public LinkedEntry(K k) {
            this.key = k;
            LinkedEntry<K, V> linkedEntry = (LinkedEntry<K, V>) this;
            // A fresh entry links to itself, so the unlink steps in get and put change nothing
            // before the entry is inserted.
            linkedEntry.prev = linkedEntry;
            linkedEntry.next = linkedEntry;
        }

        public LinkedEntry() {
            this(null);
        }
    }

    public GroupedLinkedMap() {
    }

    public final V get(K k) {
        HashMap hashMap = this.keyToEntry;
        // On a miss, the caller's key becomes the stored key; on a hit, it is recycled because the
        // entry already keeps its own key object.
        LinkedEntry linkedEntry = (LinkedEntry) hashMap.get(k);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(k);
            hashMap.put(k, linkedEntry);
        } else {
            k.recycle();
        }
        // move the entry to the front of the list
        linkedEntry.prev.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry.prev;
        // Splices the entry in right after the sentinel. A lookup that finds no values still
        // creates and keeps an empty entry, which removeLast later discards.
        LinkedEntry<K, V> linkedEntry2 = this.head;
        linkedEntry.prev = linkedEntry2;
        LinkedEntry<K, V> linkedEntry3 = linkedEntry2.next;
        linkedEntry.next = linkedEntry3;
        linkedEntry3.prev = linkedEntry;
        linkedEntry.prev.next = linkedEntry;
        ArrayList arrayList = linkedEntry.values;
        // Takes from the end of the list, last in first out: put(k,a), put(k,b), get(k) returns b
        // and leaves [a].
        Object remove = (arrayList != null ? arrayList.size() : 0) > 0 ? linkedEntry.values.remove(linkedEntry.values.size() - 1) : null;
        return (V) remove;
    }

    public final void put(K k, V v) {
        HashMap hashMap = this.keyToEntry;
        LinkedEntry linkedEntry = (LinkedEntry) hashMap.get(k);
        if (linkedEntry == null) {
            // A new key is placed at the tail, the first place removeLast looks, until a get moves
            // it to the front.
            linkedEntry = new LinkedEntry(k);
            // append the new entry at the tail of the list
            linkedEntry.prev.next = linkedEntry.next;
            linkedEntry.next.prev = linkedEntry.prev;
            LinkedEntry<K, V> linkedEntry2 = this.head;
            linkedEntry.prev = linkedEntry2.prev;
            linkedEntry.next = linkedEntry2;
            linkedEntry2.prev = linkedEntry;
            linkedEntry.prev.next = linkedEntry;
            hashMap.put(k, linkedEntry);
        } else {
            // The stored entry keeps its original key object, so the duplicate passed in is
            // recycled.
            k.recycle();
        }
        if (linkedEntry.values == null) {
            linkedEntry.values = new ArrayList();
        }
        linkedEntry.values.add(v);
    }

    public final V removeLast() {
        LinkedEntry<K, V> linkedEntry = this.head;
        // Walks backward from the tail, from the least recently fetched key toward the front.
        for (LinkedEntry<K, V> linkedEntry2 = linkedEntry.prev; !linkedEntry2.equals(linkedEntry); linkedEntry2 = linkedEntry2.prev) {
            ArrayList arrayList = linkedEntry2.values;
            Object remove = (arrayList != null ? arrayList.size() : 0) > 0 ? linkedEntry2.values.remove(linkedEntry2.values.size() - 1) : null;
            if (remove != null) {
                return (V) remove;
            }
            // drop entries that have no values left
            linkedEntry2.prev.next = linkedEntry2.next;
            linkedEntry2.next.prev = linkedEntry2.prev;
            HashMap hashMap = this.keyToEntry;
            K k = linkedEntry2.key;
            // The unlinked entry's key is removed from the index and recycled, since nothing
            // refers to it any more.
            hashMap.remove(k);
            k.recycle();
        }
        // Reached when the list is empty or every entry was found empty and dropped.
        return null;
    }

    @Override
    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        LinkedEntry<K, V> linkedEntry = this.head;
        boolean z = false;
        // Lists entries from the front as {key:count}, for example "GroupedLinkedMap( {a:2}, {b:0}
        // )".
        for (LinkedEntry<K, V> linkedEntry2 = linkedEntry.next; !linkedEntry2.equals(linkedEntry); linkedEntry2 = linkedEntry2.next) {
            z = true;
            sb.append('{');
            sb.append(linkedEntry2.key);
            sb.append(':');
            ArrayList arrayList = linkedEntry2.values;
            sb.append(arrayList != null ? arrayList.size() : 0);
            sb.append("}, ");
        }
        if (z) {
            // Drops the trailing ", " after the last entry; an empty map prints "GroupedLinkedMap(
            // )" with two spaces.
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }
}
