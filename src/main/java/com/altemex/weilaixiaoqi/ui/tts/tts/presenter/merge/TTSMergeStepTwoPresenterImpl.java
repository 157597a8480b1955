/*
 * Runs the second merge step through the inherited KarTtsManager and converts each response into
 * view callbacks. With actionTag ACTION_SET_PLAYER, updatePronunciationPerson chains into
 * setTTSPlayer, so a successful save is followed by a player update. getAuditionInfo is the only
 * request whose response is delivered through mPausedHandler; every other callback calls mView
 * directly.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.merge;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSMergeStepTwoPresenterImpl extends TTSMergeStepTwoContract.TTSMergeStepTwoPresenter {

    /**
     * 更新发音人成功后，通知界面更新成功。
     */
    public static final int ACTION_SAVE_PLAYER = 1;
    /**
     * 更新发音人成功后，再将其设置为当前发音人。
     */
    public static final int ACTION_SET_PLAYER = 2;



    public TTSMergeStepTwoPresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getAuditionStream(String modeCode, int auditionTxtType, int index, int streamType) {
        mKarTtsManager.getAuditionStream(modeCode, auditionTxtType, index, streamType, new HttpCallback<String>() {
            @Override
            public void onResponse(int resultCode, String originAudioUrl, String karResponse) {
                // Success needs both code 0 and a non-null body; the body is the audio URL handed
                // to the view.
                if (resultCode == 0 && karResponse != null) {
                    mView.onGetAudioStreamSuccess(karResponse);
                } else {
                    // The second callback argument, named originAudioUrl here, carries the server
                    // description and is passed as the failure message.
                    mView.onGetAudioStreamFailed(originAudioUrl);
                }
            }

            @Override
            public void onError(String errMsg) {
                mView.onGetAudioStreamFailed("获取资源失败");
            }
        });
    }

    @Override
    public void getAuditionInfo(final String modeCode) {
        mKarTtsManager.getAuditionInfo(modeCode, new HttpCallback<AuditionInfo>() {
            @Override
            public void onResponse(final int resultCode, final String resultDes,final  AuditionInfo auditionInfo) {

                // Posting through the paused handler defers the view update until the handler
                // runs; the parameters are final so the Runnable can capture them.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0 && auditionInfo != null) {
                            mView.onGetAuditionInfoOk(auditionInfo);
                        } else {
                            mView.onGetAuditionInfoFailed(resultDes);
                        }
                    }
                });

            }

            @Override
            public void onError(String errMsg) {
                // Unlike onResponse, the error path calls the view immediately, without going
                // through the handler.
                mView.onGetAuditionInfoFailed(errMsg);
            }
        });
    }

    @Override
    public void updatePronunciationPerson(final PronunciationPersonInfo pronunciationPersonInfo,final int actionTag) {
        mKarTtsManager.updatePronunciationPerson(pronunciationPersonInfo, new HttpCallback() {
            @Override
            public void onResponse(int resultCode, String resultDes, Object o) {
                // Example: with code 0 and actionTag 2, the mode code "1024" is parsed to 1024 and
                // passed to setTTSPlayer, so the view receives onSetTTSPlayerSuccess or
                // onSetTTSPlayerFailed instead of onUpdateSuccess. With code 0 and actionTag 3,
                // onUpdateFailed is called.
                if (resultCode == 0 && actionTag == ACTION_SAVE_PLAYER) {
                    mView.onUpdateSuccess();
                } else if (resultCode == 0 && actionTag == ACTION_SET_PLAYER){
                    // Integer.parseInt throws NumberFormatException if the mode code is not a
                    // decimal integer.
                    setTTSPlayer(Integer.parseInt(pronunciationPersonInfo.getModeCode()));
                }else {
                    mView.onUpdateFailed();
                }

            }

            @Override
            public void onError(String errMsg) {
                mView.onUpdateFailed();
            }
        });
    }

    @Override
    protected void cancelMergeTtsTask(String modeCode) {
        super.cancelMergeTtsTask(modeCode);
    }

    @Override
    public void setTTSPlayer(int modeCode) {
        mKarTtsManager.updateTTSPlayer(modeCode, new HttpCallback() {
            @Override
            public void onResponse(int resultCode, String resultDes, Object o) {
                // Only result code 0 counts as success; otherwise the server description becomes
                // the failure message.
                if (resultCode == 0) {
                    mView.onSetTTSPlayerSuccess();
                } else {
                    mView.onSetTTSPlayerFailed(resultDes);
                }

            }

            @Override
            public void onError(String errMsg) {
                mView.onSetTTSPlayerFailed(errMsg);
            }
        });
    }
}
