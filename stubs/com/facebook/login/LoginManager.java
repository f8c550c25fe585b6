/* Stand-in for the Facebook SDK's LoginManager (Facebook sign-in is an outside service, not rebuilt here). */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Locale;
import java.util.UUID;

/**
 * Facebook login. logInWithReadPermissions starts the login screen for a result with the Login
 * request code; when the activity hands that result to the registered CallbackManager, the account
 * the user logged in with is a setting: the system property {@value #PROPERTY}, {@code email} or
 * {@code email|Given Family} (the name defaults to the part of the e-mail before "@"). With it the
 * callback gets onSuccess and the token becomes current; without it, onCancel.
 */
public class LoginManager {

    /** System property with the account entered on the login screen. */
    public static final String PROPERTY = "lift.signin.account";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        onLoginScreenResult(callback);
                        return true;
                    }
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void onLoginScreenResult(FacebookCallback<LoginResult> callback) {
        String account = System.getProperty(PROPERTY);
        if (account == null || account.trim().isEmpty()) {
            callback.onCancel();
            return;
        }
        String[] parts = account.split("\\|", 2);
        String email = parts[0].trim();
        String name = parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1].trim() : email.split("@")[0];
        String userId = Long.toUnsignedString(UUID.nameUUIDFromBytes(("facebook:" + email.toLowerCase(Locale.ROOT))
                .getBytes(StandardCharsets.UTF_8)).getMostSignificantBits());

        AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, email, name);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
