/*
 * Bridges the MQTT transport channel to a UniKarPushListener supplied by the app. The constructor
 * registers this object as the channel's listener. initPushClient stores the context, fills the
 * channel parameters from saved preferences and the device id, and is the only caller of
 * createChannel. Channel callbacks go to the listener when one is set and are dropped when it is
 * not, while incoming JSON is classified by its MT header.
 */
package com.altemex.kar.communicate;

import android.content.Context;
import android.util.Log;

import com.altemex.kar.client.communicate.UniKarPushListener;
import com.altemex.kar.communicate.mqtt.ChannelListener;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;

public class UniKarPushManagerImpl  implements UniKarCommunicateManager, ChannelListener {

    private static final String TAG = UniKarPushManagerImpl.class.getCanonicalName();
    public static final String PROTOCOL_MQTT = "Mqtt";
    private Context context;

    private UniKarPushListener listener;
    private ChannelParams channelParams = new ChannelParams();
    /**
     * Both objects are built once for each instance and reused, so each initPushClient call
     * overwrites the same params and calls createChannel again.
     */
    private MqttTransportChannel mqttTransportChannel = new MqttTransportChannel();

    public UniKarPushManagerImpl() {
        mqttTransportChannel.setChannelListener(this);

    }

    @Override
    public void initPushClient(Context context) {
        this.context = context;
        setChannelParams();
        initMqttChannel(channelParams);
    }

    @Override
    public void sendMessage(String msg) {
        if (null != mqttTransportChannel) {
            Log.d(TAG, msg);
            mqttTransportChannel.sendData(msg);
        }
    }

    @Override
    public void setListener(UniKarPushListener listener) {
        this.listener = listener;
    }

    private void setChannelParams() {
        channelParams.setAppKey(SharedPreferencesHelper.getAppkey(context));
        channelParams.setAppSecret(SharedPreferencesHelper.getSecret(context));
        channelParams.setToken(SharedPreferencesHelper.getAccessToken(context));
        channelParams.setUdid(DeviceInfoUtil.getPhoneID(context));
        // Extras carry the last account as "ka=" followed by the stored value; for example,
        // account 1024 gives "ka=1024".
        channelParams.setExtras("ka=" + SharedPreferencesHelper.getLastKarAccount(context));
    }


    private void initMqttChannel(ChannelParams channelParams) {
        if (null == channelParams) {
            Log.e(TAG, "initMqttChannel has exception param is null");
            return;
        }
        Log.d(TAG, "initMqttChannel param:" + channelParams);
        if (null != mqttTransportChannel) {
            mqttTransportChannel.createChannel(context, channelParams);
        }
    }

    /**
     * 通道链接成功
     */
    @Override
    public void onChannelConnected() {
        if (null != listener) {
            listener.onChannelConnected();
        }
    }

    /**
     * 通道链接失败
     */
    @Override
    public void onChannelConnectFail() {
        // A failed connection reaches the app as a disconnect, because the listener has no
        // separate failure callback.
        if (null != listener) {
            listener.onChannelDisConnected();
        }
    }

    @Override
    public void onReceivedMsg(int controlType, String msg) {
        Log.d(TAG, "onReceivedMsg registerType:" + PROTOCOL_MQTT + ",msg:" + msg);
        // Without a listener the message is only logged and is never parsed.
        if (listener != null) {
            IotBaseProtocol baseProtocol = JsonParseUtil.json2Object(msg,IotBaseProtocol.class);
            if (baseProtocol == null || baseProtocol.getMT() == null) {
                // JSON that cannot be parsed, or that lacks MT, still reaches the listener as NONE
                // with a null object and the raw text.
                listener.onReceivedMessage(IotMessageEnum.NONE, null, msg);
            }else {
                if (baseProtocol.getMT().equals(IotMessageEnum.IACT.name())){
                    IotIntentActionProtocol iotIntentActionProtocol =  JsonParseUtil.json2Object(msg,IotIntentActionProtocol.class);
                    if (iotIntentActionProtocol == null || iotIntentActionProtocol.getMB() == null
                            || iotIntentActionProtocol.getMB().getDS() == null
                            || iotIntentActionProtocol.getMB().getDS().getUNICMD() == null
                            || iotIntentActionProtocol.getMB().getDS().getUNICMD().size() <= 0){
                        // An IACT message with no body, no DS or no commands is dropped and no
                        // callback fires.
                        return;
                    }
                    // Passes the header object rather than the full intent protocol, and only the
                    // first command's PT string as the message.
                    listener.onReceivedMessage(IotMessageEnum.IACT, baseProtocol,iotIntentActionProtocol.getMB().getDS().getUNICMD().get(0).getPT());
                }else {
                    // Every MT other than IACT, including PLAYSTATUS, is reported as DEVICESTATUS
                    // together with the raw JSON.
                    listener.onReceivedMessage(IotMessageEnum.DEVICESTATUS, baseProtocol,msg);
                }
            }
        }
    }

}
