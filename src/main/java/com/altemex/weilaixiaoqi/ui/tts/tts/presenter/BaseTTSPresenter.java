/*
 * Base presenter for the TTS screens. Each instance builds its own KarTtsManager from the
 * application's base context when constructed, so subclasses can send requests through
 * mKarTtsManager straight away. cancelMergeTtsTask has an empty body here, so subclasses override
 * it or inherit nothing.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter;

import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;

public class BaseTTSPresenter<V> extends AppBasePresenter<V>{

    protected KarTtsManager mKarTtsManager;


    public BaseTTSPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());
    }


    protected  void cancelMergeTtsTask(String modeCode){

    }

}
