package com.altemex.kar.communicate.mqtt;

import android.util.Log;

import com.altemex.kar.communicate.mqtt.bean.MqttMessage;
import com.altemex.kar.communicate.mqtt.bean.RegisterParam;
import com.google.gson.Gson;

import java.util.Collections;

/**
 * Registers the client at the message centre (MqttTransportChannel.WEB_URL), whose reply gives the
 * client id and the broker's address and login.
 */
public class MqttMsgHelper {
    private static final String TAG = "MqttMsgHelper";

    /**
     * POSTs the parameters as JSON to WEB_URL/v1/mqtt/register; null when the call or the reply
     * fails.
     */
    public static MqttMessage registerMqtt(RegisterParam param) {
        Gson gson = new Gson();
        try {
            String reply = HttpRequestUtil.sendPost(MqttTransportChannel.WEB_URL + "/v1/mqtt/register", gson.toJson(param),
                    Collections.singletonMap("Content-Type", "application/json; charset=utf-8"));
            return gson.fromJson(reply, MqttMessage.class);
        } catch (Exception e) {
            Log.e(TAG, "registerMqtt failed: " + e.getMessage());
            return null;
        }
    }
}
