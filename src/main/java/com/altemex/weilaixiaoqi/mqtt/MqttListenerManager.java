/*
 * Push-channel listener that routes incoming messages by the integer id in their JSON. For
 * messages of type NONE it reads the id and updates cached device state: online status, play
 * status or playing file. These updates apply only when the payload's udid matches the device udid
 * stored in shared preferences. For id 1013 it instead shows a merge result dialog. Every NONE
 * message is then forwarded to all registered MessageCallbacks. MusicMqttMessageHandler reads the
 * cached play status back. setContext must be called before messages arrive, because both the udid
 * lookup and the dialog use that activity. The status field is shared between handleTTSMessage and
 * onConfirm.
 */
package com.altemex.weilaixiaoqi.mqtt;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.communicate.UniKarPushListener;
import com.altemex.kar.communicate.IotMessageEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.tts.TTSMergeBean;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.presenter.tts.MergeStatusManger;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.view.dialog.CommonContentDialog;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MqttListenerManager implements UniKarPushListener, CommonContentDialog.OnClickBtnListener {

    private static final String TAG = MqttListenerManager.class.getSimpleName();
    /**
     * Cache keys: the online status key is suffixed with the device udid, while the playing index
     * and playing status keys are used as they are.
     */
    public static final String DEVICE_ONLINE_STATUS = "online_status";
    public static final String DEVICE_PLAYING_INDEX = "playing_index";
    public static final String DEVICE_PLAYING_STATUS = "playing_status";

    /**
     * A JSON array payload fails the JsonObject cast in onReceivedMessage, so id stays -1 and
     * matches this value. That is how array-shaped device status messages reach
     * handleDeviceOnlineMessage.
     */
    private static final int MSG_DEVICE_STATUS = -1; //音响在线状态
    private static final int MSG_DEVICE_PLAY_STATUS = 1006; //音响播放状态
    private static final int MSG_AUDIO_INFO = 1003; //播放的音频信息
    private static final int MSG_TTS_RESULT = 1013; //TTS合成结果
    private FragmentActivity mContext;
    private int status;
    /**
     * Copy-on-write set, so callbacks can be added or removed while onReceivedMessage is
     * iterating. Being a set, it also ignores a second registration of the same callback.
     */
    private Set<MessageCallback> mMessageCallbackSet = new CopyOnWriteArraySet<>();

    public void setContext(FragmentActivity context) {
        this.mContext = context;
    }

    public void setMessageCallback(MessageCallback callback) {
        if (callback != null) {
            mMessageCallbackSet.add(callback);
        }
    }

    public void removeMessageCallback(MessageCallback callback) {
        if (callback != null && mMessageCallbackSet.contains(callback)) {
            mMessageCallbackSet.remove(callback);
        }
    }

    @Override
    public void onChannelConnected() {

    }

    @Override
    public void onChannelDisConnected() {

    }

    @Override
    public void onReceivedMessage(IotMessageEnum type, Object tag, String message) {
        // Read before dispatch so each handler applies only messages whose udid matches the
        // currently stored device.
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        Log.d(TAG, "message : " + message);
        Log.e("message", message);
        // Messages of any other type are neither handled nor forwarded to callbacks.
        if (type.equals(IotMessageEnum.NONE)) {

            int id = -1;
            try {
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonObject object = (JsonObject) parser.parse(message);  //创建JsonObject对象
                id = object.get("id").getAsInt();
            } catch (Exception e) {
                // id keeps -1 here, which routes the message to the online status handler below.
                Logger.e(e.getMessage());
            }

            //音箱状态,在线或者离线
            if (id == MSG_DEVICE_STATUS) {
                handleDeviceOnlineMessage(message, deviceUdid);
            } else if (id == MSG_DEVICE_PLAY_STATUS) { //云端更新的播放状态
                handlePlayStatusMessage(message, deviceUdid);
            } else if (id == MSG_AUDIO_INFO) {
                handleAudioMessage(message, deviceUdid);
            } else if (id == MSG_TTS_RESULT) {
                handleTTSMessage(message);
            }

            // Callbacks run after the cache updates above, so a callback that reads the cache sees
            // this message's values. Callbacks also receive messages whose id matched no branch.
            for (MessageCallback callback : mMessageCallbackSet) {
                if (callback != null) {
                    callback.onCallback(message);
                }
            }
        }

    }

    private void handleDeviceOnlineMessage(String message, String deviceUdid) {
        // Returns an empty list when the message is not a JSON array, in which case nothing is
        // cached.
        List<DeviceStatusMessage> messages = MqttMessageParse.json2DeviceStatusMessageArray(message);
        for (DeviceStatusMessage deviceStatusMessage : messages) {
            // 1005: 在线状态消息
            if (deviceStatusMessage.getUdid().equals(deviceUdid) && deviceStatusMessage.getId() == 1005) {
                UnisCacheUtils.put(DEVICE_ONLINE_STATUS + deviceStatusMessage.getUdid(), deviceStatusMessage.getStatus());
            }
        }
    }

    private void handlePlayStatusMessage(String message, String deviceUdid) {
        DeviceStatusMessage deviceStatusMessage = JsonParseUtil.json2Object(message,
                DeviceStatusMessage.class);
        if (deviceStatusMessage.getUdid().equals(deviceUdid)) {
            // Stored under one key with no udid suffix, so the cache keeps only the latest play
            // status.
            UnisCacheUtils.put(DEVICE_PLAYING_STATUS, deviceStatusMessage.getStatus());

        }
    }

    private void handleAudioMessage(String message, String deviceUdid) {

        PlayerItem playerItem = JsonParseUtil.json2Object(message, PlayerItem.class);
        if (playerItem != null) {
            // equals is called on the stored udid, so a payload without a udid simply fails the
            // match.
            if (deviceUdid.equals(playerItem.getUdid())) {
                UnisCacheUtils.put(DEVICE_PLAYING_INDEX, playerItem.getFileID());
            }
        }
    }


    private void handleTTSMessage(String message) {
        TTSMergeBean ttsMergeBean = JsonParseUtil.json2Object(message, TTSMergeBean.class);
        if (ttsMergeBean != null) {
            // Kept for onConfirm, which picks the screen to open once the user confirms the
            // dialog.
            status = ttsMergeBean.getStatus();
            showMergeCompletePop();
            UnisCacheUtils.put("tts_mode_code", ttsMergeBean.getTaskId());
        } else {
            status = -1;
            showMergeCompletePop();
        }
    }

    private void showMergeCompletePop() {
        // The dialog is shown for every 1013 message, whether or not it parsed; the tag "df" names
        // it in the fragment manager.
        CommonContentDialog dialog = CommonContentDialog.newInstance("\u97f3\u8272\u5408\u6210\u5b8c\u6210\uff0c\u70b9\u51fb\u524d\u5f80\u67e5\u770b", false);
        FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "df");
        dialog.setClickConfirm(this);
    }

    @Override
    public void onConfirm() {
        // Checks run in the order success, failed, in progress. A status that none of them
        // accepts, such as an unparsed -1, opens the failure screen with the system_error tag.
        if (MergeStatusManger.isMergeSuccess(this.status)) {
            ActivityJumpUtils.toMergeSuccess(mContext, false);
        } else if (MergeStatusManger.isMergeFaild(this.status)) {
            ActivityJumpUtils.toMergeFailed(mContext, "merge_failed");
        } else if (MergeStatusManger.isMergeing(this.status)) {
            ActivityJumpUtils.toMergeIng(mContext, "mergeing");
        } else {
            ActivityJumpUtils.toMergeFailed(mContext, "system_error");
        }
    }
}
