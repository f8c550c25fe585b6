/* Stand-in for the Facebook SDK's FacebookException (Facebook sign-in is an outside service, not rebuilt here). */
package com.facebook;

/**
 * A failure reported by the Facebook SDK.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
