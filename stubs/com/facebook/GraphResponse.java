/* Stand-in for the Facebook SDK's GraphResponse (Facebook sign-in is an outside service, not rebuilt here). */
package com.facebook;

import org.json.JSONObject;

/**
 * The answer of a Graph request.
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
