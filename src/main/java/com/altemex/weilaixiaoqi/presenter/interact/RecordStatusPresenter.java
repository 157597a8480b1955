/*
 * Sets the status flag of one message record for a device by running
 * KarReportManager.setMessageStatus in a Runnable given to ThreadUtils.execute. Nothing is
 * reported back to the caller, either on success or on failure.
 */
package com.altemex.weilaixiaoqi.presenter.interact;

import android.content.Context;

import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.utils.ThreadUtils;

public class RecordStatusPresenter {

    private final KarReportManager mKarReportManager;


    public RecordStatusPresenter(Context context) {
        mKarReportManager = new KarReportManager(context);
    }

    public void setRecordStatus(final String deviceUdid, final String deviceAppkey, final String id, final boolean status) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                mKarReportManager.setMessageStatus(deviceUdid,deviceAppkey,id,status);
            }
        });
    }
}
