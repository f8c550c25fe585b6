/* Stand-in for Realm's RealmResults (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A live query result. It keeps the rows it last read and runs its query (and sort) again when it
 * is read after a commit, so it always shows the committed store. Iterating walks the rows as they
 * were when the iteration began, so deleting objects in a loop over it is safe.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    /**
     * Handler of the thread that made this result; listeners are called on that thread.
     */
    private final Handler handler;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> rows;
    private long readVersion;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        rows();
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    /**
     * Returns a new live result of the same query sorted ascending on fieldName.
     */
    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, query, fieldName, sortOrder);
    }

    /**
     * Deletes every object of this result from the store.
     *
     * @return true if there was anything to delete
     */
    public boolean deleteAllFromRealm() {
        List<E> doomed = rows();
        for (E row : doomed) {
            Realm.remove(row);
        }
        rows = null;
        return !doomed.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        Realm.watch(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            Realm.unwatch(this);
        }
    }

    /**
     * Called by the store after a commit. Nothing is called once the result's Realm is closed.
     */
    void notifyListeners() {
        if (realm.isClosed()) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                    listener.onChange(RealmResults.this);
                }
            }
        };
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            call.run();
        } else {
            handler.post(call);
        }
    }

    private List<E> rows() {
        if (rows == null || readVersion != Realm.version) {
            readVersion = Realm.version;
            List<E> found = query.evaluate();
            if (sortField != null) {
                Comparator<E> byField = new Comparator<E>() {
                    @Override
                    public int compare(E a, E b) {
                        return compareValues(Realm.readField(a, sortField), Realm.readField(b, sortField));
                    }
                };
                found.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
            }
            rows = found;
        }
        return rows;
    }

    /**
     * Nulls sort first; other values by their natural order.
     */
    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
