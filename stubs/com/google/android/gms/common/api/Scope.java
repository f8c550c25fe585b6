/* Stand-in for Google Play services' Scope (Play services are a device service, not available here). */
package com.google.android.gms.common.api;

/**
 * An OAuth scope a client asks for (see Scopes for the names). The stand-in grants every scope, so
 * a scope carries nothing further.
 */
public final class Scope {

    public Scope(String scopeUri) {
    }
}
