/*
 * Keeps listeners through weak references, so being registered here does not stop a listener from
 * being garbage-collected. dispatch passes each listener that is still reachable to an Observer.
 * Register and unregister compare by identity. Cleared references are removed only during dispatch
 * or by clear, so they stay in the list until then.
 */
package com.dalletia.app.updater.base;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WeakReferenceManager<T> {
    private final List<WeakReference<T>> weakReferenceList = new ArrayList<>();

    public void registerWeakReference(T t) {
        // The match uses ==, not equals. Registering the same object twice adds it once, while two
        // equal but distinct objects are both kept.
        if (t == null) return;
        for (WeakReference<T> reference : weakReferenceList) {
            T retrieveData = reference.get();
            if (retrieveData == t) {
                return;
            }
        }
        weakReferenceList.add(new WeakReference<T>(t));
    }

    public void unRegisterWeakReference(T t) {
        if (t == null) return;
        // Removes only the first reference to t and breaks right away, so the for-each loop never
        // advances after the list has been changed.
        for (WeakReference<T> first : weakReferenceList) {
            T retrieveData = first.get();
            if (retrieveData == t) {
                weakReferenceList.remove(first);
                break;
            }
        }
    }

    public void dispatch(Observer<T> observer) {
        Iterator<WeakReference<T>> iterator = weakReferenceList.iterator();
        while (iterator.hasNext()) {
            WeakReference<T> weakReference = iterator.next();
            T listener = weakReference.get();
            // Null means the listener has been garbage-collected. Its reference is removed through
            // the iterator, which is the way to delete entries while iterating.
            if (listener == null) {
                iterator.remove();
                continue;
            }
            observer.onChanged(listener);
        }
    }

    public void clear() {
        weakReferenceList.clear();
    }
}
