/*
 * Sends voice feedback through the inherited KarTtsManager and converts the response into one view
 * callback.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.evaluate;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSEvaluatePresenterImpl extends TTSEvaluateContract.ITTSEvaluatePresenter {

    public TTSEvaluatePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void userFeedback(String modeCode, int tag) {
        mKarTtsManager.userFeedback(modeCode, tag, new HttpCallback() {
            @Override
            public void onResponse(int resultCode, String resultDes, Object object) {
                // Only result code 0 counts as success; any other code passes the server's
                // description to the view as the error text.
                if(resultCode == 0){
                    mView.onEvaluteSuccess();
                }else{
                    mView.onEvaluateFailed(resultDes);
                }
            }

            @Override
            public void onError(String errMsg) {
                // Transport errors use the same failure callback as a rejected request, so the
                // view cannot tell the two apart.
                mView.onEvaluateFailed(errMsg);
            }
        });

    }


}
