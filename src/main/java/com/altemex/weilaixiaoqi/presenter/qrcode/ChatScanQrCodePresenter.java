/*
 * Sends a request to join the chat group named in a scanned QRCodeInfo through the EMClient group
 * manager. The signed-in user's nickname is used as the request message, and the result is
 * reported to the view.
 */
package com.altemex.weilaixiaoqi.presenter.qrcode;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.chat.QRCodeInfo;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;

public class ChatScanQrCodePresenter extends ChatScanQrCodeContract.IChatScanQrCodePresenter {
    public ChatScanQrCodePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void applyJoinGroup(QRCodeInfo qRCodeInfo) {
        UserInfo info  =  UserInfoUtils.getUserInfo();
        // Falls back to the same fixed nickname when there is no user info or the user has no
        // nickname, so the request always carries a non-null message.
        String nickName = "KAR User";
        if(info != null){
            if(info.getNickName() == null){
                nickName = "KAR User";
            }else {
                nickName = info.getNickName();
            }
        }

        if(qRCodeInfo != null){
            // Both callback outcomes are posted through mPausedHandler. onProgress is left empty,
            // so no progress reaches the view.
            EMClient.getInstance().groupManager().asyncApplyJoinToGroup(
                    qRCodeInfo.getData().getGroupId(),
                    nickName ,
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            mPausedHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.onApplySuccess();
                                }
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            mPausedHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.onApplyFailed();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
        }else {
            // With no QR info, failure is reported at once on the calling thread instead of
            // through mPausedHandler.
            mView.onApplyFailed();
        }
    }
}
