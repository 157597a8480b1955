/*
 * Drives the story tab: a header for the controlled device (name, online state, battery, avatar),
 * a search bar, a banner carousel, a category grid and an album list. The presenter delivers
 * device info, play state and the recommended keyword through the MainPageView methods. Banner,
 * category and album content is requested from UniKarMusicSkillManager and handled in the
 * IntentCallback field by tag and sub-tag. The isShowPop flag, shared by onClick, onEvent and
 * showDeviceInfo, decides whether a device-info result opens the device picker popup or only
 * refreshes the header.
 */
package com.altemex.weilaixiaoqi.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.pay.unisound.mzbanner.MZBannerView;
import com.pay.unisound.mzbanner.holder.MZHolderCreator;
import com.pay.unisound.mzbanner.holder.MZViewHolder;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.client.skill.UniKarMusicSkillManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.view.BadgeView;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.AlbumAdapter1;
import com.altemex.weilaixiaoqi.adapter.CategoryAdapter;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.dao.KARDBHelper;
import com.altemex.weilaixiaoqi.dao.TagContentDB;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.ToastUtils;
import com.altemex.weilaixiaoqi.interfaces.IntentCallback;
import com.altemex.weilaixiaoqi.interfaces.impl.IntentImpl;
import com.altemex.weilaixiaoqi.model.SectionModel;
import com.altemex.weilaixiaoqi.model.album.AlbumTagModel;
import com.altemex.weilaixiaoqi.model.chat.TagContentBean;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.mqtt.MusicMqttMessageHandler;
import com.altemex.weilaixiaoqi.presenter.main.MainPageContract;
import com.altemex.weilaixiaoqi.presenter.main.MainPagePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.ComparatorSection;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.MobileUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.ExpandGridView;
import com.altemex.weilaixiaoqi.view.ExpandListView;
import com.altemex.weilaixiaoqi.view.dialog.LoadingFragment;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowAddDevice;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowManageDevice;
import com.altemex.weilaixiaoqi.view.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 故事tab页
 */

