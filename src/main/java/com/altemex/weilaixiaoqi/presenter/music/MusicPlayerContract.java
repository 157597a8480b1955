/*
 * Defines the contract for a device music-player screen. MusicPlayerView lists the callbacks a
 * presenter uses to push data to the screen: playback position, play and pause state, volume, play
 * mode, shutdown and sleep timers, child-lock state, favorites and MQTT player info.
 * IMusicPlayerPresenter lists the operations the screen can request. Nearly all presenter
 * operations return void, so their outcome can only reach the screen through view callbacks. The
 * two types are bound to each other through the generic parameters of AppBaseView and
 * AppBasePresenter.
 */
package com.altemex.weilaixiaoqi.presenter.music;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.mqtt.PlayerItem;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;
import java.util.Map;

public class MusicPlayerContract {

    public interface MusicPlayerView extends AppBaseView<IMusicPlayerPresenter>{

        void onPlayAudioSucceed(boolean isFav);

        void showCurrentPlayAudioList(List<Audio> audioList, int tag, boolean lastData);

        void showPageNoAndPlayType(int tag);

        /**
         * Delivers the position twice, as display text and as whole seconds, so the screen need
         * not parse the string to get a number.
         */
        void showCurrentTime(String currentTime, int currentTimeInSecond);

        void showCurrentProgress(int timeInSecond);

        void showAudioPlayStatus();

        void showAudioPauseStatus();

        void showDeviceVolume(int volume);

        void showVolumFeature(boolean hasVolume);

        void showChildLockFeature();

        void showProgressFeature();

        void showShutDownFeature();

        void onSetVolumeucceed();

        void onSetVolumeFailed();

        void showLoopMode();

        void showRandomMode();

        void showSingleMode();

        void onSetPlayModeSucceed();

        void onSetPlayModeFailed();

        void onSetShutDownTimeSucceed();

        void onSetShutDownTimeFailed();

        void showShutdownTime(int minutes);

        /**
         * Unlike showShutdownTime, which takes minutes as an int, the remaining time arrives as a
         * long.
         */
        void showShutdownRemainTime(long time);

        void showChildLockStatus(int status);

        void onChildLockStatusSucceed();

        void onChildLockStatusFailed();

        void showSetFavoriteResult(int position, boolean mark);

        void showMqttAudioInfo(PlayerItem playerItem);

        void showNoneDeviceView();

        void showSleepTimeView(int time);

        void showFavoriteStatus(boolean status);

        void onSetSleepTimeSucceed(int sleepTime);

        void onSetSleepTimeFailed();
    }
    /**
     * Concrete presenters must pass a PausedHandler up to AppBasePresenter; the presenters in this
     * document post their view updates through it as mPausedHandler.
     */
    public abstract static class IMusicPlayerPresenter extends AppBasePresenter<MusicPlayerView>{
        public IMusicPlayerPresenter(PausedHandler pausedHandler){
            super(pausedHandler);
        }
        public abstract void isFavorite(Audio audio);

        public abstract void playAudioOnDevice(Audio audio, int playIndex, int pageNO, boolean lastData,
                                               int playType);
        public abstract void setShutDownTime(int i);

        public abstract void setSleepTime(int i);

        public abstract void getShutDownTime();

        public abstract void getSleepTime();

        /**
         * This is the only operation here that returns data directly; every other one is void and
         * reports through MusicPlayerView.
         */
        public abstract Map<String,String> getPlayType();

        public abstract void getCurrentPlayAudioList(int pageSize, int pageNo, int playType);

        public abstract void resume();

        public abstract void pause();

        public abstract void nextAudio();

        public abstract void getDeviceVolume();

        public abstract void lastAudio();

        public abstract  void volumeDown(int volumeDown);

        public abstract  void volumeUp(int volumeUp);

        public abstract void setDeviceVolume(int progress);

        public  abstract void queryDeviceFeature();

        public abstract void setPlayMode(int position);

        public abstract void getDevicePlayMode();

        public abstract void getChildLockStatus();

        public abstract void setChildLockStatus(int position);

        public abstract void setFavorite(Audio audio, boolean mark);

        public abstract void sendMqttMessage(int what);

        /**
         * Takes the raw MQTT payload as a string, while sendMqttMessage takes only an int code.
         */
        public abstract void handleMqttMessage(String payload);

        public abstract void jumpToPlay(int position);
    }
}
