/*
 * Loads alarm ring entries from KarAlarmManager inside ThreadUtils.execute and sends them to
 * mBaseHandler under ACTION_GET_RING_LIST. When BaseHandler calls callBack, the list is posted
 * through mPausedHandler to the view's showRingList. No failure callback is made on this path, so
 * a null list from the manager reaches showRingList as is.
 */
package com.altemex.weilaixiaoqi.presenter.alarm;

import android.os.Message;

import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;

import java.util.List;

public class AlarmRingPresenter extends AlarmRingContract.IAlarmRingPresenter implements BaseHandler.BaseHandlerCallBack  {

    private static final int ACTION_GET_RING_LIST = 0xC8;
    private KarAlarmManager mKarAlarmManager;
    private BaseHandler mBaseHandler;

    public AlarmRingPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mKarAlarmManager = new KarAlarmManager(KarApplication.getInstance().getBaseContext());
        // Registering this as the callback is what brings the ring list back into callBack.
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void getRingInfoList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<RingInfo> ringInfoList = mKarAlarmManager.getRingInfoList();
                mBaseHandler.sendMessage(ringInfoList, ACTION_GET_RING_LIST);
            }
        });
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_RING_LIST:
                // Logs the whole message before it is handled.
                Logger.d(msg);
                afterGetRingList(msg);
                break;
        }
    }

    private void afterGetRingList(Message msg) {
        // The cast relies on msg.obj being the list sent by getRingInfoList.
        final List<RingInfo> ringInfoList = (List<RingInfo>) msg.obj;
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showRingList(ringInfoList);
            }
        });
    }
}
