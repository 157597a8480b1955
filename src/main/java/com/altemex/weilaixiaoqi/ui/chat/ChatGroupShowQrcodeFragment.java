/*
 * Shows a chat group's QR code and its name. initData passes the "groupId" argument to the
 * presenter, which answers through showQrCodeBitmap and showGroupName. The bitmap callback moves
 * to the UI thread itself. showGroupName sets the text directly, so it has to be called on the UI
 * thread.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.presenter.qrcode.ChatGroupShowQrcodeContract;
import com.altemex.weilaixiaoqi.presenter.qrcode.ChatGroupShowQrcodePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

public class ChatGroupShowQrcodeFragment
        extends
        AppBaseFragment<ChatGroupShowQrcodeContract.ChatGroupShowQrcodeView, ChatGroupShowQrcodeContract
                .IChatGroupShowQrcodePresenter>
        implements
        ChatGroupShowQrcodeContract.ChatGroupShowQrcodeView {

    @Bind(R.id.iv_chat_group_show_code)
    ImageView mIvChatGroupShowCode;
    @Bind(R.id.tv_chat_group_name)
    TextView  mTvChatGroupName;

    @Override
    public ChatGroupShowQrcodeContract.IChatGroupShowQrcodePresenter initPresenter() {
        return new ChatGroupShowQrcodePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.titlt_qrcode_chat_group);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String groupId = getArguments().getString("groupId");
        // Loading starts once data init runs; the image and name stay empty until the presenter
        // calls back.
        mPresenter.getQrCodeBitmap(groupId);
    }

    @Override
    public void showQrCodeBitmap(final Bitmap bitmap) {
        // The bitmap callback may come from another thread, so the image is set through the
        // activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvChatGroupShowCode.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void showGroupName(String groupName) {
        mTvChatGroupName.setText(groupName);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_show_qecode;
    }
}
