/* Stand-in for Realm's Realm (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

/**
 * A process-wide in-memory object store with Realm's calls. Objects are kept as the model
 * instances themselves, one list per class in insertion order, so a setter called on a found
 * object writes straight into the store. Storing an object stores the objects it links to, and
 * gives its null list fields an empty list, as a managed Realm object never has a null list.
 * A commit makes live results read the store again and then calls their change listeners.
 * Changes are applied as they are made; cancelling a transaction does not undo them.
 */
public class Realm extends BaseRealm {
    /**
     * Stored objects by class.
     */
    private static final Map<Class<?>, List<RealmModel>> STORE = new HashMap<>();
    /**
     * Results with change listeners.
     */
    private static final List<RealmResults<?>> WATCHED = new ArrayList<>();
    /**
     * Counts commits; a live result that read the store at an older count reads it again.
     */
    static volatile long version;

    private final SharedRealm sharedRealm = new SharedRealm(getPath());

    private Realm() {
    }

    /**
     * Starts the app with an empty store, as a fresh install would have. The store keeps no files,
     * so the context is not needed.
     */
    public static synchronized void init(Context context) {
        STORE.clear();
        WATCHED.clear();
        version++;
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
    }

    /**
     * Makes live results read the store again and calls the change listeners.
     */
    public void commitTransaction() {
        List<RealmResults<?>> watched;
        synchronized (Realm.class) {
            version++;
            watched = new ArrayList<>(WATCHED);
        }
        for (RealmResults<?> results : watched) {
            results.notifyListeners();
        }
    }

    /**
     * Ends the transaction without calling listeners. Changes already made stay in the store.
     */
    public void cancelTransaction() {
        version++;
    }

    /**
     * Creates an object with its class's no-argument constructor and stores it.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            manage(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * Stores the given object itself, with the objects it links to, and returns it.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        manage(object);
        return object;
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction later on the calling thread's looper (the main looper under
     * Robolectric), on a Realm of its own, then calls onSuccess, or onError with what the
     * transaction threw. The store is in memory, so there is no disk work to move to another
     * thread, and every reader sees one set of objects. On a thread without a looper it runs at
     * once. An error with no onError is rethrown.
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                 final Transaction.OnSuccess onSuccess,
                                                 final Transaction.OnError onError) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                Realm bgRealm = new Realm();
                bgRealm.beginTransaction();
                try {
                    transaction.execute(bgRealm);
                } catch (RuntimeException | Error e) {
                    bgRealm.cancelTransaction();
                    bgRealm.close();
                    if (onError == null) {
                        throw e;
                    }
                    onError.onError(e);
                    return;
                }
                bgRealm.commitTransaction();
                bgRealm.close();
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            }
        };
        Looper looper = Looper.myLooper();
        if (looper == null) {
            work.run();
            return new RealmAsyncTask(null, work);
        }
        Handler handler = new Handler(looper);
        handler.post(work);
        return new RealmAsyncTask(handler, work);
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        return createObject(clazz);
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return sharedRealm.getTable("class_" + clazz.getSimpleName());
    }

    /**
     * Work done inside a write transaction.
     */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Adds the object to the store unless it is there already, then the objects its fields link
     * to and the elements of its lists.
     */
    static synchronized void manage(RealmModel model) {
        RealmObject object = (RealmObject) model;
        if (object.managed) {
            return;
        }
        object.managed = true;
        object.removed = false;
        List<RealmModel> rows = STORE.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            STORE.put(object.getClass(), rows);
        }
        rows.add(object);
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(object);
                    if (value instanceof RealmObject) {
                        manage((RealmObject) value);
                    } else if (RealmList.class.isAssignableFrom(field.getType())) {
                        RealmList<?> list = (RealmList<?>) value;
                        if (list == null) {
                            list = new RealmList<>();
                            field.set(object, list);
                        }
                        list.managed = true;
                        for (RealmModel element : list) {
                            manage(element);
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Takes the object out of the store and marks it invalid.
     */
    static synchronized void remove(RealmModel model) {
        final RealmObject object = (RealmObject) model;
        List<RealmModel> rows = STORE.get(object.getClass());
        if (rows != null) {
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                }
            }
        }
        object.managed = false;
        object.removed = true;
    }

    /**
     * Returns a copy of the stored objects of one class, in insertion order.
     */
    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmModel> List<E> rows(Class<E> clazz) {
        List<RealmModel> rows = STORE.get(clazz);
        return rows == null ? new ArrayList<E>() : new ArrayList<>((List<E>) (List<?>) rows);
    }

    static synchronized void watch(RealmResults<?> results) {
        for (RealmResults<?> watched : WATCHED) {
            if (watched == results) {
                return;
            }
        }
        WATCHED.add(results);
    }

    static synchronized void unwatch(RealmResults<?> results) {
        for (int i = WATCHED.size() - 1; i >= 0; i--) {
            if (WATCHED.get(i) == results) {
                WATCHED.remove(i);
            }
        }
    }

    /**
     * Reads a field by name from the object's class or its superclasses. Models keep their values
     * in plain fields, Goal included (its realmGet$ methods read the same fields).
     */
    static Object readField(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }
}
