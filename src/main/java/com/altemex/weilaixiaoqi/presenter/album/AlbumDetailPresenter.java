/*
 * Fetches one page of an album's audio entries inside an RxJava subscription and hands the list to
 * the view through the PausedHandler. Success and failure both end in showAudioList, with null
 * standing for a failed query.
 */
package com.altemex.weilaixiaoqi.presenter.album;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlbumDetailPresenter extends AlbumDetailContract.IAlbumDetailPresenter {

    /**
     * One audio manager per presenter, built from the application's base context.
     */
    private KarAudioManager mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());

    public AlbumDetailPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void queryAudioList(final long id, final int pageSize, final int pageNo) {
        Observable.create(new Observable.OnSubscribe<List<Audio>>() {
            @Override
            public void call(Subscriber<? super List<Audio>> subscriber) {
                // id, pageSize and pageNo go to the manager unchanged; no range checks are made
                // here, so a page number of 0 or a negative size reaches the query as given.
                List<Audio> audios = mKarAudioManager.queryAudioList(id, pageSize, pageNo);
                subscriber.onNext(audios);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<Audio>>io_main())
                .subscribe(new RxSubscriber<List<Audio>>() {
                    @Override
                    public void onRxNext(final List<Audio> audios) {
                        // Unlike the album collection presenter, this uses mPausedHandler without
                        // a null check, so it has to be set before a query is made.
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showAudioList(audios);
                            }
                        });

                    }

                    // A failed query is passed to the view as a null list.
                    @Override
                    public void onRxError(String s) {
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showAudioList(null);
                            }
                        });
                    }
                });
    }
}
