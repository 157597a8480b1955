/*
 * Screen for creating or editing one child's profile. initView reads a serialized MeBabyInfo from
 * the host activity's intent, or makes an empty one, then fills the name, birthday, tag and gender
 * views and builds the birthday picker. Each edit path (rename dialog, date picker, tag screen
 * result, gender radios) writes both the visible text and the shared mMeBabyInfo.getChildInfo().
 * Confirm saves that record through KarChildManager on a worker thread, and the return code comes
 * back through the main handler, where zero closes the activity. Avatar picking goes through
 * TakePhoto, and the picked image is shown with Glide and uploaded when the child already has an
 * ID.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.MeBabyInfo;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.UnikarTimeUtils;
import com.altemex.weilaixiaoqi.view.NestRadioGroup;
import com.altemex.weilaixiaoqi.view.dialog.CommonEditDialog;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowChoosePic;

import java.util.Calendar;
import java.util.Date;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 宝贝信息Fragment（编辑）
 */
public class MeBabyInfoEditFragment extends AppBaseFragment implements CommonEditDialog.ChatNameWatcher, InvokeListener,
        TakePhoto.TakeResultListener {
    /**
     * Message.what codes that let handleMessage tell an update result from an add result.
     */
    private static final int MAG_WHAT_UPDATE_CHILD = 10008;
    private static final int MAG_WHAT_ADD_CHILD = 10007;
    /**
     * Request code for the tag screen. onActivityResult accepts a tag only for this code together
     * with result code 1004.
     */
    private static final int REQUEST_CODE = 1003;// 宝贝标签

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.rb_boy)
    RadioButton mRbBoy;
    @Bind(R.id.rb_girl)
    RadioButton mRbGirl;
    @Bind(R.id.nrgMeBabyEditChooseSex)
    NestRadioGroup nrgMeBabyEditChooseSex;
    @Bind(R.id.rlMeBabyAge)
    RelativeLayout rlMeBabyAge;
    @Bind(R.id.tvMeBabyBirthday)
    TextView tvMeBabyBirthday;
    @Bind(R.id.tvMeBabyName)
    TextView tvMeBabyName;
    @Bind(R.id.rlMeBabyName)
    RelativeLayout rlMeBabyName;
    @Bind(R.id.tvMeBabyFlag)
    TextView tvMeBabyFlag;
    @Bind(R.id.rlMeBabyFlag)
    RelativeLayout rlMeBabyFlag;
    @Bind(R.id.rlMeBabyHeart_head)
    ImageView rlMeBabyHeart_head;
    /**
     * Built once in initView. onViewClicked shows it, and its custom layout buttons confirm or
     * dismiss it.
     */
    private MyTimePickerView mTimePickerView;
    /**
     * The record every edit handler writes into, so it must be non-null before any of them run.
     * updateViews makes sure of that.
     */
    MeBabyInfo mMeBabyInfo;
    /**
     * Kept from invoke until onRequestPermissionsResult so the pending photo action can be resumed
     * after the user answers the permission request.
     */
    private InvokeParam invokeParam;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created lazily by getTakePhoto so that the picker popup and onActivityResult share one
     * instance.
     */
    private TakePhoto takePhoto;

    private String mParam1;
    private String mParam2;
    /**
     * Created in initData and used from worker threads in commitChildDataFix and takeSuccess.
     */
    private KarChildManager mKarChildManager;

    /**
     * 初始化 RadioButton
     */
    private void initRadioButton() {
        // Both icons get the same bounds: 90 px wide (x from 45 to 135) and 90 px high, starting
        // 45 px in from the left. setCompoundDrawables uses these bounds as given rather than the
        // drawable's intrinsic size.
        Drawable leftButton = getResources().getDrawable(R.drawable.icon_user_boy);
        /// 此为设置按钮大小
        leftButton.setBounds(45, 0, 135, 90);
        mRbBoy.setCompoundDrawables(leftButton, null, null, null);
        Drawable rigghtButton = getResources().getDrawable(R.drawable.icon_user_girl);
        rigghtButton.setBounds(45, 0, 135, 90);
        mRbGirl.setCompoundDrawables(rigghtButton, null, null, null);
        // Maps the checked id to the gender string stored in ChildInfo. updateViews compares
        // against the same strings, so both places must change together. The listener dereferences
        // mMeBabyInfo, which must already be set when a check happens.
        nrgMeBabyEditChooseSex.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup nestRadioGroup, int i) {
                if (i == R.id.rb_boy) {
                    mMeBabyInfo.getChildInfo().setGender("男");
                } else if (i == R.id.rb_girl) {
                    mMeBabyInfo.getChildInfo().setGender("女");
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        initRadioButton();

        // The record comes from the host activity's intent under the key "data", not from this
        // fragment's arguments. If it is absent, updateViews creates an empty record.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getExtras() != null) {
            mMeBabyInfo = (MeBabyInfo) intent.getExtras().getSerializable("data");
        }
        // The picker is built before any click can reach it. updateViews runs last so that
        // mMeBabyInfo is non-null before the user can interact.
        initCustomTimePicker();
        updateViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The manager is needed only when confirming or after a photo is taken.
        mKarChildManager = new KarChildManager(mAppContext);
    }

    /**
     * For an existing record, copies its fields into the views, and any gender other than the boy
     * string selects girl. getGender() must be non-null here, or equals throws. With no record,
     * creates an empty MeBabyInfo with a fresh ChildInfo so the edit handlers have something to
     * write into.
     */
    private void updateViews() {
        if (mMeBabyInfo != null) {
            tvMeBabyName.setText(mMeBabyInfo.getChildInfo().getName());
            tvMeBabyBirthday.setText(mMeBabyInfo.getChildInfo().getBirthday());
            tvMeBabyFlag.setText(mMeBabyInfo.getChildInfo().getTag());
            if (mMeBabyInfo.getChildInfo().getGender().equals("男")) {
                mRbBoy.setChecked(true);
                mRbGirl.setChecked(false);
            } else {
                mRbBoy.setChecked(false);
                mRbGirl.setChecked(true);
            }
        } else {
            mMeBabyInfo = new MeBabyInfo();
            ChildInfo childInfo = new ChildInfo();
            mMeBabyInfo.setChildInfo(childInfo);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby_edit;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Stores the two strings in the fragment arguments. initView takes its record from the
     * activity intent, not from these.
     */
    public static MeBabyInfoEditFragment newInstance(String param1, String param2) {
        MeBabyInfoEditFragment fragment = new MeBabyInfoEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views before the base class tears down the view hierarchy.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @OnClick({R.id.iv_back, R.id.rlMeBabyName, R.id.rlMeBabyFlag, R.id.rlMeBabyHeart, R.id.rlMeBabyAge, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rlMeBabyName://重命名宝贝昵称
                showSetNameDialog();
                break;
            case R.id.rlMeBabyAge://选择宝贝生日
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
            case R.id.rlMeBabyFlag://宝贝标签
                // Opens the tag screen for a result. The chosen tag comes back in onActivityResult
                // under REQUEST_CODE.
                ActivityUtils.startActivity(this, MeBabyInfoFlagFragment.class, null, REQUEST_CODE);

                break;
            case R.id.rlMeBabyHeart://宝贝头像
                showSelectePicPop();
                break;
            case R.id.tv_confirm://完成
                // When isNull() reports the record as incomplete, confirm shows a toast and saves
                // nothing. Otherwise the save runs, and the screen stays open until a success code
                // arrives.
                if (mMeBabyInfo.isNull()) {
                    Toaster.showLongToast(getActivity(), R.string.null_of_message);
                    return;
                }
                commitChildDataFix(mMeBabyInfo);

                break;
        }
    }

    private void showSelectePicPop() {
        PopupWindowChoosePic picPop = new PopupWindowChoosePic(getActivity(), getTakePhoto());
        picPop.setFocusable(true);//设置可获得焦点
        picPop.setAnimationStyle(R.style.Animations_GrowFromBottom);//设置窗口弹出效果
        // rlMeBabyAge only supplies a window token. The gravity places the popup at the bottom
        // centre of the window.
        picPop.showAtLocation(rlMeBabyAge, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        picPop.update();
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler routes permission checks through this
            // fragment's invoke before each photo action runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first so that camera and gallery picks reach takeSuccess.
        // The check below handles only the tag screen's own request.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == 1004 && data != null) {//宝贝标签
            String stringExtra = data.getStringExtra("flag");
            tvMeBabyFlag.setText(stringExtra);
            mMeBabyInfo.getChildInfo().setTag(stringExtra);
        }
    }

    private void backToInfoFragment() {
        Intent intent = new Intent();
        // Hands result code 1002 to the launching activity before closing.
        getActivity().setResult(1002, intent);
        getActivity().finish();
    }

    private void commitChildDataFix(final MeBabyInfo babyInfo) {
        // An index of -1 selects addChild. Any other index selects updateChildInfo, keyed by the
        // existing child ID.
        if (babyInfo.getIndex() != -1) {//存在该条数据,修改该条数据
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    int retCode = mKarChildManager.updateChildInfo(babyInfo.getChildInfo().getChildID(), babyInfo.getChildInfo().getName(), babyInfo.getChildInfo().getGender(), babyInfo.getChildInfo().getBirthday(), babyInfo.getChildInfo().getTag());
                    // The manager call blocks the worker thread. Its int code is boxed into
                    // msg.obj and posted to the main handler, where handleMessage acts on it.
                    Message msg = Message.obtain();
                    msg.what = MAG_WHAT_UPDATE_CHILD;
                    msg.obj = retCode;
                    getMainHandler().sendMessage(msg);
                }
            });
        } else {//不存在该条数据,直接添加宝贝的信息
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    int retCode = mKarChildManager.addChild(babyInfo.getChildInfo().getName(), babyInfo.getChildInfo().getGender(), babyInfo.getChildInfo().getBirthday(), babyInfo.getChildInfo().getTag());
                    Message msg = Message.obtain();
                    msg.what = MAG_WHAT_ADD_CHILD;
                    msg.obj = retCode;
                    getMainHandler().sendMessage(msg);
                }
            });
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Both cases unbox the code and close the screen only when it is 0. Any other code leaves
        // the screen open without a message to the user.
        switch (msg.what) {
            case MAG_WHAT_UPDATE_CHILD:
                int retCode = (int) msg.obj;
                if (retCode == 0) {//修改成功,直接返回到主界面
                    backToInfoFragment();
                }
                break;
            case MAG_WHAT_ADD_CHILD:
                int resCode = (int) msg.obj;
                if (resCode == 0) {//添加成功,直接返回到主界面
                    backToInfoFragment();
                }
                break;
        }
    }

    private void initCustomTimePicker() {

        // The picker opens on the current date and is limited to the startDate to endDate range.
        // Calendar months are zero-based, so the month arguments 1 and 2 mean the second and third
        // months. The setType flags below enable only the year, month and day wheels.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器 ，自定义布局
        mTimePickerView = new MyTimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Label and record get the same getTime string, so the saved birthday is exactly
                // the text shown.
                tvMeBabyBirthday.setText(UnikarTimeUtils.getTime(date));
                mMeBabyInfo.getChildInfo().setBirthday(UnikarTimeUtils.getTime(date));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.layout_birthday_selecte, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The layout's finish button calls returnData, which fires onTimeSelect
                        // above, and then dismisses. Cancel only dismisses, so the birthday is
                        // left unchanged.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimePickerView.returnData();
                                mTimePickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentTextSize(14)
                .setTextColorCenter(Color.parseColor("#11BBFF"))
                .setTextColorOut(Color.parseColor("#B0B0B0"))//时间未选择部分的颜色
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(0F)//设置行间距
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(Color.TRANSPARENT)
                .build();
    }

    private void showSetNameDialog() {
        // The dialog starts with the current name. The edited name comes back through
        // onRenameCompleted because this fragment is registered as the watcher.
        CommonEditDialog dialog = CommonEditDialog.newInstance(tvMeBabyName.getText().toString(), "");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "df");
        dialog.setChatNameWatcher(this);
    }

    @Override
    public void onRenameCompleted(String newName) {
        tvMeBabyName.setText(newName);
        mMeBabyInfo.getChildInfo().setName(newName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant result into TakePhoto's permission type, then lets PermissionManager
        // resume or drop the action saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Only a WAIT result, meaning permissions are being requested, stores the call so
        // onRequestPermissionsResult can finish it later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        final TResult data = result;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The original image path is uploaded, not the compressed path that was logged,
                // and only for a child that already has an ID. A child that has not been added yet
                // still shows the image, but nothing is sent.
                if (!TextUtils.isEmpty(mMeBabyInfo.getChildInfo().getChildID())) {
                    mKarChildManager.updateChildAvatar(data.getImage().getOriginalPath(),mMeBabyInfo.getChildInfo().getChildID());
                }
            }
        });
        // Runs at once on the calling thread, independent of the upload on the worker thread.
        showHeadImg(result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * 设置头像
     *
     * @param bitmapFilePath ：图片文件路径
     */
    private void showHeadImg(String bitmapFilePath) {
        // Centre-crops and then rounds the image with GlideCircleTransform. The default head icon
        // shows while loading and again if loading fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop().
                transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head);

        // Loads through the application's base context rather than the fragment, so the request is
        // not tied to this fragment's lifecycle.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(bitmapFilePath).apply(options).into(rlMeBabyHeart_head);
    }
}
