/* Stand-in for Realm's RealmConfiguration (only a native Android build of Realm is served, which cannot load here). */
package io.realm;

/**
 * Settings of a Realm. The in-memory store has a single database and no file, so there is nothing
 * to configure; the class exists so an app can build and install its default configuration.
 */
public final class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
