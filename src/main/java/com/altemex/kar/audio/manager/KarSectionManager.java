/*
 * Requests the home-page section list with one synchronous POST tagged HOMEPAGE_CONTENT and maps
 * each element of the JSON result array to a Section bean. The account and device app key feed
 * both the TCL object and the ka and dAppkey fields. Any exception yields null.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KarSectionManager implements SectionManager {
    private Context mContext;

    public KarSectionManager(Context context) {
        mContext = context;
    }

    @Override
    public List<Section> getSectionList() {
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> paramList = new ArrayList<>();
        paramList.add(ka);
        paramList.add(appKey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramList);
        ArrayMap<String, String> params2 = new ArrayMap<String, String>();
        params2.put("tcl", JsonParseUtil.object2Json(tcl));
        params2.put("ka", ka);
        params2.put("dAppkey", appKey);
        // Logs the serialized tcl and the account under a separate tag, which serializes the TCL a
        // second time.
        Log.d("TEMPLOG", "tcl param = " + JsonParseUtil.object2Json(tcl) + ", ka = " + ka);
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext,
                    TAGEnum.HOMEPAGE_CONTENT,
                    KarConstants.SERVER_DOMAIN + "/v2/content/querySections",
                    params2);
            // There is no pre-check on the body. A null body, invalid JSON or a missing result key
            // all throw and are caught below, returning null. An empty array gives an empty list.
            JSONObject json = new JSONObject(result);
            JSONArray array =json.getJSONArray("result");
            int len = array.length();
            List<Section> list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                list.add((Section) JsonParseUtil.json2Object(array.getJSONObject(i).toString(), Section.class));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
