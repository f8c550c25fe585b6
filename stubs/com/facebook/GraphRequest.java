/* Stand-in for the Facebook SDK's GraphRequest (Facebook sign-in is an outside service, not rebuilt here). */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph API request. Only the "me" request exists here: it answers, on the main looper, with the
 * fields asked for (parameter "fields", default "id,name") that the token's account has: id, name
 * and email; other fields are left out, as for a profile that does not share them.
 */
public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = me();
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        try {
            JSONObject object = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                switch (field.trim()) {
                    case "id":
                        object.put("id", accessToken.getUserId());
                        break;
                    case "name":
                        object.put("name", accessToken.getName());
                        break;
                    case "email":
                        object.putOpt("email", accessToken.getEmail());
                        break;
                    default:
                        break;
                }
            }
            return object;
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
