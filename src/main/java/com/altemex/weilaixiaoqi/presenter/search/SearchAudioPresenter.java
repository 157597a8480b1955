/*
 * Searches audio by keyword through KarAudioManager inside an Rx Observable and passes the list to
 * the view from onRxNext. It also registers itself as the callback of its own BaseHandler.
 * callBack routes messages whose what equals ACTION_SEARCH_AUDIO to afterSearchAudio, which posts
 * the carried list to the view through mPausedHandler.
 */
package com.altemex.weilaixiaoqi.presenter.search;

import android.os.Message;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.base.BaseHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchAudioPresenter extends SearchAudioContentContract.ISearchAudioPresenter implements
        BaseHandler.BaseHandlerCallBack {
    /**
     * The only message code that callBack acts on; every other code is ignored.
     */
    private static final int ACTION_SEARCH_AUDIO = 203;
    private KarAudioManager mKarAudioManager;
    /**
     * Built with this presenter as its callback, which is how messages reach callBack below.
     */
    private BaseHandler mBaseHandler = new BaseHandler(this);

    public SearchAudioPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void searchAudio(final String str, final int pageSize, final int tag) {
        Observable.create(new Observable.OnSubscribe<List<Audio>>() {
            @Override
            public void call(Subscriber<? super List<Audio>> subscriber) {
                // Emits one list and then completes. onRxError is empty, so a failed search leaves
                // the view as it was.
                final List<Audio> searchList = mKarAudioManager.getSearchList(str, pageSize, tag);
                Logger.d("call:"+JsonParseUtil.object2Json(searchList));
                subscriber.onNext(searchList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<List<Audio>>() {
            @Override
            public void onRxNext(List<Audio> audios) {
                Logger.d("onRxNext:"+JsonParseUtil.object2Json(audios));
                mView.showAudioList(audios);
            }
            @Override
            public void onRxError(String error) {
            }
        });
    }

    private void afterSearchAudio(Message message){
        // message.obj is cast without a check, so any sender of this code must put a List of Audio
        // in it.
        final List audioList = (List<Audio>) message.obj;
        Logger.d(JsonParseUtil.object2Json(message.obj));
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showAudioList(audioList);
            }
        });
    }

    @Override
    public void callBack(Message message) {
        if(message.what == ACTION_SEARCH_AUDIO){
            afterSearchAudio(message);
        }
    }
}
