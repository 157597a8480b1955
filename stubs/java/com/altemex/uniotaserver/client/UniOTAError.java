// Stand-in for com.altemex.uniotaserver.client.UniOTAError of the OTA update client.
package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds an error code and message, rendered as one JSON object.
 */
public class UniOTAError {
    private final int code;
    private final String message;

    UniOTAError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("code", code).put("message", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
