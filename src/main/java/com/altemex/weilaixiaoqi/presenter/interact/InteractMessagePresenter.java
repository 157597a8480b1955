/*
 * Loads one page of interaction messages for a device and hands it to the owning fragment. The
 * blocking KarReportManager query runs in a Runnable given to ThreadUtils.execute, and the result
 * is then posted through mPausedHandler to the fragment's setData.
 */
package com.altemex.weilaixiaoqi.presenter.interact;

import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.interact.InteractMessageFragment;

public class InteractMessagePresenter extends AppBasePresenter {

    private InteractMessageFragment mInteractMessageFragment;
    private final KarReportManager mKarReportManager;

    public InteractMessagePresenter(PausedHandler mPausedHandler, InteractMessageFragment mInteractMessageFragment) {
        super(mPausedHandler);
        this.mInteractMessageFragment = mInteractMessageFragment;
        // getActivity is read once here, so the manager keeps the activity the fragment had when
        // this presenter was constructed.
        mKarReportManager = new KarReportManager(this.mInteractMessageFragment.getActivity());
    }

    public void getInteractMessage(final String deviceUdid, final String deviceAppkey,final int pageSize,final int currentPage) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // pageSize and currentPage are passed to the manager unchanged, and whatever page
                // it returns, null included, goes to setData as is.
                final MessagePageInfo messagePageInfo = mKarReportManager.queryMessagePage(deviceUdid,deviceAppkey,pageSize,currentPage);
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mInteractMessageFragment.setData(messagePageInfo);
                    }
                });
            }
        });
    }
}
