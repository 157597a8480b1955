/*
 * Shows the controlled device's name, avatar, battery state, product key, udid and firmware and
 * app versions, and lets the user rename the device, pick a new avatar or unbind it. initView
 * reads deviceinfo, which only initData assigns. Clicks fan out through onViewClicked to dialogs
 * or a picture popup, and their callbacks (onRenameCompleted, onDeleted, takeSuccess) call the
 * presenter. Unbind replies come back through intentImpl to mIntentCallback, which on success
 * clears the stored udid and appkey and finishes the activity. Lifecycle calls, activity results
 * and permission results are forwarded to the TakePhoto instance.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.interfaces.IntentCallback;
import com.altemex.weilaixiaoqi.interfaces.impl.IntentImpl;
import com.altemex.weilaixiaoqi.model.DeviceInfo;
import com.altemex.weilaixiaoqi.model.device.UnbindDeviceBean;
import com.altemex.weilaixiaoqi.presenter.device.DeviceDetailContract;
import com.altemex.weilaixiaoqi.presenter.device.DeviceDetailPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;
import com.altemex.weilaixiaoqi.view.dialog.ChatGroupDeleteDeviceDialog;
import com.altemex.weilaixiaoqi.view.dialog.CommonEditDialog;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowChoosePic;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link DeviceDetailInfoFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class DeviceDetailInfoFragment
        extends
        AppBaseFragment<DeviceDetailContract.DeviceDetailView, DeviceDetailContract.IDeviceDetailPresenter> implements
        CommonEditDialog.ChatNameWatcher,
        ChatGroupDeleteDeviceDialog.DeleteDeviceListener,
        DeviceDetailContract.DeviceDetailView, InvokeListener,
        TakePhoto.TakeResultListener {
    /**
     * Keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Bound fields are package-visible so the ViewBinder can assign them; they are null after
     * unbind.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.civ_me_edit_head)
    ImageView mCivMeEditHead;
    @Bind(R.id.iv_choose_pic)
    ImageView mIvChoosePic;
    @Bind(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @Bind(R.id.tv_device_name)
    TextView mTvDeviceName;
    @Bind(R.id.tv_device_battery)
    TextView mTvDeviceBattery;
    @Bind(R.id.iv_device_battery)
    ImageView iv_device_battery;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.civ_group_pic)
    ImageView mCivGroupPic;
    @Bind(R.id.iv_group_pic)
    ImageView mIvGroupPic;
    @Bind(R.id.rl_group_pic)
    RelativeLayout mRlGroupPic;
    @Bind(R.id.tv_product)
    TextView mTvProduct;
    @Bind(R.id.rl_product_tag)
    RelativeLayout mRlProductTag;
    @Bind(R.id.tv_device)
    TextView mTvDevice;
    @Bind(R.id.rl_device_tag)
    RelativeLayout mRlDeviceTag;
    @Bind(R.id.tv_firmware_version)
    TextView mTvFirmwareVersion;
    @Bind(R.id.rl_firmware_version)
    RelativeLayout mRlFirmwareVersion;
    @Bind(R.id.tv_app_version)
    TextView mTvAppVersion;
    @Bind(R.id.rl_app_version)
    RelativeLayout mRlAppVersion;
    @Bind(R.id.tv_sn_version)
    TextView mTvSnVersion;
    @Bind(R.id.rl_sn_version)
    RelativeLayout mRlSnVersion;
    @Bind(R.id.iv_edit_name)
    ImageView mIvEditName;
    @Bind(R.id.tv_unbind_device)
    TextView mTvUnbindDevice;

    /**
     * Assigned in initData from the application's controlled device and read by initView and
     * onRenameCompleted.
     */
    private DeviceInfo deviceinfo;
    /**
     * Created on first use by getTakePhoto; always reach it through that method.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the call that was waiting on a permission check, so onRequestPermissionsResult can
     * resume it.
     */
    private InvokeParam invokeParam;
    /**
     * Attached to the activity in initView and detached in onDestroyView; relays SDK replies to
     * mIntentCallback.
     */
    private IntentImpl intentImpl = new IntentImpl();

    @Override
    public DeviceDetailContract.IDeviceDetailPresenter initPresenter() {
        return new DeviceDetailPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // Forwarding savedInstanceState lets TakePhoto restore whatever it wrote in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState); // 创建TakePhoto
        super.initView(savedInstanceState, view);

        // The toolbar is hidden because the layout supplies its own back and confirm controls.
        getToolBarContainer().setVisibility(View.GONE);
        initView();
    }

    /**
     * Fills every view from deviceinfo and then wires the SDK callback; a null deviceinfo throws
     * on the first line.
     */
    private void initView() {
        showHeadImg(deviceinfo.getAvatarURL());
        String namaStr = DeviceMgrUtils.createDeviceName(deviceinfo,
                getActivity());
        mTvDeviceName.setText(namaStr);
        mTvProduct.setText(SharedPreferencesHelper
                .getDeviceAppkey(getActivity()));
        mTvDevice.setText(deviceinfo.getUdid());
        mTvFirmwareVersion.setText(deviceinfo.getImgVer());
        mTvAppVersion.setText(deviceinfo.getAppVer());
        // "-1%" is the battery value shown as charging, with an animated icon. Any other value
        // selects a static icon through Utils.getBattery and is appended to the label, so "80%"
        // shows the battery_num text followed by "80%". A null value throws here.
        if (deviceinfo.getBatPer().equals("-1%")) {
            mTvDeviceBattery.setText(R.string.battery_charging);
            iv_device_battery.setImageResource(R.drawable.batter_animation);
            // The cast depends on batter_animation being an animation drawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_device_battery
                    .getDrawable();
            animationDrawable.start();
        } else {
            iv_device_battery
                    .setImageResource(Utils.getBattery(deviceinfo.getBatPer()));
            mTvDeviceBattery.setText(getString(R.string.battery_num)
                    + deviceinfo.getBatPer());
        }
        // Attach first, then set the callback, then give uniKarCallback to the presenter, so
        // replies to presenter requests reach mIntentCallback.
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(mIntentCallback);
        mPresenter.setCallback(intentImpl.uniKarCallback);
    }

    /**
     * Loads imgUrl, which is a remote URL or, after takeSuccess, a local file path, center-cropped
     * into a circle. The default device icon shows while loading and again if the load fails.
     */
    private void showHeadImg(String imgUrl) {
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        // Glide is started with the application context, so the request follows the application's
        // lifecycle rather than this fragment's.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(imgUrl)
                .apply(options)
                .into(mCivMeEditHead);
    }

    /**
     * Any onError shows the unbind-failure toast, whatever request failed. onResult handles only
     * UNBIND_DEVICE replies; other tags are only logged.
     */
    IntentCallback mIntentCallback = new IntentCallback() {

        @Override
        public void onEvent(KarEvent event) {
            Log.d(TAG, event + "");
        }

        @Override
        public void onError(KarError error) {
            Toaster.showShortToast(getActivity(),
                    getString(R.string.unbind_fail));
        }

        @Override
        public void onResult(KarResult result) {
            Logger.d(TAG + JsonTool.toJson(result));
            if (result.getTag().equals(TAGEnum.UNBIND_DEVICE)) {
                // err 0 counts as success and runs unBind. A nonzero err shows the server's
                // message. An unparseable reply shows the generic failure text.
                UnbindDeviceBean unbindBean = JsonParseUtil.json2Object(
                        result.getOrigResult(), UnbindDeviceBean.class);
                if (unbindBean != null) {
                    if (unbindBean.getErr() == 0) {
                        unBind();
                    } else {
                        Toaster.showShortToast(getActivity(), unbindBean.getMessage());
                    }
                } else {
                    Toaster.showShortToast(getActivity(),
                            getString(R.string.unbind_fail));
                }
            }
        }
    };

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        getArguments().getString("device_detail");
        // The device always comes from the application, never from the arguments bundle.
        deviceinfo = KarApplication.getInstance().getControlledDevice();
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler wraps TakePhotoImpl in a proxy that calls invoke() on this
            // fragment for a permission check before TakePhoto operations run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(
                    new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    public DeviceDetailInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     *
     * @return A new instance of fragment DeviceDetailInfoFragment.
     */
    public static DeviceDetailInfoFragment newInstance(String param1,
            String param2) {
        // The two parameters only land in the arguments bundle; what the screen displays comes
        // from the application's controlled device.
        DeviceDetailInfoFragment fragment = new DeviceDetailInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_detail_info;
    }

    @OnClick({ R.id.iv_back, R.id.iv_choose_pic, R.id.tv_confirm,
            R.id.iv_edit_name, R.id.tv_unbind_device })
    public void onViewClicked(View view) {
        // Back and confirm both just finish the activity, with no result code.
        switch (view.getId()) {
        case R.id.iv_back:
            getActivity().finish();
            break;
        case R.id.iv_choose_pic:
            showSelectePicPop();
            break;
        case R.id.iv_edit_name:
            showSetNameDialog();
            break;
        case R.id.tv_confirm:
            getActivity().finish();
            break;
        case R.id.tv_unbind_device:
            showDeleteDialog();
            break;
        default:
            break;
        }
    }

    /**
     * mRlGroupPic serves only as the anchor view for the window; the popup appears at the bottom
     * center of the screen.
     */
    private void showSelectePicPop() {
        PopupWindowChoosePic popupWindow = new PopupWindowChoosePic(
                getActivity(), getTakePhoto());
        popupWindow.setFocusable(true);
        // 从底部弹出的动画
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // 设置Popupwindow显示在底部居中
        popupWindow.showAtLocation(mRlGroupPic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    private void showSetNameDialog() {
        // The dialog opens with the current name. A confirmed edit comes back through
        // onRenameCompleted, which this fragment receives as the ChatNameWatcher.
        CommonEditDialog dialog = CommonEditDialog.newInstance(
                mTvDeviceName.getText().toString(), "");
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "df");
        dialog.setChatNameWatcher(this);
    }

    private void showDeleteDialog() {
        // A confirmed delete calls back onDeleted, which starts the unbind request.
        ChatGroupDeleteDeviceDialog dialog = new ChatGroupDeleteDeviceDialog();
        dialog.setDeleteDeviceListener(this);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "df");
    }

    @Override
    public void onRenameCompleted(String newName) {
        // The label changes at once, before the presenter reports any outcome. Gender and birthday
        // are resent unchanged from deviceinfo.
        mTvDeviceName.setText(newName);
        mPresenter.updateDeviceInfo(newName, deviceinfo.getGender(),
                deviceinfo.getBirthday());
    }

    @Override
    public void onDeleted() {
        mPresenter.unBindDevice();
    }

    @Override
    public void onBindDeviceSucceed() {
        Toaster.showShortToast(getActivity(), R.string.unbind_scueess);
        SharedPreferencesHelper.setDeviceAppkey(getActivity(), "");
        getActivity().finish();
    }

    @Override
    public void onBindDeviceFailed() {
        Toaster.showShortToast(getActivity(), R.string.unbind_fail);
    }

    @Override
    public void unBind() {
        SharedPreferencesHelper.setDeviceUdid(getActivity(), "");
        SharedPreferencesHelper.setDeviceAppkey(getActivity(), "");
        getActivity().setResult(668);
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into the same bundle that initView later passes back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets TakePhoto process a camera or gallery return and then call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void upLoadAvatarOk() {

    }

    @Override
    public void upLoadAvatarFailed(String msg) {

    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        mPresenter.upLoadAvatar(result.getImage().getOriginalPath());
        showHeadImg(result.getImage().getOriginalPath());
        KarApplication.getInstance()
                .getControlledDevice()
                .setAvatarURL(result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
                TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onDestroyView() {
        // Detaching intentImpl keeps later SDK replies away from a fragment whose views are gone.
        super.onDestroyView();
        if (intentImpl != null) {
            intentImpl.detachView();
        }
    }
}
