package io.realm;

/**
 * Implemented by Goal, whose persisted fields have realmGet$/realmSet$ accessor pairs. Goal
 * declares the pairs itself and nothing calls them through this interface, so it lists none.
 */
public interface GoalRealmProxyInterface {
}
