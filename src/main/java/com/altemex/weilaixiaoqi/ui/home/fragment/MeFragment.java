package com.altemex.weilaixiaoqi.ui.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.gangxiang.base.MessageManager;
import com.altemex.weilaixiaoqi.gangxiang.bean.UnReadNotice;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.FocusActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.MostNewAtivityActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.NoticeActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.SuggestionFeedbackActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.UserDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.util.GsonUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.ToastUtils;
import com.altemex.weilaixiaoqi.presenter.me.MeMainContract;
import com.altemex.weilaixiaoqi.presenter.me.MeMainPresenter;
import com.altemex.weilaixiaoqi.ui.device.mgr.DeviceMgrFragment;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.me.MeAboutFragment;
import com.altemex.weilaixiaoqi.ui.me.MeBabyInfoFragment;
import com.altemex.weilaixiaoqi.ui.me.MeCollectFragment;
import com.altemex.weilaixiaoqi.ui.me.MeEditUserInfoFragment;
import com.altemex.weilaixiaoqi.ui.me.MeHelpFragment;
import com.altemex.weilaixiaoqi.ui.me.MeRecentFragment;
import com.altemex.weilaixiaoqi.ui.tts.TTSPlayerListFragment;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "Me" tab. It shows the user's avatar, name and masked account, and a bold label with a "new"
 * tag for the TTS entry until that entry is opened. It shows an unread-notice badge driven by
 * server replies and MessageManager messages, and routes each row tap to its page.
 */
public class MeFragment extends AppBaseFragment<MeMainContract.MeMainView,MeMainContract.IMeMainPresenter> implements View.OnClickListener,MeMainContract.MeMainView {
    @Bind(R.id.rl_me_setting)
    LinearLayout mRlMeSetting;
    @Bind(R.id.rl_me_baby)
    RelativeLayout mRlMeBaby;
    @Bind(R.id.rl_me_collect)
    LinearLayout mRlMeCollect;
    @Bind(R.id.rl_me_recent)
    RelativeLayout mRlMeRecent;
    @Bind(R.id.rl_me_help)
    LinearLayout mRlMeHelp;
    @Bind(R.id.rl_me_about)
    RelativeLayout mRlMeAbout;
    @Bind(R.id.rl_user_info)
    RelativeLayout mRlUserInfo;
    @Bind(R.id.iv_me_baby)
    ImageView mIvMeBaby;
    @Bind(R.id.iv_me_collect)
    ImageView mIvMeCollect;
    @Bind(R.id.iv_me_recent)
    ImageView mIvMeRecent;
    @Bind(R.id.iv_me_help)
    ImageView mIvMeHelp;
    @Bind(R.id.iv_me_about)
    ImageView mIvMeAbout;
    @Bind(R.id.civ_me_head)
    ImageView mCivMeHead;
    @Bind(R.id.tv_me_name)
    TextView mTvMeName;
    @Bind(R.id.tv_me_account)
    TextView mTvMeAccount;
    @Bind(R.id.iv_me_setting)
    ImageView mIvMeSetting;
    @Bind(R.id.iv_me_tts)
    ImageView mIvMeTts;
    @Bind(R.id.tv_tts_tag)
    TextView mTvTtsTag;
    @Bind(R.id.tv_tts_new)
    TextView mTvTtsNew;
    @Bind(R.id.rl_me_tts)
    LinearLayout mRlMeTts;
    private boolean isNew = true;
    private StringCallback mStringCallback;
    private String mActivityUrl;
    private Handler mHandler;


    @Override
    public void onClick(View v) {

    }

    @Override
    public MeMainContract.IMeMainPresenter initPresenter() {
        return new MeMainPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_main1;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle data, View contentView) {
        super.initView(data, contentView);
        getToolBarContainer().setVisibility(View.GONE);
        // The callback must exist before the two requests below, because both pass it in. Their
        // ids 18 and 25 are what onResponse switches on to tell the replies apart.
        initStringCallBack();
        ApiService.getActiveAddress(mStringCallback, 18);
        ApiService.noticeCount(mStringCallback, 25);
        addMessageManger();
    }

