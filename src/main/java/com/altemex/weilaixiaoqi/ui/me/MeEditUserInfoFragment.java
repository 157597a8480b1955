/*
 * Shows the signed-in user's profile and lets them change avatar, nickname, gender and birthday,
 * reset the password or log out. initData asks the presenter for the profile, which comes back
 * through showUserInfo to fill the views. Nickname, birthday and gender edits stay in the views
 * and mGender until tv_confirm is tapped; updateUserData then packs them into a new UserInfo for
 * saveUserInfo, and the saveOk or saveFailed callback closes the activity. Avatars take a separate
 * path: the choose-picture popup starts TakePhoto, and takeSuccess uploads the image and shows it
 * at once. TakePhoto needs the fragment's onCreate, onSaveInstanceState, onActivityResult and
 * permission results forwarded to it, and invoke keeps any request that is waiting on a
 * permission.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.gangxiang.base.MessageManager;
import com.altemex.weilaixiaoqi.presenter.me.MeEditContract;
import com.altemex.weilaixiaoqi.presenter.me.MeEditPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.user.ResetPasswordFragment;
import com.altemex.weilaixiaoqi.util.EmojiUtils;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.UnikarTimeUtils;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;
import com.altemex.weilaixiaoqi.view.NestRadioGroup;
import com.altemex.weilaixiaoqi.view.dialog.CommonEditDialog;
import com.altemex.weilaixiaoqi.view.dialog.LogoutDialog;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowChoosePic;
import com.zhy.http.okhttp.callback.StringCallback;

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
 * 用户信息
 */

