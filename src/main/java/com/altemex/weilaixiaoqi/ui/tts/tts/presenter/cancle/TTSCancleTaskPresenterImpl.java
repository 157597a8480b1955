/*
 * Cancels a TTS merge task for a mode code and reports the result to every registered
 * TTSCancleTaskListener. A result code of zero counts as success. Any other code is reported as a
 * failure carrying the server description, and a transport error as a failure carrying its error
 * message.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.cancle;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.weilaixiaoqi.application.KarApplication;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TTSCancleTaskPresenterImpl implements TTSCancleTaskPresenter {

    private KarTtsManager mKarTtsManager;
    private Set<TTSCancleTaskListener> mTTSCancleTaskListeners;

    {
        mTTSCancleTaskListeners = new CopyOnWriteArraySet<>();
    }


    public TTSCancleTaskPresenterImpl() {
        mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());
    }

    public void addTTSCancleTaskListener(TTSCancleTaskListener listener) {
        // Null listeners are dropped here, so the set holds only non-null entries.
        if (listener != null) {
            mTTSCancleTaskListeners.add(listener);
        }
    }

    public void removeTTSCancleTaskListener(TTSCancleTaskListener listener) {
        if (listener != null && mTTSCancleTaskListeners.contains(listener)) {
            mTTSCancleTaskListeners.remove(listener);
        }
    }

    @Override
    public void cancelMergeTtsTask(final String modeCode) {

        // The result arrives asynchronously in the callback, not as the return value of this
        // method.
        mKarTtsManager.cancelTtsTask(modeCode, new HttpCallback() {
            @Override
            public void onResponse(int resultCode, String resultDes, Object o) {
                for (TTSCancleTaskListener listener : mTTSCancleTaskListeners) {
                    // The result code is tested once per listener. For example, with code 3 every
                    // registered listener receives onCancelMergeFailed(resultDes).
                    if (resultCode == 0) {
                        if (listener != null) {
                            listener.onCancelMergeSuccess();
                        }
                    } else {
                        listener.onCancelMergeFailed(resultDes);
                    }
                }

            }

            @Override
            public void onError(String errMsg) {
                // With no listeners registered, both outcomes are silently discarded.
                for (TTSCancleTaskListener listener : mTTSCancleTaskListeners) {
                    listener.onCancelMergeFailed(errMsg);
                }
            }
        });
    }
}
