package com.alibaba.poplayer.sando;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A lightweight copy-on-write set that may be modified while it is iterated.
 *
 */
class CopyOnWriteArray<T> {
    /**
     * LinkedHashSet keeps insertion order and drops duplicates.
     */
    private Collection<T> items = new LinkedHashSet<T>();
    //The set snapshot used for iteration
    private Collection<T> snapshot;
    //Access to this set during iteration
    private final Access<T> accessor = new Access<T>();
    //Iterator flag
    private boolean iterating;

    /**
     * Handle to the set as it was when iteration began. getCount gives the size taken at that
     * moment.
     */
    static class Access<T> {
        private Collection<T> items;
        private int count;

        Collection<T> getItems() {
            return items;
        }

        int getCount() {
            return count;
        }
    }

    //Always returns the correct set based on the current state
    private Collection<T> activeCollection() {
        Collection<T> coll = null;
        if (iterating) {
            if (snapshot == null) {
                snapshot = new LinkedHashSet<T>(items);
            }
            coll = snapshot;
        } else {
            coll = items;
        }
        return coll;
    }

    //Start the iteration
    Access<T> beginIteration() {
        if (iterating) {
            throw new IllegalStateException("Iteration already started");
        }
        iterating = true;
        snapshot = null;
        accessor.items = items;
        accessor.count = items.size();
        return accessor;
    }

    //End the iteration
    void endIteration() {
        if (!iterating) {
            throw new IllegalStateException("Iteration not started");
        }
        iterating = false;
        // If anything was written during iteration, the copy becomes the live set. The old set is
        // cleared, which also empties the Access handle's items.
        if (snapshot != null) {
            items = snapshot;
            accessor.items.clear();       //Clear the old set after iteration
            accessor.count = 0;
        }
        snapshot = null;
    }

    int size() {
        return activeCollection().size();
    }

    void add(T item) {
        Collection<T> col = activeCollection();
        if (!col.contains(item)) {
            col.add(item);
        }
    }

    void remove(T item) {
        activeCollection().remove(item);
    }

    void clear() {
        activeCollection().clear();
    }
}
