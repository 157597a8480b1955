/*
 * Pairs a view that shows a group's QR code bitmap and name with an abstract presenter that builds
 * them. ChatGroupShowQrcodePresenter treats the argument of getQrCodeBitmap as a chat group id,
 * even though the parameter is declared here as groupName.
 */
package com.altemex.weilaixiaoqi.presenter.qrcode;

import android.graphics.Bitmap;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

public class ChatGroupShowQrcodeContract {

    public interface ChatGroupShowQrcodeView extends AppBaseView<IChatGroupShowQrcodePresenter>{

        void showQrCodeBitmap(Bitmap qrCodeBitmap);

        void showGroupName(String contentChatName);
    }
    public abstract static class IChatGroupShowQrcodePresenter extends AppBasePresenter<ChatGroupShowQrcodeView>{
        public IChatGroupShowQrcodePresenter(PausedHandler pausedHandler){
            super(pausedHandler);
        }

        public abstract void getQrCodeBitmap(String groupName);
    }
}
