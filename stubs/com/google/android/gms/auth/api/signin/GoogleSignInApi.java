/* Stand-in for Google Play services' GoogleSignInApi (Google Sign-In is a device service, not available here). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Google Sign-In calls (one instance: Auth.GoogleSignInApi). The account the user picks on the
 * sign-in screen is a setting: the system property {@value #PROPERTY}, {@code email} or
 * {@code email|Given Family}. Without it the user is taken to have cancelled the screen.
 */
public class GoogleSignInApi {

    /** System property with the account chosen on the sign-in screen. */
    public static final String PROPERTY = "lift.signin.account";

    /** Status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    public GoogleSignInApi() {
    }

    /**
     * The intent of the sign-in screen; the app starts it for a result and hands the returned data
     * to getSignInResultFromIntent.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Reads what the sign-in screen returned: the account named by the setting, or a cancelled
     * result when there is none.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String account = System.getProperty(PROPERTY);
        if (account == null || account.trim().isEmpty()) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "sign-in cancelled: no account in " + PROPERTY));
        }
        String[] parts = account.split("\\|", 2);
        String name = parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1].trim() : null;
        return new GoogleSignInResult(new GoogleSignInAccount(parts[0].trim(), name), Status.RESULT_SUCCESS);
    }

    /** The stand-in keeps no session with Google, so signing out always succeeds. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    /** Like signOut: there is no grant kept to revoke. */
    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
