/*
 * Bottom dialog built from dialog_open_weixin with two buttons: gb closes it through cancle, and
 * dkwx tries to start the launcher activity of the com.tencent.mm package. If that app is not
 * installed, the launch throws ActivityNotFoundException, which becomes a short toast. The dialog
 * stays open either way, since the dkwx handler never calls cancle.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.util.ToastUtils;
import com.altemex.weilaixiaoqi.gangxiang.widght.BaseBottomDialog;

public class OpenWeiXinDialog extends BaseBottomDialog {
    private Context mContext;

    public OpenWeiXinDialog(Context mContext) {
        this.mContext = mContext;
        initView(this.mContext, R.layout.dialog_open_weixin, 0);
        mDialogView.findViewById(R.id.gb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
        mDialogView.findViewById(R.id.dkwx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWechatApi();
            }
        });

    }

    /**
     * 打开微信
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not an
            // Activity, and opens the app in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(mContext, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT);
        }
    }


}