public class AudioMainFragment extends AppBaseFragment<MainPageContract.MainPageView, MainPageContract.IMainPagePresenter>
        implements View.OnClickListener, MainPageContract.MainPageView, PopupWindowManageDevice.OnDeviceSelectedListener {

    /**
     * Screen width read once in initData and handed to every AlbumAdapter1 so album items can size
     * to it.
     */
    private int device_width;
    @Bind(R.id.iv_device_status)
    ImageView mIvDeviceStatus;
    @Bind(R.id.iv_device_head)
    ImageView mIvDeviceHead;
    @Bind(R.id.tv_device_name)
    TextView mTvDeviceName;
    @Bind(R.id.tv_device_battery)
    TextView mTvDeviceBattery;
    @Bind(R.id.gv_category)
    ExpandGridView gv_category;
    @Bind(R.id.lv_album)
    ExpandListView lv_album;
    @Bind(R.id.sv_story)
    ScrollView sv_story;
    @Bind(R.id.iv_manage_device)
    ImageView mIvManageDevice;
    @Bind(R.id.rl_search_bar)
    RelativeLayout mRlSearchBar;
    @Bind(R.id.rl_device_status)
    RelativeLayout mRlDeviceStatus;
    @Bind(R.id.rl_device_battery)
    RelativeLayout mRlDeviceBattery;
    @Bind(R.id.rl_device_name)
    RelativeLayout mRlDeviceName;
    @Bind(R.id.tv_add_device)
    TextView mTvAddDevice;
    @Bind(R.id.rl_device)
    RelativeLayout mRlDevice;
    @Bind(R.id.iv_manage)
    ImageView mIvManage;
    @Bind(R.id.fl_head_img)
    FrameLayout mFlHeadImg;
    @Bind(R.id.iv_device_status_point)
    ImageView mIvDeviceStatusPoint;
    @Bind(R.id.rl_device_nobind)
    TextView rl_device_nobind;
    @Bind(R.id.mz_banner)
    MZBannerView<TagContentDB> bannerView;
    @Bind(R.id.rl_add_device)
    RelativeLayout mRlAddDevice;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    /**
     * Attached to the activity in initData and detached in onDestroy; its uniKarCallback is given
     * to both SDK managers, and it holds the IntentCallback below.
     */
    private IntentImpl intentImpl = new IntentImpl();
    private BadgeView badgeGuard;
    /**
     * Set by playing() and handed to the MQTT handler on every message; it stays null until
     * playing() has run once.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    public MainPageContract.IMainPagePresenter initPresenter() {
        return new MainPagePresenter(getMainHandler());
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps onFinish from dismissing the loading dialog after the
        // fragment is gone, and unregistering stops onEvent deliveries.
        super.onDestroy();
        intentImpl.detachView();
        EventBus.getDefault().unregister(this);
        timer.cancel();
    }

    /**
     * Caps the loading dialog at ten seconds, ticking once a second; if no device info arrives to
     * dismiss it earlier, onFinish dismisses it. Only showLoading starts it.
     */
    private CountDownTimer timer = new CountDownTimer(10 * 1000, 1 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println("====>millisUntilFinished:" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            mLoadingFragment.dismissAllowingStateLoss();
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: mStringCallback is created before getUserInfo's result uses it, and the
        // IntentCallback is set on intentImpl before initRequestManager hands
        // intentImpl.uniKarCallback to both managers.
        super.initData(savedInstanceState);
        initmStringCallback();
        mPresenter.queryRecommendKeyword();
        FragmentActivity activity = getActivity();
        intentImpl.attachView(activity);
        intentImpl.setIntentCallback(callback);
        device_width = MobileUtils.getDeviceWidth(activity);
        initRequestManager();
        isShowPop = false;
        // Registration lets onEvent receive the DeviceUniqueInfo that onSelected posts.
        EventBus.getDefault().register(this);
        mPresenter.getUserInfo();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View mRootView) {
        super.initView(savedInstanceState, mRootView);
        getToolBarContainer().setVisibility(View.GONE);
        initEditText();
    }

    private void initEditText() {
        // The field never takes input on this screen; searching goes through the rl_search_bar
        // click, which passes the hint along as the keyword.
        mEtSearch.setFocusable(false);
        mEtSearch.setFocusableInTouchMode(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_story;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public void onResume() {
        // Each resume refetches device status and info behind the loading dialog and clears
        // isShowPop so this fetch only refreshes the header. It also reloads all three content
        // sections, and shows the avatar of any saved controlled device right away.
        super.onResume();
        mPresenter.getDeviceStatus();
        showLoading();
        mPresenter.getDeviceInfo();
        isShowPop = false;
        initLocalData();
        if (KarApplication.getInstance().getControlledDevice() != null) {
            showHeadImg(KarApplication.getInstance().getControlledDevice().getAvatarURL());
        }
    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hide and show switches do not pass through onResume, so the content is reloaded here
        // whenever the tab becomes visible again.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initLocalData();
        }
    }

    @OnClick({R.id.iv_device_status, R.id.rl_device, R.id.rl_device_status, R.id.iv_manage_device, R.id.rl_add_device})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_device_status:
            case R.id.rl_device_status:
                // Only an online status of exactly 1 opens the player; any other value shows the
                // offline toast instead.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    jumpToMusicActivity();
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
            case R.id.iv_manage_device:
            case R.id.rl_add_device:
                PopupWindowAddDevice popupWindowAddDevice = new PopupWindowAddDevice(this);
                // The window is dimmed to 70% opacity while the popup is open and set back to full
                // opacity in its dismiss listener.
                WindowManager.LayoutParams paramsDelete = getActivity().getWindow().getAttributes();
                paramsDelete.alpha = 0.7f;
                getActivity().getWindow().setAttributes(paramsDelete);
                popupWindowAddDevice.setFocusable(true);
                popupWindowAddDevice.showAsDropDown(v, 0, 0);
                popupWindowAddDevice.update();
                popupWindowAddDevice.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams paramsDelete = getActivity().getWindow().getAttributes();
                        paramsDelete.alpha = 1f;
                        getActivity().getWindow().setAttributes(paramsDelete);
                    }
                });
                break;
            case R.id.rl_device:
                // Disabled until the device popup is dismissed, or until a refresh ends without
                // opening it. This stops repeated taps from queuing more fetches and popups.
                mRlDevice.setEnabled(false);
                // isShowPop makes the coming showDeviceInfo open the device list popup instead of
                // the plain header refresh.
                isShowPop = true;
                mPresenter.getDeviceInfo();
                break;

            default:
                break;
        }

    }

    @Override
    public void online() {
        mIvDeviceStatusPoint.setImageResource(R.drawable.icon_device_online_point);
        //圆形头像设备在线状态点。
    }


    @Override
    public void offline() {
        showOfflineView();
    }

    @Override
    public void playing() {
        mIvDeviceStatus.setImageResource(R.drawable.drawable_music_palystate);
        // The cast requires drawable_music_palystate to be an animation-list resource; the running
        // animation is kept so MQTT messages can control it.
        mAnimationDrawable = ((AnimationDrawable) mIvDeviceStatus.getDrawable());
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        mIvDeviceStatus.setImageResource(R.drawable.shouye04);
    }

    @Override
    public void pause() {
        mIvDeviceStatus.setImageResource(R.drawable.shouye04);
    }

    @Override
    public void showRecommendKeyword(String recommendKey) {
        // The recommended keyword becomes the hint that onViewClicked later passes to the search
        // screen.
        mEtSearch.setHint(recommendKey);
        mEtSearch.setSelection(0);
    }

    @Override
    public void getUserInfo(UserInfo mUserInfo) {
        // A missing nickname is sent as an empty string; the reply goes to mStringCallback, whose
        // handlers are empty, so nothing here reacts to the outcome.
        ApiService.register(mUserInfo.getKarAccount(),
                SharedUtils.getLoginName(),
                EmptyCheck.isEmpty(mUserInfo.getNickName()) ? "" : mUserInfo.getNickName(),
                mUserInfo.getAvatarURL(), mStringCallback, 1);
    }


    @Override
    public void onSelected(DeviceUniqueInfo uniqueBean, DeviceBaseInfo baseDeviceBean,
                           DeviceDetailInfo detailBean) {
        // The picked device is saved, the header redrawn, and status and content refetched;
        // posting uniqueBean also reaches this fragment's own onEvent, which clears isShowPop and
        // refetches device info.
        DeviceMgrUtils.saveControlledDevice(uniqueBean, baseDeviceBean, detailBean);
        showControlledDevice(baseDeviceBean, detailBean);
        mPresenter.getDeviceStatus();
        initLocalData();
        EventBus.getDefault().post(uniqueBean);
    }

    private void showControlledDevice(DeviceBaseInfo baseBean, DeviceDetailInfo detailBean) {
        showDeviceName(baseBean, detailBean);
        showDeviceBattery(baseBean);
        showHeadImg(detailBean.getAvatarURL());
    }

    private void showDeviceName(DeviceBaseInfo baseBean, DeviceDetailInfo detailBean) {
        if (baseBean != null) {
            rl_device_nobind.setVisibility(View.GONE);
        }
        String name = DeviceMgrUtils.createDeviceName(detailBean, getActivity());
        // Only the online branch reveals the name row; the offline branch sets the name and
        // offline text but leaves the row's visibility as it was.
        if (baseBean.getOnline() == 1) {
            //设备在线
            mTvDeviceName.setText(name);
            mTvDeviceStatus.setText("(" + getResources().getString(R.string.music_device_status_online) + ")");
            mRlDeviceName.setVisibility(View.VISIBLE);
        } else {
            //设备不在线
            mTvDeviceName.setText(name);
            mTvDeviceStatus.setText("(" + getResources().getString(R.string.music_device_status_offline) + ")");
        }
    }

    private void showDeviceBattery(DeviceBaseInfo baseBean) {
        // A battery value of "-1%" shows the charging text; any other value is appended raw to the
        // battery label, e.g. the label followed by "80%".
        if (baseBean.getBatPer().equals("-1%")) {
            mTvDeviceBattery.setText(getString(R.string.battery_charging));
        } else {
            mTvDeviceBattery.setText(getString(R.string.music_device_battery) + baseBean.getBatPer());
        }
    }

    private void showHeadImg(String headImgUrl) {
        // Cropped and made circular, with the default device icon used both while loading and when
        // the load fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);
        // Glide is given the application's base context rather than this fragment, so the request
        // follows the application lifecycle, not the fragment's.
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(headImgUrl).apply(options).into(mIvDeviceHead);
    }

    private void initRequestManager() {
        // Both managers use the application context and report to intentImpl.uniKarCallback; this
        // must run before initLocalData issues any request through manager.
        mUniKarDeviceManager = new UniKarDeviceManager(getActivity().getApplicationContext());
        manager = new UniKarMusicSkillManager(getActivity().getApplicationContext());
        mUniKarDeviceManager.setKarCallback(intentImpl.uniKarCallback);
        manager.setKarCallback(intentImpl.uniKarCallback);
    }

    private void jumpToMusicActivity() {
        ActivityJumpUtils.toMusicPlayer(getActivity());
    }

    private UniKarDeviceManager mUniKarDeviceManager;

    private LoadingFragment mLoadingFragment;

    private void showDeviceListPop(DeviceAllInfo deviceInfo) {
        // Passing this as the listener routes a pick to onSelected; the dismiss listener
        // re-enables mRlDevice, ending the lock set in onClick, and restores window opacity.
        PopupWindowManageDevice popupWindowManageDevice = new PopupWindowManageDevice(getActivity(), deviceInfo, this);
        WindowManager.LayoutParams paramsDelete = getActivity().getWindow().getAttributes();
        paramsDelete.alpha = 0.7f;
        getActivity().getWindow().setAttributes(paramsDelete);
        popupWindowManageDevice.setFocusable(true);
        popupWindowManageDevice.showAsDropDown(mRlDevice, 0, 0);
        popupWindowManageDevice.update();
        popupWindowManageDevice.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mRlDevice.setEnabled(true);
                WindowManager.LayoutParams paramsDelete = getActivity().getWindow().getAttributes();
                paramsDelete.alpha = 1f;
                getActivity().getWindow().setAttributes(paramsDelete);
            }
        });

    }

    IntentCallback callback = new IntentCallback() {

        @Override
        public void onResult(KarResult result) {
            // The tag HOMEPAGE_CONTENT carries album sections and the sub-tag picks between
            // category and banner content. A non-zero album error code is ignored, while category
            // and banner errors show the result message.
            if (result.getTag().equals(TAGEnum.HOMEPAGE_CONTENT)) {
                Log.d(TAG, "result : " + new Gson().toJson(result.getOrigResult()));
                AlbumTagModel albumTagModel = JsonParseUtil.json2Object(result.getOrigResult(), AlbumTagModel.class);
                if (albumTagModel != null && albumTagModel.getErrorCode() == 0) {
                    updateAlbum(albumTagModel.getResult());
                }
            }

            if (!TextUtils.isEmpty(result.getSubTag())) {
                if (result.getSubTag().equals(ContentTypeEnum.CATEGORY.getName())) {
                    TagContentBean tagContentBean = JsonParseUtil.json2Object(result.getOrigResult(), TagContentBean.class);
                    if (tagContentBean != null && tagContentBean.getErrorCode() == 0) {
                        List<TagContentDB> mTagDataList = tagContentBean.getList();
                        // The copy is taken before trimming, so the adapter still gets every
                        // category, e.g. all 14.
                        List<TagContentDB> mOriginDataList = new ArrayList<>(tagContentBean.getList());
                        if (mTagDataList != null && mTagDataList.size() >= 10) {
                            // The "more" cell is a new entry, so the tenth category stays as it is in the full list.
                            mTagDataList = new ArrayList<>(mTagDataList.subList(0, 10));
                            mTagDataList.set(9, new TagContentDB());
                            mTagDataList.get(9).setName(getString(R.string.watch_more));
                            mTagDataList.get(9).setUri("drawable://2131231325");
                            mTagDataList = mTagDataList.subList(0, 10);
                        }
                        // Lists shorter than 10 pass through untrimmed; the adapter always
                        // receives both the displayed list and the full one.
                        updateCategory(mTagDataList, mOriginDataList);

                    } else {
                        Toaster.showShortToast(getActivity(), result.getMessage());
                    }
                } else if (result.getSubTag().equals(ContentTypeEnum.BANNER.getName())) {
                    Log.d(TAG, "BANNER result : " + new Gson().toJson(result));
                    TagContentBean tagContentBeans = JsonParseUtil.json2Object(result.getOrigResult(), TagContentBean.class);
                    List<TagContentDB> mList = null;
                    if (tagContentBeans != null && tagContentBeans.getErrorCode() == 0) {
                        mList = tagContentBeans.getList();
                        // bannerBeans must be set before updateBanner, because its click listener
                        // reads entries from it by position.
                        bannerBeans = mList;
                        updateBanner();
                        if (mList != null && mList.size() > 0) {
                            // A null or empty list leaves the stored banners untouched; otherwise
                            // all stored BANNER rows are deleted and replaced by the new list.
                            KARDBHelper.newInstance(getActivity()).deleteTagContentByType(ContentTypeEnum.BANNER.getName());
                            KARDBHelper.newInstance(getActivity()).insertTagContentList(mList);
                        }
                    } else {
                        Toaster.showShortToast(getActivity(), result.getMessage());
                    }

                }
            }
        }

        @Override
        public void onError(KarError error) {
            // Errors only show their message; no request is retried.
            Toaster.showShortToast(getActivity(), error.getErrorMsg());
        }

        @Override
        public void onEvent(KarEvent event) {

        }
    };
    private CategoryAdapter adapter;
    private UniKarMusicSkillManager manager;
    /**
     * Latest banner list received; the banner click listener reads it at click time, not when the
     * listener is set.
     */
    private List<TagContentDB> bannerBeans;
    private StringCallback mStringCallback;


    private void getBanner() {
        // Banner and category requests differ only in content type; each reads the device appkey
        // and udid from SharedPreferences at call time, so they follow whatever device was last
        // stored there.
        MusicSkillParams mMusicSkillParams = new MusicSkillParams();
        mMusicSkillParams.setContentType(ContentTypeEnum.BANNER.getName());
        mMusicSkillParams.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        mMusicSkillParams.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(getActivity()));
        manager.getPageContent(mMusicSkillParams);
    }

    private void getCategory() {
        MusicSkillParams mMusicSkillParams = new MusicSkillParams();
        mMusicSkillParams.setContentType(ContentTypeEnum.CATEGORY.getName());
        mMusicSkillParams.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        mMusicSkillParams.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(getActivity()));
        manager.getPageContent(mMusicSkillParams);
    }

    private void getAlbum() {
        // Album requests set no content type and go through getAlbumList instead of
        // getPageContent.
        MusicSkillParams mMusicSkillParams = new MusicSkillParams();
        mMusicSkillParams.setDeviceAppkey(SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        mMusicSkillParams.setDeviceUdid(SharedPreferencesHelper.getDeviceUdid(getActivity()));
        manager.getAlbumList(mMusicSkillParams);
    }

    private void initLocalData() {
        // Each result updates only its own view through the callback, so these three requests do
        // not depend on one another.
        getBanner();
        getCategory();
        getAlbum();
    }


    /**
     * Being static, the holder keeps no reference to the fragment; each instance keeps the image
     * view it inflated in createView for its later onBind calls.
     */
    public static class BannerViewHolder implements MZViewHolder<TagContentDB> {
        private RoundedImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (RoundedImageView) view.findViewById(R.id.banner_image);
            mImageView.setCornerRadius(5f);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TagContentDB data) {
            // 数据绑定
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(data.getUri(), mImageView, R.drawable.banner_im);
        }
    }

    /**
     * 更新头部banner 轮转图
     */
    public void updateBanner() {
        // The click listener and the pages are both reset on every banner result; a click opens
        // the detail for the entry at that position in bannerBeans.
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                ActivityJumpUtils.toBannerDetail(AudioMainFragment.this, bannerBeans.get(position));
            }
        });

        // 设置数据
        bannerView.setPages(bannerBeans, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

    }

    public void updateCategory(List<TagContentDB> tagDataList, List<TagContentDB> originDataList) {
        // A new adapter per result replaces whatever the grid showed before.
        adapter = new CategoryAdapter(getActivity(), tagDataList, originDataList);
        gv_category.setAdapter(adapter);
    }

    public void updateAlbum(List<SectionModel> sectionModels) {
        // Sorts the caller's list in place with ComparatorSection, then builds a fresh album
        // adapter using the screen width.
        Collections.sort(sectionModels, new ComparatorSection());
        AlbumAdapter1 adapter1 = new AlbumAdapter1(getActivity(), sectionModels, device_width);
        lv_album.setAdapter(adapter1);
    }

    /**
     * Bubble sort by ascending getPosition, done in place on the given list; null is returned
     * unchanged. For positions 3,1,2 the first pass moves 3 to the end giving 1,2,3, and later
     * passes swap nothing. Equal positions are never swapped, so their relative order is kept.
     */
    private List<TagContentDB> sortContentList(List<TagContentDB> contents) {
        if (contents != null) {
            for (int i = 0; i < contents.size(); i++) {
                for (int j = 0; j < contents.size() - i - 1; j++) {
                    if (contents.get(j).getPosition() > contents.get(j + 1).getPosition()) {
                        TagContentDB temp = contents.get(j);
                        contents.set(j, contents.get(j + 1));
                        contents.set(j + 1, temp);
                    }
                }
            }
        }
        return contents;
    }

    /**
     * Set by a tap on rl_device; initData, onResume and onEvent clear it so their refreshes do not
     * open the popup. showDeviceInfo reads it but does not clear it.
     */
    private boolean isShowPop = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_manage_device, R.id.rl_search_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search_bar:
                // Only the search bar is handled here; iv_manage_device also lands in this method
                // from the same tap and falls to default.
                ActivityJumpUtils.toSearchMainFragment(this, mEtSearch.getHint().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showDeviceInfo(DeviceAllInfo deviceInfo) {
        // The dialog is dismissed whatever the result. A null or empty base list, or an empty
        // detail list, hides the name row and status point, unlocks mRlDevice and shows a toast.
        mLoadingFragment.dismissAllowingStateLoss();
        if (deviceInfo.getBaseInfos() == null ||
                deviceInfo.getBaseInfos().size() == 0 ||
                deviceInfo.getDetailInfos().size() == 0) {
            mRlDeviceName.setVisibility(View.GONE);
            mIvDeviceStatusPoint.setVisibility(View.GONE);
            mRlDevice.setEnabled(true);
            ToastUtils.showShort(getActivity(), R.string.wbdsb);
            return;
        }
        mIvDeviceStatusPoint.setVisibility(View.VISIBLE);
        mRlDeviceName.setVisibility(View.VISIBLE);
        String udid = SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext());
        // The stored udid selects the controlled device from the fetched lists; udid is then taken
        // from the returned device so the base and detail lookups refer to the same device as
        // uniqueBean.
        DeviceUniqueInfo uniqueBean = DeviceMgrUtils.getControlledDeviceUnique(udid, deviceInfo);
        udid = uniqueBean.getUdid();
        DeviceBaseInfo baseBean = DeviceMgrUtils.getControlledDeviceSimple(udid, deviceInfo);
        DeviceDetailInfo detailBean = DeviceMgrUtils.getControlledDeviceDetail(udid, deviceInfo);
        DeviceMgrUtils.saveControlledDevice(uniqueBean, baseBean, detailBean);
        showControlledDevice(baseBean, detailBean);
        // With isShowPop set, mRlDevice stays disabled until the popup closes. Otherwise it is
        // unlocked here, unread messages are queried and the device appkey is stored for the next
        // content requests.
        if (isShowPop) {
            showDeviceListPop(deviceInfo);
        } else {
            mRlDevice.setEnabled(true);
            mPresenter.queryUnreadMessageCount(uniqueBean.getUdid(), uniqueBean.getdAppkey());
            SharedPreferencesHelper.setDeviceAppkey(getActivity(), uniqueBean.getdAppkey());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 666 triggers a device refetch; every other result code is ignored.
        if (resultCode == 666) {
            mPresenter.getDeviceInfo();
        }
    }

    @Subscribe
    public void onEvent(DeviceUniqueInfo uniqueInfo) {
        // Reached by the DeviceUniqueInfo that onSelected posts; isShowPop is cleared first so
        // this refetch cannot reopen the popup.
        isShowPop = false;
        mPresenter.getDeviceInfo();
    }


    @Override
    public void showLoading() {
        // The dialog is shown and the ten-second timer started only when no LoadingFragment has
        // been created yet.
        if (mLoadingFragment == null) {
            mLoadingFragment = new LoadingFragment();
            FragmentTransaction trasaction = getFragmentManager()
                    .beginTransaction();
            trasaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mLoadingFragment.show(trasaction, "df");
            this.timer.start();
        }

    }

    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        // Online status 1 switches the point and the status text to online; any other value uses
        // showOfflineView. The message itself then goes to MusicMqttMessageHandler with the play
        // animation, which is null if playing() never ran.
        int onlineStatus = DeviceMgrUtils.getOnlineStatus();
        Logger.d("onMqttMessgeCallBack:" + onlineStatus);
        if (onlineStatus == 1) {
            mIvDeviceStatusPoint.setImageResource(R.drawable.shouye10);
            mTvDeviceStatus.setText("(" + getResources().getString(R.string.music_device_status_online) + ")");
            //更新状态点。
        } else {
            //更新状态点。
            showOfflineView();
        }
        MusicMqttMessageHandler.handleMttMessage(message, mAnimationDrawable);
    }

    private void showOfflineView() {
        // Shared by offline() and the MQTT path: offline text, offline status point and the
        // stopped play icon together.
        mTvDeviceStatus.setText("(" + getResources().getString(R.string.music_device_status_offline) + ")");
        mIvDeviceStatusPoint.setImageResource(R.drawable.shouye02);
        mIvDeviceStatus.setImageResource(R.drawable.shouye04);
    }

    private void initmStringCallback() {
        // Both handlers are empty, so the register request sent in getUserInfo gets no reaction to
        // success or failure.
        mStringCallback = new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {

            }
        };
    }
}
