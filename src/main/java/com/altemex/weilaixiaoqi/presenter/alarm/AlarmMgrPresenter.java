/*
 * Lists, adds, updates and deletes alarms through KarAlarmManager and reports the outcomes to
 * AlarmMgrView. Each of these four operations runs its manager call inside ThreadUtils.execute and
 * sends the result to mBaseHandler tagged with an ACTION_ code. BaseHandler then calls back into
 * callBack, which dispatches on msg.what and turns the integer status into a view call. Status 0
 * means success and 4001 maps to a device-offline message. Ring lists take a separate RxJava path
 * straight to the view.
 */
package com.altemex.weilaixiaoqi.presenter.alarm;

import android.os.Message;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlarmMgrPresenter extends AlarmMgrContract.IAlarmMgrPresenter implements BaseHandler.BaseHandlerCallBack {

    /**
     * These codes only need to differ from one another, since callBack tells results apart by
     * them.
     */
    private static final int ACTION_GET_ALARM_LIST = 0xBC;
    private static final int ACTION_UPDATE_ALARM = 0xBD;
    private static final int ACTION_DEL_ALARM = 0xBF;
    private static final int ACTION_ADD_ALARM = 0xBE;
    private KarAlarmManager mKarAlarmManager;
    private BaseHandler mBaseHandler;

    public AlarmMgrPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        // Built from the application's base context, not from a view's context.
        mKarAlarmManager = new KarAlarmManager(KarApplication.getInstance().getBaseContext());
        // Passing this as the callback is what routes every sendMessage result back into callBack.
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void getAlarmList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The list is forwarded unchanged, including null, and reaches showAlarmList
                // through afterGetAlarmList.
                List<Alarm> list = mKarAlarmManager.queryAllAlarm();
                mBaseHandler.sendMessage(list, ACTION_GET_ALARM_LIST);
            }
        });
    }

    @Override
    public void deleteAlarmById(String[] ids) {
        // Ids are converted before any work is queued, so a non-numeric id such as "a1" throws
        // NumberFormatException on the caller's thread and nothing is deleted. "12" becomes 12.
        final List<Integer> alarmIdList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            alarmIdList.add(Integer.valueOf(ids[i]));
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The returned status is interpreted in the ACTION_DEL_ALARM branch of callBack.
                int i = mKarAlarmManager.deleteAlarmById(alarmIdList);
                mBaseHandler.sendMessage(i, ACTION_DEL_ALARM);
            }
        });
    }

    @Override
    public void updateAlarm(Alarm alarm) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int i = mKarAlarmManager.updateAlarm(alarm);
                mBaseHandler.sendMessage(i, ACTION_UPDATE_ALARM);
            }
        });
    }

    @Override
    public void addAlarm(Alarm alarm) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The status goes to afterAddAlarm, which alone knows the 3026 alarm-limit code.
                int i = mKarAlarmManager.addAlarm(alarm);
                mBaseHandler.sendMessage(i, ACTION_ADD_ALARM);
            }
        });
    }

    @Override
    public void getRingInfoList() {
        // Emits the manager's ring list once and then completes. Errors go to showRingListFailed.
        Observable.create(new Observable.OnSubscribe<List<RingInfo>>() {
            @Override
            public void call(Subscriber<? super List<RingInfo>> subscriber) {
                subscriber.onNext(mKarAlarmManager.getRingInfoList());
                subscriber.onCompleted();
            }
        })
                .compose(RxSchedulersHelper.<List<RingInfo>>io_main())
                .subscribe(new RxSubscriber<List<RingInfo>>() {
                    @Override
                    public void onRxError(String message) {
                        mView.showRingListFailed();
                    }

                    @Override
                    public void onRxNext(List<RingInfo> ringInfos) {
                        // A null list counts as failure, but an empty list is still shown.
                        if (ringInfos != null) {
                            mView.showRingList(ringInfos);
                        } else {
                            mView.showRingListFailed();
                        }
                    }
                });
    }

    @Override
    public void callBack(Message msg) {
        // Codes not listed here are ignored.
        switch (msg.what) {
            case ACTION_GET_ALARM_LIST:
                afterGetAlarmList(msg);
                break;
            case ACTION_DEL_ALARM:
                // msg.obj is unboxed to int, so it must be the Integer sent by deleteAlarmById.
                int status = (int) msg.obj;
                if (status == 0) {
                    mView.deleteAlarmSuccess();
                } else if (status == 4001) {
                    mView.deleteAlarmFailed("设备未在线");
                } else {
                    mView.deleteAlarmFailed("删除闹钟失败");
                }
                break;
            case ACTION_ADD_ALARM:
                afterAddAlarm(msg, "添加闹钟失败");
                break;
            case ACTION_UPDATE_ALARM:
                afterUpdateAlarm(msg, "修改闹钟失败");
                break;
        }
    }

    /**
     * A successful add is reported through updateAlarmSuccess. Status 3026 shows a message that
     * this device version allows only 8 alarms.
     */
    private void afterAddAlarm(Message msg, String failMsg) {
        int status = (int) msg.obj;
        if (status == 0) {
            mView.updateAlarmSuccess();
        } else if (status == 4001) {
            mView.updateAlarmFailed("设备未在线");
        } else if (status == 3026) {
            mView.updateAlarmFailed("当前版本的设备仅可以添加8个闹钟");
        } else {
            mView.updateAlarmFailed(failMsg);
        }
    }

    /**
     * Same mapping as afterAddAlarm minus the 3026 case, so a 3026 from an update falls through to
     * failMsg.
     */
    private void afterUpdateAlarm(Message msg, String failMsg) {

        int status = (int) msg.obj;
        if (status == 0) {
            mView.updateAlarmSuccess();
        } else if (status == 4001) {
            mView.updateAlarmFailed("设备未在线");
        } else {
            mView.updateAlarmFailed(failMsg);
        }
    }

    /**
     * Unlike the other outcomes, which call mView directly inside callBack, the list is posted
     * again through mPausedHandler before reaching the view.
     */
    private void afterGetAlarmList(Message msg) {
        final List<Alarm> list = (List<Alarm>) msg.obj;
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showAlarmList(list);
            }
        });
    }
}
