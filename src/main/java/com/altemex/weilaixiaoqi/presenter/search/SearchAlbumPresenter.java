/*
 * Runs album keyword searches through KarAlbumManager inside an Rx Observable and hands the
 * resulting list to the view by posting to mPausedHandler. A failed search is shown as an empty
 * list rather than left unanswered.
 */
package com.altemex.weilaixiaoqi.presenter.search;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchAlbumPresenter extends SearchAlbumContract.ISearchAlbumPresenter {

    /**
     * Created once in the constructor from the application's base context and reused for every
     * search.
     */
    private KarAlbumManager mKarAlbumManager;

    public SearchAlbumPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAlbumManager = new KarAlbumManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void searchAlbum(final String keyWord, final int pageSize, final int pageIndex) {
        Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                // The blocking query runs inside the Observable, on whatever thread the io_main
                // transformer subscribes on, and emits one list before completing.
                subscriber.onNext(mKarAlbumManager.querySearchList(keyWord, pageSize, pageIndex));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<List<Album>>() {
                    @Override
                    public void onRxNext(final List<Album> albumList) {
                        Logger.d(albumList);
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showAlbumList(albumList);
                            }
                        });
                    }

                    @Override
                    public void onRxError(String message) {
                        Logger.e(message);
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh empty list stands in for the results, so the view
                                // handles an error the same way as a search with no hits.
                                mView.showAlbumList(new ArrayList<Album>());
                            }
                        });
                    }
                });
    }
}
