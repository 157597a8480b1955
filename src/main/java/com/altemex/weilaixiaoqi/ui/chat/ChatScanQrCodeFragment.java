/*
 * Shows a camera QR scanner, reads a scanned group code and lets the user apply to join that
 * group. initView asks for the camera permission and, after a short delay, puts a scanning child
 * fragment into the container. The analyze callback parses the scanned text into mQRCodeInfo and
 * then either shows the group name with an enabled button or restarts scanning. A button click
 * passes mQRCodeInfo to the presenter, and the outcome comes back through onApplySuccess or
 * onApplyFailed.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.chat.QRCodeInfo;
import com.altemex.weilaixiaoqi.presenter.qrcode.ChatScanQrCodeContract;
import com.altemex.weilaixiaoqi.presenter.qrcode.ChatScanQrCodePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ChatScanQrCodeFragment extends AppBaseFragment<ChatScanQrCodeContract.ChatScanQrCodeView, ChatScanQrCodeContract.IChatScanQrCodePresenter> implements ChatScanQrCodeContract.ChatScanQrCodeView {


    @Bind(R.id.fl_zxing_container)
    FrameLayout mFlZxingContainer;
    @Bind(R.id.iv_group_image)
    ImageView mIvGroupImage;
    @Bind(R.id.iv_group_name)
    TextView mIvGroupName;
    @Bind(R.id.btn_create)
    Button mBtnCreate;
    @Bind(R.id.ll_add_group)
    LinearLayout mLlAddGroup;
    @Bind(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @Bind(R.id.iv_loading_view)
    ImageView mIvLoadingView;
    @Bind(R.id.tv_loading_text)
    TextView mTvLoadingText;
    @Bind(R.id.rl_loading_view)
    RelativeLayout mRlLoadingView;

    /**
     * Holds the last parsed scan. Every successful analyze overwrites it, even with null when the
     * text does not parse, and onViewClicked reads it.
     */
    private QRCodeInfo mQRCodeInfo;

    @Override
    public ChatScanQrCodeContract.IChatScanQrCodePresenter initPresenter() {
        // The base class calls this to build mPresenter, which onViewClicked uses. It receives the
        // handler returned by getMainHandler.
        return new ChatScanQrCodePresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_scan_qrcode);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // The permission request does not block here, so capture is scheduled whether or not the
        // camera has been granted yet.
        requestPermission();
        goCapture();
    }

    private void goCapture() {
        // A new Handler posts to the current thread's looper, so the child fragment transaction
        // runs about 100 ms after initView returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                goCaptureViw();
            }
        }, 100L);
    }

    private void goCaptureViw() {
        CaptureFragment zCodeFragment = new CaptureFragment();
        // Tells the capture fragment to inflate fragment_camera_scan as its layout.
        CodeUtils.setFragmentArgs(zCodeFragment, R.layout.fragment_camera_scan);
        zCodeFragment.setAnalyzeCallback(analyzeCallback);
        // replace swaps out any earlier capture fragment in the container, so restarting after a
        // bad scan leaves only one scanner. commitAllowingStateLoss lets the commit go through
        // even after state is saved, though the change may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, zCodeFragment).commitAllowingStateLoss();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Logger.d("onAnalyzeSuccess：" + result);
            // A null result, or one without data, means the scanned text is not a group code. The
            // else branch then shows the scanner again and restarts capture.
            mQRCodeInfo = JsonParseUtil.json2Object(result, QRCodeInfo.class);
            // Text that parses to a QRCodeInfo whose getData() is null takes the else branch, the
            // same as text that does not parse at all.
            if (mQRCodeInfo != null && mQRCodeInfo.getData() != null) {
                mBtnCreate.setEnabled(true);
                mBtnCreate.setTextColor(getResources().getColor(R.color.color_light_gary));
                mIvGroupName.setText(mQRCodeInfo.getData().getContent());
                mFlZxingContainer.setVisibility(View.GONE);
                mLlAddGroup.setVisibility(View.VISIBLE);
            } else {
                mFlZxingContainer.setVisibility(View.VISIBLE);
                mLlAddGroup.setVisibility(View.GONE);
                Toaster.showShortToast(getActivity(), "请扫描正确的群组二维码");
                goCaptureViw();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            mFlZxingContainer.setVisibility(View.VISIBLE);
            mLlAddGroup.setVisibility(View.GONE);
            Toaster.showShortToast(getActivity(), "请扫描正确的群组二维码");
            goCaptureViw();
        }
    };

    private void requestPermission() {
        // CAMERA
        if (!Utils.selfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            Toaster.showShortToast(getActivity(), "请打开相机权限");
            // Request code 1 is the value matched in onRequestPermissionsResult. The toast appears
            // before the system permission prompt.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for request code 1 are consumed here and never reach super. A grant triggers no
        // further work, since capture was already scheduled in initView.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions.length > 0) {
                // CAMERA
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_qrcode;
    }

    /**
     * Only btn_create has a case in the switch, so a click from any other view id bound here does
     * nothing.
     */
    @OnClick({R.id.btn_create, 2131296826})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create:
                // Sends whatever the last scan parsed. The button is enabled only in the branch
                // where parsing produced data.
                mPresenter.applyJoinGroup(mQRCodeInfo);
                break;

        }
    }

    @Override
    public void onApplySuccess() {
        Toaster.showShortToast(getActivity(), "申请成功");
        // Finishing the hosting activity closes this scanner screen along with it.
        getActivity().finish();
    }

    @Override
    public void onApplyFailed() {
        // The screen stays open, so the user can tap the button again with the same mQRCodeInfo.
        Toaster.showShortToast(getActivity(), "申请失败");
    }
}
