/*
 * Drives Google and Facebook sign-in for one activity and reports the user's id, name and email to
 * a Callback. The activity starts a login with doGoogleLogin or doFacebookLogin and must pass its
 * onActivityResult arguments to handleSignInResult. That method handles Google results itself and
 * sends Facebook results through the callback manager into FbLoginCallback. The activity and
 * callback are held through weak references, so every delivery checks for null and a collected
 * callback gets nothing.
 */
package ph.com.welmenix.lift.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import ph.com.welmenix.lift.R;

public class LoginAuthHelper implements GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = LoginAuthHelper.class.getSimpleName();
    /**
     * Request code used to start the Google intent and to recognise its result in
     * handleSignInResult.
     */
    public static final int REQUEST_GOOGLE_LOGIN = 9001;

    private WeakReference<FragmentActivity> mActivityRef;
    /**
     * Starts as an empty reference so the one-argument constructor, which takes no callback,
     * yields null from get() instead of throwing.
     */
    private WeakReference<Callback> mCallbacksRef = new WeakReference<>(null);
    private GoogleApiClient mGoogleApiClient;

    private CallbackManager mFbCallbackManager;

    /**
     * Builds an email-requesting Google client whose connection follows the activity's lifecycle
     * through enableAutoManage, with this object told of connection failures. It also registers
     * the Facebook callback; FbLoginCallback is a field initializer, so it is already set when
     * this body runs. No Callback is attached here.
     */
    public LoginAuthHelper(FragmentActivity activity) {
        mActivityRef = new WeakReference<>(activity);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mFbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFbCallbackManager, FbLoginCallback);
    }

    /**
     * Same setup with a Callback but without enableAutoManage, so nothing connects the Google
     * client automatically. Fields start null in a new instance, so both creation blocks run.
     */
    public LoginAuthHelper(FragmentActivity activity, Callback callback) {
        mActivityRef = new WeakReference<>(activity);
        mCallbacksRef = new WeakReference<>(callback);

        if (mGoogleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        if (mFbCallbackManager == null) {
            mFbCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(mFbCallbackManager, FbLoginCallback);
        }
    }

    public void doGoogleLogin() {
        // Revoking first clears the app's earlier Google grant so the user chooses an account
        // again; it runs asynchronously and its result is only logged. The activity must still be
        // alive at this point.
        googleRevokeAccess();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mActivityRef.get().startActivityForResult(signInIntent, REQUEST_GOOGLE_LOGIN);
    }

    private void googleRevokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        Log.e("morgan", "revoke access");
                    }
                });
    }

    public boolean doGoogleLogout() {
        boolean isLogout = false;

        // reconnect() is asynchronous, so the next check sees only the state at this moment. The
        // method returns true whenever sign-out was requested, and a failed sign-out later shows a
        // toast if the activity still exists.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.reconnect();
        }

        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                            Activity activity = mActivityRef.get();
                            if (!status.isSuccess() && activity != null) {
                                Toast.makeText(activity, activity.getString(R.string.error_logout), Toast.LENGTH_SHORT).show();
                            }

                        }

                    });
            isLogout = true;
        }

        return isLogout;
    }

    public void doFacebookLogin() {
        Activity activity = mActivityRef.get();
        // The outcome arrives through the activity's onActivityResult, then handleSignInResult,
        // then FbLoginCallback.
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile", "email"));
    }

    public void doFacebookLogout() {
        // Skips logout when no Facebook session is active.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Clears the Google session right after a successful login is reported, so the client keeps no
     * signed-in account.
     */
    private void googleSignOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        Log.e("morgan", "google sign out");
                    }
                }
        );
    }

    /**
     * Routes an activity result by request code. A Google success with an account passes id, name
     * and email to the callback as LOGIN_GOOGLE, then signs out of Google. A Google failure is
     * only logged, so onLoginFailed is not called for it. Facebook login codes go to the callback
     * manager, which calls FbLoginCallback, and other codes are only logged.
     */
    public void handleSignInResult(int requestCode, int resultCode, Intent data) {

        Log.d("robin", "handle "+requestCode);

        if (requestCode == REQUEST_GOOGLE_LOGIN) {
            Log.d("robin", "google");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.d("robin", "handleSignInResult:" + result.getStatus().toString());

            if (result.isSuccess()) {
                Log.d("robin", "google isSuccess");

                GoogleSignInAccount acct = result.getSignInAccount();

                if (acct != null) {
                    String userId = acct.getId();
                    String email = acct.getEmail();
                    String name = acct.getDisplayName();

                    Callback callback = mCallbacksRef.get();
                    if (callback != null) {
                        Log.d("robin", "google success");
                        callback.onLoginSuccess(userId, name, email, "LOGIN_GOOGLE");
                        // Sign-out happens only after a callback has received the result.
                        googleSignOut();
                    }
                }

            } else {
                Log.d("robin", "google notSuccess");
                Log.w(TAG, "handle signin result false");
            }
        }else if (FacebookSdk.isFacebookRequestCode(requestCode)) {

            if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
            }else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode())  {

            }
        }else{
            Log.d(TAG, "testdata request code: " + requestCode);
        }

    }

    public GoogleApiClient getGoogleClient() {
        return mGoogleApiClient;
    }

    /**
     * On success, requests the user's profile asynchronously with the access token, then reports
     * the name as LOGIN_FB, plus the email when the response has one. A null profile, a missing
     * name (getString throws JSONException), or a cancelled or failed login each produce
     * onLoginFailed.
     */
    private FacebookCallback<LoginResult> FbLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            final AccessToken accessToken = loginResult.getAccessToken();
            final String userId = loginResult.getAccessToken().getUserId();
            Log.d("robin", "onSuccess");

            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            // The callback is read when the request completes, so one collected in
                            // the meantime is skipped.
                            Callback callback = mCallbacksRef.get();
                            try {
                                if (object != null) {
                                    String name = object.getString("name");
                                    String emailAdd = null;
                                    if (object.has("email")) {
                                        emailAdd = object.getString("email");
                                    }
                                    if (callback != null) {
                                        callback.onLoginSuccess(userId, name, emailAdd, "LOGIN_FB");
                                    }

                                } else {
                                    if (callback != null) {
                                        callback.onLoginFailed();
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, e.getMessage());
                                if (callback != null) {
                                    callback.onLoginFailed();
                                }
                            }
                        }

                    });

            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, name, email, work, link");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            Log.d("robin", "onCancel");
            Callback callback = mCallbacksRef.get();
            if (callback != null) callback.onLoginFailed();
        }

        @Override
        public void onError(FacebookException exception) {
            Log.d("robin", "onError");
            Callback callback = mCallbacksRef.get();
            if (callback != null) callback.onLoginFailed();
        }
    };

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.w(TAG, "connection failed");
    }

    /**
     * Receives login outcomes. loginType is LOGIN_GOOGLE or LOGIN_FB, and emailAddress can be null
     * for Facebook when the profile has no email field.
     */
    public interface Callback {
        void onLoginSuccess(String userId, String name, String emailAddress, String loginType);

        void onLoginFailed();
    }
}
