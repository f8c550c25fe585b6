/* Stand-in for Google Play services' Api (Play services are a device service, not available here). */
package com.google.android.gms.common.api;

/**
 * A Play services API a GoogleApiClient can be built with (sign-in, Fit history, ...), typed by the
 * options it takes.
 */
public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {

        /** Options an API needs (e.g. GoogleSignInOptions). */
        interface HasOptions extends ApiOptions {
        }

        /** Options an API can do without. */
        interface NotRequiredOptions extends ApiOptions {
        }

        /** For APIs that take no options. */
        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }
}
