/*
 * Turns audio operations (album browsing, playback control, favorites, play lists, history,
 * search, hot lists and data sources) into HTTP requests against KarConstants.SERVER_DOMAIN
 * through OkHttpUtils, and maps the JSON replies to Audio objects, strings or integer codes. Each
 * call reads the account, device udid, app key and sometimes the access token from
 * SharedPreferencesHelper, so these must be stored before any method is used. GET endpoints carry
 * their values in the query string, while POST endpoints send a form map that also has a "tcl"
 * entry built by TCLUtil from an ordered list of the same values. Failures are caught and logged,
 * and callers get null, false or -1 instead of an exception. A successful playAudio or playAudioV2
 * writes the current audio and album ids back to preferences.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.AudioDetailInfo;
import com.altemex.kar.audio.bean.FavoriteAudio;
import com.altemex.kar.audio.bean.FavoriteInfo;
import com.altemex.kar.audio.bean.HotWordsResult;
import com.altemex.kar.audio.bean.PlayListAudio;
import com.altemex.kar.audio.bean.SearchResultInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.DesUtils;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no cache, so every query goes back to the server; isFavorite(Audio), for example, fetches
 * the whole favorites list on each call.
 */
public class KarAudioManager implements AudioManager {

    private static final String TAG = "KarAudioManager";

    /**
     * Sent as the "command" query parameter by controlAudio; pause is 5 and resume is 6, so the
     * numbers don't follow declaration order.
     */
    private static final int COMMAND_NEXT = 1;
    private static final int COMMAND_PREV = 2;
    private static final int COMMAND_VOLUME_UP = 3;
    private static final int COMMAND_VOLUME_DOWN = 4;
    private static final int COMMAND_RESUME = 6;
    private static final int COMMAND_PAUSE = 5;

    /**
     * Sent as "plType" by queryAudioListByType and also placed in its tcl list;
     * queryCurrentPlayList passes 1 and queryFavoriteAudioList(String, String) passes 3.
     */
    private static final int TYPE_CURRENT = 1;
    private static final int TYPE_HISTORY = 3;
    private static final int TYPE_FAVORITE = 3;

    /**
     * The only instance state; every preference read and every OkHttpUtils call takes it.
     */
    private Context mContext;

    /**
     * Used only by queryAudioListByAlbumName, which asks for page 1 with 20 items.
     */
    private static final int DEFAULT_PAGE_INDEX = 1;
    private static final int DEFAULT_PAGE_SIZE = 20;


    public KarAudioManager(Context context) {
        mContext = context;
    }

    /**
     * Despite its name, this takes an album id rather than a name and returns only the first
     * default page of that album.
     */
    @Override
    public List<Audio> queryAudioListByAlbumName(long albumId) {
        return queryAudioList(albumId, DEFAULT_PAGE_SIZE, DEFAULT_PAGE_INDEX);
    }

