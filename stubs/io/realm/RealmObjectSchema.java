/* Stand-in for Realm's RealmObjectSchema (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The schema entry of one class: its name and the properties added to it.
 */
public class RealmObjectSchema {
    final String className;
    final List<Property> properties = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema add(Property property) {
        properties.add(property);
        return this;
    }
}
