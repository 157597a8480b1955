/*
 * Implements AlbumManager by posting requests through OkHttpUtils.postSyn to paths under
 * KarConstants.SERVER_DOMAIN and turning the JSON replies into beans. Every method follows the
 * same steps. It reads the stored account and device app key from SharedPreferencesHelper, plus
 * the device udid for the /csc paths. It puts the request values into a list in a fixed order and
 * passes that list with the Context to TCLUtil.getTCLInstance. It serializes the returned object
 * as JSON into the tcl parameter, alongside the plain parameters. Then it posts and parses. The
 * three tag-list queries share parseResult, and the other methods parse through JsonTool with a
 * Gson TypeToken for KarResponseInfo. If anything throws, the method prints the stack trace and
 * returns null.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.AlbumAlreadyBuy;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.SearchResultInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KarAlbumManager implements AlbumManager {
    private static final String TAG = "KarAlbumManager";
    /**
     * Every preference read, TCL construction and request in this class uses this context.
     */
    private Context mContext;

    public KarAlbumManager(Context context) {
        this.mContext = context;
    }

    /**
     * Requests the tag list of type subCategory for one category name. The tcl list holds account,
     * app key, category and type in that order, and the same four values also go out as plain
     * parameters. Returns what parseResult gives. The result is null when the reply has no result
     * array, when the JSON is malformed or when the request throws.
     */
    @Override
    public List<Album> queryAlbumListByCategoryName(String categoryName) {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(karAccount);
        tclParams.add(dAppKey);
        tclParams.add(categoryName);
        tclParams.add("subCategory");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, tclParams)));
        params.put("ka", karAccount);
        params.put("dAppkey", dAppKey);
        params.put("category", categoryName);
        params.put("type", "subCategory");
        String url = KarConstants.SERVER_DOMAIN + "/v2/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s";
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT, url, params);
            Log.d(TAG, "queryAlbumListByCategoryName: " + result);
            List<Album> albumList = parseResult(result);
            // parseResult returns null on failure. This check then falls through to the same null
            // return below, so callers get either a list or null.
            if (albumList != null) {
                return albumList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the enum to a type string: BANNER becomes banner, and the default branch leaves the
     * type empty. Apart from that, this builds the same four-value tag-list request as the
     * category query.
     */
    @Override
    public List<Album> queryAlbumListByAlbumType(AlbumType albumType) {
        String type = "";
        switch (albumType) {
            case BANNER:
                type = "banner";
                break;
            default:
                break;
        }
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(karAccount);
        tclParams.add(dAppKey);
        // The category slot stays empty here. This keeps the four-slot order of account, app key,
        // category and type that the other tag-list queries use.
        tclParams.add("");
        tclParams.add(type);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, tclParams)));
        params.put("ka", karAccount);
        params.put("dAppkey", dAppKey);
        params.put("category", "");
        params.put("type", type);
        String url = KarConstants.SERVER_DOMAIN + "/v2/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s";
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT, url, params);
            Log.d(TAG, "queryAlbumListByAlbumType: " + result);
            List<Album> albumList = parseResult(result);
            if (albumList != null) {
                return albumList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the same request as the category query, but the caller supplies both values.
     * sectionType fills the category slot and sectionName fills the type slot, in the tcl list and
     * in the plain parameters alike.
     */
    @Override
    public List<Album> queryAlbumListBySectionInfo(String sectionType, String sectionName) {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> tclParams = new ArrayList<>();
        tclParams.add(karAccount);
        tclParams.add(dAppKey);
        tclParams.add(sectionType);
        tclParams.add(sectionName);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, tclParams)));
        params.put("ka", karAccount);
        params.put("dAppkey", dAppKey);
        params.put("category", sectionType);
        params.put("type", sectionName);
        String url = KarConstants.SERVER_DOMAIN + "/v2/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s";
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT, url, params);
            Log.d(TAG, "queryAlbumListByCategoryName: " + result);
            List<Album> albumList = parseResult(result);
            if (albumList != null) {
                return albumList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches with type album and turns each returned Audio into an Album. The tcl list order
     * differs from the tag-list queries: app key, type, account, keyword, pageIndex, then
     * pageSize. The plain key here is dAppKey with a capital K, whereas the tag-list requests send
     * dAppkey.
     */
    @Override
    public List<Album> querySearchList(String keyword, int pageSize, int pageIndex) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> tClParams = new ArrayList<>();
        tClParams.add(dAppKey);
        tClParams.add("album");
        tClParams.add(karAccount);
        tClParams.add(keyword);
        tClParams.add(String.valueOf(pageIndex));
        tClParams.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tClParams);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", dAppKey);
        params.put("ka", karAccount);
        params.put("type", "album");
        params.put("keyword", keyword);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        String url = KarConstants.SERVER_DOMAIN + "/v1/content/search";

        String result = "";
        try {
            // Posted with an empty tag string, whereas the tag-list queries pass
            // TAGEnum.PAGECONTENT.
            result = OkHttpUtils.getInstance().postSyn(mContext, "", url, params);
            KarResponseInfo<SearchResultInfo> searchResultInfo = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<SearchResultInfo>>() {
            }.getType());
            // The audio list sits two levels deep. KarResponseInfo.getResult gives the
            // SearchResultInfo, and its getResult gives the list. If either level is null the call
            // throws, the catch below handles it and the method returns null.
            List<Audio> audioList = searchResultInfo.getResult().getResult();

            // For example, an Audio with fid 42, title X and imgUrl Y becomes an Album with
            // albumId 42, albumName X and imgUrl Y. displayName, squareImgUrl and the numeric
            // fields keep their defaults. An empty audio list gives an empty album list.
            List<Album> albumList = new ArrayList<>();
            for (Audio audio : audioList) {
                Album album = new Album();
                album.setAlbumId(audio.getAudioId());
                album.setImgUrl(audio.getImgUrl());
                album.setAlbumName(audio.getTitle());
                albumList.add(album);
            }
            return albumList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fetches one album's detail from /csc/album/albumDetail. The tcl list holds the app key, the
     * literal album, udid, account and album id, in that order. The plain parameters name the
     * account karAccount, not ka. Returns only the result part of the parsed KarResponseInfo.
     */
    @Override
    public AlbumDetail queryAlbumContent(String albumId) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> tClParams = new ArrayList<>();
        tClParams.add(dAppKey);
        tClParams.add("album");
        tClParams.add(udid);
        tClParams.add(karAccount);
        tClParams.add(albumId);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tClParams);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", dAppKey);
        params.put("karAccount", karAccount);
        params.put("udid", udid);
        params.put("albumId", albumId);
        String url = KarConstants.SERVER_DOMAIN + "/csc/album/albumDetail";

        try {
            String strResult = OkHttpUtils.getInstance().postSyn(mContext, "", url, params);
            KarResponseInfo<AlbumDetail> karResponseInfo = JsonTool.fromJson(strResult, new TypeToken<KarResponseInfo<AlbumDetail>>() {
            }.getType());
            return karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches one page of albums already paid for. The tcl list holds app key, udid, account,
     * pageIndex and pageSize. Both page numbers are sent as decimal strings, in the tcl list and
     * in the plain parameters.
     */
    @Override
    public AlbumAlreadyBuy queryAlbumContentAlreadyBuy(int pageIndex, int pageSize) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> tClParams = new ArrayList<>();
        tClParams.add(dAppKey);
        tClParams.add(udid);
        tClParams.add(karAccount);
        tClParams.add(String.valueOf(pageIndex));
        tClParams.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tClParams);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", dAppKey);
        params.put("karAccount", karAccount);
        params.put("udid", udid);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        String url = KarConstants.SERVER_DOMAIN + "/csc/contentPay/paidAlbumList";

        try {
            String strResult = OkHttpUtils.getInstance().postSyn(mContext, "", url, params);
            KarResponseInfo<AlbumAlreadyBuy> karResponseInfo = JsonTool.fromJson(strResult, new TypeToken<KarResponseInfo<AlbumAlreadyBuy>>() {
            }.getType());
            return karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a purchase for one content id and type to /csc/contentPay/buyAsMember. The tcl list
     * holds app key, udid, account, contentId and contentType. Unlike the other /csc methods, it
     * returns the whole parsed KarResponseInfo instead of unwrapping its result.
     */
    @Override
    public KarResponseInfo requestBuyAlbum(String contentId, String contentType) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> tClParams = new ArrayList<>();
        tClParams.add(dAppKey);
        tClParams.add(udid);
        tClParams.add(karAccount);
        tClParams.add(contentId);
        tClParams.add(contentType);
        TCL tcl = TCLUtil.getTCLInstance(mContext, tClParams);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("tcl", JsonParseUtil.object2Json(tcl));
        params.put("dAppKey", dAppKey);
        params.put("karAccount", karAccount);
        params.put("udid", udid);
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        String url = KarConstants.SERVER_DOMAIN + "/csc/contentPay/buyAsMember";

        try {
            String strResult = OkHttpUtils.getInstance().postSyn(mContext, "", url, params);
            // The reply's result is typed as AlbumAlreadyBuy, the same type the paid-album list
            // uses. The raw KarResponseInfo return type then drops that type argument.
            KarResponseInfo karResponseInfo = JsonTool.fromJson(strResult, new TypeToken<KarResponseInfo<AlbumAlreadyBuy>>() {
            }.getType());
            return karResponseInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns a tag-list reply into albums, keeping the server's order. The contains test only
     * checks whether the text result appears anywhere in the reply. If the key is absent or is not
     * an array, getJSONArray throws JSONException and the method returns null. An empty array
     * gives an empty list. For example, {"result":[{"albumId":7,"name":"A"}]} yields one Album
     * with albumId 7 and albumName A.
     */
    private List<Album> parseResult(String result) {
        if (result.contains("result")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int length = jsonArray.length();
                List<Album> albumList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    // Each element is converted back to text and then mapped onto Album through
                    // its annotated keys. Keys that Album does not declare have no field to fill.
                    Album album = JsonParseUtil.json2Object(subJsonObject.toString(), Album.class);
                    albumList.add(album);
                }
                return albumList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
