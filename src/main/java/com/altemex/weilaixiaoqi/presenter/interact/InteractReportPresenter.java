/*
 * Fetches a device's interaction report as a string for a given indicator date and delivers it to
 * the usage analysis fragment. The query runs through ThreadUtils.execute, and its result is
 * posted via mPausedHandler to the fragment's setData.
 */
package com.altemex.weilaixiaoqi.presenter.interact;

import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.interact.UseAnalysisFragment;

public class InteractReportPresenter extends AppBasePresenter {

    private UseAnalysisFragment mUseAnalysisFragment;
    private final KarReportManager mKarReportManager;

    public InteractReportPresenter(PausedHandler mPausedHandler, UseAnalysisFragment mUseAnalysisFragment) {
        super(mPausedHandler);
        this.mUseAnalysisFragment = mUseAnalysisFragment;
        // The context comes from the fragment's activity at construction time, not when each
        // report is requested.
        mKarReportManager = new KarReportManager(this.mUseAnalysisFragment.getActivity());
    }

    public String getInteractReport(final String deviceUdid, final String deviceAppkey, final String indicatorDate) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String interactReport = mKarReportManager.getInteractReport(deviceUdid,deviceAppkey,indicatorDate);
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUseAnalysisFragment.setData(interactReport);
                    }
                });
            }
        });
        // The method returns null at once, before the background query finishes, so callers get
        // the report only through setData.
        return null;
    }
}
