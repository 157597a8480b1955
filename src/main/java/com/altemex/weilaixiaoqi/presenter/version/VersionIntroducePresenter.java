/*
 * Implements the version-introduction presenter on RxJava 1 Observables. queryVersionList reads
 * VersionInfo records from a KarVersionManager built once in the constructor, maps each record to
 * a VersionRenderBean of strings, and hands the list to the view through the inherited
 * PausedHandler. queryVersionUpdate uses the same RxSchedulersHelper.io_main() chain and forwards
 * any emitted string straight to mView.showVersionDetail.
 */
package com.altemex.weilaixiaoqi.presenter.version;

import com.orhanobut.logger.Logger;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.version.bean.VersionInfo;
import com.altemex.kar.version.manager.KarVersionManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.VersionRenderBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class VersionIntroducePresenter extends VersionIntroduceContract.IVersionIntroducePresenter {

    private KarVersionManager mKarVersionManager;

    public VersionIntroducePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        // Built from the application's base context rather than from a screen, so the manager
        // holds no activity context.
        mKarVersionManager = new KarVersionManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryVersionList() {
        // The work inside call() runs only once subscribe() is reached below, on the thread chosen
        // by RxSchedulersHelper.io_main().
        Observable.create(new Observable.OnSubscribe<List<VersionRenderBean>>() {
            @Override
            public void call(Subscriber<? super List<VersionRenderBean>> subscriber) {
                // A null return would throw on size() inside call(); RxJava 1 routes that
                // exception to the subscriber's error path instead of to onRxNext.
                List<VersionInfo> versionInfos = mKarVersionManager.queryVersionList();
                List<VersionRenderBean> versionIntroduces = new ArrayList<>();
                // Copies the fields one by one and keeps the manager's order; String.valueOf turns
                // a numeric id of 12 into "12".
                for (int i = 0, count = versionInfos.size(); i < count; i++) {
                    VersionRenderBean versionIntroduce = new VersionRenderBean();
                    versionIntroduce.setId(String.valueOf(versionInfos.get(i).getVersionID()));
                    versionIntroduce.setTime(String.valueOf(versionInfos.get(i).getUpdateDate()));
                    versionIntroduce.setTitle(String.valueOf(versionInfos.get(i).getHeadline()));
                    versionIntroduces.add(versionIntroduce);
                }
                // Emits the whole list once and then completes, so onRxNext fires a single time
                // per query, even when the list is empty.
                subscriber.onNext(versionIntroduces);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<List<VersionRenderBean>>() {
                    @Override
                    public void onRxNext(List<VersionRenderBean> versionInfos) {
                        Logger.d(JsonParseUtil.object2Json(versionInfos));
                        // The view call is posted through mPausedHandler instead of being made
                        // directly, so it runs when that handler dispatches the Runnable, not
                        // inside onRxNext.
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showVerionList(versionInfos);
                            }
                        });
                    }

                    @Override
                    public void onRxError(String s) {

                    }

                });
    }

    @Override
    public void queryVersionUpdate(int versionId) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

            }
        })

                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<String>() {

                    @Override
                    public void onRxNext(String o) {
                        // Unlike the list query, the detail string goes to the view directly,
                        // without passing through mPausedHandler.
                        mView.showVersionDetail(o);
                    }

                    @Override
                    public void onRxError(String s) {

                    }

                });
    }
}
