/* Stand-in for the Facebook SDK's LoginResult (Facebook sign-in is an outside service, not rebuilt here). */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful Facebook login: the new access token.
 */
public class LoginResult {

    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
