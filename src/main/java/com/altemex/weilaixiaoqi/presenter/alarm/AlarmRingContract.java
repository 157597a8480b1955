/*
 * Pairs the alarm-ring view, which shows a ring list or a failure, with a presenter base that
 * declares the ring-list query and forwards its PausedHandler to AppBasePresenter.
 */
package com.altemex.weilaixiaoqi.presenter.alarm;

import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class AlarmRingContract {

    public interface AlarmRingView extends AppBaseView<IAlarmRingPresenter> {

        void showRingList(List<RingInfo> list);

        void showRingListFailed();
    }

    public abstract static class IAlarmRingPresenter extends AppBasePresenter<AlarmRingView> {

        public IAlarmRingPresenter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void getRingInfoList();
    }
}
