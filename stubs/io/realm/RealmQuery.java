/* Stand-in for Realm's RealmQuery (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Equality conditions on the stored objects of one class, all of which must hold. A field name
 * may be a dotted path through linked objects, such as "members.userDetailsId"; a list on the
 * path matches when any of its objects does, as a Realm link query does.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    /**
     * Returns a live result: it runs the query again when read after a commit.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, null, Sort.ASCENDING);
    }

    /**
     * Returns the first match in insertion order, or null when nothing matches.
     */
    public E findFirst() {
        List<E> matches = evaluate();
        return matches.isEmpty() ? null : matches.get(0);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * Returns the stored objects that meet every condition, in insertion order.
     */
    List<E> evaluate() {
        List<E> matches = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            if (matches(row)) {
                matches.add(row);
            }
        }
        return matches;
    }

    private boolean matches(Object row) {
        for (int i = 0; i < fieldNames.size(); i++) {
            if (!pathMatches(row, fieldNames.get(i).split("\\."), 0, values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean pathMatches(Object object, String[] path, int depth, Object value) {
        if (depth == path.length) {
            return isEqual(object, value);
        }
        if (object instanceof Iterable) {
            for (Object element : (Iterable<?>) object) {
                if (pathMatches(element, path, depth, value)) {
                    return true;
                }
            }
            return false;
        }
        return object != null && pathMatches(Realm.readField(object, path[depth]), path, depth + 1, value);
    }

    /**
     * Numbers compare by value, so an int condition also matches a long field.
     */
    private static boolean isEqual(Object fieldValue, Object value) {
        if (fieldValue instanceof Number && value instanceof Number) {
            return ((Number) fieldValue).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(fieldValue, value);
    }
}
