/*
 * Builds a QR code for a chat group and shows it together with the group's name. The group is
 * looked up once through the EMClient group manager, and its name is posted to the view straight
 * away. The bitmap is then encoded on a ThreadUtils worker and posted afterwards. Both view calls
 * go through mPausedHandler, and the name is queued first.
 */
package com.altemex.weilaixiaoqi.presenter.qrcode;

import android.graphics.Bitmap;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.chat.QRCodeInfo;
import com.altemex.weilaixiaoqi.util.QRCodeUtil;
import com.altemex.weilaixiaoqi.util.Utils;

public class ChatGroupShowQrcodePresenter extends ChatGroupShowQrcodeContract.IChatGroupShowQrcodePresenter {
    public ChatGroupShowQrcodePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getQrCodeBitmap(final String groupId) {
        final EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showGroupName(emGroup.getGroupName());
            }
        });
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // 设置二维码数据
                QRCodeInfo qRCodeInfo = new QRCodeInfo();
                // The QR payload is the JSON form of this object: version and data-type tags, plus
                // a data section holding the group name and the group id.
                qRCodeInfo.setVersion("1.0.0");
                qRCodeInfo.setDataType("groupInfo");
                QRCodeInfo.QRCodeData data = new QRCodeInfo.QRCodeData();
                data.setContent(emGroup.getGroupName());
                data.setGroupId(groupId);
                qRCodeInfo.setData(data);

                // The image is 400dp square, converted to pixels with the application context. If
                // encoding yields null, nothing is posted and the view gets no bitmap.
                final Bitmap bitmap = QRCodeUtil.createQRImage(JsonParseUtil.object2Json(qRCodeInfo),
                        Utils.dip2px(KarApplication.getInstance().getBaseContext(), 400f),
                        Utils.dip2px(KarApplication.getInstance().getBaseContext(), 400f), null);
                if(bitmap != null){
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showQrCodeBitmap(bitmap);
                        }
                    });

                }
            }
        });

    }
}
