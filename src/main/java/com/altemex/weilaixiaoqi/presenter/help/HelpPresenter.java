/*
 * Implements the help presenter by wrapping blocking KarUserManager queries in RxJava observables
 * and routing each result to the help view. queryFunctionList fetches one page of function entries
 * and queryFunctionDetail fetches one entry's detail. Both run the query inside the observable's
 * call, emit a single value, complete, and hand that value to mView from the subscriber's
 * onRxNext. The io_main transformer from RxSchedulersHelper sets the threads the query and the
 * callbacks run on.
 */
package com.altemex.weilaixiaoqi.presenter.help;

import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HelpPresenter extends HelpContract.IHelpPresenter {

    /**
     * Built from the application's base context rather than a view context, and shared by both
     * queries.
     */
    private KarUserManager mKarUserManager;


    public HelpPresenter(PausedHandler mPausedHandler) {
        super(mPausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void queryFunctionList(final byte imageSize, final int pageSize,final int pageIndex) {
        // 通过Rxjava将异步操作转成链式调用
        Observable.create(new Observable.OnSubscribe<List<UserFunctionInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserFunctionInfo>> subscriber) {
                // Each subscription emits exactly one value, which is whatever the manager
                // returns, null included, and then completes.
                List<UserFunctionInfo> functionList = mKarUserManager.queryFunctionList(imageSize,pageSize,pageIndex);
                subscriber.onNext(functionList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<List<UserFunctionInfo>>() {
                    @Override
                    public void onRxNext(final List<UserFunctionInfo> userFunctionInfos) {
                        // The list is posted through mPausedHandler instead of being shown
                        // directly, so the view call goes through that handler's queue.
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showHelpFunction(userFunctionInfos);
                            }
                        });
                    }

                    @Override
                    public void onRxError(String s) {

                    }
                });
    }

    @Override
    public void queryFunctionDetail(final int featureId) {
        // 通过Rxjava将异步操作转成链式调用

        Observable.create(new Observable.OnSubscribe<UserFunctionDetail>() {
            @Override
            public void call(Subscriber<? super UserFunctionDetail> subscriber) {
                UserFunctionDetail functionDetail = mKarUserManager.queryFunctionDetail(featureId);
                subscriber.onNext(functionDetail);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<UserFunctionDetail>io_main())
                .subscribe(new RxSubscriber<UserFunctionDetail>() {
                    @Override
                    public void onRxNext(UserFunctionDetail functionInfo) {
                        // featureId is passed as the position argument, so the view receives the
                        // queried id in that slot; unlike the list path, this call is not posted
                        // through mPausedHandler.
                        mView.showUserFunctionDetail(functionInfo, featureId);

                    }

                    @Override
                    public void onRxError(String s) {

                    }
                });
    }

}
