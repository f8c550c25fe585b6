/* Stand-in for Realm's RealmObject (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * Base class of the stored models. The store keeps the instances themselves, so an object found
 * by a query is the one that was stored and its setters write straight into the store.
 */
public abstract class RealmObject implements RealmModel {
    /**
     * True while the object is in the store. Both flags are transient, so Gson leaves them out
     * when a model is also a request or response body.
     */
    transient boolean managed;
    /**
     * True once the object has been deleted from the store.
     */
    transient boolean removed;

    /**
     * False once the object has been deleted; an object never stored is valid.
     */
    public final boolean isValid() {
        return !removed;
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    /**
     * Removes the object from the store. Results already read keep it until the next commit.
     */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
