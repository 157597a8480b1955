/*
 * Presenter for device management that runs each device request on a worker and turns its result
 * into view calls. Feature, device-list, shutdown-time and child-lock reads, plus the
 * shutdown-time write, run in ThreadUtils tasks. Those tasks hand their result to mBaseHandler
 * with an ACTION code, and callBack dispatches on that code to an after* method that reads msg.obj
 * and updates mView. Child-lock and sleep-time writes use an RxJava Observable instead and answer
 * the view straight from the subscriber. Every write maps result codes the same way: 0 is success,
 * 4001 gets the device-offline message, and anything else is a generic failure.
 */
package com.altemex.weilaixiaoqi.presenter.device;

import android.os.Message;
import android.util.Log;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.util.JsonTool;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;
import com.altemex.weilaixiaoqi.model.DeviceInfo;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.util.Toaster;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class DeviceMgrPresenter extends
        DeviceMgrContract.IDeviceMgrPresenter implements BaseHandler.BaseHandlerCallBack {
    private static final String TAG = "DeviceMgrPresenter";
    /**
     * The ACTION values are the what codes of mBaseHandler messages; callBack switches on them to
     * pick how msg.obj is read.
     */
    private static final int ACTION_GET_DEVICE_INFO = 0x81;
    private static final int ACTION_SET_SHUTDOWN_TIME = 0x82;
    private static final int ACTION_GET_SHUTDOWN_TIME = 0x83;
    private static final int ACTION_GET_CHILD_LOCK_STATUS = 0x84;
    private static final int ACTION_SET_CHILD_LOCK_STATUS = 0x85;
    private static final int ACTION_GET_DEVICE_FEATURE = 0x86;
    private UniKarDeviceSkillManagerImpl mUniKarDeviceSkillManager;
    private UniKarDeviceManager mUniKarDeviceManager;
    /**
     * Holds the last value passed to setShutDownTime, so afterSetShutDownTime can show it once the
     * device reports success, because the handler message carries only the result code.
     */
    private int shutDownTime = 0;

    public DeviceMgrPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManagerImpl(
                KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication
                .getInstance().getBaseContext());
        // Built with this presenter as its callback, so messages sent through it come back into
        // callBack.
        mBaseHandler = new BaseHandler<>(this);
    }

    private BaseHandler mBaseHandler;

    @Override
    public void queryDeviceFeature() {
        // The capability query blocks, so it runs on a ThreadUtils worker; the map is passed on as
        // is, and afterGetDeviceFeature checks it for null.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, List<String>> capabilities = mUniKarDeviceSkillManager
                        .queryDeviceCapability();
                mBaseHandler.sendMessage(capabilities, ACTION_GET_DEVICE_FEATURE);
                Log.d(TAG, JsonTool.toJson(capabilities));
            }
        });
    }

    @Override
    public void getDeviceInfo() {
        // A fresh UniKarDeviceManager replaces the one made in the constructor before each fetch.
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<DeviceDetailInfo> detailInfos = null;
                List<DeviceBaseInfo> baseInfos = null;
                DeviceAllInfo allInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager
                        .getBindDeviceInfoList();
                allInfo.setUniqueInfoList(uniqueInfos);
                // With no bound-device list, the base and detail lists stay null;
                // afterGetDeviceInfo then shows the empty view because the unique list is null.
                if (uniqueInfos != null) {
                    baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos);
                    detailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfos);
                }
                allInfo.setBaseInfos(baseInfos);
                allInfo.setDetailInfos(detailInfos);
                mBaseHandler.sendMessage(allInfo, ACTION_GET_DEVICE_INFO);
            }
        });
    }

    @Override
    public void setShutDownTime(final int time) {
        // Stored before the worker starts, so the value is in place when the result message is
        // handled.
        shutDownTime = time;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceSkillManager.setDeviceShutDownTime(time);
                // The int result is boxed into msg.obj and unboxed again in afterSetShutDownTime.
                mBaseHandler.sendMessage(result, ACTION_SET_SHUTDOWN_TIME);
            }
        });
    }

    @Override
    public void getShutDownTime() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceSkillManager.getDeviceShutDownTime();
                mBaseHandler.sendMessage(result, ACTION_GET_SHUTDOWN_TIME);
            }
        });
    }

    @Override
    public void getChildLockStatus() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceSkillManager.getDeviceLockStatus();
                mBaseHandler.sendMessage(result, ACTION_GET_CHILD_LOCK_STATUS);
            }
        });
    }

    @Override
    public void setChildLockStatus(final int status) {
        // Runs the set call inside an Observable composed with RxSchedulersHelper.io_main, and
        // answers mView from the subscriber rather than through mBaseHandler.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int lockStatus = mUniKarDeviceSkillManager.setDeviceLockStatus(status);
                subscriber.onNext(lockStatus);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<Integer>io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                // 0 reports success with the requested status, 4001 gets the offline text, and any
                // other code or an Rx error gets the generic failure text; for example, a result
                // of 7 shows 设置失败.
                if (integer == 0) {
                    mView.onChildLockStatusSucceed(status);
                } else if (integer == 4001) {
                    mView.onChildLockStatusFailed("设备不在线");
                } else {
                    mView.onChildLockStatusFailed("设置失败");
                }
            }

            @Override
            public void onRxError(String message) {
                mView.onChildLockStatusFailed("设置失败");
            }
        });
    }

    @Override
    public void getSleepTime() {
        // Reads the cached idle time from the application's controlled device with no device call,
        // and answers the view at once on the calling thread.
        DeviceInfo controlledDevice = KarApplication.getInstance()
                .getControlledDevice();
        int sleepIdleTime = controlledDevice.getSleepIdleTime();
        mView.showSleepTimeView(sleepIdleTime);
    }

    @Override
    public void setSleepTime(final int time) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.setDeviceSleepTime(time);
                Log.d(TAG, "setSleepTime:result:" + result);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<Integer>io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        // On success the controlled device's cached idle time is updated and
                        // stored back in the application, so a later getSleepTime returns the new
                        // value. A 4001 result only shows a toast and calls no view method.
                        if (integer == 0) {
                            DeviceInfo controlledDevice = KarApplication
                                    .getInstance().getControlledDevice();
                            controlledDevice.setSleepIdleTime(time);
                            KarApplication.getInstance().setControlledDevice(
                                    controlledDevice);
                            mView.onSetSleepTimeSucceed(time);
                        } else if (integer == 4001) {
                            Toaster.showShortToast(KarApplication.getInstance()
                                            .getBaseContext(),
                                    R.string.device_offline);
                        } else {
                            mView.onSetSleepTimeFailed(KarApplication
                                    .getInstance().getBaseContext()
                                    .getString(R.string.set_failded));
                        }
                    }

                    @Override
                    public void onRxError(String message) {
                        mView.onSetSleepTimeFailed(KarApplication
                                .getInstance().getBaseContext()
                                .getString(R.string.set_failded));
                    }
                });
    }

    @Override
    public void callBack(Message msg) {
        // Results that arrive while mView is null are dropped.
        if (mView == null) {
            return;
        }
        switch (msg.what) {
            case ACTION_GET_DEVICE_INFO:
                afterGetDeviceInfo(msg);
                break;
            case ACTION_GET_SHUTDOWN_TIME:
                afterGetShutDownTime(msg);
                break;
            case ACTION_SET_SHUTDOWN_TIME:
                afterSetShutDownTime(msg);
                break;
            case ACTION_GET_CHILD_LOCK_STATUS:
                afterGetChildLockStatus(msg);
                break;
            case ACTION_GET_DEVICE_FEATURE:
                afterGetDeviceFeature(msg);
                break;
            default:
                break;
        }
    }

    private void afterGetDeviceInfo(Message msg) {
        // A null object is ignored. A present object with a null or empty unique-info list shows
        // the empty view; for example, zero bound devices leads to showNoneDeviceView.
        DeviceAllInfo allInfo = (DeviceAllInfo) msg.obj;
        if (allInfo == null) {
            return;
        }
        if (allInfo.getUniqueInfoList() != null
                && allInfo.getUniqueInfoList().size() > 0) {
            mView.showDeviceInfo(allInfo);
        } else {
            mView.showNoneDeviceView();
        }
    }

    private void afterGetShutDownTime(Message msg) {
        // msg.obj holds the boxed int returned by getDeviceShutDownTime, which is shown as is.
        int remainTime = (int) msg.obj;
        mView.showShutdownTime(remainTime);
    }

    private void afterSetShutDownTime(Message msg) {
        int result = (int) msg.obj;
        if (result == 0) {
            // Success shows the stored shutDownTime, widened to long, as the remaining time; for
            // example, setShutDownTime(30) followed by result 0 shows 30. A 4001 result shows a
            // toast instead of calling the view.
            mView.showShutdownRemainTime(shutDownTime);
        } else if (result == 4001) {
            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.device_offline);
        } else {
            mView.onSetShutDownTimeFailed(KarApplication
                    .getInstance().getBaseContext()
                    .getString(R.string.set_failded));
        }
    }

    private void afterGetChildLockStatus(Message msg) {
        int lockStatus = (int) msg.obj;
        mView.showChildLockStatus(lockStatus);
    }

    private void afterGetDeviceFeature(Message msg) {
        // The cast matches the map sent by queryDeviceFeature. When the reminder capability list
        // is non-empty, its first entry is cached under cache_reminder.
        Map<String, List<String>> capabilities = (Map<String, List<String>>) msg.obj;
        if (capabilities != null && capabilities.get("iot.capability.app.skill.reminder") != null
                && !capabilities.get("iot.capability.app.skill.reminder").isEmpty()) {
            UnisCacheUtils.put("cache_reminder", capabilities
                    .get("iot.capability.app.skill.reminder").get(0));
        }
        // Both feature handlers run only when the devicemgr key is present; without it, the view
        // gets no shutdown or child-lock call of either kind.
        if (capabilities != null && capabilities.get("iot.capability.devicemgr") != null) {
            handleShutdownTimeFeature(capabilities);
            handleChildLockFeature(capabilities);
        }
    }

    private void handleChildLockFeature(Map<String, List<String>> capabilities) {
        // Whether the devicemgr list contains the childlock command picks which view method is
        // posted. For example, a list holding only the poweroff command gives showShutDownFeature
        // and then showNoChildLockFeature.
        if (capabilities.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.childlock")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showChildLockFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoChildLockFeature();
                }
            });
        }
    }

    private void handleShutdownTimeFeature(Map<String, List<String>> capabilities) {
        // Same pattern as the child-lock check, keyed on the poweroff command.
        if (capabilities.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.poweroff")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showShutDownFeature();
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoShutDownFeature();
                }
            });
        }
    }
}
