/*
 * Fetches a list of tag categories from the content server with one synchronous POST and turns the
 * JSON result array into Category beans. The stored account and device app key from shared
 * preferences go into a TCL object, which is serialized as the tcl field, and also into plain form
 * fields. The call returns null when the request or parsing fails.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.audio.bean.Category;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KarCategoryManager implements CategoryManager {
    private static final String TAG = "KarCategoryManager";
    private final Context mContext;

    public KarCategoryManager(Context context) {
        mContext = context;
    }

    @Override
    public List<Category> queryCategoryListByType(CategoryType type) {
        // Only CATEGORY maps to a type string. Any other enum value leaves it empty, so an empty
        // type is sent.
        String stype = "";
        switch (type) {
            case CATEGORY:
                stype = "category";
                break;
        }
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        // The list carries the account, the device app key, an empty category and the type, the
        // same values that are sent as form fields below.
        List<String> paramList = new ArrayList<>();
        paramList.add(ka);
        paramList.add(appKey);
        paramList.add("");
        paramList.add(stype);
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, paramList)));
        params.put("ka", ka);
        params.put("dAppkey", appKey);
        params.put("category", "");
        params.put("type", stype);
        try {
            // The URL is passed with its %s placeholders unfilled, alongside the params map.
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.PAGECONTENT,
                    KarConstants.SERVER_DOMAIN + "/v2/content/queryTagList?t=%s&type=%s&category=%s&ka=%s&dAppkey=%s",
                    params);
            Log.d(TAG, "queryCategoryListByType:" + result);
            // A substring test runs before parsing. A body without "result" skips to the final
            // return null, and a null body throws and is caught by the outer catch.
            if (result.contains("result")) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray array = json.getJSONArray("result");
                    int len = array.length();
                    List<Category> list = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        list.add((Category) JsonParseUtil.json2Object(array.getJSONObject(i).toString(), Category.class));
                    }
                    return list;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
