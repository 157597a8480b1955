/*
 * Implements the dubbing presenter using the inherited TTS manager, view and PausedHandler.
 * queryResourceText turns the server's number-to-text map into a sorted list and adds one extra
 * trailing item for the more button. uploadAudioResource maps the upload result code to a success
 * or failure callback for the clip's position. Results reach the view through the PausedHandler or
 * through an Rx chain.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.storydubbbing;

import com.orhanobut.logger.Logger;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.tts.TTSResourceContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 继续录音页，跟读页
 * 业务管理类
 */
public class StoryDubbingPresenterImpl extends StoryDubbingContract.IStoryDubbingPresenter {

    /**
     * Marks the extra last list entry as the more-button row rather than a text row.
     */
    private final int VIEW_TYPE_FULL = 0x7A;//用于设置更多按钮的类型为RecyclerView样式的类型枚举值

    public StoryDubbingPresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    /**
     * 录音，上传音频
     *
     * @param accountId   账号ID
     * @param fileId      文章ID
     * @param filePath    音频路径
     * @param currentItem 集合角标
     */
    @Override
    public void uploadAudioResource(String accountId, String fileId, String filePath, final int currentItem) {
        // currentItem is captured by the callbacks and echoed back to onUploadSuccess, so the view
        // knows which clip finished.
        mKarTtsManager.uploadAudioResource(accountId, fileId, filePath, new HttpCallback() {
            @Override
            public void onResponse(final int resultCode, String info, Object object) {
                Logger.d("uploadAudioResource:" + resultCode + ";;" + currentItem);
                // The result code is wrapped in a one-value Observable so that it reaches the view
                // through RxSchedulersHelper.io_main() rather than directly from the callback.
                Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
                    subscriber.onNext(resultCode);
                }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        // Only code 0 counts as success; any other code, for example 1, shows the
                        // re-record prompt.
                        if (integer == 0) {
                            mView.onUploadSuccess(currentItem); //上传成功
                            return;
                        }
                        mView.onUploadFailed("上传失败，点击重录吧");//上传失败
                    }

                    @Override
                    public void onRxError(String error) {
                    }
                });
            }

            @Override
            public void onError(String errMsg) {
                // A request error gets the same re-record message as a non-zero code, but it is
                // delivered through the PausedHandler.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onUploadFailed("上传失败，点击重录吧");//上传失败
                    }
                });
            }
        });
    }

    /**
     * 从后台请求配音资源列表数据
     */
    @Override
    public void queryResourceText() {
        mKarTtsManager.queryResourceText(new HttpCallback<Map<String, String>>() {
            @Override
            public void onResponse(int resultCode, String info, final Map<String, String> object) {
                // Each key becomes the item number and its value the text. For example,
                // {"2":"b","1":"a"} gives two items, which are sorted and then followed by the
                // type-marked item, three entries in all.
                if (object != null) {
                    List<TTSResourceContent> ttsResourceContentList = new ArrayList<>();//返回数据集合
                    Iterator<String> iterator = object.keySet().iterator();
                    TTSResourceContent ttsResourceContent;
                    while (iterator.hasNext()) {
                        String setNumber = iterator.next();
                        ttsResourceContent = new TTSResourceContent();
                        ttsResourceContent.setNumber(setNumber);
                        ttsResourceContent.setContent(object.get(setNumber));
                        ttsResourceContentList.add(ttsResourceContent);
                    }
                    // A fresh TTSResourceContent serves as the comparator. Sorting happens before
                    // the marker item is appended, so the marker always stays last.
                    Collections.sort(ttsResourceContentList, new TTSResourceContent());
                    ttsResourceContent = new TTSResourceContent();
                    ttsResourceContent.setITEM_TYPE(VIEW_TYPE_FULL);
                    ttsResourceContentList.add(ttsResourceContent);
                    //用于设置更多按钮的类型为RecyclerView样式
                    mPausedHandler.post(new Runnable() {
                        // The finished list is handed to the view through the PausedHandler.
                        @Override
                        public void run() {
                            mView.onGetTTSResource(ttsResourceContentList);
                        }
                    });

                } else {
                    // A null map and a request error both report failure with an empty error type.
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //TODO 提示后台无数据
                            mView.onGetTTSResourceFailed("");
                        }
                    });
                }
            }

            @Override
            public void onError(String errMsg) {
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onGetTTSResourceFailed("");
                    }
                });
            }
        });
    }

}
