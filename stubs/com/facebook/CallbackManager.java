/* Stand-in for the Facebook SDK's CallbackManager (Facebook sign-in is an outside service, not rebuilt here). */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/**
 * Routes the activity results of Facebook screens to the callbacks registered for them; the
 * activity hands every onActivityResult to it.
 */
public interface CallbackManager {

    /** Returns true when the request code belonged to a registered Facebook callback. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
