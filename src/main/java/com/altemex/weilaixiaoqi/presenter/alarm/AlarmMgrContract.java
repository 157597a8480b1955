/*
 * Pairs the alarm-management view with its presenter base class. The view receives alarm and ring
 * lists and the success or failure of alarm changes, with any failure text passed as a String. The
 * presenter declares the list, add, update, delete and ring queries whose outcomes drive those
 * view callbacks, and forwards its PausedHandler to AppBasePresenter.
 */
package com.altemex.weilaixiaoqi.presenter.alarm;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class AlarmMgrContract {

    public interface AlarmMgrView extends AppBaseView<IAlarmMgrPresenter> {

        void showAlarmList(List<Alarm> list);

        /**
         * AlarmMgrPresenter reports failures from both adding and updating an alarm through this
         * method.
         */
        void updateAlarmFailed(String message);

        void updateAlarmSuccess();

        void deleteAlarmSuccess();

        void deleteAlarmFailed(String message);

        void showRingList(List<RingInfo> list);

        void showRingListFailed();
    }

    public abstract static class IAlarmMgrPresenter extends AppBasePresenter<AlarmMgrView> {

        public IAlarmMgrPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void getAlarmList();

        /**
         * Each id must parse as an integer in AlarmMgrPresenter.
         */
        public abstract void deleteAlarmById(String[] ids);

        public abstract void updateAlarm(Alarm alarm);

        public abstract void addAlarm(Alarm alarm);

        public abstract void getRingInfoList();
    }
}
