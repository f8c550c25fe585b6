/* Stand-in for Google Play services' ConnectionResult (Play services are a device service, not available here). */
package com.google.android.gms.common;

/**
 * Why a GoogleApiClient could not connect. The stand-in always connects, so none is ever made.
 */
public class ConnectionResult {
}
