/*
 * Pairs a view that is told whether a join-group request succeeded or failed with an abstract
 * presenter that sends that request. ChatScanQrCodePresenter reads the target group id out of the
 * QRCodeInfo it is given.
 */
package com.altemex.weilaixiaoqi.presenter.qrcode;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.chat.QRCodeInfo;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

public class ChatScanQrCodeContract {

    public interface ChatScanQrCodeView extends AppBaseView<IChatScanQrCodePresenter>{

        void onApplySuccess();

        void onApplyFailed();
    }
    public abstract static class IChatScanQrCodePresenter extends AppBasePresenter<ChatScanQrCodeView>{
        public IChatScanQrCodePresenter(PausedHandler pausedHandler){
            super(pausedHandler);
        }

        public abstract void applyJoinGroup(QRCodeInfo infoFromBarCode);
    }
}
