/*
 * Runs a pronunciation check for the noise test by sending the sample to the TTS manager's
 * oralEvaluate. The first returned result must pass four checks, in a fixed order, before
 * onTestSuccess is posted. The first check that fails posts its own message and skips the rest.
 * Every message reaches the view through the PausedHandler.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.testnoise;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.OralEvaluateResult;
import com.altemex.kar.tts.bean.OralWord;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class TTSTestNoisePresenterImpl extends TTSTestNoiseContract.ITTSTestNoisePresenter {
    public TTSTestNoisePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void oralEvaluate(final String textStr, String speakText, long audioLength, final String dialectCode) {
        mKarTtsManager.oralEvaluate(textStr, speakText, audioLength, dialectCode, new HttpCallback<List<OralEvaluateResult>>() {
            @Override
            public void onResponse(int code, String info, List<OralEvaluateResult> object) {
                // Only element 0 is checked. For example, integrity 100, score 85, a sample equal
                // to the user text and no matched word below 3 passes; integrity 90 fails at the
                // first check.
                if (null != object && !object.isEmpty()) {
                    //不完整
                    if (checkIntegrity(object)) return;

                    //计算分数
                    if (checkTotal(object)) return;

                    //识别结果是否正确
                    if (checkSoundClear(object)) return;

                    //单场分数是否正确
                    if (checkWordScore(object, textStr)) return;

                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.onTestSuccess();
                        }
                    });

                } else {
                    // A null or empty result is treated like a transport error and gets the "server busy"
                    // message.
                    onServerError();
                }
            }

            @Override
            public void onError(String errMsg) {
                onServerError();
            }

        });
    }

    /**
     * Any integrity under 100 is reported as not heard clearly.
     */
    private boolean checkIntegrity(List<OralEvaluateResult> object) {
        if (object.get(0).getIntegrity() < 100) {
            onSoundNotClear();
            return true;
        }
        return false;
    }

    /**
     * A total score under 80, for example 79, gets the pronunciation message.
     */
    private boolean checkTotal(List<OralEvaluateResult> object) {
        if (object.get(0).getScore() < 80) {
            onWordNotCorrect();
            return true;
        }
        return false;
    }

    /**
     * Compares the sample with the user text exactly; any difference is reported as not heard
     * clearly.
     */
    private boolean checkSoundClear(List<OralEvaluateResult> object) {
        if (!object.get(0).getSample().equals(object.get(0).getUsertext())) {
            onSoundNotClear();
            return true;
        }
        return false;
    }

    private boolean checkWordScore(List<OralEvaluateResult> object, String textStr) {
        //判断每个字的分数，有一个字分数小于3判定为不合格
        for (int i = 0; i < object.get(0).getWords().size(); i++) {
            // Only words whose text appears in textStr are scored, so other words never fail the
            // test. For example, a matched word scoring 2 fails, and one scoring 3 passes.
            if(textStr.contains(((OralWord) object.get(0).getWords().get(i)).getText())){
                if (((OralWord) object.get(0).getWords().get(i)).getScore() < 3) {
                    onWordNotCorrect();
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Shared by the integrity check and the text-match check.
     */
    private void onSoundNotClear() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("抱歉，没有听清，请大声再试一次吧");//继续测试
            }
        });
    }

    /**
     * Used for request errors and for null or empty result lists.
     */
    private void onServerError() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("服务繁忙，稍后再试吧");//继续测试
            }
        });
    }


    private void onWordNotCorrect() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("发音要尽量字正腔圆哦，再来一次吧");//继续测试
            }
        });
    }
}
