/*
 * Each setter wraps one SharedPreferencesHelper write between a begin and an end event.
 * getServerTimestamp starts an asynchronous OkHttp GET and forwards its error or result to the
 * app's callback before the end event. The callback is optional: with none set, writes and
 * requests still run but nothing is reported, so setKarCallback must come first for the begin
 * events to be seen.
 */
package com.altemex.kar.util;

import android.content.Context;

import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.CallbackEvents;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;

/**
 * SDK settings (app key, secret, server time difference) and the server clock. Each call reports
 * its begin and end events (CallbackEvents 3001-3008) to the app's callback.
 */
public class UniKarUtilsManagerImpl implements UniKarCallback {
    private Context mContext;
    /**
     * Fully qualified because this class implements the other UniKarCallback, the one in
     * com.altemex.kar.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;

    public UniKarUtilsManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback callback) {
        mCallback = callback;
    }

    public void setAppkey(String appkey) {
        sendEvent(null, CallbackEvents.KAR_EVENT_SET_APPKEY_BEGIN);
        SharedPreferencesHelper.setAppkey(mContext, appkey);
        sendEvent(null, CallbackEvents.KAR_EVENT_SET_APPKEY_END);
    }

    public void setSecret(String secret) {
        sendEvent(null, CallbackEvents.KAR_EVENT_SET_SECRET_BEGIN);
        SharedPreferencesHelper.setSecret(mContext, secret);
        sendEvent(null, CallbackEvents.KAR_EVENT_SET_SECRET_END);
    }

    /**
     * @param difference local time minus server time, in seconds
     */
    public void setTimeDifference(int difference) {
        sendEvent(null, CallbackEvents.KAR_EVENT_SET_TIME_DIFFERENCE_DEVICE_BEGIN);
        // SignatureUtil and TCLUtil subtract this value from local seconds, so a negative
        // difference (local clock behind) moves their timestamp forward.
        SharedPreferencesHelper.setTimeDifference(mContext, difference);
        sendEvent(null, CallbackEvents.KAR_EVENT_SET_TIME_DIFFERENCE_DEVICE_END);
    }

    /**
     * GET /v1/server/timestamp; the result (tag SERVER_TIMESTAMP) is the server's epoch seconds
     * as plain text.
     */
    public void getServerTimestamp() {
        sendEvent(TAGEnum.SERVER_TIMESTAMP, CallbackEvents.KAR_EVENT_GET_SERVERTIME_BEGIN);
        // Returns at once; the end event fires later, from whichever callback OkHttpUtils invokes.
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.SERVER_TIMESTAMP, "",
                KarConstants.SERVER_DOMAIN + "/v1/server/timestamp", new UniKarInnerCallback() {
                    @Override
                    public void onError(KarError karError) {
                        // Forwards first and then sends END, so the app sees the outcome before
                        // the end event; onResult keeps the same order.
                        if (mCallback != null) {
                            mCallback.onError(karError);
                        }
                        sendEvent(TAGEnum.SERVER_TIMESTAMP, CallbackEvents.KAR_EVENT_GET_SERVERTIME_END);
                    }

                    @Override
                    public void onResult(KarResult karResult) {
                        if (mCallback != null) {
                            // The result carries the server seconds as text. To use it for
                            // signing, the app computes local seconds minus this value and passes
                            // that to setTimeDifference.
                            mCallback.onResult(karResult);
                        }
                        sendEvent(TAGEnum.SERVER_TIMESTAMP, CallbackEvents.KAR_EVENT_GET_SERVERTIME_END);
                    }
                });
    }

    /**
     * tag is null for the settings events, which have no request tag. Each call creates a new
     * KarEvent, so no two events share an object.
     */
    private void sendEvent(TAGEnum tag, int eventType) {
        if (mCallback != null) {
            KarEvent event = new KarEvent();
            event.setTag(tag);
            event.setEventType(eventType);
            mCallback.onEvent(event);
        }
    }
}