    private void addMessageManger() {
        // msg.what 16 asks the server for the notice count again, and the reply comes back as id
        // 25. msg.what 19 shows the badge straight away without asking. Other values are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 16:
                        ApiService.noticeCount(mStringCallback,25);
                        break;
                    case 19:
                        mContentView.findViewById(R.id.unreadNum).setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
        MessageManager.getInstance().addHandler(mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with addHandler in initView. Without it MessageManager keeps a handler that
        // reaches into this fragment's views after the fragment is gone.
        MessageManager.getInstance().removeHandler(mHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These run on every return to the tab, so the TTS tag, user info and device info reflect
        // changes made on the pages opened from here.
        newTagStatus();
        mPresenter.getUserInfo();
        mPresenter.getDeviceInfo(getActivity());

    }

    /**
     * A cached "tts_new" value overrides isNew. When nothing is cached, isNew keeps its last
     * value, which starts as true. Nothing in this class makes mTvTtsNew visible again once
     * hidden.
     */
    private void newTagStatus() {
        if(UnisCacheUtils.getResult("tts_new") != null){
            isNew = (boolean) UnisCacheUtils.getResult("tts_new");
        }
        if(isNew){
            mTvTtsTag.setTypeface(mTvTtsTag.getTypeface(), Typeface.BOLD);
        }else {
            mTvTtsTag.setTypeface(null);
            mTvTtsNew.setVisibility(View.GONE);
        }
    }

    /**
     * This keeps the first three and last three characters, so "13812345678" becomes
     * "账号：138*****678". The input needs at least 3 characters or substring throws. Inputs of 3 to
     * 5 characters repeat digits in both halves.
     */
    private String mixPhoneNum(String phone) {
        String phoneStart = phone.substring(0, 3);
        String phoneEnd = phone.substring(phone.length() - 3);
        return "账号：" + phoneStart + "*****" + phoneEnd;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the view fields set by MeFragment$$ViewBinder. Nothing may touch those views
        // after this point.
        ButterKnife.unbind(this);
    }

    /**
     * Every id here must also be wired in MeFragment$$ViewBinder, or its taps never reach this
     * method.
     */
    @OnClick({R.id.rl_me_tts, R.id.rl_me_baby, R.id.rl_me_collect, R.id.rl_me_recent, R.id.rl_me_help, R.id.rl_me_about, R.id.rl_me_setting,
            R.id.rl_wddt, R.id.rl_zxhd, R.id.wdgz, R.id.rl_user_info, R.id.rl_yhyjfk, R.id.rl_clear, R.id.rl_tz})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_clear: {
                clear();
                // The toast appears as soon as the clearing thread starts, before the caches have
                // actually been emptied.
                ToastUtils.showShort(getActivity(), "清除成功");
                break;
            }
            case R.id.rl_me_baby: {
                ActivityUtils.startActivity(MeFragment.this, MeBabyInfoFragment.class);
                break;
            }
            case R.id.rl_me_collect: {
                ActivityUtils.startActivity(MeFragment.this, MeCollectFragment.class);
                break;
            }
            case R.id.rl_me_recent: {
                ActivityUtils.startActivity(MeFragment.this, MeRecentFragment.class);
                break;
            }
            case R.id.rl_me_help: {
                ActivityUtils.startActivity(MeFragment.this, MeHelpFragment.class);
                break;
            }
            case R.id.rl_me_about: {
                ActivityUtils.startActivity(MeFragment.this, MeAboutFragment.class);
                break;
            }
            case R.id.rl_me_setting: {
                Bundle bundle = new Bundle();
                ActivityUtils.startActivity(MeFragment.this, DeviceMgrFragment.class);
                break;
            }
            case R.id.rl_me_tts: {
                // The entry is marked seen before the page opens, so onResume hides the "new" tag
                // when the user comes back.
                UnisCacheUtils.put("tts_new",false);
                ActivityUtils.startActivity(MeFragment.this, TTSPlayerListFragment.class);
                break;
            }
            case R.id.rl_wddt: {
                startActivity(new Intent(getActivity(), UserDetailActivity.class).putExtra("userId", SharedUtils.getMemberId()).putExtra("FriendCircle_type", "GetOtherFriendCircle"));
                break;
            }
            case R.id.rl_zxhd: {
                startActivity(new Intent(getActivity(), MostNewAtivityActivity.class));
                break;
            }
            case R.id.rl_tz: {
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            }
            case R.id.rl_yhyjfk:{
                startActivity(new Intent(getActivity(), SuggestionFeedbackActivity.class));
                break;
            }
            case R.id.wdgz: {
                startActivity(new Intent(getActivity(), FocusActivity.class));
                break;
            }
            case R.id.rl_user_info: {
                ActivityUtils.startActivity(MeFragment.this, MeEditUserInfoFragment.class);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Clearing runs off the main thread because the disk cache clear deletes files. The memory
     * cache is cleared on the same thread, after the disk cache.
     */
    private void clear() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ImageLoader.getInstance().clearDiscCache();
                ImageLoader.getInstance().clearMemoryCache();
            }
        }.start();
    }

    @Override
    public void showUserInfo(UserInfo userinfo) {
        // The default head image covers both the loading state and a failed or empty avatar URL.
        RequestOptions options = new RequestOptions();
        options.centerCrop().
                transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(userinfo.getAvatarURL())
                .apply(options)
                .into(mCivMeHead);
        mTvMeName.setText(userinfo.getNickName());
        // The account line comes from the stored phone number, not from userinfo. A null number
        // reaches mixPhoneNum as the text "null", giving "nul*****ull".
        mTvMeAccount.setText(mixPhoneNum("" + SharedPreferencesUtils.getUserPhoneNumber(getActivity())));
        Log.e("getKarAccount", userinfo.getKarAccount() + "");
        // This sends the nickname and avatar with request id 19. onResponse has no case for 19, so
        // its reply is dropped.
        ApiService.updateUserInfo(SharedUtils.getMemberId(), SharedUtils.getLoginName(), userinfo.getNickName(), userinfo.getAvatarURL(),
                mStringCallback,19);
    }

    private void initStringCallBack() {
        // One callback is shared by every request in this fragment. Request errors are dropped
        // without any change to the view.
        mStringCallback = new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                switch (id) {
                    // mActivityUrl changes only when "success" is true. A reply that fails to
                    // parse is just logged, and the previous URL stays.
                    case 18:
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            boolean isSuccess = jsonObject.optBoolean("success");
                            if (isSuccess) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                mActivityUrl = data.optString("URL");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 25:
                        // Only the first entry's total is read. A total of "3" shows the badge and
                        // "0" hides it.
                        UnReadNotice noticeCount = GsonUtils.fromJson(response, UnReadNotice.class);
                        List<UnReadNotice.DataBean> noticeData = noticeCount.getData();
                        String total = noticeData.get(0).getTotal();
                        if (Integer.valueOf(total) > 0) {
                            mContentView.findViewById(R.id.unreadNum).setVisibility(View.VISIBLE);
                        } else {
                            mContentView.findViewById(R.id.unreadNum).setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
    }
}
