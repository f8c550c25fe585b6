/* Stand-in for Realm's SharedRealm (only a native Android build of Realm is served, which cannot load here). */
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The tables of one Realm, by name, made on first request.
 */
public final class SharedRealm {
    private final String path;
    private final Map<String, Table> tables = new HashMap<>();

    public SharedRealm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }
}
