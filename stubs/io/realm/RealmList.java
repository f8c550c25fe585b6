/* Stand-in for Realm's RealmList (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list field of a model. Once its owner is stored, objects added to it are stored too, as a
 * managed Realm list copies what is added into the database. Gson fills it through add.
 */
public class RealmList<E extends RealmModel> extends AbstractList<E> {
    private final List<E> elements = new ArrayList<>();
    /**
     * Set when the owning object enters the store.
     */
    boolean managed;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return elements.get(location);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int location, E object) {
        if (managed) {
            Realm.manage(object);
        }
        elements.add(location, object);
        modCount++;
    }

    /**
     * Deletes every element from the store, not only from this list, and empties the list.
     *
     * @return true if there was anything to delete
     */
    public boolean deleteAllFromRealm() {
        boolean hadElements = !elements.isEmpty();
        for (E element : elements) {
            Realm.remove(element);
        }
        elements.clear();
        modCount++;
        return hadElements;
    }
}
