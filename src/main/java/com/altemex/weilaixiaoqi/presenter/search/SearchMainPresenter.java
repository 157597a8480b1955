/*
 * Drives the main search screen. Audio searches and hot-word lookups run on ThreadUtils workers
 * and hand their lists to mBaseHandler tagged with an action code, and callBack switches on that
 * code to update the view. Recent-search queries and deletions instead go through Rx Observables
 * composed with RxSchedulersHelper.io_main(), with their results delivered in the subscriber.
 * Every data call goes through the one KarAudioManager built in the constructor.
 */
package com.altemex.weilaixiaoqi.presenter.search;

import android.os.Message;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchMainPresenter extends SearchMainContract.ISearchMainPresnter implements
        BaseHandler.BaseHandlerCallBack {
    /**
     * The three action codes must stay distinct, since callBack tells results apart only by
     * message.what. A code with no case is dropped by the default branch.
     */
    private static final int ACTION_SEARCH_AUDIO = 203;
    private static final int ACTION_GET_HOT_WORD = 204;
    private static final int ACTION_GET_HISTORY_LIST = 205;
    private KarAudioManager mKarAudioManager;
    private BaseHandler mBaseHandler = new BaseHandler(this);

    public SearchMainPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
    }


    @Override
    public void searchAudio(final String keyWord, final int pageSize, final int pageIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Blocking fetch on the worker thread; the list is not inspected here, only
                // forwarded with ACTION_SEARCH_AUDIO.
                List<Audio> searchList = mKarAudioManager.getSearchList(keyWord, pageSize
                , pageIndex);
                mBaseHandler.sendMessage(searchList, ACTION_SEARCH_AUDIO);
            }
        });
    }

    @Override
    public void getHotWords(final int maxQuantity) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Takes the same worker-then-handler path as searchAudio, tagged
                // ACTION_GET_HOT_WORD so that callBack sends it to afterGetHotWords.
                List<String> hotWords = mKarAudioManager.getHotWords(maxQuantity);
                mBaseHandler.sendMessage(hotWords, ACTION_GET_HOT_WORD);
            }
        });
    }

    @Override
    public void queryRecentSearch(final int pageSize, final int pageIndex) {
        Logger.d("queryRecentSearch");
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(mKarAudioManager.queryRecentSearch(pageSize, pageIndex));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<List<String>>() {
                    @Override
                    public void onRxNext(final List<String> strings) {
                        // The history list reaches the view through mPausedHandler. onRxError is
                        // empty, so a failed query shows nothing new.
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showHistoryList(strings);
                            }
                        });
                    }

                    @Override
                    public void onRxError(String message) {

                    }
                });
    }
    @Override
    public void deleteRecentSearch(final String keyword, final boolean isClear) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mKarAudioManager.deleteRecentSearch(keyword, isClear));
                subscriber.onCompleted();
            }
        })
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        Logger.d(integer);
                        // A status of 0 counts as success and any other value as failure. For
                        // example, a result of 0 with isClear true shows the clear-success view,
                        // and with isClear false the delete-success view. A result of 1 shows the
                        // fixed failure message.
                        if(integer == 0){
                            if(isClear){
                                mView.showClearSuccess();
                            }else {
                                mView.showDeleteSuccess();
                            }
                        }else {
                            mView.showDeleteFailed("删除失败");
                        }
                    }

                    @Override
                    public void onRxError(String message) {
                        // Errors in the Observable get the same failure message as a nonzero
                        // status.
                        mView.showDeleteFailed("删除失败");
                    }
                });
    }

    @Override
    public void callBack(Message message) {
        switch (message.what){
            case ACTION_SEARCH_AUDIO:
                // message.obj is cast unchecked, so the sender of each code must put a List of the
                // matching type in it.
                final List audioList = (List<Audio>) message.obj;
                mView.showAudioList(audioList);
                break;
            case ACTION_GET_HOT_WORD:
                afterGetHotWords(message);
                break;
            case ACTION_GET_HISTORY_LIST:
                afterGetHistoryList(message);
                break;
            default:
                break;
        }
    }

    /**
     * Reached from callBack for ACTION_GET_HOT_WORD; the list is logged and then posted to the
     * view through mPausedHandler.
     */
    private void afterGetHotWords(Message message) {
        final List hotWordList = (List<String>) message.obj;
        Logger.d(hotWordList);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showHotWords(hotWordList);
            }
        });
    }

    private void afterGetHistoryList(Message message) {
        final List historyList = (List<String>) message.obj;
        Logger.d(historyList);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showHistoryList(historyList);
            }
        });
    }
}
