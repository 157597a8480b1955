/*
 * Implements the text-to-speech operations of TtsManager as HTTP calls to the Kar server. These
 * calls cover listing, setting, updating and deleting voices, checking custom-TTS resource status,
 * creating, starting, polling and cancelling training tasks, uploading recorded audio, and
 * fetching training text and audition data. Most request methods read the device udid, device
 * appkey and last Kar account from SharedPreferencesHelper. They build a TCL from an ordered list
 * of values and post it, together with a "data" map, as one JSON string in the "reportJsonStr"
 * form field. Each callback turns a transport error into onError, or passes the raw result to a
 * private parser that deserializes it with JsonTool and calls onResponse, falling back to onError
 * if anything in the try block throws.
 */
package com.altemex.kar.tts.manager;

import android.content.Context;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.bean.OralEvaluaterResponse;
import com.altemex.kar.tts.bean.PronunciationListInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.StringByteUtils;
import com.altemex.kar.util.TCLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class KarTtsManager implements TtsManager {
    /**
     * Context from the constructor, the only per-instance state; every request method uses it for
     * preference reads, TCL creation and the OkHttpUtils call, so it must stay valid for as long
     * as requests can run.
     */
    private Context mContext;
    /**
     * Appended to the external storage root by parseAuditionStreamResponse; every audition stream
     * is written to this one path, so each new stream replaces the audio saved by the previous
     * call.
     */
    private static final String relativePath = "/temp.mp3";
    private static final String TAG = "KarTtsManager";

    /**
     * Request tags passed as the third argument of postAsyn by the method with the matching name;
     * updateTTSPlayer passes an empty string instead, and the file-upload and oral-evaluation
     * calls use post methods without a tag argument.
     */
    private static final String TAG_GET_PRONUNCIATION_PERSON_LIST = "getPronunciationPersonList";
    private static final String TAG_UPDATE_PRONUNCIATION_PERSON = "updatePronunciationPerson";
    private static final String TAG_QUERY_CTTS_RESOURCE_STATUS = "queryCttsResourceStatus";
    private static final String TAG_CREATE_TTS_TASK = "createTtsTask";
    private static final String TAG_START_TTS_TASK = "startTtsTask";
    private static final String TAG_QUERY_TTS_TASK_STATUS = "queryTtsTaskStatus";
    private static final String TAG_CANCEL_TTS_TASK = "cancelTtsTask";
    private static final String TAG_UPLOAD_AUDIO_RESOURCE = "uploadAudioResource";
    private static final String TAG_QUERY_RESOURCE_TEXT = "queryResourceText";
    private static final String TAG_ORAL_EVALUATE = "oralEvaluate";
    private static final String TAG_GET_AUDITION_INFO = "getAuditionInfo";
    private static final String TAG_GET_AUDITION_STREAM = "getAuditionStream";
    private static final String TAG_DELETE_TTS_PLAYER = "delete_tts_player";
    private static final String TAG_USER_FEEDBACK = "userFeedback";

    /**
     * Stores the context only; no request is sent and nothing is read until a method is called.
     */
    public KarTtsManager(Context context) {
        mContext = context;
    }

    /**
     * 查询合成发音人列表
     *
     * @param httpCallback
     */
    @Override
    public void getPronunciationPersonList(final HttpCallback httpCallback) {
        // The three identity values are read from preferences on every call, so a change of
        // account or device key takes effect on the next request without rebuilding this manager.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // The TCL list order (udid, appkey, account) is handed as-is to TCLUtil; the JSON "data"
        // map carries the same values under named keys, so the list and the map must be changed
        // together.
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        // The key is spelled "dAppkey" with a lower-case k here and in every other request of this
        // class.
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        // This is the only request that uses the v2 path and the TTS_GETTTSPLAYERLIST category;
        // the other SERVER_DOMAIN requests use v1 paths.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_GETTTSPLAYERLIST, TAG_GET_PRONUNCIATION_PERSON_LIST, KarConstants.SERVER_DOMAIN + "/v2/pronounce/getPronPersonList", params, new UniKarInnerCallback() {

            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The raw result goes to parseResponseList, which delivers only the inner
                // pronunciation list rather than the whole response object.
                parseResponseList(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 更新音色人
     *
     * @param pronunciationPersonInfo
     * @param httpCallback
     */
    @Override
    public void updatePronunciationPerson(PronunciationPersonInfo pronunciationPersonInfo, final HttpCallback httpCallback) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // Fixed to true for this update; getAuditionStream sends the same "type" field as false.
        boolean type = true;
        String modeCode = pronunciationPersonInfo.getModeCode();
        String name = pronunciationPersonInfo.getName();
        String pitch = pronunciationPersonInfo.getPitch();
        String speed = pronunciationPersonInfo.getSpeed();
        String volume = pronunciationPersonInfo.getVolume();
        // The TCL list here starts with the account and ends with appkey and udid, unlike the
        // udid-first order of the other methods; the order is passed unchanged to TCLUtil.
        List<String> tclParams = new ArrayList<>();
        tclParams.add(karAccount);
        tclParams.add(name);
        tclParams.add(modeCode);
        tclParams.add(pitch);
        tclParams.add(speed);
        tclParams.add(volume);
        tclParams.add(String.valueOf(type));
        tclParams.add(dAppKey);
        tclParams.add(udid);
        // Name, mode code, pitch, speed and volume come straight from the supplied info object and
        // are not checked here, so a null getter value goes into both the list and the data map.
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("karAccount", karAccount);
        dataMap.put("name", name);
        dataMap.put("modeCode", modeCode);
        dataMap.put("pitch", pitch);
        dataMap.put("speed", speed);
        dataMap.put("volume", volume);
        dataMap.put("type", String.valueOf(type));
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_UPDATE_PRONUNCIATION_PERSON, KarConstants.SERVER_DOMAIN + "/v1/pronounce/updatePronPerson", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // Only the code and message matter for this call, so the generic parser is used.
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 查询ctts资源状态
     *
     * @param httpCallback
     */
    @Override
    public void queryCttsResourceStatus(final HttpCallback httpCallback) {
        // Here the data map is built before the TCL list; both are independent, so this order has
        // no effect on the request.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        // Uses its own TTS_CTTSSTATUS category; the result string is passed to parseCttsStatus,
        // which takes a String parameter rather than an Object.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_CTTSSTATUS, TAG_QUERY_CTTS_RESOURCE_STATUS, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryResourceStatus", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCttsStatus(httpCallback, result.getOrigResult());
            }
        });
    }


    /**
     * 提交合成任务
     *
     * @param httpCallback
     */
    @Override
    public void createTtsTask(final HttpCallback httpCallback) {
        // No task-specific input is sent; the server identifies the task only by udid, appkey and
        // account.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        // Logs the whole report JSON, identity values included, at debug level before sending.
        Log.d(TAG, "createTtsTask:" + JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_CREATE_TTS_TASK, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/addTask", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The task information in the response is decoded as CttsTaskInfo and delivered as
                // the payload.
                parseCreateTaskResponse(httpCallback, result.getOrigResult());
            }
        });

    }

    /**
     * 上传音频文件
     *
     * @param modeCode
     * @param filePath
     * @param num
     * @param httpCallback
     */
    @Override
    public void uploadAudioResource(String modeCode, String filePath, String num, final HttpCallback httpCallback) {
        // The mode code and num are added after the three identity values in both the TCL list and
        // the data map.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        tclParams.add(modeCode);
        tclParams.add(num);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        dataMap.put("modeCode", modeCode);
        dataMap.put("num", num);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        // The file is attached under the multipart field name "file"; its path is not checked
        // here, so a missing file only shows up through the upload call or its error callback.
        Map<String, File> fileMap = new ArrayMap<>();
        fileMap.put("file", new File(filePath));
        Log.d(TAG,"uploadAudioResource:"+JsonParseUtil.object2Json(params));
        // postAsynWithFile takes the form fields and the file map separately and, unlike postAsyn,
        // no request tag.
        OkHttpUtils.getInstance().postAsynWithFile(mContext, TAGEnum.TTS_FC, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/uploadTTSResuorce", params, fileMap, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 提交训练任务
     *
     * @param modeCode
     * @param retry
     * @param httpCallback
     */
    @Override
    public void startTtsTask(String modeCode, boolean retry, final HttpCallback httpCallback) {
        // retry is turned into the text "true" or "false" for both the TCL list and the data map,
        // so the server receives a string rather than a JSON boolean.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        tclParams.add(modeCode);
        tclParams.add(String.valueOf(retry));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        dataMap.put("modeCode", modeCode);
        dataMap.put("retry", String.valueOf(retry));
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_START_TTS_TASK, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/startTask", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // Starting a task returns no payload of its own; the generic parser reports the
                // server's code and message.
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 取消训练任务
     *
     * @param modeCode
     * @param httpCallback
     */
    @Override
    public void cancelTtsTask(String modeCode, final HttpCallback httpCallback) {
        // Sends the same identity values plus the mode code as startTtsTask, without the retry
        // flag.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        tclParams.add(modeCode);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        dataMap.put("modeCode", modeCode);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        Log.d(TAG,"cancelTtsTask:"+JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_CANCEL_TTS_TASK, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/cancelTask", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 训练任务轮询
     *
     * @param modeCode
     * @param httpCallback
     */
    @Override
    public void queryTtsTaskStatus(String modeCode, final HttpCallback httpCallback) {
        // Each call sends exactly one status request; any repeated polling has to be driven by the
        // caller with the same mode code.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        tclParams.add(modeCode);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        dataMap.put("modeCode", modeCode);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        Log.d(TAG,"queryTtsTaskStatus: "+JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_QUERY_TTS_TASK_STATUS, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryTaskStatus", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The status payload is decoded as TtsTaskStatus by parseTaskStatusResponse.
                parseTaskStatusResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 查询训练文本
     *
     * @param httpCallback
     */
    @Override
    public void queryResourceText(final HttpCallback httpCallback) {
        // Needs only the identity values; the training text comes back as a string map.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_QUERY_RESOURCE_TEXT, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryResourceText", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The result is decoded as a Map of string keys to string values, so any
                // non-string values in the server's result object must be convertible by JsonTool
                // or parsing fails and onError is called.
                parseResourceTextResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 用户反馈
     *
     * @param advise
     * @param starNum
     * @param httpCallback
     */
    @Override
    public void userFeedback(String advise, int starNum, final HttpCallback httpCallback) {
        // Only the Kar account is read; udid and appkey are not sent with feedback.
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(karAccount);
        tclParams.add(advise);
        // The star rating is sent as its decimal text, for example 4 becomes "4", in both the TCL
        // list and the data map.
        tclParams.add(String.valueOf(starNum));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("karAccount", karAccount);
        dataMap.put("advise", advise);
        dataMap.put("starNum", String.valueOf(starNum));
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        Log.d(TAG,"userFeedback: "+JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_USER_FEEDBACK, KarConstants.SERVER_DOMAIN + "/v1/user/feedback", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 语音测评
     *
     * @param text
     * @param audioFileUrl
     * @param httpCallback
     */
    @Override
    public void oralEvaluate(String text, String audioFileUrl, long timeout, String url, final HttpCallback httpCallback) {
        // Unlike the other requests, this one sends plain form fields and headers instead of a
        // reportJsonStr envelope, and it posts to the caller-supplied url instead of
        // SERVER_DOMAIN.
        Map<String, String> textMap = new ArrayMap<>();
        textMap.put("mode", "B");
        textMap.put("text", text);

        Map<String, String> fileKeysMap = new ArrayMap<>();
        // Maps the form field "voice" to the audio location given by the caller;
        // postAsynWithPicAndHeader receives this map separately from the text fields.
        fileKeysMap.put("voice", audioFileUrl);

        Map<String, String> headers = new ArrayMap<>();
        // A new random UUID is generated for each evaluation call, so no two requests share a
        // session id.
        headers.put("session-id", UUID.randomUUID().toString());
        headers.put("appkey", "YOUR_ORAL_EVALUATE_APPKEY");
        headers.put("score-coefficient", "1.0");
        // The device id comes from DeviceInfoUtil, not from the udid stored in preferences.
        headers.put("device-id", DeviceInfoUtil.getPhoneID(mContext));
        headers.put("Wrap-Create-Time", String.valueOf(true));
        headers.put("X-EngineType", "oral.zh_CH");


        // timeout is in milliseconds and sets only the connect timeout of a new OkHttpClient,
        // built on every call. Requests still take OkHttpUtils's default timeouts.
        OkHttpUtils.getInstance(new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS).build()).postAsynWithPicAndHeader(mContext, TAGEnum.TAG_ORAL_EVALUATE, url, textMap, fileKeysMap, headers, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The evaluation response has no Kar code and message wrapper;
                // parseOralEvaluateResponse extracts the line results.
                parseOralEvaluateResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 获取试听信息
     *
     * @param modeCode
     * @param httpCallback
     */
    @Override
    public void getAuditionInfo(String modeCode, final HttpCallback httpCallback) {
        // Sends the mode code with the identity values; the response parameters are decoded as
        // AuditionInfo.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        tclParams.add(modeCode);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        dataMap.put("modeCode", modeCode);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_GET_AUDITION_INFO, KarConstants.SERVER_DOMAIN + "/v1/pronounce/queryComposeAudioParam", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseAuditionInfoResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 试听音频流
     *
     * @param modeCode
     * @param speed
     * @param pitch
     * @param volume
     * @param httpCallback
     */
    @Override
    public void getAuditionStream(String modeCode, int speed, int pitch, int volume, final HttpCallback httpCallback) {
        // Speed, pitch and volume are ints here but are sent as their decimal text, for example
        // speed 50 becomes "50".
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        tclParams.add(modeCode);
        tclParams.add(String.valueOf(speed));
        tclParams.add(String.valueOf(pitch));
        tclParams.add(String.valueOf(volume));
        // type is fixed to false for the audition request; updatePronunciationPerson sends true in
        // the same field.
        tclParams.add(String.valueOf(false));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        dataMap.put("modeCode", modeCode);
        dataMap.put("speed", String.valueOf(speed));
        dataMap.put("pitch", String.valueOf(pitch));
        dataMap.put("volume", String.valueOf(volume));
        dataMap.put("type", String.valueOf(false));
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        // Logs the full report JSON at debug level before the request.
        Log.d(TAG,"getAuditionStream: "+JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_GET_AUDITION_STREAM, KarConstants.SERVER_DOMAIN + "/v1/pronounce/queryTrainingTextUrl", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The parser writes the returned audio to a local file and delivers that file
                // path, not the audio data.
                parseAuditionStreamResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 删除发音人
     *
     * @param modeCode
     * @param httpCallback
     */
    @Override
    public void deleteTTSPlayer(String modeCode, final HttpCallback httpCallback) {
        // Deletion sends only the mode code with the identity values; the outcome is reported
        // through the generic parser.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(karAccount);
        tclParams.add(modeCode);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("udid", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("karAccount", karAccount);
        dataMap.put("modeCode", modeCode);
        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_DELETE_TTS_PLAYER, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/delTrainingModelCode", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 设置发音人(音色人)
     *
     * @param pronPersonId
     * @param httpCallback
     */
    @Override
    public void updateTTSPlayer(int pronPersonId, final HttpCallback httpCallback) {
        // No account is read; the device is identified only by udid and appkey.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(udid);
        tclParams.add(dAppKey);
        tclParams.add(String.valueOf(pronPersonId));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);

        // The map holds Objects so pronPersonId stays an Integer and is written to JSON as a
        // number, while the TCL list gets its string form. The udid is sent under the key
        // "deviceId" here, not "udid".
        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put("deviceId", udid);
        dataMap.put("dAppkey", dAppKey);
        dataMap.put("pronPersonId", pronPersonId);

        Map<String, Object> reportData = new ArrayMap<>();
        reportData.put("tcl", tcl);
        reportData.put("data", dataMap);
        Map<String, String> params = new ArrayMap<>();
        params.put("reportJsonStr", JsonParseUtil.object2Json(reportData));

        // An empty string is passed as the request tag.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, "", KarConstants.SERVER_DOMAIN + "/v1/pronounce/setPronPerson", params, new UniKarInnerCallback() {
            @Override
            public void onError(KarError error) {
                httpCallback.onError(error.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }


    /**
     * 解析音色人列表
     *
     * @param httpCallback
     */
    private void parseResponseList(HttpCallback httpCallback, Object origResult) {
        try {

            // The TypeToken keeps the generic type so Gson-style parsing can build
            // PronunciationListInfo inside the wrapper; the cast is unchecked.
            KarResponseInfo<PronunciationListInfo> karResponse = (KarResponseInfo<PronunciationListInfo>) JsonTool.fromJson(origResult.toString(), new TypeToken<KarResponseInfo<PronunciationListInfo>>() {
            }.getType());
            // If the result or its list accessor is null, the NullPointerException is caught below
            // and reported through onError. An exception thrown inside the caller's onResponse is
            // also caught and reported as a second onError.
            httpCallback.onResponse(karResponse.getErrorCode(), karResponse.getMessage(), karResponse.getResult().getPronList());
        } catch (Exception e) {
            httpCallback.onError(e.getMessage());
        }
    }

    /**
     * 解析通用的数据结构
     *
     * @param httpCallback
     * @param origResult
     */
    private void parseCommonResponse(HttpCallback httpCallback, Object origResult) {
        try {
            // The raw KarResponseInfo class is used because only the code and message are read.
            KarResponseInfo karResponseInfo = (KarResponseInfo) JsonTool.fromJson(origResult.toString(), KarResponseInfo.class);
            // The message is passed both as the message and as the payload, so callers of these
            // operations receive no other result data.
            httpCallback.onResponse(karResponseInfo.getErrorCode(), karResponseInfo.getMessage(), karResponseInfo.getMessage());
        } catch (Exception ex) {
            // A null origResult makes toString throw, and that case ends here as onError as well.
            httpCallback.onError(ex.getMessage());
        }
    }

    /**
     * 解析合成任务提交反馈
     *
     * @param httpCallback
     */
    private void parseCreateTaskResponse(HttpCallback httpCallback, Object origResult) {
        try {
            // Delivers the whole CttsTaskInfo result object; a null result is passed through as a
            // null payload without error.
            KarResponseInfo<CttsTaskInfo> karResponseInfo = (KarResponseInfo<CttsTaskInfo>) JsonTool.fromJson(origResult.toString(), new TypeToken<KarResponseInfo<CttsTaskInfo>>() {
            }.getType());
            httpCallback.onResponse(karResponseInfo.getErrorCode(), karResponseInfo.getMessage(), karResponseInfo.getResult());
        } catch (Exception ex) {
            httpCallback.onError(ex.getMessage());
        }
    }

    /**
     * 解析合成任务状态
     *
     * @param httpCallback
     * @param origResult
     */
    private void parseTaskStatusResponse(HttpCallback httpCallback, Object origResult) {
        try {
            // A null status result is delivered as a null payload rather than an error, so pollers
            // must check it.
            KarResponseInfo<TtsTaskStatus> karResponseInfo = (KarResponseInfo<TtsTaskStatus>) JsonTool.fromJson(origResult.toString(), new TypeToken<KarResponseInfo<TtsTaskStatus>>() {
            }.getType());
            httpCallback.onResponse(karResponseInfo.getErrorCode(), karResponseInfo.getMessage(), karResponseInfo.getResult());
        } catch (Exception ex) {
            httpCallback.onError(ex.getMessage());
        }
    }

    /**
     * 解析训练用的文本
     *
     * @param httpCallback
     * @param result
     */
    private void parseResourceTextResponse(HttpCallback httpCallback, Object result) {
        try {
            // The inner result is decoded as a string map; an error response whose result is
            // missing yields a null payload.
            KarResponseInfo<Map<String, String>> karResponseInfo = (KarResponseInfo<Map<String, String>>) JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<Map<String, String>>>() {
            }.getType());
            httpCallback.onResponse(karResponseInfo.getErrorCode(), karResponseInfo.getMessage(), karResponseInfo.getResult());
        } catch (Exception e) {
            httpCallback.onError(e.getMessage());
        }
    }

    /**
     * 解析语音测评
     *
     * @param httpCallback
     * @param result
     */
    private void parseOralEvaluateResponse(HttpCallback httpCallback, Object result) {
        try {
            // Parsed against OralEvaluaterResponse directly, because this service does not use the
            // KarResponseInfo wrapper.
            OralEvaluaterResponse response = (OralEvaluaterResponse) JsonTool.fromJson(result.toString(), OralEvaluaterResponse.class);
            // Code 0 and a null message are always reported on success, since the response carries
            // no Kar code. A missing engine result throws inside the try block and becomes
            // onError.
            httpCallback.onResponse(0, null, response.getEngineResult().getLines());
        } catch (Exception e) {
            httpCallback.onError(e.getMessage());
        }
    }

    /**
     * 解析试听信息
     *
     * @param httpCallback
     * @param result
     */
    private void parseAuditionInfoResponse(HttpCallback httpCallback, Object result) {
        try {
            KarResponseInfo<AuditionInfo> karResponseInfo = (KarResponseInfo<AuditionInfo>) JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<AuditionInfo>>() {
            }.getType());
            httpCallback.onResponse(karResponseInfo.getErrorCode(), karResponseInfo.getMessage(), karResponseInfo.getResult());
        } catch (Exception e) {
            httpCallback.onError(e.getMessage());
        }
    }

    /**
     * 解析试听音频流，保存到本地
     *
     * @param httpCallback
     * @param result
     */
    private void parseAuditionStreamResponse(HttpCallback httpCallback, Object result) {
        // The path is built before parsing, under the external storage root, so writing depends on
        // that storage being present and writable.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath;
        FileOutputStream fos = null;
        try {
            KarResponseInfo<String> karResponse = (KarResponseInfo<String>) JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<String>>() {
            }.getType());
            String audioStream = karResponse.getResult();
            // A null result (for example on a server error) is reported with the server's code and
            // message and a null payload, and no file is written or changed.
            if (audioStream == null) {
                httpCallback.onResponse(karResponse.getErrorCode(), karResponse.getMessage(), null);
                return;
            }
            // The result string is hex text, decoded into the raw audio bytes before writing.
            byte[] data = StringByteUtils.hexStringToBytes(audioStream);
            // FileOutputStream without append truncates any existing file, so the previous
            // audition audio is replaced, not extended.
            fos = new FileOutputStream(new File(filePath));
            fos.write(data);
            // The payload is the local file path, which is only reported after the write succeeds;
            // a failed write goes to onError.
            httpCallback.onResponse(karResponse.getErrorCode(), karResponse.getMessage(), filePath);
        } catch (Exception e) {
            httpCallback.onError(e.getMessage());
        } finally {
            // The stream is closed whether the write succeeded or failed. A close failure is only
            // printed, because the callback has already been called.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void parseCttsStatus(HttpCallback httpCallback, String origResult) {
        try {
            // The result string is parsed directly, without the toString call the other parsers
            // use on their Object input.
            KarResponseInfo<CttsStatusBean> karResponseInfo = (KarResponseInfo<CttsStatusBean>) JsonTool.fromJson(origResult, new TypeToken<KarResponseInfo<CttsStatusBean>>() {
            }.getType());
            // onResponse is skipped when no callback is given; an exception from parsing or from
            // the callback goes to the catch block below.
            if (httpCallback != null) {
                httpCallback.onResponse(karResponseInfo.getErrorCode(), karResponseInfo.getMessage(), karResponseInfo.getResult());
            }
        } catch (Exception e) {
            httpCallback.onError(e.getMessage());
        }
    }


}
