/*
 * Queries the server for app version data, building each request URL from
 * KarConstants.SERVER_DOMAIN plus a path that carries the last account stored through
 * SharedPreferencesHelper. Both methods fetch through the OkHttpUtils instance, parse a
 * KarResponseInfo wrapper with JsonTool, and return its result payload, or null when the fetch,
 * parse or result read throws.
 */
package com.altemex.kar.version.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.version.bean.VersionInfo;

import java.util.List;

public class KarVersionManager implements VersionManager {

    /**
     * Context used for every preference lookup and passed to every request.
     */
    private Context mContext;

    public KarVersionManager(Context context) {
        mContext = context;
    }

    @Override
    public List<VersionInfo> queryVersionList() {
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // The query carries the stored appkey, the last account and a fixed type of 2; for
        // example, appkey k1 and account a1 give appkey=k1&ka=a1&type=2.
        String path = String.format("/v1/app/version/query/all?appkey=%s&ka=%s&type=%s",
                SharedPreferencesHelper.getAppkey(mContext), karAccount, 2);
        try {
            String openVoiceUrl = KarConstants.SERVER_DOMAIN + path;
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", openVoiceUrl);
            // The anonymous TypeToken subclass keeps the full generic type for parsing.
            KarResponseInfo<List<VersionInfo>> responseInfo = JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<List<VersionInfo>>>() {
                    }.getType());
            return responseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception inside the try, so callers must handle null.
        return null;
    }

    @Override
    public String queryVersionUpdate(int versionId) {
        // No appkey is sent here; versionId 7 formats as versionID=7.
        String path = String.format("/v1/app/version/query/specific?ka=%s&versionID=%s"
                , SharedPreferencesHelper.getLastKarAccount(mContext), versionId);
        try {
            String openVoiceUrl = KarConstants.SERVER_DOMAIN + path;
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", openVoiceUrl);
            KarResponseInfo<String> responseInfo = JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<String>>() {
                    }.getType());
            return responseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
