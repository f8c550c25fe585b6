/* Stand-in for the Facebook SDK's AccessToken (Facebook sign-in is an outside service, not rebuilt here). */
package com.facebook;

/**
 * The token of a signed-in Facebook user. The stand-in's token also remembers the account's e-mail
 * and name, which the Graph "me" request answers with (there is no Facebook server to ask).
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;
    private final String email;
    private final String name;

    /** The token string itself is not kept: nothing reads it. */
    public AccessToken(String token, String userId, String email, String name) {
        this.userId = userId;
        this.email = email;
        this.name = name;
    }

    /** The signed-in user's token, or null when nobody is signed in. */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    String getEmail() {
        return email;
    }

    String getName() {
        return name;
    }
}
