/*
 * Builds OkHttp requests for form, multipart, JSON and GET calls and runs them either blocking or
 * on OkHttp's dispatcher, handing asynchronous outcomes to a UniKarInnerCallback as a KarResult or
 * KarError. Each public method first stores the caller's Context in mContext. A private builder
 * then turns the maps into a Request tagged with the caller's tag, reading mContext to decide
 * whether keys, values or the URL go through JChineseConvertor.t2s. getOkHttpClient derives a
 * client with fixed timeouts for each call, foaCall enqueues it and sorts the response by status
 * code, and cancelTag finds calls by that same tag.
 */
package com.altemex.kar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import taobe.tec.jcc.JChineseConvertor;

/**
 * 封装OkHttpClient网络请求
 */
public class OkHttpUtils {

    /**
     * Milliseconds: 20 s to connect; READ_TIME_OUT_DEFAULT (60 s) is applied by getOkHttpClient to
     * both the read and the write timeout.
     */
    public static final int CONNECTION_TIME_OUT_DEFAULT = 20000;
    public static final int READ_TIME_OUT_DEFAULT = 60000;

    /**
     * Content type of the body built by postJsonBodyRequest.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by every request: each public method overwrites it before building, and the builders
     * read it only for the language check. While it is null, isTWLanguage returns false and
     * nothing is converted.
     */
    private Context mContext;
    /**
     * Base client. getOkHttpClient derives each call's client from it with newBuilder, which
     * shares its dispatcher, so cancelTag also sees calls made through the derived clients.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile OkHttpUtils mInstance;

    public static final String REQUEST_STRING_KEY_NAME = "mobile_request_attribute";


    /**
     * A null client is replaced by one built with OkHttp defaults. Otherwise the given client is
     * used. Either way each request gets this class's default timeouts.
     */
    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            mOkHttpClient = builder.build();
        } else {
            mOkHttpClient = okHttpClient;
        }
    }

    /**
     * The client argument is used only when no instance exists yet; afterwards it is ignored and
     * the first instance is returned.
     */
    public static OkHttpUtils getInstance(OkHttpClient okHttpClient) {

        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    /**
     * Same lazy creation as the overload above, with a client built from OkHttp defaults if this
     * call is the first.
     */
    public static OkHttpUtils getInstance() {

        if (mInstance == null) {

            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }

        return mInstance;
    }

    /**
     * Builds a new client on every call rather than caching one, so these timeouts override
     * whatever the base client was configured with.
     */
    private OkHttpClient getOkHttpClient() {
        return mOkHttpClient.newBuilder().connectTimeout(CONNECTION_TIME_OUT_DEFAULT, TimeUnit.MILLISECONDS).
                readTimeout(READ_TIME_OUT_DEFAULT, TimeUnit.MILLISECONDS).
                writeTimeout(READ_TIME_OUT_DEFAULT, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Matches with tag.equals against each request's tag, so a null tag throws
     * NullPointerException. A cancelled call reaches foaCall's onFailure with the message Canceled
     * and produces no callback.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }


    /**
     * The tag is cast to TAGEnum, so any other non-null tag type throws ClassCastException here. A
     * null callback makes this a no-op.
     */
    private void sendErrorCallback(final UniKarInnerCallback callback, final Object tag, final int errorCode, final String error, final String subTag) {
        if (callback == null) {
            return;
        }
        KarError karError = new KarError();
        karError.setTag((TAGEnum) tag);
        karError.setSubTag(subTag);
        karError.setErrorCode(errorCode);
        karError.setErrorMsg(error);
        callback.onError(karError);
    }

    /**
     * Only a non-null json reaches onResult; with null json the callback hears nothing, neither
     * result nor error.
     */
    private void sendSuccessResultCallback(final String json, final UniKarInnerCallback callback, final Object tag, final String subTag) {
        if (callback == null) {
            return;
        }
        if (json != null) {
            KarResult karResult = new KarResult();
            karResult.setTag((TAGEnum) tag);
            karResult.setSubTag(subTag);
            karResult.setOrigResult(json);
            callback.onResult(karResult);
        }

    }

    /**
     * Builds a form-encoded body in the map's index order and skips pairs with a null key or
     * value. When the stored language flag is set, both key and value go through t2s. If the
     * converter throws IOException, that pair is left out while the rest are still added.
     */
    private Request postRequest(Object tag, String url, ArrayMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                String key = params.keyAt(i);
                String value = params.valueAt(i);
                if (key != null && value != null) {
                    if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                        try {
                            JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                            String key1 = jChineseConvertor.t2s(key);
                            String value1 = jChineseConvertor.t2s(value);
                            builder.add(key1, value1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        builder.add(key, value);
                    }
                }

            }
        }
        // The tag is set on the request so cancelTag can find it later.
        return new Request.Builder().tag(tag).url(url).post(builder.build()).build();
    }

    /**
     * Multipart form whose file entries map a field name to a file path. Each file part uses the
     * field name as both part name and filename, with multipart/form-data as the part's content
     * type.
     */
    private Request postRequestWithPic(Object tag, String url, ArrayMap<String, String> params, ArrayMap<String, String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                // Unlike postRequest, null keys or values are passed on here without filtering.
                transformLg(params, builder, i);
            }
        }

        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // Example: {"avatar" -> "/tmp/a.jpg"} becomes a part named avatar with filename
                // avatar, holding the bytes of /tmp/a.jpg. The file is read when the body is
                // written, not here.
                builder.addFormDataPart(files.keyAt(i), files.keyAt(i), RequestBody.create(MultipartBody.FORM, new File(files.valueAt(i))));
            }
        }
        return new Request.Builder().tag(tag).url(url).post(builder.build()).build();
    }

    /**
     * Adds the i-th pair of params to the multipart builder, converted with t2s when the language
     * flag is set. A converter IOException drops just that pair.
     */
    private void transformLg(ArrayMap<String, String> params, MultipartBody.Builder builder, int i) {
        if (SharedPreferencesHelper.isTWLanguage(mContext)) {
            try {
                JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                String key = jChineseConvertor.t2s(params.keyAt(i));
                String value = jChineseConvertor.t2s(params.valueAt(i));
                builder.addFormDataPart(key, value);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            builder.addFormDataPart(params.keyAt(i), params.valueAt(i));
        }
    }

    /**
     * With the language flag set, the whole URL string, including host and query, goes through t2s
     * before being parsed. On IOException the original URL is used.
     */
    private Request getRequest(Object tag, String url) {
        if (SharedPreferencesHelper.isTWLanguage(mContext)) {
            try {
                JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                url = jChineseConvertor.t2s(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Request.Builder builder = new Request.Builder().tag(tag).url(url);
        return builder.get().
                build();
    }

    /**
     * With a null callback the call is never enqueued, so no request is sent at all.
     */
    private void foaCall(final Call call, final UniKarInnerCallback callback, final Object tag, final String subTag) {
        if (callback == null) {
            return;
        }
        // Both handlers run on an OkHttp dispatcher thread, not the caller's, so callback code
        // cannot assume the main thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TEMPLOG", "OkHttpUtils foaCall onFailure e = " + e.toString());
                String canceledStr = "Canceled";
                // A cancellation (see cancelTag) arrives with the message Canceled and is only
                // logged. Every other failure goes to onError with code 9999, and its message may
                // be null. The null checks keep a message-less exception away from the equals
                // call.
                if (e != null && e.getMessage() != null && e.getMessage().equals(canceledStr)) {
                    Log.e("OkHttpUtils", "Canceled");
                } else {
                    sendErrorCallback(callback, tag, 9999, e.getMessage(), subTag);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("TEMPLOG", "response code = " + response.code() + ", result = " + response.toString());

                // Any 4xx or 5xx status goes to onError with the status as code and the body text
                // as message. For example, a 404 with body "not found" gives errorCode 404 and
                // errorMsg "not found". Every other status, 3xx included, is treated as a result.
                if (response.code() >= 400 && response.code() <= 599) {
                    sendErrorCallback(callback, tag, response.code(), response.body().string(), subTag);
                } else {
                    String resultResponse;
                    try {
                        // Exceptions from reading or parsing the body, or thrown by the callback's
                        // own onResult, are turned into an onError with code 9999.
                        resultResponse = parseNetworkResponse(response);
                        sendSuccessResultCallback(resultResponse, callback, tag, subTag);
                    } catch (Exception e) {
                        sendErrorCallback(callback, tag, 9999, e.getMessage(), subTag);
                    }
                }
            }
        });
    }

    /**
     * The caller receives the text produced by IOStreamUtils.formatResponse. A null response gives
     * null, which sendSuccessResultCallback then drops.
     */
    private String parseNetworkResponse(Response response) {
        String jsonResult = null;
        if (response != null) {
            jsonResult = IOStreamUtils.formatResponse(response);
        }
        //解析result
        KarResult karResult = JsonParseUtil.json2Object(jsonResult, KarResult.class);
        if (karResult != null && karResult.getReturnCode() != null) {
            if (!karResult.getReturnCode().equals("0103") &&
                    !karResult.getReturnCode().equals("0105")) {
                karResult.getReturnCode().equals("0004");
            }

        }
        return jsonResult;
    }

    /**
     * Asynchronous form POST: toArrayMap turns the params values into text, and the outcome goes
     * to the callback through foaCall.
     */
    public void postAsyn(Context context, Object tag, String subTag, String url, Map<String, ?> params, UniKarInnerCallback callback) {
        Log.e("TEMPLOG", "OkHttpUtils postAsyn ");
        mContext = context;
        Call call = getInstance().getOkHttpClient().newCall(postRequest(tag, url, toArrayMap(params)));
        getInstance().foaCall(call, callback, tag, subTag);
    }

    /**
     * Blocks the calling thread until the response arrives and returns the body text whatever the
     * status code. Network and I/O failures are thrown to the caller instead of reaching any
     * callback.
     */
    public String postSyn(Context context, Object tag, String url, Map<String, ?> params) throws Exception {
        mContext = context;
        Call call = getInstance().getOkHttpClient().newCall(postRequest(tag, url, toArrayMap(params)));
        Response execute = call.execute();
        String string = execute.body().string();
        return string;
    }

    /**
     * Asynchronous GET; any query must already be in url, since this path sends no body.
     */
    public void getAsyn(Context context, Object tag, String subTag, String url, UniKarInnerCallback callback) {
        mContext = context;
        Log.i("OkHttpUtils", "tag:" + tag + "-----------url:" + url);
        Call call = getInstance().getOkHttpClient().newCall(getRequest(tag, url));
        getInstance().foaCall(call, callback, tag, subTag);
    }

    public String getSyn(Context context, Object tag, String url) throws Exception {
        mContext = context;
        Log.i("OkHttpUtils", "tag:" + tag + "-----------url:" + url);
        Call call = getInstance().getOkHttpClient().newCall(getRequest(tag, url));
        Response execute = call.execute();
        String string = execute.body().string();
        return string;
    }

    /**
     * Takes ArrayMaps directly, so there is no toArrayMap conversion; files values are paths, as
     * in postRequestWithPic.
     */
    public void postAsynWithPic(Context context, Object tag, String subTag, String url, ArrayMap<String, String> params, ArrayMap<String, String> files, UniKarInnerCallback callback) {
        mContext = context;
        Call call = getInstance().getOkHttpClient().newCall(postRequestWithPic(tag, url, params, files));
        getInstance().foaCall(call, callback, tag, subTag);
    }

    /**
     * Both maps go through toArrayMap first, so a file value may be any object whose
     * String.valueOf is the path.
     */
    public String postSynWithPic(Context context, Object tag, String url, Map<String, ?> params, Map<String, ?> files) throws Exception {
        mContext = context;
        Call call = getInstance().getOkHttpClient().newCall(postRequestWithPic(tag, url, toArrayMap(params), toArrayMap(files)));
        Response response = call.execute();
        String string = response.body().string();
        return string;
    }

    /**
     * Sends postBody as-is with the JSON content type; subTag on results and errors is always the
     * empty string.
     */
    public void postJsonBodyAsyn(Context context, Object tag, String url, String postBody, UniKarInnerCallback callback) {
        mContext = context;
        Call call = getInstance().getOkHttpClient().newCall(postJsonBodyRequest(tag, url, postBody));
        getInstance().foaCall(call, callback, tag, "");
    }

    public String postJsonBodySyn(Context context, Object tag, String url, String postBody) throws Exception {
        mContext = context;
        Call call = getInstance().getOkHttpClient().newCall(postJsonBodyRequest(tag, url, postBody));
        Response response = call.execute();
        String string = response.body().string();
        return string;
    }

    private Request postJsonBodyRequest(Object tag, String url, String postBody) {
        RequestBody body = RequestBody.create(JSON, postBody);
        return new Request.Builder().tag(tag).url(url).post(body).build();
    }

    /**
     * files is copied with putAll, so it must not be null. tag must not be null either, because
     * its toString becomes the subTag of every result and error.
     */
    public void postAsynWithFile(Context context, Object tag, String url, Map<String, ?> params, Map<String, File> files, UniKarInnerCallback callback) {
        mContext = context;
        ArrayMap<String, File> fileMap = new ArrayMap<>();
        fileMap.putAll(files);
        Call call = getInstance().getOkHttpClient().newCall(postRequestWithFile(tag, url, toArrayMap(params), fileMap));
        getInstance().foaCall(call, callback, tag, tag.toString());
    }

    /**
     * Like postRequestWithPic, but file values are File objects and each part's filename is
     * file.getName(). For example, key doc with /tmp/report.pdf gives part doc with filename
     * report.pdf.
     */
    private Request postRequestWithFile(Object tag, String url, ArrayMap<String, String> params, ArrayMap<String, File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                    try {
                        JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                        String key = jChineseConvertor.t2s(params.keyAt(i));
                        String value = jChineseConvertor.t2s(params.valueAt(i));
                        builder.addFormDataPart(key, value);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.addFormDataPart(params.keyAt(i), params.valueAt(i));
                }

            }
        }

        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.valueAt(i);
                builder.addFormDataPart(files.keyAt(i), file.getName(), RequestBody.create(MultipartBody.FORM, file));
            }
        }
        return new Request.Builder().tag(tag).url(url).post(builder.build()).build();
    }

    /**
     * Multipart upload with extra headers; subTag is tag.toString(), so tag must be non-null.
     */
    public void postAsynWithPicAndHeader(Context context, Object tag, String url, Map<String, ?> params,
                                         Map<String, ?> files, Map<String, ?> headers, UniKarInnerCallback callback) {
        mContext = context;
        Call call = getInstance().getOkHttpClient().newCall(postRequestWithPicAndHeaders(tag, url, toArrayMap(params), toArrayMap(files), toArrayMap(headers)));
        getInstance().foaCall(call, callback, tag, tag.toString());
    }

    @SuppressLint("NewApi")
    private Request postRequestWithPicAndHeaders(Object tag, String url, ArrayMap<String, String> params, ArrayMap<String, String> files, ArrayMap<String, String> headers) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                    try {
                        JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                        String key = jChineseConvertor.t2s(params.keyAt(i));
                        String value = jChineseConvertor.t2s(params.valueAt(i));
                        builder.addFormDataPart(key, value);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.addFormDataPart(params.keyAt(i), params.valueAt(i));
                }

            }
        }

        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                builder.addFormDataPart(files.keyAt(i), files.keyAt(i), RequestBody.create(MultipartBody.FORM, new File(files.valueAt(i))));
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        // addHeader appends rather than replaces, so these headers sit beside any others on the
        // request.
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                String key = headers.keyAt(i);
                String value = headers.valueAt(i);
                requestBuilder.addHeader(key, value);
            }
        }
        return requestBuilder.tag(tag).url(url).post(builder.build()).build();
    }

    /**
     * The request builders take ArrayMap<String, String>; callers hand in any Map whose values are
     * text (null stays null).
     */
    private static ArrayMap<String, String> toArrayMap(Map<String, ?> map) {
        // A null map gives null, which every request builder treats as having no entries.
        if (map == null) {
            return null;
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Each value is converted with String.valueOf; for example, {"page" -> 2} becomes
            // {"page" -> "2"}.
            arrayMap.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return arrayMap;
    }

    public interface OkCallBack {
        void onBefore(Request request, Object tag);

        void onAfter(Object tag);

        void onError(Call call, Response response, Exception e, Object tag);

        void onResponse(Object response, Object tag);

    }

}
