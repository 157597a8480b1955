/*
 * Sends an edited pronunciation person through the inherited mKarTtsManager and turns the reply
 * into one view callback. A response code of 0 calls onSuccess. Any other code calls onFailed with
 * the server message. A transport error calls onFailed with the error text.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.name;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSNamePresenterImpl extends TTSNameContract.ITTSNamePresnter{

  private static final String SET_PRON_LIST = "set_pron_list";

  public TTSNamePresenterImpl(PausedHandler pausedHandler) {
    super(pausedHandler);
  }

  @Override
  public void setTTSPlayer(int id) {

  }

  @Override
  public void updatePronunciationPerson(PronunciationPersonInfo personInfo) {
    mKarTtsManager.updatePronunciationPerson(personInfo, new HttpCallback() {
      @Override
      public void onResponse(int code, String msg, Object body) {
        // Only the response code decides success here; the body is not read.
        if (code == 0) {
          mView.onSuccess();
        } else {
          mView.onFailed(msg);
        }
      }

      @Override
      public void onError(String error) {
        mView.onFailed(error);
      }
    });
  }
}
