/*
 * Provisions a device onto Wi-Fi by running an RdatouchTask with the phone's current SSID and
 * BSSID and a password, inside an Observable composed with RxSchedulersHelper.io_main(). connect
 * and unConnect share mRdatouchTask and mListSubscriber. connect replaces both and interrupts any
 * earlier task under a lock on this object; unConnect interrupts the task and unsubscribes. On
 * success, afterGetScResult calls unConnect before logging the results.
 */
package com.altemex.weilaixiaoqi.presenter.connectnet;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.netconnect.IRdatouchListener;
import com.altemex.netconnect.IRdatouchResult;
import com.altemex.netconnect.IRdatouchTask;
import com.altemex.netconnect.RdatouchTask;
import com.altemex.netconnect.operator.RdaWifiAdminSimple;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SCconnectClient implements SCconnectListener {

    private Context mContext;
    private RdaWifiAdminSimple mWifiAdmin;
    /**
     * Touched only inside synchronized blocks on this object, so an interrupt cannot land between
     * building a task and storing it.
     */
    private IRdatouchTask mRdatouchTask;

    public SCconnectClient(Context context) {
        mContext = context;
        mWifiAdmin = new RdaWifiAdminSimple(mContext);
    }

    /**
     * Attached to each new task, but it only logs; the results are read from the list that
     * executeForResults returns.
     */
    private IRdatouchListener myListener = new IRdatouchListener() {
        @Override
        public void onRdatouchResultAdded(IRdatouchResult result) {
            Log.d("onRdatouchResultAdded", "onRdatouchResultAdded");
        }
    };

    @Override
    public void connect(final String softApSsid, final String softApPwd) {
        final String apSsidAscii = mWifiAdmin.getWifiConnectedSsidAscii(softApSsid);
        final String apBssid = mWifiAdmin.getWifiConnectedBssid();
        // A new subscriber on each call, since unConnect may already have unsubscribed the
        // previous one.
        mListSubscriber = newListSubscriber();
        Observable.create(new Observable.OnSubscribe<List<IRdatouchResult>>() {

            @Override
            public void call(Subscriber<? super List<IRdatouchResult>> subscriber) {
                Logger.d("connect sc");
                final IRdatouchTask task;
                synchronized (SCconnectClient.this) {
                    if (mRdatouchTask != null) {
                        mRdatouchTask.interrupt();
                    }
                    mRdatouchTask = new RdatouchTask(apSsidAscii, apBssid, softApPwd, false, mContext);
                    mRdatouchTask.setRdatouchListener(myListener);
                    // The local copy lets the call below run outside the lock, so unConnect can
                    // still take the lock and interrupt this task.
                    task = mRdatouchTask;
                }
                subscriber.onNext(task.executeForResults(1));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<IRdatouchResult>>io_main()).subscribe(mListSubscriber);

    }

    @Override
    public void unConnect() {
        synchronized (this) {
            if (mRdatouchTask != null) {
                mRdatouchTask.interrupt();
            }
        }
        if (!mListSubscriber.isUnsubscribed()) {
            mListSubscriber.unsubscribe();
        }
    }

    /**
     * Created up front so unConnect works before any connect; connect replaces it on every call.
     */
    Subscriber<List<IRdatouchResult>> mListSubscriber = newListSubscriber();

    private Subscriber<List<IRdatouchResult>> newListSubscriber() {
        return new RxSubscriber<List<IRdatouchResult>>() {

            @Override
            public void onRxNext(List<IRdatouchResult> iRdatouchResults) {
                afterGetScResult(iRdatouchResults);
            }

            @Override
            public void onRxError(String s) {

            }
        };
    }

    /**
     * Branches on the first result's flags alone, so the list must be non-empty. A cancelled first
     * result ends handling without logging.
     */
    private void afterGetScResult(List<IRdatouchResult> results) {
        Logger.d("afterGetScResult:" + JsonParseUtil.object2Json(results));
        int item = 0;
        final int listMax = 5;
        IRdatouchResult result = results.get(0);
        if (result.isCancelled()) {
            return;
        }

        if (result.isSuc()) {
            unConnect();
            StringBuilder sb = new StringBuilder();
            // Logs at most listMax entries. With 7 results, 5 lines are appended, item stops at 5,
            // and the note below reports 2 more.
            for (IRdatouchResult res : results) {
                sb.append("Rdatouch success, bssid = " + res.getBssid() + ",InetAddress = " + res.getInetAddress().getHostAddress() + "\n");
                item++;
                if (item >= listMax) {
                    break;
                }
            }
            if (item < results.size()) {
                sb.append("\nthere's " + (results.size() - item) + " more result(s) without showing\n");
            }
            Log.d("ConnectNetworkFourth", "sb:" + sb);
        } else {
            Log.d("ConnectNetworkFourth", "failed");
        }
    }

}
