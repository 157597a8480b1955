/*
 * Sends music-content, playback and favorite requests to the server and passes begin events,
 * results, errors and end events on to a callback the caller supplies. Each public method first
 * emits a begin event through the inner callback. It then either fills a GET URL from a format
 * template or builds a POST form whose "tcl" value is made from an ordered list of the same
 * fields. The request goes to OkHttpUtils with a TAGEnum tag and the inner callback. The inner
 * callback turns generic begin/end events into tag-specific codes, checks the response's error
 * code and parses list responses before forwarding everything to mCallback. Call setKarCallback
 * before making requests, since events, results and errors are dropped while mCallback is null.
 */
package com.altemex.kar.audio;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.kar.client.skill.MusicCommadEnum;
import com.altemex.kar.client.skill.MusicSkillAudioBean;
import com.altemex.kar.client.skill.MusicSkillContentBean;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.client.skill.MusicSkillResult;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniKarMusicSkillManagerImpl implements UniKarMusicSkillManager, UniKarCallback {
    /**
     * External listener. It stays null until setKarCallback is called, and every forward to it
     * checks for null first, so nothing reaches the caller before it is set.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;
    private Context mContext;

    /**
     * The single callback handed to every OkHttpUtils call and to the begin/end event helpers. It
     * is assigned here and never replaced.
     */
    private UniKarMusicSkillcallback uniKarMusicSkillcallback = new UniKarMusicSkillcallback();

    /**
     * The context is used on each request to read the stored account and token and to build TCL
     * values, and it is passed on to OkHttpUtils.
     */
    public UniKarMusicSkillManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    @Deprecated
    public void setKarCallback(com.altemex.kar.client.UniKarCallback callback) {
        mCallback = callback;
    }

    @Override
    @Deprecated
    public void getPageContent(MusicSkillParams params) {

        // The content type must be non-null, because equals is called on it two lines below.
        String type = params.getContentType();
        returnBeginEvent(TAGEnum.PAGECONTENT);
        String category = params.getCategory();
        //当type为subCategory时，需要传入category
        if (!type.equals(ContentTypeEnum.SUBCATEGORY.getName())) {
            // For any other type the category is blanked, so the tcl list and the form both carry
            // an empty category instead of whatever params held.
            category = "";
        }
        // The account is read from preferences on every call, so a changed account applies from
        // the next request.
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> tclParams = new ArrayList<String>();
        tclParams.add(ka);
        tclParams.add(params.getDeviceAppkey());
        //category进行tcl编码
        tclParams.add(category);
        //type进行tcl编码
        tclParams.add(params.getContentType());

        ArrayMap<String, String> map = new ArrayMap<String, String>();
        // The TCL is built from the four values above in the order account, appkey, category,
        // type, and its JSON form becomes the "tcl" field.
        TCL tcl = TCLUtil.getTCLInstance(mContext, tclParams);
        String tclValue = JsonParseUtil.object2Json(tcl);
        map.put("tcl", tclValue);
        map.put("ka", ka);
        map.put("dAppkey", params.getDeviceAppkey());
        map.put("category", category);
        map.put("type", params.getContentType());

        // the query template is sent as is; the parameters travel in the post body
        String url = "/v2/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s";
        String getPageContentUrl = KarConstants.SERVER_DOMAIN + url;
        // The content type goes in the sub-tag slot. onResult copies whatever sub tag the
        // KarResult carries into the MusicSkillResult, so the caller can tell which content type a
        // list belongs to.
        OkHttpUtils.getInstance().postAsyn(
                mContext,
                TAGEnum.PAGECONTENT,
                type,
                getPageContentUrl,
                map,
                uniKarMusicSkillcallback);
    }

    @Override
    @Deprecated
    public void getAudioList(MusicSkillParams params) {
        returnBeginEvent(TAGEnum.AUDIOLIST);
        String t = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            // If encoding throws, the exception is swallowed and t keeps its raw value. That raw
            // value is then formatted into the URL.
            t = URLEncoder.encode(t, "UTF-8");
        } catch (Exception e) {
        }
        // The album name from params fills the albumId query parameter.
        String albumId = params.getAlbumName();
        String getAudioListUrl = "%s" + "/v2/content/queryAlbumContent?t=%s&albumId=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s";
        String pageIndex = String.valueOf(params.getPageIndex());
        String pageSize = String.valueOf(params.getPageSize());

        // The seven arguments fill the seven %s slots in order: domain, token, album, account,
        // page index, page size, appkey. For example, page index 1 and size 20 give
        // "pageIndex=1&pageSize=20".
        getAudioListUrl = String.format(getAudioListUrl, KarConstants.SERVER_DOMAIN, t, albumId, SharedPreferencesHelper.getLastKarAccount(mContext), pageIndex, pageSize, params.getDeviceAppkey());
        OkHttpUtils.getInstance().getAsyn(mContext,
                TAGEnum.AUDIOLIST, "", getAudioListUrl, uniKarMusicSkillcallback);
    }

    @Override
    @Deprecated
    public void play(MusicSkillParams params) {
        returnBeginEvent(TAGEnum.PLAY_MUSIC);
        String playUrl = "%s/v1/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s";
        // Values are formatted in without URL encoding. Appending "" turns the play id into a
        // string for its slot.
        playUrl = String.format(playUrl, KarConstants.SERVER_DOMAIN, SharedPreferencesHelper.getLastKarAccount(mContext), params.getDeviceUdid(),
                params.getPlayId() + "", params.getDeviceAppkey());

        OkHttpUtils.getInstance().getAsyn(mContext,
                TAGEnum.PLAY_MUSIC, "", playUrl, uniKarMusicSkillcallback);
    }

    @Override
    @Deprecated
    public void jumpToPlay(MusicSkillParams params) {
        returnBeginEvent(TAGEnum.JUMP_TO_PLAY);
        String url = KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/jumpTo";
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        List<String> list = new ArrayList<String>();
        // The tcl list holds the same five values the form sends below, in the order rp, udid,
        // appkey, account, index.
        list.add(params.getMusicCommonInfo().getRp());
        list.add(params.getDeviceUdid());
        list.add(params.getDeviceAppkey());
        list.add(ka);
        list.add(String.valueOf(params.getJumpIndex()));
        TCL tcl = TCLUtil.getTCLInstance(mContext, list);
        String tclValue = JsonParseUtil.object2Json(tcl);
        map.put("tcl", tclValue);
        map.put("udid", params.getDeviceUdid());
        map.put("ka", ka);
        map.put("dAppkey", params.getDeviceAppkey());
        map.put("index", String.valueOf(params.getJumpIndex()));
        map.put("rp", params.getMusicCommonInfo().getRp());

        // The response arrives in onResult tagged JUMP_TO_PLAY. That tag has no parsing branch, so
        // the caller receives only the raw result text.
        OkHttpUtils.getInstance().postAsyn(
                mContext,
                TAGEnum.JUMP_TO_PLAY,
                "",
                url,
                map,
                uniKarMusicSkillcallback);

    }

    @Override
    @Deprecated
    public void operateMusic(MusicSkillParams params) {
        returnBeginEvent(TAGEnum.OPRATE_MUSIC);
        String t = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            t = URLEncoder.encode(t, "UTF-8");
        } catch (Exception e) {
        }
        String rp = KarConstants.SERVER_DOMAIN + "/inter/player?t=%s&ka=%s&command=%s&udid=%s&dAppkey=%s";
        // A null command would throw on getCommand() before any request is sent, after the begin
        // event has already gone out.
        MusicCommadEnum command = params.getCommand();

        rp = String.format(rp, t, SharedPreferencesHelper.getLastKarAccount(mContext), command.getCommand(), params.getDeviceUdid(), params.getDeviceAppkey());
        OkHttpUtils.getInstance().getAsyn(mContext,
                TAGEnum.OPRATE_MUSIC, "", rp, uniKarMusicSkillcallback);
    }

    @Override
    @Deprecated
    public void getAlbumList(MusicSkillParams params) {
        // This request uses the HOMEPAGE_CONTENT tag, so its events are 4009 and 4010 and its
        // result is delivered without parsing.
        returnBeginEvent(TAGEnum.HOMEPAGE_CONTENT);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String url = KarConstants.SERVER_DOMAIN + "/v2/content/querySections";

        List<String> tList = new ArrayList<String>();
        tList.add(ka);
        tList.add(params.getDeviceAppkey());
        TCL tcl = TCLUtil.getTCLInstance(mContext, tList);

        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("ka", ka);
        map.put("dAppkey", params.getDeviceAppkey());

        // Serializes the tcl a second time just for this debug log line.
        Log.d("TEMPLOG", "tcl param = " + JsonParseUtil.object2Json(tcl) + ", ka = " + ka);
        OkHttpUtils.getInstance().postAsyn(
                mContext,
                TAGEnum.HOMEPAGE_CONTENT,
                "",
                url,
                map,
                uniKarMusicSkillcallback);
    }

    /**
     * Event type 1 is the generic begin marker, which onEvent rewrites to a tag-specific code; for
     * example, AUDIOLIST becomes 4003.
     */
    private void returnBeginEvent(TAGEnum tag) {
        KarEvent event = new KarEvent();
        event.setTag(tag);
        event.setEventType(1);
        if (uniKarMusicSkillcallback != null) {
            uniKarMusicSkillcallback.onEvent(event);

        }
    }

    /**
     * Event type 2 is the generic end marker; for example, PAGECONTENT becomes 4002. It is emitted
     * only while mCallback is set, and it is sent through the inner callback so it gets mapped
     * before forwarding.
     */
    private void returnEndEvent(TAGEnum tag) {
        if (mCallback != null) {
            KarEvent event = new KarEvent();
            event.setTag(tag);
            event.setEventType(2);
            uniKarMusicSkillcallback.onEvent(event);
        }
    }

    @Override
    @Deprecated
    public void addFavorite(MusicSkillParams params) {
        returnBeginEvent(TAGEnum.ADD_FAVORITE);
        String url = KarConstants.SERVER_DOMAIN + "/v1/favo/add";
        List<String> tList = new ArrayList<String>();
        // Seven values go into the tcl. The form carries them only through favoInfo, the JSON of
        // the whole common-info object, plus the appkey.
        tList.add(params.getMusicCommonInfo().getName());
        tList.add((params.getMusicCommonInfo().getRp()));
        tList.add((params.getMusicCommonInfo().getType()));
        tList.add((params.getDeviceUdid()));
        tList.add((String.valueOf(params.getMusicCommonInfo().getUserType())));
        tList.add(String.valueOf(params.getMusicCommonInfo().getfID()));
        tList.add(String.valueOf(params.getDeviceAppkey()));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tList);
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("favoInfo", JsonParseUtil.object2Json(params.getMusicCommonInfo()));
        map.put("dAppkey", params.getDeviceAppkey());
        OkHttpUtils.getInstance().postAsyn(
                mContext,
                TAGEnum.ADD_FAVORITE,
                "",
                url,
                map,
                uniKarMusicSkillcallback);
    }

    @Override
    @Deprecated
    public void deleteFavorite(MusicSkillParams params) {

        returnBeginEvent(TAGEnum.DELETE_FAVORITE);
        String url = KarConstants.SERVER_DOMAIN + "/v1/favo/delete";

        List<String> tList = new ArrayList<String>();
        // The tcl uses five values that the form below also sends. The device udid travels under
        // the form key "uid".
        tList.add(params.getMusicCommonInfo().getRp());
        tList.add(params.getDeviceUdid());
        tList.add(params.getDeviceAppkey());
        tList.add(String.valueOf(params.getMusicCommonInfo().getUserType()));
        tList.add(String.valueOf(params.getMusicCommonInfo().getfID()));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tList);

        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("uid", params.getDeviceUdid());
        map.put("dAppkey", params.getDeviceAppkey());
        map.put("userType", String.valueOf(params.getMusicCommonInfo().getUserType()));
        map.put("fID", String.valueOf(params.getMusicCommonInfo().getfID()));
        map.put("rp", params.getMusicCommonInfo().getRp());
        OkHttpUtils.getInstance().postAsyn(
                mContext,
                TAGEnum.DELETE_FAVORITE,
                "",
                url,
                map,
                uniKarMusicSkillcallback);
    }

    @Override
    @Deprecated
    public void queryFavorite(MusicSkillParams params) {

        returnBeginEvent(TAGEnum.QUERY_FAVORITE);
        String url = KarConstants.SERVER_DOMAIN + "/v1/favo/query";
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        List<String> rList = new ArrayList<String>();
        // rList holds the single device udid. It goes both into the tcl and, as a JSON array such
        // as ["abc"], into the form's "uidList".
        rList.add(params.getDeviceUdid());
        List<String> tList = new ArrayList<String>();
        tList.add(params.getMusicCommonInfo().getRp());
        //先将params中传入的uid参数放入tcl指纹
        tList.addAll(rList);
        tList.add(params.getDeviceAppkey());
        tList.add(String.valueOf(params.getMusicCommonInfo().getUserType()));
        // The favorite size is sent under the form key "cts" and is also part of the tcl.
        tList.add(String.valueOf(params.getFavoriteSize()));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tList);

        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("uidList", JsonParseUtil.object2Json(rList));
        map.put("dAppkey", params.getDeviceAppkey());
        map.put("userType", String.valueOf(params.getMusicCommonInfo().getUserType()));
        map.put("cts", String.valueOf(params.getFavoriteSize()));
        map.put("rp", params.getMusicCommonInfo().getRp());

        OkHttpUtils.getInstance().postAsyn(
                mContext,
                TAGEnum.QUERY_FAVORITE,
                "",
                url,
                map,
                uniKarMusicSkillcallback);
    }

    @Override
    @Deprecated
    public void getAlbumDetail(MusicSkillParams params) {


        // A null or empty album type selects the v1 GET that looks the album up by name and id.
        // Any other album type delegates to getPageContent with the same params, which then relies
        // on their content type and category.
        if (TextUtils.isEmpty(params.getAlbumType())) {
            // This branch emits no begin event, but its response is tagged AUDIOLIST, so
            // completion still produces the AUDIOLIST end event 4004.
            String t = SharedPreferencesHelper.getAccessToken(mContext);
            String albumName = params.getAlbumName();
            try {
                // Both encodings share one try block. If the token encoding throws, the album name
                // is also left unencoded.
                t = URLEncoder.encode(t, "UTF-8");
                albumName = URLEncoder.encode(albumName, "UTF-8");
            } catch (Exception e) {
            }
            String albumDetailUrl = "%s/v1/content/queryAlbumContent?t=%s&name=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s&albumId=%s";
            // Page index and size are passed straight to their %s slots, so they appear in their
            // string form.
            albumDetailUrl = String.format(albumDetailUrl, KarConstants.SERVER_DOMAIN, t, albumName, SharedPreferencesHelper.getLastKarAccount(mContext),
                    params.getPageIndex(), params.getPageSize(), params.getDeviceAppkey(), params.getAlbumId());
            OkHttpUtils.getInstance().getAsyn(mContext,
                    TAGEnum.AUDIOLIST, "", albumDetailUrl, uniKarMusicSkillcallback);

        } else {
            getPageContent(params);
        }
    }

    /**
     * Receives every network outcome and self-emitted event. It translates them and forwards them
     * to mCallback when one is set.
     */
    private class UniKarMusicSkillcallback implements UniKarInnerCallback {

        // maps the generic begin (1) / end (2) event types to tag-specific event codes
        public void onEvent(KarEvent event) {
            // Begin codes are odd and end codes are even, in pairs from 4001 to 4018; for example,
            // PLAY_MUSIC begins as 4005 and ends as 4006. Event types other than 1 and 2, and tags
            // not listed, pass through unchanged.
            switch (event.getEventType()) {
                case 1:
                    switch (event.getTag()) {
                        case PAGECONTENT:
                            event.setEventType(4001);
                            break;

                        case AUDIOLIST:
                            event.setEventType(4003);
                            break;

                        case PLAY_MUSIC:
                            event.setEventType(4005);
                            break;

                        case OPRATE_MUSIC:
                            event.setEventType(4007);
                            break;

                        case HOMEPAGE_CONTENT:
                            event.setEventType(4009);
                            break;
                        case ADD_FAVORITE:
                            event.setEventType(4011);
                            break;
                        case DELETE_FAVORITE:
                            event.setEventType(4013);
                            break;
                        case QUERY_FAVORITE:
                            event.setEventType(4015);
                            break;
                        case JUMP_TO_PLAY:
                            event.setEventType(4017);
                            break;
                    }
                    break;
                case 2:
                    switch (event.getTag()) {
                        case PAGECONTENT:
                            event.setEventType(4002);
                            break;

                        case AUDIOLIST:
                            event.setEventType(4004);
                            break;

                        case PLAY_MUSIC:
                            event.setEventType(4006);
                            break;

                        case OPRATE_MUSIC:
                            event.setEventType(4008);
                            break;

                        case HOMEPAGE_CONTENT:
                            event.setEventType(4010);
                            break;

                        case ADD_FAVORITE:
                            event.setEventType(4012);
                            break;
                        case DELETE_FAVORITE:
                            event.setEventType(4014);
                            break;

                        case QUERY_FAVORITE:
                            event.setEventType(4016);
                            break;
                        case JUMP_TO_PLAY:
                            event.setEventType(4018);
                            break;

                    }
                    break;
            }
            // The event reaches the caller only if mCallback has been set.
            if (mCallback != null) {
                mCallback.onEvent(event);
            }
        }

        @Override
        public void onError(KarError error) {
            if (mCallback != null) {
                mCallback.onError(error);
            }
        }

        @Override
        public void onResult(KarResult result) {
            TAGEnum tag = result.getTag();
            String subTag = result.getSubTag();
            String origResult = result.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK UniKarMusicSkill innerCallback result = " + origResult);
            // The error code comes back either as an Integer, where 0 means success, or as a
            // String, where "uc_0000" means success. Any other kind of value leaves isError false,
            // so the response is treated as successful.
            Object errorCodeObj = ErrorCode.getErrorCode(origResult);
            KarError error = new KarError();
            boolean isError = false;
            if (errorCodeObj instanceof Integer) {
                int errorCode = (Integer) errorCodeObj;
                if (errorCode != 0) {
                    isError = true;
                    error.setErrorCode(errorCode);
                    error.setErrorMsg(ErrorCode.errorMsg(errorCode));
                }
            } else if (errorCodeObj instanceof String) {
                String ucErrorCode = (String) errorCodeObj;
                if (!ucErrorCode.equals("uc_0000")) {
                    isError = true;
                    error.setUcerrorCode(ucErrorCode);
                    error.setErrorMsg(ErrorCode.parseUCErrorMsg(origResult));
                }

            }

            // On a server error, the caller gets onError and then the end event, and never a
            // result.
            if (isError) {
                uniKarMusicSkillcallback.onError(error);
                returnEndEvent(tag);
                return;
            }
            MusicSkillResult karAudioResult = new MusicSkillResult();
            karAudioResult.setOrigResult(origResult);
            karAudioResult.setTag(tag);
            karAudioResult.setSubTag(subTag);
            // Only PAGECONTENT and AUDIOLIST are parsed into beans. Every other tag delivers just
            // the raw text with its tag and sub tag.
            switch (tag) {
                case PAGECONTENT:
                    // This is a substring test on the raw text. A response mentioning "list"
                    // without a "list" array makes getJSONArray throw, which is reported as error
                    // 9999. When "list" is absent entirely, the result carries no page contents.
                    if (origResult.contains("list")) {
                        try {
                            JSONObject object = new JSONObject(origResult);
                            JSONArray array = object.getJSONArray("list");
                            if (array != null) {
                                int size = array.length();
                                List<MusicSkillContentBean> audioList = new ArrayList<MusicSkillContentBean>();
                                for (int i = 0; i < size; i++) {
                                    // Each array element is turned back into a JSON string and
                                    // mapped to a bean by JsonParseUtil, keeping the server's
                                    // order.
                                    MusicSkillContentBean audioData = JsonParseUtil.json2Object(array.getJSONObject(i).toString(), MusicSkillContentBean.class);
                                    audioList.add(audioData);
                                }
                                karAudioResult.setPageContents(audioList);
                            }
                        } catch (JSONException e) {
                            isError = true;
                            Log.e("TEMPLOG", "e = " + e.getMessage());
                            // Only the code 9999 is set here; the error carries no message.
                            error.setErrorCode(9999);
                            e.printStackTrace();
                        }
                    }
                    break;

                case AUDIOLIST:
                    // Same substring check as above. If it fails, the result carries no audio
                    // list.
                    if (origResult.contains("list")) {
                        try {
                            JSONObject object = new JSONObject(origResult);
                            JSONArray array = object.getJSONArray("list");
                            int size = array.length();
                            List<MusicSkillAudioBean> audioList = new ArrayList<MusicSkillAudioBean>();
                            for (int i = 0; i < size; i++) {
                                MusicSkillAudioBean audioData = JsonParseUtil.json2Object(array.getJSONObject(i).toString(), MusicSkillAudioBean.class);
                                audioList.add(audioData);
                            }
                            karAudioResult.setAudioLists(audioList);
                        } catch (JSONException e) {
                            isError = true;
                            // A malformed audio list is reported as error 9999, with no message.
                            error.setErrorCode(9999);
                            e.printStackTrace();
                        }
                    }
                    break;

                case PLAY_MUSIC:

                    break;

                case OPRATE_MUSIC:

                    break;

                case HOMEPAGE_CONTENT:

                    break;

                case ADD_FAVORITE:
                    break;
                case DELETE_FAVORITE:
                    break;
                case QUERY_FAVORITE:
                    break;
                case JUMP_TO_PLAY:
                    break;

            }
            // A parse failure reports the error and then the end event.
            if (isError) {
                uniKarMusicSkillcallback.onError(error);
                returnEndEvent(tag);
                return;
            }

            // Both the result and the end event are delivered only while mCallback is set.
            if (mCallback != null) {
                mCallback.onResult(karAudioResult);
                returnEndEvent(tag);
            }

        }
    }

}
