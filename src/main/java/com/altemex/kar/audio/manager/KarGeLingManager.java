/*
 * Loads course-book data: first a general info object holding the id lists that queryBookList
 * takes, then one page of books filtered by those ids. Both methods read the account and device
 * app key from shared preferences and build a TCL from an ordered list of the request values. They
 * send it as JSON in the tcl field next to the same values as form fields, and post synchronously
 * to the server domain. Each returns null when the request or parsing throws.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

public class KarGeLingManager implements GeLingManager {
    private static final String DOMIAN_GET_DEFAULTINFO = "/v1/content/gl/defaultInfo";
    private static final String DOMIAN_GET_BOOKS = "/v1/content/gl/books";
    private Context mContext;

    public KarGeLingManager(Context context) {
        this.mContext = context;
    }

    @Override
    public GelingGeneralInfo getAllGeLingIdList() {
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
        // Content-Type travels inside the same map as the form fields, and what happens to it is
        // left to postSyn.
        map.put("Content-Type", "form-data");
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + DOMIAN_GET_DEFAULTINFO,
                    map);
            Log.d("tyz123", "result = " + result);
            GelingGeneralInfo generalInfo = (GelingGeneralInfo) JsonTool.fromJson(result, GelingGeneralInfo.class);
            // Only a parsed object with a non-null result is returned. An empty or unparsable
            // body, or one without a result, yields null.
            if (generalInfo != null && generalInfo.getResult() != null) {
                return generalInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param gradeId      int: 定义：年级id GelingGeneralInfo.ResultBean.GradesBean
     * @param phaseId      int: 定义：学段id GelingGeneralInfo.ResultBean.PhasesBean
     * @param subjectId    int: 定义：科目id GelingGeneralInfo.ResultBean.SubjectsBean
     * @param pageSize     int: 定义：每页数据量
     * @param pageIndex    int: 定义：页码
     * @param versionId    String: 定义：版本id GelingGeneralInfo.ResultBean.VersionsBean
     * @param semesterId   int: 定义：学期id
     * @return
     */
    @Override
    public GeLingBookInfo queryBookList(int gradeId, int phaseId, int subjectId, int pageSize, int pageIndex, String versionId, int semesterId) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String appKey = SharedPreferencesHelper.getAppkey(mContext);
        List<String> paramList = new ArrayList<>();
        paramList.add(karAccount);
        // When the stored device app key is null or empty, the plain app key stands in for it, in
        // both the TCL list and the dAppkey field.
        paramList.add(TextUtils.isEmpty(dAppKey) ? appKey : dAppKey);
        // The TCL list follows a fixed order: account, key, pageIndex, pageSize, phaseId,
        // subjectId, gradeId, versionId, semesterId.
        paramList.add(String.valueOf(pageIndex));
        paramList.add(String.valueOf(pageSize));
        paramList.add(String.valueOf(phaseId));
        paramList.add(String.valueOf(subjectId));
        paramList.add(String.valueOf(gradeId));
        // The ints become decimal text, so pageIndex 1 and pageSize 20 become "1" and "20".
        // versionId is already text and is added unchanged.
        paramList.add(versionId);
        paramList.add(String.valueOf(semesterId));
        TCL tcl = TCLUtil.getTCLInstance(mContext, paramList);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("karAccount", karAccount);
        map.put("dAppkey", TextUtils.isEmpty(dAppKey) ? appKey : dAppKey);
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("phaseId", String.valueOf(phaseId));
        map.put("subjectId", String.valueOf(subjectId));
        map.put("gradeId", String.valueOf(gradeId));
        map.put("versionId", versionId);
        map.put("semesterId", String.valueOf(semesterId));
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("Content-Type", "form-data");
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + DOMIAN_GET_BOOKS,
                    map);
            Log.d("tyz123", "result = " + result);
            // Unlike getAllGeLingIdList, the parsed object is returned without checking its
            // result, so callers must check it themselves.
            return (GeLingBookInfo) JsonTool.fromJson(result,GeLingBookInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
