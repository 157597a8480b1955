/*
 * Sends one piece of feedback. Tapping tj reads et_fk and rejects empty text with a toast;
 * otherwise it shows the loading dialog and posts addFeedBack through the inherited
 * mStringCallback. The reply comes back to requestCallBack, which decides between the success
 * dialog and an error toast.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.content.Intent;
import android.view.View;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.model.RequestIds;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.FeekBackSucDialog;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes feedback to the service (text et_fk, sent by tj; FeekBackSucDialog on success); the
 * title bar's "my feedback" opens the list of the user's feedback and its answers.
 */
public class SuggestionFeedbackActivity extends BaseActivity {

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    public String setTitle() {
        return getString(R.string.gx_yjfk);
    }

    @Override
    public void init() {
        setOtherTv(R.string.wdfk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, FeekBackActivity.class));
            }
        });
        c(R.id.tj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getEtString(R.id.et_fk);
                // Checked here so no empty request is sent.
                if (EmptyCheck.isEmpty(content)) {
                    showShort(R.string.nrbkwek);
                } else {
                    mLoadingDiaolg.show();
                    ApiService.addFeedBack(content, mStringCallback, RequestIds.id_addFeedBack);
                }
            }
        });
    }

    /**
     * Only addFeedBack is sent from this screen, so requestId is not checked.
     */
    @Override
    public void requestCallBack(String json, int requestId) {
        try {
            JSONObject object = new JSONObject(json);
            // optBoolean is false when success is missing or not true, so such replies take the
            // else branch; for example, {"success":false,"data":"x"} shows the toast x.
            if (object.optBoolean("success")) {
                // Clearing the field before the dialog keeps the same text from being sent twice.
                setEtText(R.id.et_fk, "");
                new FeekBackSucDialog(mActivity).show();
            } else {
                showShort(object.optString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