public class MeEditUserInfoFragment extends AppBaseFragment<MeEditContract.MeEditView, MeEditContract
        .IMeEditPresenter> implements CommonEditDialog
        .ChatNameWatcher, MeEditContract.MeEditView, LogoutDialog.ConfirmListener,TakePhoto.TakeResultListener,InvokeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.rl_pass_word)
    RelativeLayout mRlPassWord;
    @Bind(R.id.tv_logout)
    TextView mTvLogout;

    @Bind(R.id.civ_group_pic)
    ImageView mCivGroupPic;
    @Bind(R.id.iv_group_pic)
    ImageView mIvGroupPic;
    @Bind(R.id.rl_group_pic)
    RelativeLayout mRlGroupPic;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.iv_name_right)
    ImageView mIvNameRight;
    @Bind(R.id.rl_user_name)
    RelativeLayout mRlUserName;
    @Bind(R.id.tv_birthday)
    TextView mTvBirthday;
    @Bind(R.id.iv_birthday_right)
    ImageView mIvBirthdayRight;
    @Bind(R.id.rl_birthday)
    RelativeLayout mRlBirthday;

    @Bind(R.id.rl_gender)
    RelativeLayout mRlGender;
    @Bind(R.id.civ_me_edit_head)
    ImageView mCivMeEditHead;
    @Bind(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @Bind(R.id.tv_me_edit_account)
    TextView mTvMeEditAccount;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.iv_choose_pic)
    ImageView mIvChoosePic;
    @Bind(R.id.rb_boy)
    RadioButton mRbBoy;
    @Bind(R.id.rb_girl)
    RadioButton mRbGirl;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.nrg_info)
    NestRadioGroup mNrgInfo;

    /**
     * Rebuilt as a new object on every save. showUserInfo's parameter of the same name shadows
     * this field and never writes to it.
     */
    private UserInfo userInfo;
    private StringCallback mStringCallback;
    private MyTimePickerView mTimePickerView;
    /**
     * Gender string sent with the save. It starts as the male value and only the radio group
     * listener changes it, so a save made without any checked change sends that default.
     */
    private String mGender = "男";
    private TakePhoto takePhoto;
    /**
     * TakePhoto request parked by invoke while a permission prompt is pending, then handed back in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    @Override
    public MeEditContract.IMeEditPresenter initPresenter() {
        return new MeEditPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Asks for the profile once the base class has set up. The views are filled only when
        // showUserInfo is called back, or a toast is shown through showUserInfoFailed.
        mPresenter.getUserInfo(0);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        // TakePhoto is created and given the saved state first, so a pick begun before re-creation
        // can be restored. onSaveInstanceState below writes that state.
        getTakePhoto().onCreate(savedInstanceState);
        super.initView(savedInstanceState,parent);
        // The layout carries its own back and confirm views, so the base toolbar is hidden.
        getToolBarContainer().setVisibility(View.GONE);
        initRadioButton();
        // The birthday picker is built here, once per view creation. Until then, onViewClicked's
        // null check makes a birthday click do nothing.
        initCustomTimePicker();
    }

    private void initRadioButton() {
        // setCompoundDrawables draws with the bounds exactly as set. Each icon is therefore drawn
        // in a 90 by 90 px box starting 45 px from the button's left edge (left 45, right 135).
        Drawable drawable = getResources().getDrawable(R.drawable.icon_user_boy);
        drawable.setBounds(45, 0, 135, 90);
        mRbBoy.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_user_girl);
        drawable1.setBounds(45, 0, 135, 90);
        mRbGirl.setCompoundDrawables(drawable1, null, null, null);

        mNrgInfo.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Any other id leaves mGender as it was.
                switch (checkedId) {
                    case R.id.rb_boy:
                        mGender = "男";
                        break;
                    case R.id.rb_girl:
                        mGender = "女";
                        break;
                }
            }
        });
    }

    /**
     * A public no-argument constructor is needed so the system can re-create the fragment; values
     * travel in the arguments Bundle instead.
     */
    public MeEditUserInfoFragment() {
    }

    /**
     * Packs both strings into the arguments Bundle under ARG_PARAM1 and ARG_PARAM2, which the
     * framework keeps across re-creation.
     */
    public static MeEditUserInfoFragment newInstance(String param1, String param2) {
        MeEditUserInfoFragment fragment = new MeEditUserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_edit_user_info;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @OnClick({R.id.rl_group_pic, R.id.rl_user_name, R.id.rl_gender, R.id.rl_birthday, R.id.rl_pass_word, R.id.tv_logout, R.id.iv_choose_pic, R.id.iv_back, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Every click bound by the view binder lands here. Ids with no case fall to default and do
        // nothing, and only tv_confirm leads to a save.
        switch (view.getId()) {
            case R.id.rl_pass_word:
                ActivityUtils.startActivity(this, ResetPasswordFragment.class);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.iv_choose_pic:
                showSelectePicPop();
                break;
            case R.id.rl_user_name:
                showSetNameDialog();
                break;
            case R.id.rl_birthday:
                // mTimePickerView is null only if initView has not built it yet.
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
            case R.id.iv_back:
                // Finishes the host activity without saving, so any edits made so far are dropped.
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                updateUserData();
                break;
            default:
                break;
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserData() {
        // The emoji check runs first, so a rejected nickname keeps the screen open with nothing
        // sent. The name checked and saved is whatever the text view shows, as set by showUserInfo
        // or onRenameCompleted.
        if (EmojiUtils.isEmoji(mTvUserName.getText().toString())) {
            Toaster.showShortToast(getActivity(), "昵称暂不支持特殊符号，建议您用中文作为昵称");
            return;
        }
        String userName = mTvUserName.getText().toString();
        String birthday = mTvBirthday.getText().toString();
        if (!TextUtils.isEmpty(birthday) || !TextUtils.isEmpty(birthday) || !TextUtils.isEmpty(mGender)) {
            // The new UserInfo carries only the nickname, the birthday text, the gender and the
            // account id from shared preferences. The avatar is sent on its own through
            // upLoadAvatar.
            userInfo = new UserInfo();
            userInfo.setNickName(userName);
            userInfo.setBirthday(birthday);
            userInfo.setGender(mGender);
            userInfo.setKarAccount(SharedPreferencesUtils.getAccountId(getActivity()));
            // The screen stays open until the presenter answers with saveOk or saveFailed, and
            // both of those finish the activity.
            mPresenter.saveUserInfo(userInfo);
        } else {
            Toaster.showShortToast(getActivity(), "修改用户信息成功");
            getActivity().finish();
        }
    }

    private void showSetNameDialog() {
        // The dialog opens with the current name. With this fragment as the watcher, the edited
        // name comes back through onRenameCompleted.
        CommonEditDialog dialog = CommonEditDialog.newInstance(mTvUserName
                .getText().toString(), "");
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(fragmentTransaction, "df");
        dialog.setChatNameWatcher(this);
    }

    private void showLogoutDialog() {
        LogoutDialog dialog = new LogoutDialog();
        // Confirming in the dialog calls onConfirm, which runs logout().
        dialog.setConfirmListener(this);
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(fragmentTransaction, "df");
    }

    private void showSelectePicPop() {
        // The popup is given the same lazily made TakePhoto, so a photo it takes or picks returns
        // here to takeSuccess, takeFail or takeCancel.
        PopupWindowChoosePic chooseWindow = new PopupWindowChoosePic(getActivity(),getTakePhoto());
        chooseWindow.setFocusable(true);
        chooseWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // mRlGroupPic serves only as the window anchor; the gravity pins the popup to the bottom
        // centre with zero offset.
        chooseWindow.showAtLocation(mRlGroupPic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        chooseWindow.update();
    }

    private void initCustomTimePicker() {

        // The wheels open on today's date.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so the range runs from 1 February 2000 to 28 March
        // 2027. The time of day keeps the current values.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        // Only the year, month and day wheels are switched on by setType, so the hour, minute and
        // second labels never show.
        mTimePickerView = new MyTimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The chosen date is formatted by UnikarTimeUtils.getTime and kept only as text;
                // updateUserData sends that text unchanged.
                mTvBirthday.setText(UnikarTimeUtils.getTime(date));
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.layout_birthday_selecte, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the wheels' date to onTimeSelect above before the
                        // picker closes. Cancel only dismisses, so the text keeps its old value.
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
                .setTextColorOut(Color.parseColor("#B0B0B0"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .setLineSpacingMultiplier(0)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#00000000"))
                .build();
    }

    @Override
    public void onRenameCompleted(String name) {
        mTvUserName.setText(name);
    }

    @Override
    public void logoutOk() {

    }

    @Override
    public void logoutFailed(String message) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        showHeadImg(userInfo.getAvatarURL());
        // The account line comes from the phone number in shared preferences, not from userInfo.
        mTvMeEditAccount.setText("账号：" + SharedPreferencesUtils.getUserPhoneNumber(getActivity()));
        mTvUserName.setText(userInfo.getNickName());
        mTvBirthday.setText(userInfo.getBirthday());
        // Any gender other than exactly the male value, an empty one included, checks the girl
        // button. getGender() must not return null, or equals throws.
        if (userInfo.getGender().equals("男")) {
            mRbBoy.setChecked(true);
        } else {
            mRbGirl.setChecked(true);
        }
    }

    private void showHeadImg(String img_url) {
        // The image is cropped to fill and then clipped to a circle. The default head shows while
        // loading and when the load fails.
        RequestOptions options = new RequestOptions();
        options
                .centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head);
        // Glide is tied to the application context, so the request is not bound to this fragment's
        // lifecycle. showUserInfo passes a URL here and takeSuccess passes a local file path.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(img_url)
                .apply(options)
                .into(mCivMeEditHead);
    }

    @Override
    public void showUserInfoFailed() {
        Toaster.showShortToast(getActivity(), "获取用户信息失败");
    }

    @Override
    public void saveOk() {
        // Both save outcomes close the host activity; only success first posts message 9 through
        // MessageManager.
        MessageManager.getInstance().sendMessage(9);
        getActivity().finish();
    }

    @Override
    public void saveFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
        getActivity().finish();
    }

    @Override
    public void upLoadAvatarOk() {
        Toaster.showShortToast(getActivity(), "修改用户信息成功");
    }

    @Override
    public void upLoadAvatarFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void onConfirm() {
        logout();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto's state is written along with the fragment's, paired with the onCreate call in
        // initView.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results come back through the fragment, and TakePhoto turns them into
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant results to a permission type, then hands that type and the request parked
        // by invoke back to TakePhoto.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Made once per fragment and reused. The proxy built by TakePhotoInvocationHandler routes
        // TakePhoto calls through invoke below, so permissions are checked before the camera or
        // gallery starts.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
    @Override
    public void takeSuccess(TResult result) {
        // The log shows the compressed path, but the original path is both uploaded and displayed.
        // The new head shows at once, before the upload result arrives.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        mPresenter.upLoadAvatar(result.getImage().getOriginalPath());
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
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission prompt is open, so the request is kept for
        // onRequestPermissionsResult. For any other type nothing is stored and the type goes
        // straight back to the caller.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }
    private void logout() {
        // Logging out is left to UserInfoUtils, which is given the host activity.
        UserInfoUtils.logout(getActivity());

    }
}
