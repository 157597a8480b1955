/*
 * Wraps the audio content endpoints for one provider: category listing, albums per category,
 * keyword search for audio, hot words and the tracks of an album. Four methods build a TCL from an
 * ordered value list, send it with matching form fields in a synchronous POST, parse the body with
 * JsonTool, and return a list or null. The album-track query instead issues an asynchronous GET
 * and hands a UniKarInnerCallback to the HTTP helper for the result. Such requests carry the
 * AUDIOLIST tag, which cancelCallback cancels. Credentials are read from shared preferences on
 * every call, so no state is held beyond the context.
 */
package com.altemex.kar.audio.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.bean.XiMaLaYaHotWord;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class KarXiMaLaYaManager implements XiMaLaYaManager {
    private static final String DOMAIN_GET_HOTWORD = "/v2/hotword/findTop";
    private static final String DOMAIN_SEARCH_CONTENT = "/v2/content/search";
    private static final String TAG = "KarXiMaLaYaManager";
    private static final String DOMAIN_GET_CATEGORYS = "/v1/content/xmly/categorys";
    private static final String DOMAIN_GET_ALBUMS = "/v1/content/xmly/albums";
    private Context mContext;

    public KarXiMaLaYaManager(Context context) {
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public List<XiMaLaYaCategoryInfo.ResultBean.ListBean> getCategorysList() {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> paramList = new ArrayList<>();
        paramList.add(karAccount);
        paramList.add(dAppKey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramList);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("karAccount", karAccount);
        map.put("dAppkey", dAppKey);
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("Content-Type", "form-data");
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + DOMAIN_GET_CATEGORYS,
                    map);
            Log.d("tyz123", "result = " + result);
            XiMaLaYaCategoryInfo info = (XiMaLaYaCategoryInfo) JsonTool.fromJson(result, XiMaLaYaCategoryInfo.class);
            // A non-empty list is returned as is. An empty or missing list, a null parse, or an
            // exception thrown by getList on a null result all end in null.
            if (info != null) {
                XiMaLaYaCategoryInfo.ResultBean resultBean = info.getResult();
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> listBeans = resultBean.getList();
                if (listBeans != null && listBeans.size() > 0) {
                    return listBeans;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> queryAlbumsListByCategorys(int type, String categoryId, int pageSize, int pageIndex) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> paramList = new ArrayList<>();
        paramList.add(karAccount);
        paramList.add(dAppKey);
        // The TCL list order is account, device key, categoryId, type, pageIndex, pageSize. There
        // is no fallback to the plain app key here, so the device key is sent exactly as stored.
        paramList.add(categoryId);
        paramList.add(String.valueOf(type));
        paramList.add(String.valueOf(pageIndex));
        paramList.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramList);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("karAccount", karAccount);
        map.put("dAppkey", dAppKey);
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("categoryId", categoryId);
        map.put("type", String.valueOf(type));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("Content-Type", "form-data");
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + DOMAIN_GET_ALBUMS,
                    map);
            Log.d("tyz123", "result = " + result);
            XiMaLaYaAlbumsInfo info = (XiMaLaYaAlbumsInfo) JsonTool.fromJson(result, XiMaLaYaAlbumsInfo.class);
            if (info != null) {
                XiMaLaYaAlbumsInfo.ResultBean resultBean = info.getResult();
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> list = resultBean.getList();
                // This follows the same contract as getCategorysList: only a non-empty page is
                // returned, so a page past the last album gives null.
                if (list != null && list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> queryAudioListByKeyword(String keyword, int pageSize, int pageIndex) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String appKey = SharedPreferencesHelper.getAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> paramList = new ArrayList<>();
        paramList.add(karAccount);
        // An empty device key falls back to the plain app key, as in the book and hot-word
        // queries.
        paramList.add(TextUtils.isEmpty(dAppKey) ? appKey : dAppKey);
        paramList.add(keyword);
        paramList.add(String.valueOf(pageIndex));
        paramList.add(String.valueOf(pageSize));
        // Search is fixed to type audio and source 1, and both follow keyword, pageIndex and
        // pageSize in the TCL list.
        paramList.add("audio");
        paramList.add(String.valueOf(1));
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramList);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ka", karAccount);
        // This request spells the keys ka and dAppKey, unlike the karAccount and dAppkey used by
        // the other POSTs in this class.
        map.put("dAppKey", TextUtils.isEmpty(dAppKey) ? appKey : dAppKey);
        map.put("keyword", keyword);
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("type", "audio");
        map.put("source", String.valueOf(1));
        map.put("Content-Type", "form-data");
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + DOMAIN_SEARCH_CONTENT,
                    map);
            Log.d("tyz123", "result = " + result);
            XiMaLaYaAlbumAudioInfo info = (XiMaLaYaAlbumAudioInfo) JsonTool.fromJson(result, XiMaLaYaAlbumAudioInfo.class);
            if (info != null) {
                XiMaLaYaAlbumAudioInfo.ResultBeanX resultBeanX = info.getResult();
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> list = resultBeanX.getResult();
                // There are three outcomes. A non-empty list is returned as is. An empty list is
                // returned when the list is null or empty but errorCode is 0, meaning a search
                // with no hits. Null is returned for any other error code, a failed parse or an
                // exception.
                if (list != null && list.size() > 0) {
                    return list;
                }else if(info.getErrorCode()==0){
                    return new ArrayList<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void queryAudioListByAlbumId(String album_id, int pageLimit, int pageOffset, int isAsc, UniKarInnerCallback callback) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String appKey = SharedPreferencesHelper.getAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String accesToken = SharedPreferencesHelper.getAccessToken(mContext);
        // The arguments are remapped: pageOffset becomes pageIndex, pageLimit becomes pageSize and
        // isAsc is sent as source. For example, offset 2, limit 20 and isAsc 1 give pageIndex=2,
        // pageSize=20, source=1. The access token is sent as t in place of a TCL field.
        getAudioList(accesToken, String.valueOf(album_id), karAccount, String.valueOf(pageOffset)
                , String.valueOf(pageLimit),
                TextUtils.isEmpty(dAppKey) ? appKey : dAppKey, String.valueOf(isAsc), callback);
    }

    /**
     * 获取音频列表
     *
     * @param accesToken
     * @param albumId
     * @param karAccount
     * @param pageIndex
     * @param pageSize
     * @param dAppkey
     */
    public void getAudioList(String accesToken, String albumId, String karAccount, String pageIndex,
                             String pageSize, String dAppkey, String source, UniKarInnerCallback
                                     callback) {
        try {
            // The token is URL-encoded so characters such as + or = survive in the query string.
            // UTF-8 is a charset every Java platform must support.
            accesToken = URLEncoder.encode(accesToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This builds, for example,
        // /content/queryAlbumContent?t=TOKEN&albumId=42&ka=ACC&pageIndex=2&pageSize=20&dAppkey=KEY&source=1,
        // which is then prefixed with the server domain and /v2.
        String parmas = String.format("/content/queryAlbumContent?t=%s&albumId=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s&source=%s", accesToken, albumId,
                karAccount, pageIndex, pageSize, dAppkey, source);
        // The GET is asynchronous and tagged AUDIOLIST, so this method returns at once and the
        // callback is handed to the helper for the outcome.
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.AUDIOLIST, "", KarConstants.SERVER_DOMAIN + "/v2" + parmas, callback);
    }

    /**
     * Cancels requests carrying the AUDIOLIST tag, which is the tag getAudioList uses.
     */
    public void cancelCallback() {
        OkHttpUtils.getInstance().cancelTag(TAGEnum.AUDIOLIST);
    }

    @Override
    public List<String> getHotWordList() {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String appKey = SharedPreferencesHelper.getAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> paramList = new ArrayList<>();
        paramList.add(karAccount);
        paramList.add(TextUtils.isEmpty(dAppKey) ? appKey : dAppKey);
        // Hot words are requested for type child, source 1 and a count of 20, and the TCL list
        // carries these values after the account and key.
        paramList.add("child");
        paramList.add(String.valueOf(1));
        paramList.add(String.valueOf(20));
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramList);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("karAccount", karAccount);
        map.put("dAppkey", TextUtils.isEmpty(dAppKey) ? appKey : dAppKey);
        map.put("type", "child");
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("source", String.valueOf(1));
        map.put("count", String.valueOf(20));
        map.put("Content-Type", "form-data");
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + DOMAIN_GET_HOTWORD,
                    map);
            Log.d("tyz123", "result = " + result);
            XiMaLaYaHotWord word = (XiMaLaYaHotWord) JsonTool.fromJson(result, XiMaLaYaHotWord.class);
            // A missing result inside the parsed object throws on getData and ends in null, as
            // does an empty word list.
            if (word != null) {
                List<String> list = word.getResult().getData();
                if (list != null && list.size() > 0) {
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
