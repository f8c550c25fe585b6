/* Stand-in for Google Play services' GoogleSignInAccount (Google Sign-In is a device service, not available here). */
package com.google.android.gms.auth.api.signin;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * The Google account a user signed in with. Its id is derived from the e-mail, so the same account
 * always has the same id.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.id = Long.toUnsignedString(UUID.nameUUIDFromBytes(("google:" + email.toLowerCase(Locale.ROOT))
                .getBytes(StandardCharsets.UTF_8)).getMostSignificantBits());
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    /** The name given in the setting, or null when it gives only the e-mail. */
    public String getDisplayName() {
        return displayName;
    }
}
