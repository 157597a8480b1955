package com.altemex.weilaixiaoqi.presenter.main;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.UniKarDeviceSkillManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * Every query runs through io_main and reports to the view. onRxError is empty everywhere, so a
 * failure leaves the view without any callback.
 */
public class MainPagePresenter extends MainPageContract.IMainPagePresenter {

    private UniKarDeviceManager mUniKarDeviceManager;
    private KarReportManager karReportManager;
    private UniKarDeviceSkillManager mUniKarDeviceSkillManager;
    private KarUserManager mKarUserManager;

    public MainPagePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        karReportManager = new KarReportManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManager(KarApplication.getInstance().getBaseContext());
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getDeviceInfo() {
        // Builds DeviceAllInfo in three steps: the bound devices, then base info, then detail info
        // for the same bound list.
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {

            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfos);

                List<DeviceBaseInfo> baseInfos = null;
                // A null bound-device list returns without onNext or onCompleted, so
                // showDeviceInfo is not called.
                if (uniqueInfos != null) {
                    baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos);
                } else {
                    return;
                }
                // A null base-info list also emits nothing. Detail info is not checked and may be
                // null when emitted.
                if (baseInfos != null) {
                    List<DeviceDetailInfo> detailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfos);
                    deviceAllInfo.setBaseInfos(baseInfos);
                    deviceAllInfo.setDetailInfos(detailInfos);
                    subscriber.onNext(deviceAllInfo);
                    subscriber.onCompleted();
                    return;
                }
            }
        }).compose(RxSchedulersHelper.<DeviceAllInfo>io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {

            @Override
            public void onRxNext(DeviceAllInfo deviceAllInfo) {
                mView.showDeviceInfo(deviceAllInfo);
            }

            @Override
            public void onRxError(String msg) {
            }
        });
    }

    @Override
    public void getDeviceStatus() {
        Observable.create(new Observable.OnSubscribe<DeviceStatusInfo>() {

            @Override
            public void call(Subscriber<? super DeviceStatusInfo> subscriber) {
                subscriber.onNext(mUniKarDeviceManager.getDefaultDeviceStatusInfo());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<DeviceStatusInfo>io_main()).subscribe(new RxSubscriber<DeviceStatusInfo>() {
            @Override
            public void onRxNext(DeviceStatusInfo info) {
                if (info == null)
                    return;
                // Online status is cached per device, with the udid appended to the key. Playing
                // status uses one key for all devices.
                UnisCacheUtils.put("online_status" + info.getUdid(), info.getOnline());
                UnisCacheUtils.put("playing_status", info.getPlaying());
                //判断是否正在播放
                if (info.getPlaying() == 1) {
                    if (null != mView)
                        mView.playing();
                } else {
                    if (null != mView)
                        mView.stop();
                }
                //判断是否在线
                if (info.getOnline() == 1) {
                    if (null != mView)
                        mView.online();
                } else if (info.getOnline() == 2) {
                    if (null != mView)
                        mView.offline();
                }
                // Called for every non-null status, whichever branches ran above.
                mView.onGetStatusComplete();
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }


    @Override
    public void queryRecommendKeyword() {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.querRecommendSearchWords());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<String>>io_main()).subscribe(new RxSubscriber<List<String>>() {
            @Override
            public void onRxNext(final List<String> strings) {
                mPausedHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Only the first keyword is shown. A null or empty list shows nothing.
                        if (strings != null && strings.size() > 0) {
                            mView.showRecommendKeyword(strings.get(0));
                        }
                    }
                });
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void queryUnreadMessageCount(String udid, String karAcount) {
        // Runs synchronously on the calling thread. The result is posted on the default EventBus
        // instead of going to mView.
        MessageCountInfo messageCountInfo = karReportManager.queryUnreadMessageCount(udid, karAcount);
        EventBus.getDefault().post(messageCountInfo);
    }

    @Override
    public void getUserInfo() {
        Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                // Queries exactly one account, the last stored Kar account, so only the first
                // returned entry is used.
                List<String> csrIds = new ArrayList<String>();
                csrIds.add(SharedPreferencesHelper.getLastKarAccount(KarApplication.getInstance().getBaseContext()));
                List<UserInfo> userInfos = mKarUserManager.getUserInfo(csrIds);
                // A null result completes without emitting, so neither the cached user info nor
                // the view changes.
                if (null != userInfos) {
                    subscriber.onNext(userInfos.get(0));
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<UserInfo>io_main()).subscribe(new RxSubscriber<UserInfo>() {
            @Override
            public void onRxNext(UserInfo userInfo) {
                // The profile is cached in UserInfoUtils before the view receives it.
                UserInfoUtils.setUserInfo(userInfo);
                mView.getUserInfo(userInfo);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }
}
