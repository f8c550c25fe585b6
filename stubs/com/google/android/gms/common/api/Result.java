/* Stand-in for Google Play services' Result (Play services are a device service, not available here). */
package com.google.android.gms.common.api;

/**
 * The answer of a Play services call.
 */
public interface Result {
}
