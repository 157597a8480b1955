/*
 * Loads album lists for a section, and the default device's status, inside RxJava subscriptions,
 * then delivers the results to the view. Both album queries run the same KarAlbumManager lookup
 * and differ only in which view method receives the list, which is posted through the base class's
 * PausedHandler. The status query caches online and playing flags through UnisCacheUtils and calls
 * the view's state methods directly, ending with onGetStatusComplete.
 */
package com.altemex.weilaixiaoqi.presenter.album;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlbumCollectionPresenter extends AlbumCollectionContract.IAlbumCollectionPresenter  {

    /**
     * Created once per presenter from the application's base context and reused by both album
     * queries.
     */
    private KarAlbumManager mKarAlbumManager = new KarAlbumManager(KarApplication.getInstance().getBaseContext());

    public AlbumCollectionPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getAlbumCategory(String id, String name) {
        Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                // Runs inside the subscription, so the blocking lookup happens on the scheduler
                // chosen by the io_main transformer rather than on the caller.
                List<Album> albumList = mKarAlbumManager.queryAlbumListBySectionInfo(name, id);
                subscriber.onNext(albumList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<Album>>io_main())
                .subscribe(new RxSubscriber<List<Album>>() {
                    @Override
                    public void onRxNext(final  List<Album> albumList) {
                        // Results go through the PausedHandler rather than straight to the view;
                        // if it is null, the list is dropped and the view is not updated.
                        if(mPausedHandler != null){
                            mPausedHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showCategory(albumList);
                                }
                            });
                        }

                    }

                    @Override
                    public void onRxError(String s) {

                    }
                });
    }

    @Override
    public void getDetailAlbumList(String id, String name) {
        Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                List<Album> albumList = mKarAlbumManager.queryAlbumListBySectionInfo(name, id);
                subscriber.onNext(albumList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<Album>>io_main())
                .subscribe(new RxSubscriber<List<Album>>() {
                    @Override
                    public void onRxNext(final  List<Album> albumList) {
                        if(mPausedHandler != null){
                            mPausedHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showDetailAlbum(albumList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRxError(String s) {

                    }
                });
    }


    @Override
    public void getDeviceStatus() {
        // A new device manager is built on each call, unlike the album manager field, and the
        // subscription below captures it.
        final com.altemex.kar.client.device.UniKarDeviceManager mUniKarDeviceManager = new com.altemex.kar.client.device.UniKarDeviceManager(KarApplication.getInstance().getBaseContext());

            Observable.create(new Observable.OnSubscribe<DeviceStatusInfo>() {
                @Override
                public void call(Subscriber<? super DeviceStatusInfo> subscriber) {

                    DeviceStatusInfo deviceStatusInfo = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                    subscriber.onNext(deviceStatusInfo);
                    subscriber.onCompleted();
                }
            }).compose(RxSchedulersHelper.<DeviceStatusInfo>io_main())
                    .subscribe(new RxSubscriber<DeviceStatusInfo>() {
                        @Override
                        public void onRxNext(DeviceStatusInfo deviceStatusInfo) {
                            // A null status ends the update early: nothing is cached and no view
                            // callback fires, including onGetStatusComplete.
                            if (deviceStatusInfo == null) return;
                            // Online state is cached per device under a key that appends the udid
                            // to the prefix, so udid abc gives online_statusabc; playing state
                            // uses one shared key.
                            UnisCacheUtils.put("online_status" + deviceStatusInfo.getUdid(),deviceStatusInfo.getOnline());
                            UnisCacheUtils.put("playing_status",deviceStatusInfo.getPlaying());
                            // Any playing value other than 1 is treated as stopped.
                            if (deviceStatusInfo.getPlaying() == 1) {
                               mView.playing();
                            }else {
                                mView.stop();
                            }
                            // Only 1 and 2 are mapped; any other online value leaves the view's
                            // connection state unchanged.
                            if (deviceStatusInfo.getOnline() == 1) {
                                mView.online();
                            }else if (deviceStatusInfo.getOnline() == 2){
                                mView.offline();
                            }
                            // These view calls are made directly, not through the PausedHandler,
                            // so they run on the thread the subscriber observes on.
                            mView.onGetStatusComplete();
                        }

                        @Override
                        public void onRxError(String message) {

                        }
                    });

    }
}
