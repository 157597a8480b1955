package com.altemex.weilaixiaoqi.presenter.interact;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.InteractMultipleModel;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Serves the interaction screen with history, session audio, bound-device data and unread counts,
 * using a device manager and a report manager both built from the application context.
 */
public class InteractPresenter extends InteractContract.IInteractPresenter {
    private UniKarDeviceManager mKarDeviceManager;
    private KarReportManager karReportManager;

    public InteractPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        karReportManager = new KarReportManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getDeviceInteractHistory(final DeviceUniqueInfo deviceUniqueInfo, final int offset, final String startTime) {
        Logger.d("getDeviceInteractHistory:" + deviceUniqueInfo + ";offset" + offset + ":startTime:" + startTime);
        // 通过Rxjava将异步操作转成链式调用
        Observable.create(new Observable.OnSubscribe<InteractHistory>() {
            @Override
            public void call(Subscriber<? super InteractHistory> subscriber) {
                // The offset and startTime go to the manager unchanged. This call blocks, so it
                // stays inside the Observable callback and runs only on subscription.
                InteractHistory interactHistory = mKarDeviceManager.getDeviceInteractHistory(deviceUniqueInfo,offset,startTime);
                subscriber.onNext(interactHistory);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<InteractHistory>() {
                    @Override
                    public void onRxNext(final InteractHistory interactHistory) {
                        final List<InteractMultipleModel> interactMultipleModels = new ArrayList<>();
                        Logger.d(interactMultipleModels);
                        // The history update goes through mPausedHandler, while the audio and
                        // device-info results below call the view directly.
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showInteractHistoryList(interactMultipleModels,interactHistory);
                            }
                        });

                    }

                    @Override
                    public void onRxError(String s) {

                    }
                });
    }


    @Override
    public void queryUserAudioBySessionId(final String sid) {
        Logger.d("sid:"+sid);
        // 通过Rxjava将异步操作转成链式调用

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Whatever string comes back is logged and handed to showAudioUrl unchanged.
                String audioUrl = mKarDeviceManager.queryUserAudioBySessionId(sid);
                subscriber.onNext(audioUrl);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<String>io_main())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    public void onRxNext(String audioUrl) {
                        Logger.d(audioUrl);
                        mView.showAudioUrl(audioUrl);
                    }

                    @Override
                    public void onRxError(String s) {

                    }
                });
    }

    @Override
    public void getDeviceAllInfo() {
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                // All three manager queries run inside this callback, so they happen within the
                // subscription rather than on the calling thread.
                getDeviceAllData(subscriber);
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<DeviceAllInfo>() {
                    @Override
                    public void onRxNext(DeviceAllInfo deviceAllInfo) {
                        mView.showDeviceAllInfo(deviceAllInfo);
                    }

                    @Override
                    public void onRxError(String s) {

                    }
                });
    }

    @Override
    public void queryUnreadMessageCount(String deviceUdid, String deviceAppkey) {
        // Unlike the other queries, the manager call and the view update both run synchronously on
        // the caller's thread.
        MessageCountInfo messageCountInfo = karReportManager.queryUnreadMessageCount(deviceUdid,deviceAppkey);
        mView.showUnreadMessage(messageCountInfo);
    }

    /**
     * Builds one DeviceAllInfo from the bound-device list. The base and detail lists are both
     * queried with that same uniqueInfoList.
     */
    private void getDeviceAllData(Subscriber<? super DeviceAllInfo> subscriber) {
        DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
        List<DeviceUniqueInfo> uniqueInfoList = mKarDeviceManager.getBindDeviceInfoList();
        deviceAllInfo.setUniqueInfoList(uniqueInfoList);
        // Order matters: the base and detail queries need the bound list fetched above.
        List<DeviceBaseInfo> deviceBaseInfoList = mKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
        List<DeviceDetailInfo> deviceDetailInfoList = mKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
        deviceAllInfo.setBaseInfos(deviceBaseInfoList);
        deviceAllInfo.setDetailInfos(deviceDetailInfoList);
        // Emits exactly once and then completes. If any of the three queries throws, it does so
        // before onNext, so no partly filled DeviceAllInfo reaches the view.
        subscriber.onNext(deviceAllInfo);
        subscriber.onCompleted();
    }




}