    /**
     * Builds a GET query string from the encoded token, album id, account, page and app key;
     * returns null when the request fails or the reply has no parseable "list" array.
     */
    @Override
    public List<Audio> queryAudioList(long albumId, int pageSize, int pageIndex) {
        String token = SharedPreferencesHelper.getAccessToken(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        try {
            // Encoding keeps characters such as '&', '=' or '+' in the token from changing the
            // query string; if encoding throws, the unencoded token is used as is.
            token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {
        }
        String url = String.format(
                "/v2/content/queryAlbumContent?t=%s&albumId=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s",
                token,
                albumId,
                SharedPreferencesHelper.getLastKarAccount(mContext),
                pageIndex,
                pageSize,
                dAppKey);
        // Stays unchanged if the request throws; having no "list" text, it then makes
        // parseAudioList return null.
        String queryResult = "";
        try {
            queryResult = OkHttpUtils.getInstance().getSyn(
                    mContext,
                    TAGEnum.AUDIOLIST,
                    KarConstants.SERVER_DOMAIN + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the reply lacks "list" or is not valid JSON; an empty list when the array has
        // no elements.
        List<Audio> result = parseAudioList(queryResult);
        if (null != result) return result;

        return null;
    }


    // Returns the server's "err" code, or -1 if the request or its parsing failed.
    @Override
    public int playAudio(long albumId, long audioId, int plType) {
        // Appending audioId to "" turns it into its decimal text for the fid parameter, which is
        // the same text %s would give.
        String url = String.format(
                "/v1/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s&albumId=%s&plType=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                SharedPreferencesHelper.getDeviceUdid(mContext),
                audioId + "",
                SharedPreferencesHelper.getDeviceAppkey(mContext),
                albumId,
                plType);

        // Stays -1 when the request throws, the reply is not JSON, or it has no integer "err" key.
        int err = -1;
        try {
            String rlt = OkHttpUtils.getInstance().getSyn(
                    mContext,
                    TAGEnum.PLAY_MUSIC,
                    KarConstants.SERVER_DOMAIN + url);
            Log.d(TAG, "playAudio: " + rlt);
            err = new JSONObject(rlt).getInt("err");
            // Ids are saved only on err 0, so preferences keep the last item the server accepted.
            if (err == 0) {
                SharedPreferencesHelper.setCurrentAudioId(mContext, audioId);
                SharedPreferencesHelper.setCurrentAlbumId(mContext, albumId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "playAudio: " + e);
        }

        return err;
    }

    /**
     * The v2 endpoint adds source and index and reads "errorCode" rather than "err"; the -1
     * fallback and the preference update on 0 match playAudio.
     */
    @Override
    public int playAudioV2(long albumId, long audioId, int plType,int source, int index) {
        String url = String.format(
                "/v2/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s&albumId=%s&plType=%s&source=%s&index=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                SharedPreferencesHelper.getDeviceUdid(mContext),
                audioId + "",
                SharedPreferencesHelper.getDeviceAppkey(mContext),
                albumId,
                plType,
                source,
                index);

        String url_test = String.format(
                "/v2/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s&albumId=%s&plType=%s&source=%s&index=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                SharedPreferencesHelper.getDeviceUdid(mContext),
                audioId + "",
                SharedPreferencesHelper.getDeviceAppkey(mContext),
                albumId,
                String.valueOf(5),
                String.valueOf(source),
                String.valueOf(index));
        int errorCode = -1;
        try {
            String rlt = OkHttpUtils.getInstance().getSyn(
                    mContext,
                    TAGEnum.PLAY_MUSIC,
                    KarConstants.SERVER_DOMAIN + url);
            Log.d(TAG, "playAudio: " + rlt);
            // A reply carrying only "err" makes getInt throw, so the method returns -1 even if the
            // play succeeded.
            errorCode = new JSONObject(rlt).getInt("errorCode");
            if (errorCode == 0) {
                SharedPreferencesHelper.setCurrentAudioId(mContext, audioId);
                SharedPreferencesHelper.setCurrentAlbumId(mContext, albumId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "playAudio: " + e);
        }

        return errorCode;
    }

    /**
     * Each of these six wrappers returns controlAudio's result for its command: the server's "err"
     * value, or -1 on failure.
     */
    @Override
    public int playNext() {
        return controlAudio(COMMAND_NEXT);
    }

    @Override
    public int playPre() {
        return controlAudio(COMMAND_PREV);
    }

    @Override
    public int resume() {
        return controlAudio(COMMAND_RESUME);
    }

    @Override
    public int pause() {
        return controlAudio(COMMAND_PAUSE);
    }


    @Override
    public int volumeUp() {
        return controlAudio(COMMAND_VOLUME_UP);
    }

    @Override
    public int volumeDown() {
        return controlAudio(COMMAND_VOLUME_DOWN);
    }

    /**
     * true goes to addFavor (POST /v1/favo/add), false to delFavor (POST /v1/favo/delete); both
     * return the reply's errorCode or -1.
     */
    @Override
    public int setFavorite(Audio audio, boolean favorite) {
        return favorite ? addFavor(audio) : delFavor(audio);
    }

    /**
     * Fetches the favorites with pageSize 0 and scans them for an equal audio id; a null list,
     * from any failure, counts as not a favorite.
     */
    @Override
    public boolean isFavorite(Audio audio) {
        List<Audio> favoriteAudioList = queryFavoriteAudioList(0);

        if (favoriteAudioList != null) {
            for (Audio audio1 : favoriteAudioList) {
                if (audio1.getAudioId() == audio.getAudioId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks the server about one item only; fId and type go both into the tcl list and into the
     * form. Any exception, including unboxing a missing Boolean result, yields false.
     */
    @Override
    public boolean isFavorite(String fId,String type) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> data = new ArrayList<>();
        data.add(fId);
        data.add(type);
        data.add(udid);
        data.add(dAppkey);
        // The tcl value is built from data in the order fId, type, udid, dAppkey.
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("udid", udid);
        map.put("dAppkey", dAppkey);
        map.put("id", fId);
        map.put("type", type);
        String param = JsonParseUtil.object2Json(map);
        Log.d(TAG, "queryFavoriteAudioList request params : " + param);
        try {
            // The form map is sent, not the JSON text built above; that text is only logged.
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/favo/query/one", map);
            Type type1 = new TypeToken<KarResponseInfo<Boolean>>(){}.getType();
            KarResponseInfo<Boolean> karResponseInfo = (KarResponseInfo<Boolean>) JsonTool.fromJson(result, type1);
            return karResponseInfo.getResult();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * pageSize is sent as "cts" and 1 as "userType"; the tcl list holds "", udid, dAppkey, "1" and
     * pageSize in that order.
     */
    @Override
    public List<Audio> queryFavoriteAudioList(int pageSize) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> uidList = new ArrayList<>();
        uidList.add(udid);
        List<String> data = new ArrayList<>();
        data.add("");
        data.addAll(uidList);
        data.add(dAppkey);
        data.add(String.valueOf(1));
        data.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        // The single udid is sent as a one-element JSON array inside a plain form field.
        map.put("uidList", JsonParseUtil.object2Json(uidList));
        map.put("dAppkey", dAppkey);
        map.put("userType", String.valueOf(1));
        map.put("cts", String.valueOf(pageSize));
        map.put("rp", "");
        String param = JsonParseUtil.object2Json(map);
        Log.d(TAG, "queryFavoriteAudioList request params : " + param);
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/favo/query", map);
            Log.d(TAG, "queryFavoriteAudioList: " + result);
            FavoriteInfo karResponseInfo = JsonParseUtil.json2Object(result, FavoriteInfo.class);
            Map<String, List<FavoriteAudio>> audio = karResponseInfo.getResult();
            // No result map gives null, while a map with no entries gives an empty list.
            if (audio == null) return null;

            ArrayList<FavoriteAudio> audioList = new ArrayList<>();

            // Merges each group's list in the map's iteration order; a group with a null list
            // makes addAll throw, which is caught and gives null.
            for (Map.Entry<String, List<FavoriteAudio>> favoriteAudioEntry : audio.entrySet()) {
                audioList.addAll(favoriteAudioEntry.getValue());
            }

            List<Audio> audios = new ArrayList<>();

            // Only id and title are copied; the other Audio fields keep their defaults.
            for (FavoriteAudio favoriteAudio : audioList) {
                Audio audio1 = new Audio();
                audio1.setAudioId(favoriteAudio.getfID());
                audio1.setTitle(favoriteAudio.getName());
                audios.add(audio1);
            }

            return audios;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Current play list: plType 1 through queryAudioListByType and /v2/tb/playlist/qcpl.
     */
    @Override
    public List<Audio> queryCurrentPlayList(String size,String index) {
        return queryAudioListByType(TYPE_CURRENT,size,index);
    }

    @Override
    public List<Audio> queryFavoriteAudioList(String size,String index) {
        return queryAudioListByType(TYPE_FAVORITE,size,index);
    }

    /**
     * Sends the same identity fields as queryAudioListByType but posts to /v2/tb/playlist/query
     * with no plType, and copies seven fields per item, including data source and image URL, which
     * getAudioList leaves out.
     */
    @Override
    public List<Audio> queryHistoryAudioList(String size,String index) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String lastKarAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> data = new ArrayList<>();
        data.add("");
        data.add(udid);
        data.add(dAppkey);
        data.add(String.valueOf(1));
        data.add(lastKarAccount);
        data.add(udid);
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("udid", udid);
        map.put("dAppkey", dAppkey);
        map.put("ka", lastKarAccount);
        map.put("userType", String.valueOf(1));
        map.put("uid", udid);
        map.put("rp", "");
        // size and index go through String.valueOf(Object), so a null argument is sent as the text
        // "null".
        map.put("pageNo",String.valueOf(index));
        map.put("pageSize",String.valueOf(size));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/query", map);
            Type type = new TypeToken<KarResponseInfo<List<PlayListAudio>>>() {}.getType();
            // A missing result makes the loop below throw; the exception is caught and null is
            // returned.
            List<PlayListAudio> audioList = ((KarResponseInfo<List<PlayListAudio>>) JsonTool.fromJson(result, type)).getResult();
            List<Audio> audios = new ArrayList<>();
            for (PlayListAudio playListAudio : audioList) {
                Audio audio = new Audio();
                audio.setAudioId(playListAudio.getId());
                audio.setTitle(playListAudio.getName());
                audio.setIndex(playListAudio.getIndex());
                audio.setDuration(playListAudio.getDurationTime());
                audio.setArtist(playListAudio.getArtist());
                audio.setDataSource(playListAudio.getDataSource());
                audio.setImgUrl(playListAudio.getImgUrl());
                audios.add(audio);
            }
            return audios;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The POST body is one field, reportJsonStr, holding JSON with "tcl" and "data" (resourceId,
     * dAppkey, udid); unlike most methods, tcl is embedded as an object, not pre-serialized text.
     */
    @Override
    public Audio getAudioDetailInfo(long audioId) {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> data = new ArrayList<>();
        data.add(udid);
        data.add(dAppkey);
        data.add(String.valueOf(audioId));
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", String.valueOf(audioId));
        map.put("dAppkey", dAppkey);
        map.put("udid", udid);
        ArrayMap<String, Object> map2 = new ArrayMap<>();
        map2.put("tcl", tcl);
        map2.put("data", map);
        ArrayMap<String, String> map1 = new ArrayMap<>();
        map1.put("reportJsonStr", JsonParseUtil.object2Json(map2));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.DEVICE_UPDATE, KarConstants.SERVER_DOMAIN + "/v2/audio/getAudioById", map1);
            Type type = new TypeToken<KarResponseInfo<AudioDetailInfo>>() {}.getType();
            AudioDetailInfo audioDetailInfo = ((KarResponseInfo<AudioDetailInfo>) JsonTool.fromJson(result, type)).getResult();
            Audio audio = new Audio();
            audio.setArtist(audioDetailInfo.getArtist());
            // The server's total play time becomes the duration and its play count becomes
            // playTimes.
            audio.setDuration(audioDetailInfo.getTotalContentPlayTime());
            audio.setTitle(audioDetailInfo.getTitle());
            audio.setAudioId(audioDetailInfo.getId());
            audio.setPlayTimes(audioDetailInfo.getPlayCount());
            // The server returns the audio URL encrypted
            String url = DesUtils.getInstance().decrypt(audioDetailInfo.getUrl());
            audio.setUrl(url);
            return audio;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Searches only the "audio" type; note this endpoint and the recent-search ones spell the form
     * key "dAppKey", unlike "dAppkey" elsewhere.
     */
    @Override
    public List<Audio> getSearchList(String query, int pageSize, int pageIndex) {

        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String searchType = "audio";

        List<String> data = new ArrayList<>();
        data.add(dAppkey);
        data.add(searchType);
        data.add(ka);
        data.add(query);
        data.add(String.valueOf(pageIndex));
        data.add(String.valueOf(pageSize));
        // The tcl list order is dAppkey, type, ka, keyword, pageIndex, pageSize, which differs
        // from the order of the form fields.
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("dAppKey", dAppkey);
        map.put("ka", ka);
        map.put("type", searchType);
        map.put("keyword", query);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/content/search", map);
            Type type = new TypeToken<KarResponseInfo<SearchResultInfo>>(){}.getType();
            // The reply nests twice: the response result is a SearchResultInfo whose own result
            // holds the Audio list.
            SearchResultInfo infoList = ((KarResponseInfo<SearchResultInfo>) JsonTool.fromJson(result, type)).getResult();
            return infoList.getResult();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Page values are passed through as given strings; the reply is read by parseAudioList, which
     * expects a top-level "list" array.
     */
    @Override
    public List<Audio> getHotList(String pageSize, String pageIndex) {
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> data = new ArrayList<>();
        data.add(ka);
        data.add(pageSize);
        data.add(pageIndex);
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("ka", ka);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        // Kept unchanged on a failed request, so parseAudioList returns null for it.
        String result = "";
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/content/hitParade", map);
        }catch (Exception e){
            e.printStackTrace();
        }
        List<Audio> infoList = parseAudioList(result);
        if (null != infoList) return infoList;
        return null;
    }

    /**
     * Asks for the top count hot words of the fixed type "child", wrapped in reportJsonStr like
     * getAudioDetailInfo; TCLUtil gets a null list here.
     */
    @Override
    public List<String> getHotWords(int count) {
        List<String> data = new ArrayList<>();
        data.add(String.valueOf(count));
        data.add("child");
        TCL tcl = TCLUtil.getTCLInstance(mContext,null);
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        // count stays an int in an Object map, so it is serialized as a JSON number, not a string.
        arrayMap.put("count", count);
        arrayMap.put("type", "child");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("tcl", tcl);
        map.put("data", arrayMap);
        ArrayMap<String, String> map1 = new ArrayMap<>();
        map1.put("reportJsonStr", JsonParseUtil.object2Json(map));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/hotword/findTop", map1);
            Type type = new TypeToken<KarResponseInfo<HotWordsResult>>() {}.getType();
            HotWordsResult hotWordsResult = ((KarResponseInfo<HotWordsResult>) JsonTool.fromJson(result, type)).getResult();
            // A missing HotWordsResult gives null, the same as a failure.
            if (hotWordsResult != null) {
                return hotWordsResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the account's recent search keywords for the given page, or null on any failure.
     */
    @Override
    public List<String> queryRecentSearch(int pageSize, int pageIndex) {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> data = new ArrayList<>();
        data.add(dAppkey);
        data.add(ka);
        data.add(String.valueOf(pageIndex));
        data.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("dAppKey", dAppkey);
        map.put("ka", ka);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/content/search/query", map);
            Type type = new TypeToken<KarResponseInfo<List<String>>>(){}.getType();
            return ((KarResponseInfo<List<String>>) JsonTool.fromJson(result, type)).getResult();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes only the given keyword, by sending clear=false.
     */
    @Override
    public int deleteRecentSearch(String keyword) {
        return deleteRecentSearch(keyword, false);
    }

    /**
     * With all true, "clear" is sent as "true" and the keyword is still sent; the reply is read as
     * a raw KarResponseInfo for its errorCode, with -1 on failure.
     */
    @Override
    public int deleteRecentSearch( String keyword, boolean all) {
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> data = new ArrayList<>();
        data.add(dAppkey);
        data.add(ka);
        data.add(keyword);
        data.add(String.valueOf(all));
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("dAppKey", dAppkey);
        map.put("ka", ka);
        map.put("keyword", keyword);
        map.put("clear",String.valueOf(all));
        Log.d(TAG,"clear:" + String.valueOf(all));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/content/search/delete", map);
            return ((KarResponseInfo)JsonTool.fromJson(result, KarResponseInfo.class)).getErrorCode();
        }catch (Exception e){
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Asks the server to move the current play list to the given index; returns the reply's
     * errorCode, or -1 if the request or parsing throws.
     */
    @Override
    public int jumpToPlay(int index) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> data = new ArrayList<>();
        data.add(udid);
        data.add(dAppkey);
        data.add(ka);
        data.add(String.valueOf(index));
        // The trailing "" sits in the tcl list where rp sits in the form.
        data.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("udid", udid);
        map.put("dAppKey", dAppkey);
        map.put("ka", ka);
        map.put("index", String.valueOf(index));
        map.put("rp", "");
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/jumpTo", map);
            return ((KarResponseInfo)JsonTool.fromJson(result, KarResponseInfo.class)).getErrorCode();
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns data sources keyed by integer id; every failure is swallowed without a log and gives
     * null.
     */
    @Override
    public Map<Integer, String> queryDataSource() {
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String url = String.format("/v1/dataSource/query?ka=%s", ka);
        try {
            Type type = new TypeToken<KarResponseInfo<Map<Integer, String>>>(){}.getType();
            return  ((KarResponseInfo<Map<Integer, String>>) JsonTool.fromJson(OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + url), type)).getResult();
        }catch (Exception e){
        }
        return null;
    }

    // Returns the server's errorCode, or -1 if none was received
    private int addFavor(Audio audio) {
        // The tcl list order is title, "tb", "", udid, 1, audioId, dAppkey; favoInfo carries the
        // same values as one serialized MusicCommonInfo.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);


        List<String> data = new ArrayList<>();
        String name = audio.getTitle();
        long audioId = audio.getAudioId();
        data.add(name);
        data.add("tb");
        data.add("");
        data.add(udid);
        data.add(String.valueOf(1));
        data.add(String.valueOf(audioId));
        data.add(String.valueOf(dAppkey));
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        MusicCommonInfo musicCommonInfo = new MusicCommonInfo();
        musicCommonInfo.setName(name);
        musicCommonInfo.setType("tb");
        musicCommonInfo.setfID(audioId);
        musicCommonInfo.setRp("");
        musicCommonInfo.setUserType(1);
        musicCommonInfo.setUid(udid);
        map.put("favoInfo", JsonParseUtil.object2Json(musicCommonInfo));
        map.put("dAppkey", dAppkey);

        int err = -1;
        try {
            String setFavorite = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.ADD_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/favo/add", map);
            Log.d(TAG, "setFavorite: " + setFavorite);
            // A reply without the text "errorCode" keeps -1 without parsing; one that contains the
            // text but is not valid JSON throws and also keeps -1.
            if (setFavorite.contains("errorCode")) {
                JSONObject jsonObject = new JSONObject(setFavorite);
                err = jsonObject.getInt("errorCode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return err;
    }

    /**
     * Mirrors addFavor but sends uid, userType, fID and rp as flat form fields instead of a
     * favoInfo object; it reuses the ADD_FAVORITE tag and the same errorCode rule.
     */
    private int delFavor(Audio audio) {

        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> data = new ArrayList<>();
        long audioId = audio.getAudioId();
        data.add("");
        data.add(udid);
        data.add(String.valueOf(1));
        data.add(String.valueOf(audioId));
        data.add(String.valueOf(dAppkey));
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("dAppkey", dAppkey);
        map.put("uid",udid);
        map.put("userType",String.valueOf(1));
        map.put("fID",String.valueOf(audioId));
        map.put("rp","");

        int err = -1;
        try {
            String setFavorite = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.ADD_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/favo/delete", map);
            Log.d(TAG, "setFavorite: " + setFavorite);
            if (setFavorite.contains("errorCode")) {
                JSONObject jsonObject = new JSONObject(setFavorite);
                err = jsonObject.getInt("errorCode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return err;
    }

    /**
     * commandType is one of the COMMAND_ constants; it is sent with the encoded token to GET
     * /inter/player, and the reply's "err" is returned, or -1 on failure.
     */
    private int controlAudio(int commandType) {
        String token = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {
        }

        String url = String.format(
                "/inter/player?t=%s&ka=%s&command=%s&udid=%s&dAppkey=%s",
                token,
                SharedPreferencesHelper.getLastKarAccount(mContext),
                commandType,
                SharedPreferencesHelper.getDeviceUdid(mContext),
                SharedPreferencesHelper.getDeviceAppkey(mContext));

        int err = -1;
        try {
            String rlt = OkHttpUtils.getInstance().getSyn(
                    mContext,
                    TAGEnum.OPRATE_MUSIC,
                    KarConstants.SERVER_DOMAIN + url);
            Log.d(TAG, "controlAudio: " + rlt);
            err = new JSONObject(rlt).getInt("err");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return err;
    }

    /**
     * type becomes plType and cts is fixed at 0; the tcl list holds "", udid, dAppkey, 1, ka,
     * udid, type, 0 in that order. Any exception, including a malformed reply in getAudioList,
     * gives null.
     */
    @Override
    public List<Audio> queryAudioListByType(int type,String size,String index){

        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> data = new ArrayList<>();
        data.add("");
        data.add(udid);
        data.add(dAppkey);
        data.add(String.valueOf(1));
        data.add(ka);
        data.add(udid);
        data.add(String.valueOf(type));
        data.add(String.valueOf(0));
        TCL tcl = TCLUtil.getTCLInstance(mContext, data);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("udid", udid);
        map.put("dAppkey", dAppkey);
        map.put("ka", ka);
        map.put("userType", String.valueOf(1));
        map.put("uid", udid);
        map.put("rp", "");
        map.put("plType",String.valueOf(type));
        map.put("cts",String.valueOf(0));
        map.put("pageNo",String.valueOf(index));
        map.put("pageSize",String.valueOf(size));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/qcpl", map);
            return getAudioList(result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null, but throws JSONException when "result" or its "playlst" array is
     * missing; callers must catch it.
     */
    @NonNull
    private List<Audio> getAudioList(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
        JSONArray jsonArray = jsonObjectResult.getJSONArray("playlst");
        int length = jsonArray.length();
        List<Audio> audios = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // Each element is turned back into text and mapped into a PlayListAudio, and only five
            // of its fields reach the Audio.
            PlayListAudio playListAudio = JsonParseUtil.json2Object(jsonArray.getJSONObject(i).toString(), PlayListAudio.class);
            Audio audio = new Audio();
            audio.setAudioId(playListAudio.getId());
            audio.setTitle(playListAudio.getName());
            audio.setIndex(playListAudio.getIndex());
            audio.setDuration(playListAudio.getDurationTime());
            audio.setArtist(playListAudio.getArtist());
            audios.add(audio);
        }
        return audios;
    }

    /**
     * The "list" check is a substring test: {"list":[]} gives an empty list; {"playlist":[]}
     * passes the test, but getJSONArray("list") throws and null is returned; a reply without the
     * text gives null without parsing.
     */
    private List<Audio> parseAudioList(String result) {
        List<Audio> list = null;
        if (result.contains("list")) {
            try {
                JSONObject rltObj = new JSONObject(result);
                JSONArray listArray = rltObj.getJSONArray("list");
                int size = listArray.length();
                list = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = listArray.getJSONObject(i);
                    list.add(JsonParseUtil.json2Object(jsonObject.toString(), Audio.class));
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        // Reached only when the text has no "list", so list is still null here.
        return list;
    }
}
