/*
 * Declares the contract between the speaker-list screen and its presenter. ITTSplayerListPresenter
 * lists the requests the screen can make, and ITTSPlayerListView lists the callbacks through which
 * results come back. Each type takes the other as its type argument, so a concrete presenter is
 * bound to this view type and the view to this presenter type. Both types hold only declarations
 * and have no shared state of their own.
 */
package com.altemex.weilaixiaoqi.presenter.tts;

import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

/**
 * Holder class only; its sole members are the two nested types.
 */
public class TTSPlayerListContract {

    /**
     * A concrete presenter must implement all seven abstract requests below before it can be
     * instantiated.
     */
    public static abstract class ITTSplayerListPresenter extends AppBasePresenter<ITTSPlayerListView> {

        /**
         * 构造
         */
        public ITTSplayerListPresenter(PausedHandler pausedHandler) {
            // The PausedHandler is passed unchanged to AppBasePresenter; VersionIntroducePresenter
            // uses the same inherited handler, as mPausedHandler, to post view updates.
            super(pausedHandler);
        }

        /**
         * 获取发音人列表
         */
        public abstract void getPronunciationPersonList();

        /**
         * 获取硬件信息
         */
        public abstract void getDeviceInfo();

        /**
         * 设置发音人
         */
        public abstract void setTTSPlayer(int positon);

        /**
         * 创建克隆发音人
         */
        public abstract void createTTStask();

        /**
         * 删除克隆发音人
         */
        public abstract void deleteTTSPlayer(String id);

        /**
         * 获取颇孔声信息
         */
        public abstract void queryCttsResource();

        /**
         * @param persons 合成状态查询
         */
        public abstract void queryMergeStatus(List<PronunciationPersonInfo> persons);
    }

    /**
     * Implemented by the screen. The failure callbacks other than onDeleteFailed carry a message
     * string, while onGetTTSPlayerListSuccess is the only success callback that carries data.
     */
    public interface ITTSPlayerListView extends AppBaseView<ITTSplayerListPresenter> {
        /**
         * 错误信息
         */
        void onGetFailedMessage(String message);

        /**
         * 设置发音人成功
         */
        void onSetTTSPlayerSuccess();

        /**
         * 设置发音人失败
         */
        void onSetTTSPlayerFailed(String msg);

        /**
         * 发音人列表
         */
        void onGetTTSPlayerListSuccess(List<PronunciationPersonInfo> infos);

        /**
         * 异常发音人列表
         */
        void onGetTTSPlayerListFailed(String msg);

        /**
         * 删除克隆发音人成功
         */
        void onDeleteSucceed();

        /**
         * 删除克隆发音人失败
         */
        void onDeleteFailed();

        /**
         * 本版本暂未提供资源，页面跳转到制作声音资源
         */
        void unuseCttsResource();

        /**
         * 展示创建中的发音人
         */
        void onCttsCreated();

        /**
         * 查询Ctts状态失败
         */
        void queryStatusFailed(String errorMessage);


        /**
         * 跳转到创建声音。
         *
         * @param cttsStatusBean 返回录音所需参数。
         * @param status         当前录制次数
         */
        public void jumpToCantCreateVoice(CttsStatusBean cttsStatusBean, int status);

    }
}
