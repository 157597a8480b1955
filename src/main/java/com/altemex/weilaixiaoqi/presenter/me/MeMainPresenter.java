/*
 * Loads data for the main profile screen through RxJava observables. Their work runs inside
 * OnSubscribe.call, and their threads are set by RxSchedulersHelper.io_main. getUserInfo fetches
 * the last used account's profile from KarUserManager, caches it in UserInfoUtils and shows it.
 * getDeviceInfo chains three UniKarDeviceManager lookups into one DeviceAllInfo. In both methods
 * the onRxError body is empty.
 */
package com.altemex.weilaixiaoqi.presenter.me;

import android.app.Activity;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MeMainPresenter extends MeMainContract.IMeMainPresenter {
    private KarUserManager mKarUserManager;

    public MeMainPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override public void getUserInfo() {
        Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override public void call(Subscriber<? super UserInfo> subscriber) {
                List<String> list = new ArrayList<String>();
                // Unlike MeEditPresenter, the account comes from
                // SharedPreferencesHelper.getLastKarAccount, so the one-element list names the
                // last used account.
                String account = SharedPreferencesHelper.getLastKarAccount(KarApplication.getInstance().getBaseContext());
                list.add(account);
                List<UserInfo> userInfos = mKarUserManager.getUserInfo(list);
                // A null list emits nothing but still completes, so onRxNext never runs and
                // neither the cache nor the view is updated.
                if (userInfos != null) {
                    subscriber.onNext(userInfos.get(0));
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<UserInfo>io_main()).subscribe(new RxSubscriber<UserInfo>() {
            @Override public void onRxNext(UserInfo userInfo) {
                // Caches the fetched profile in UserInfoUtils, the same store MeEditPresenter
                // reads for its local load.
                UserInfoUtils.setUserInfo(userInfo);
                mView.showUserInfo(userInfo);
            }

            @Override public void onRxError(String message) {

            }
        });
    }

    @Override public void getDeviceInfo(Activity context) {
        // A new device manager is created on every call from the application context.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo allInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                allInfo.setUniqueInfoList(uniqueInfoList);
                List<DeviceBaseInfo> baseInfoList = null;
                // Each lookup runs only if the previous one returned non-null. With no
                // bound-device list the result holds only a null unique list, and with no base
                // list the base and detail lists stay unset.
                if (uniqueInfoList != null) {
                    baseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                }
                List<DeviceDetailInfo> detailInfoList = null;
                if (baseInfoList != null) {
                    // The detail lookup is given the unique-info list, not the base-info list; the
                    // base list only decides whether it runs.
                    detailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
                    allInfo.setBaseInfos(baseInfoList);
                    allInfo.setDetailInfos(detailInfoList);
                }
                // A DeviceAllInfo is emitted even when every lookup returned null, so the
                // subscriber receives an object whose lists may be null or unset.
                subscriber.onNext(allInfo);
                subscriber.onCompleted();

            }
        }).compose(RxSchedulersHelper.<DeviceAllInfo>io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {
            @Override public void onRxNext(DeviceAllInfo allInfo) {

            }

            @Override public void onRxError(String message) {

            }
        });

    }


}
