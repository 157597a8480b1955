/*
 * Shows a reminder page with two buttons that lead to different recording flows. Both paths first
 * need the record-audio and storage permissions. A tap records which button was pressed in
 * clickTag and calls audioTask. If the permissions are already granted, audioTask moves on at
 * once. Otherwise it asks for them through EasyPermissions, and the @AfterPermissionGranted
 * annotation calls it again once every permission is granted. jumpToView then reads clickTag to
 * choose the next screen and finishes the current activity.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.BitmapUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TTSRecordReminderFragment extends BaseTTSFragment implements EasyPermissions.PermissionCallbacks{
    private static final String TAG = "TTSRecord";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.btn_test_enviroment)
    Button mBtnTestEnviroment;
    @Bind(R.id.btn_skip_start)
    Button mBtnSkipStart;
    @Bind(R.id.ll_tips)
    LinearLayout mLlTips;
    @Bind(R.id.ll_main_reminder)
    LinearLayout mLlMainReminder;
    /**
     * Records which button started the permission flow, so jumpToView still knows it after the
     * permission dialog returns. It defaults to the environment-test path.
     */
    private int clickTag = CLICK_NORMAL;
    /**
     * Permissions that need to be explicitly requested from end user.
     */
    private static final String[] AUDIO_AND_WRITE = new String[]{
            Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int RC_AUDIO_AND_WRITE = 0x7c;
    private static final int CLICK_SKIP = 0x00;
    private static final int CLICK_NORMAL = 0x01;

    @Override
    protected int getContentView() {
        return R.layout.fragment_ttsrecord_reminder;
    }

    @Override
    public AppBasePresenter initPresenter() {
        return super.initPresenter();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        initView();
    }

    public static TTSRecordReminderFragment newInstance(String param1, String param2) {
        TTSRecordReminderFragment fragment = new TTSRecordReminderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        setBackground( R.drawable.icon_tts_none_blue_bg,mLlMainReminder);
    }

    /**
     * If the bitmap cannot be read, the view keeps its current background.
     */
    private void setBackground(int resID, View view) {
        Bitmap bitmap = BitmapUtils.readBitMap(getActivity(), resID);
        if (bitmap != null) {
            BitmapDrawable bmpDraw=new BitmapDrawable(bitmap);
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground( bmpDraw );
            }else {
                view.setBackgroundDrawable( bmpDraw );
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Both branches go through audioTask, so neither screen can open without the permissions.
     */
    @OnClick({R.id.btn_skip_start, R.id.btn_test_enviroment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_skip_start:
                clickTag = CLICK_SKIP;
                audioTask();
                break;
            case R.id.btn_test_enviroment:
                clickTag = CLICK_NORMAL;
                audioTask();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called again by EasyPermissions when all three permissions are granted, with clickTag
     * unchanged from the original tap.
     */
    @AfterPermissionGranted(RC_AUDIO_AND_WRITE)
    private void audioTask() {
        if (EasyPermissions.hasPermissions(getContext(), AUDIO_AND_WRITE)) {
            jumpToView();
        } else {
            EasyPermissions.requestPermissions(this,
                    "申请录音权限",
                    RC_AUDIO_AND_WRITE,
                    AUDIO_AND_WRITE);

        }
    }

    /**
     * Empty on purpose: proceeding from here as well would open the next screen twice.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // audioTask (@AfterPermissionGranted) goes on once all are granted
    }

    /**
     * CLICK_SKIP opens the story-recording screen; any other value opens the preparation screen.
     */
    private void jumpToView() {
        if (clickTag == CLICK_SKIP)
           ActivityJumpUtils.toTTSStoryRecord(this);
        else
           ActivityJumpUtils.toTTSRecordPrepare(this);
        getActivity().finish();
    }

    /**
     * If the user denies, the event is only logged and the user stays on this page; another tap
     * asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }
}
