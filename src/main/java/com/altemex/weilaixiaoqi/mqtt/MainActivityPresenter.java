/*
 * Reacts to raw push messages for a host activity. It reads the numeric id from the JSON. For id
 * 1013 it parses the payload into a TTSMergeBean, records its status, shows a confirmation dialog
 * and caches the task id. When the user confirms, onConfirm maps the saved status to a success,
 * failure or in-progress screen, and otherwise opens the failure screen tagged system_error.
 * setContext must be called before a 1013 message arrives, because both the dialog and the
 * navigation use that activity.
 */
package com.altemex.weilaixiaoqi.mqtt;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.tts.TTSMergeBean;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.presenter.tts.MergeStatusManger;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.view.dialog.CommonContentDialog;

public class MainActivityPresenter implements IMainActivityPresenter, CommonContentDialog.OnClickBtnListener {
    private FragmentActivity mContext;
    /**
     * Last merge status taken from a 1013 message, or -1 when its payload could not be parsed;
     * read later by onConfirm.
     */
    private int status;

    public void setContext(FragmentActivity context) {
        this.mContext = context;
    }

    @Override
    public void handleMqttMessage(String message) {
        // Stays -1 if the message is not a JSON object or has no id, so no branch below matches
        // and the message is ignored silently.
        int id = -1;
        try {

            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonObject object = (JsonObject) parser.parse(message);  //创建JsonObject对象
            id = object.get("id").getAsInt();
        } catch (Exception e) {
        }

        // 1013: TTS合成结果
        if (id == 1013) {
            TTSMergeBean ttsMergeBean = JsonParseUtil.json2Object(message, TTSMergeBean.class);
            if (ttsMergeBean != null) {
                status = ttsMergeBean.getStatus();
                showMergeCompletePop();
                UnisCacheUtils.put("tts_mode_code", ttsMergeBean.getTaskId());
            } else {
                // -1 goes through the same MergeStatusManger checks in onConfirm; unless one of
                // them accepts it, the user lands on the system_error screen.
                status = -1;
                showMergeCompletePop();
            }
        }
    }

    private void showMergeCompletePop() {
        CommonContentDialog dialog = CommonContentDialog.newInstance("\u97f3\u8272\u5408\u6210\u5b8c\u6210\uff0c\u70b9\u51fb\u524d\u5f80\u67e5\u770b", false);
        FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "df");
        // Registering this presenter as the confirm listener is what routes the button press to
        // onConfirm.
        dialog.setClickConfirm(this);
    }

    @Override
    public void onConfirm() {
        if (MergeStatusManger.isMergeSuccess(this.status)) {
            ActivityJumpUtils.toMergeSuccess(mContext, false);
        } else if (MergeStatusManger.isMergeFaild(this.status)) {
            ActivityJumpUtils.toMergeFailed(mContext, "merge_failed");
        } else if (MergeStatusManger.isMergeing(this.status)) {
            ActivityJumpUtils.toMergeIng(mContext, "mergeing");
        } else {
            ActivityJumpUtils.toMergeFailed(mContext, "system_error");
        }
    }
}
