/*
 * Pairs a view that hears the outcome of a pronunciation-person update (onSuccess, or onFailed
 * with a message) with an abstract presenter on BaseTTSPresenter. The presenter is built with a
 * PausedHandler and must supply player selection by id and the update call.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.name;

import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.BaseTTSPresenter;

public class TTSNameContract {

  public static interface TTSNameView extends AppBaseView<ITTSNamePresnter>{

    void onSuccess();

    void onFailed(String msg);
  }

  public abstract static class ITTSNamePresnter extends BaseTTSPresenter<TTSNameView>{

    public ITTSNamePresnter(PausedHandler pausedHandler) {
      super(pausedHandler);
    }

    public abstract void setTTSPlayer(int id);

    public abstract void updatePronunciationPerson(PronunciationPersonInfo personInfo);


  }
}
