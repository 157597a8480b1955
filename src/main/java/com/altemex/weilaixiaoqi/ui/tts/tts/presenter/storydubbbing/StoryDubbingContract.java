/*
 * Defines the view and presenter pair for the story dubbing screen, used both for continuing a
 * recording and for reading along. The presenter fetches the numbered text resources and uploads
 * each recorded clip. It reports back to the view through the four view callbacks, and its base is
 * built around a PausedHandler that the implementation uses to post results.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.storydubbbing;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.model.tts.TTSResourceContent;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.BaseTTSPresenter;

import java.util.List;

/**
 * 继续录音页，跟读页----->业务管理契约类
 */
public class StoryDubbingContract {

    //继续录音页面接口规范
    public interface StoryDubbingView extends AppBaseView<IStoryDubbingPresenter> {

        //获取TTS后台数据成功
        void onGetTTSResource(List<TTSResourceContent> ttsResourceContentList);

        //获取TTS后台数据失败，提示错误类型
        void onGetTTSResourceFailed(String errorType);

        //上传 成功
        void onUploadSuccess(int index);

        //上传 失败
        void onUploadFailed(String failedText);
    }

    //继续录音业务管理规范
    public static abstract class IStoryDubbingPresenter extends BaseTTSPresenter<StoryDubbingView> {

        /**
         * The handler is passed straight up to BaseTTSPresenter.
         */
        public IStoryDubbingPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        //从后台请求配音资源列表数据
        public abstract void queryResourceText();

        //录音，上传音频
        public abstract void uploadAudioResource(String accountId, String fileId, String filePath, int index);
    }
}
