/*
 * Converts a JSON array of device status objects into a list of DeviceStatusMessage, one per
 * element and in array order, using Gson.
 */
package com.altemex.weilaixiaoqi.mqtt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class MqttMessageParse {

    /**
     * 对返回的数组进行json解析
     * @param message
     * @return List<DeviceStatusMessage>
     *      device 的状态信息更新
     */
    public static List<DeviceStatusMessage> json2DeviceStatusMessageArray(String message) {
        List<DeviceStatusMessage> messageList = new ArrayList<>();
        // Any parse failure is caught and logged, and the method returns the elements converted
        // before the failure. A non-array message yields an empty list, never null.
        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(message).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : jsonArray) {
                DeviceStatusMessage deviceStatusMessage = gson.fromJson(jsonElement, DeviceStatusMessage.class);
                messageList.add(deviceStatusMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageList;
    }
}
