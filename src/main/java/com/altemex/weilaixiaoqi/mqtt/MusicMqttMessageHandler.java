/*
 * Stops a playback animation when a play status message with id 1006 arrives and the cached play
 * status is anything other than 1.
 */
package com.altemex.weilaixiaoqi.mqtt;

import android.graphics.drawable.AnimationDrawable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.util.UnisCacheUtils;

public class MusicMqttMessageHandler {
    public static void handleMttMessage(String message, AnimationDrawable anim) {
        Logger.d("MusicMqttMessageHandlermusic message :" + message);

        int id = -1;
        try {

            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonObject object = (JsonObject) parser.parse(message);  //创建JsonObject对象
            id = object.get("id").getAsInt();
        } catch (Exception e) {
        }
        // 1006: 音响播放状态
        if (id == 1006) {
            // Reads the play status that MqttListenerManager caches from 1006 messages, so it
            // relies on that cache having been written. A cached status of 1 leaves the animation
            // running.
            if (((Integer) UnisCacheUtils.getResult(MqttListenerManager.DEVICE_PLAYING_STATUS)).intValue() != 1 && anim != null) {
                anim.stop();
            }

        }
    }
}
