/*
 * Drives a music player screen that controls playback either on the phone-side MusicPlayService or
 * on a remote device through the presenter, chosen by the "playOnMobile" argument. initData reads
 * the arguments and starts playback. In phone mode the service is bound, its connection callback
 * hands over the list, and its listener reports position and progress. In device mode the raw MQTT
 * messages are passed to the presenter, and the presenter's view callbacks update the title, mode,
 * favourite state, play state and the paged play list. The play list arrives in pages of 30, and
 * mCurrrentAudioIndex indexes only the loaded pages, so it is recomputed when pages are put in
 * front. A handler runnable advances a local progress counter between device reports, and each
 * settings popup sends its confirmed value back through the presenter.
 */
package com.altemex.weilaixiaoqi.ui.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.interfaces.PopRefreshListener;
import com.altemex.weilaixiaoqi.model.DeviceInfo;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.mqtt.PlayerItem;
import com.altemex.weilaixiaoqi.presenter.NetDataCallback;
import com.altemex.weilaixiaoqi.presenter.device.DeviceInfoPresenter;
import com.altemex.weilaixiaoqi.presenter.music.MusicPlayerContract;
import com.altemex.weilaixiaoqi.presenter.music.MusicPlayerPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.UnikarTimeUtils;
import com.altemex.weilaixiaoqi.util.player.MusicPlayListener;
import com.altemex.weilaixiaoqi.util.player.MusicPlayService;
import com.altemex.weilaixiaoqi.view.loadview.AVLoadingIndicatorView;
import com.altemex.weilaixiaoqi.view.music.OnBtnClickListener;
import com.altemex.weilaixiaoqi.view.music.setting.PopupWindowSetDeviceKidLock;
import com.altemex.weilaixiaoqi.view.music.setting.PopupWindowSetDeviceShutdownTiming;
import com.altemex.weilaixiaoqi.view.music.setting.PopupWindowSetDeviceSleepTime;
import com.altemex.weilaixiaoqi.view.music.setting.VolumeControllerPopupWindow;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowSelecteDevice;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowSetSelectMusic;
import com.altemex.weilaixiaoqi.view.waveview.AudioPlayProgressView;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerFragment
        extends AppBaseFragment<MusicPlayerContract.MusicPlayerView, MusicPlayerContract.IMusicPlayerPresenter>
        implements View.OnClickListener, PopupWindowSetSelectMusic.PopupItemClickListener,
        MusicPlayerContract.MusicPlayerView, NetDataCallback<DeviceAllInfo>,
        PopupWindowSelecteDevice.OnDeviceSelectedListener, PopRefreshListener {
    /**
     * This is the what-code sent to mHandler on every local progress tick and by
     * showCurrentProgress.
     */
    private static final int PROGRESS = 0X7b;
    @Bind(R.id.iv_list)
    ImageView iv_list;
    @Bind(R.id.iv_play)
    ImageView iv_play;
    @Bind(R.id.iv_mode)
    ImageView mIvMode;
    @Bind(R.id.iv_music_cover)
    ImageView mIvMusicCover;
    @Bind(R.id.rl_select_device)
    RelativeLayout mRlSelectDevice;
    @Bind(R.id.tv_music_title)
    TextView mTvMusicTitle;
    @Bind(R.id.iv_music_cover_in)
    ImageView mIvMusicCoverIn;
    @Bind(R.id.iv_music_cover_center)
    ImageView mIvMusicCoverCenter;
    @Bind(R.id.tv_all_time)
    TextView mTvAllTime;
    @Bind(R.id.tv_music_player_collection)
    TextView mTvMusicPlayerCollection;
    @Bind(R.id.tv_music_player_lock)
    TextView mTvMusicPlayerLock;

    private PopupWindowSetDeviceShutdownTiming popupWindowSetDeviceShutdownTime;
    @Bind(R.id.tv_music_player_sleeping)
    TextView mTvMusicPlayerSleeping;
    private PopupWindowSetDeviceSleepTime popupWindowSetDeviceSleepTime;
    @Bind(R.id.tv_music_player_volume)
    TextView mTvMusicPlayerVolume;
    @Bind(R.id.tv_surplus_time)
    TextView mTvSurplusTime;
    @Bind(R.id.tv_music_player_timing)
    TextView mTvMusicPlayerTiming;
    @Bind(R.id.rl_music_progress)
    RelativeLayout mRlMusicProgress;
    @Bind(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave;
    /**
     * The value comes from the "playOnMobile" argument. When it is true, play, pause, next,
     * previous and list taps go to MusicPlayService; when it is false they go to the presenter and
     * the remote device.
     */
    private boolean mPlayOnMobile;

    VolumeControllerPopupWindow volumeControllerPopupWindow;

    private PopupWindowSelecteDevice              mPopupWindowSelecteDevice;
    private PopupWindowSetSelectMusic             popupWindowSetSelectMusic;
    private DeviceInfoPresenter                   deviceInfoPresenter;
    private MusicPlayService mMusicPlayService;
    /**
     * The value comes from the "type_list" argument. When it is -1, which is the default when the
     * key is absent, setPlayType stores nothing.
     */
    private int              playListType     = -1;
    private int              source           = 0;
    private int              index            = 0;
    /**
     * This mirrors the device's play mode as the show*Mode callbacks set it: 1 is loop, 2 is
     * single and 0 is random. A tap on iv_mode increments it before setMusicMode chooses the mode.
     */
    private int              musicMode        = 1;
    private List<Audio>      mAudioList       = new ArrayList();
    private String           mAlbumImageUrl;
    /**
     * pageNo is the highest page loaded, at 30 audios per page. lastPageNo is the earlier page
     * that the next pull-to-refresh will fetch, and it is -1 once page 0 is loaded.
     */
    private int              pageNo           = 0;
    private int              lastPageNo       = -1;
    /**
     * This takes the last-page flag of each list delivery. showMusicPop reads it to decide whether
     * the list popup may keep loading pages.
     */
    private boolean          mIsStopLoadMore  = false;
    private boolean          isSupport        = false;
    /**
     * This is the gap in milliseconds between two local progress ticks. It also delays the first
     * tick after showAudioPlayStatus.
     */
    private int              mProgressDelayedTime = 1500;
    @Bind(R.id.tv_music_player_uncollect)
    TextView mTvMusicPlayerUncollect;
    /**
     * This is the elapsed play time in milliseconds, advanced 1000 per tick. resetValues sets it
     * to 1, initTimeProgress sets it to 0, and showCurrentTime overwrites it with the device's
     * value.
     */
    private int              mFlyTime         = 1;
    @Bind(R.id.iv_pause)
    ImageView mIvPause;
    /**
     * This holds the child-lock value last shown or chosen. onChildLockStatusSucceed shows the
     * unlock message only when it equals 1.
     */
    private int              mLockType        = 1;
    private AudioPlayProgressView mAudioPlayProgressView;
    /**
     * This is a position inside mAudioList, which holds the loaded pages only, not inside the
     * device's whole list. showMqttAudioInfo and showCurrentPlayAudioList keep it aligned when
     * pages are added.
     */
    private int mCurrrentAudioIndex = 0;
    /**
     * Size of the play list when it was last shown. The presenter hands over the same list each
     * time, so this is how a refresh tells how many audios it put in front.
     */
    private int mShownAudioCount = 0;
    /**
     * This is the local tick count. At -1 no tick has run yet; the first tick brings it to 0, and
     * ticking stops at 52.
     */
    private int mCurrentProgress = -1;
    /**
     * This starts as the audio from the arguments and may be null in device mode.
     * getAudioFavStatus, setFavorite and cancelFavorite replace it with the list entry at
     * mCurrrentAudioIndex.
     */
    private Audio currentAudio;

    /**
     * Closes the volume popup if it is still open. sendRunnable schedules it 2000 ms after each
     * volume step.
     */
    final Runnable cancelPop = new Runnable() {


        @Override
        public void run() {
            if (volumeControllerPopupWindow != null && volumeControllerPopupWindow.isShowing()) {
                volumeControllerPopupWindow.dismiss();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mMusicPlayService != null) {
                mMusicPlayService.stop();
            }
            getActivity().unbindService(serviceConn);
        } catch (Exception e) {
        }
    }

    /**
     * This one instance is kept in a field because unbindService must receive the same connection
     * object that bindService was given.
     */
    public ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMusicPlayService = ((MusicPlayService.MusicBinder) service).getService();
            if (mMusicPlayService == null) {
                return;
            }
            mMusicPlayService.addMusicPlayListener(mPlayListener);
            mMusicPlayService.setPlay_one_flag(false);
            playMusic();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private MusicPlayListener mPlayListener = new MusicPlayListener() {


        @Override
        public void onMusicCancel() {

        }

        @Override
        public void onMusicPlayPosition(int position) {
            if (mAudioList != null) {
                mTvTitle.setText(currentAudio.getTitle());
                mTvMusicTitle.setSelected(true);
                getAudioFavStatus();
            }
        }

        @Override
        public void onError(String errorMsg) {
            Toaster.showShortToast(getContext(), errorMsg);
        }

        @Override
        public void onMusicAction(boolean isResume) {
            if (isResume) {
                playAudioView();
            } else {
                pauseAudioView();
            }
        }

        @Override
        public void onProgress(int progress, int duration) {
            String surplusTime = UnikarTimeUtils.stringForTime(progress / 1000);
            mTvSurplusTime.setText(surplusTime);
            String allTime = UnikarTimeUtils.stringForTime(duration / 1000);
            mTvAllTime.setText(allTime);
            Logger.d("onProgress:" + (int) ((float) progress / 1000 / ((float) duration / 1000) * 52));
        }
    };


    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mCurrentProgress++;
            mFlyTime += 1000;
            Logger.d("mProgressRunnable:" + mCurrentProgress);
            Logger.d("mFlyTime:" + mFlyTime);
            if (mCurrentProgress == 52) {
                mHandler.sendEmptyMessage(PROGRESS);
                // Besides ending this run's loop, removeCallbacks also clears any other pending
                // copy of this runnable that another path posted.
                mHandler.removeCallbacks(mProgressRunnable);
            } else {
                mHandler.sendEmptyMessage(PROGRESS);
                mHandler.postDelayed(this, mProgressDelayedTime);
            }
        }
    };
    private android.os.Handler mHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public MusicPlayerContract.IMusicPlayerPresenter initPresenter() {
        return new MusicPlayerPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getMusicMode();
        mPresenter.queryDeviceFeature();
        deviceInfoPresenter = new DeviceInfoPresenter(this);
        getBundleData();
        setPlayType();
        Logger.d("mPlayOnMobile:"+mPlayOnMobile);
        playAudio();
    }


    /**
     * In device mode with an audio, the presenter gets the audio together with its source, list
     * type and index. Without an audio only sendMqttMessage(1) is sent. In phone mode the passed
     * audio becomes the only list entry before the service starts, so currentAudio must not be
     * null there.
     */
    private void playAudio() {
        if (!mPlayOnMobile) {
            if (currentAudio != null) {
                mAlbumImageUrl = currentAudio.getImgUrl();
                mPresenter.playAudioOnDevice(currentAudio, source, playListType, true, index);
            }else{
                mPresenter.sendMqttMessage(1);
            }
        } else {
            mAlbumImageUrl = currentAudio.getImgUrl();
            mAudioList.add(currentAudio);
            playOnPhone();
        }
    }


    private void setPlayType() {
        // The list type is stored as a string, keyed by the controlled device's udid, in the map
        // the presenter returns.
        if (playListType != -1) {
            mPresenter.getPlayType()
                    .put(SharedPreferencesHelper.getDeviceUdid(getActivity()), String.valueOf(playListType));
        }
    }

    private void getBundleData() {
        // The fragment must have arguments, because a null bundle would throw here. The defaults
        // are -1 for type_list, 0 for source and audio_index, and false for playOnMobile, and the
        // "audio" entry may be missing.
        Bundle bundle = getArguments();
        playListType = bundle.getInt("type_list", -1);
        source = bundle.getInt("source", 0);
        index = bundle.getInt("audio_index", 0);
        currentAudio = (Audio) bundle.getSerializable("audio");
        mPlayOnMobile = bundle.getBoolean("playOnMobile", false);


    }

    private void getMusicMode() {
        mPresenter.getDevicePlayMode();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBarContainer().setVisibility(View.GONE);
        initStatusBar();
        if (currentAudio != null) {
            setAlbumImage(mIvMusicCover);
            setAlbumImage(mIvMusicCoverCenter);
            setAlbumImage(mIvMusicCoverIn);
            mTvMusicTitle.setText(currentAudio.getTitle());
        }
    }

    private void initStatusBar() {
        // API level 19 is the first that supports FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initProgress() {
        mAudioPlayProgressView = new AudioPlayProgressView();
        mAlvWave.setIndicator(mAudioPlayProgressView);
        mAlvWave.setIndicatorColor(getResources().getColor(R.color.color_white));
    }

    private void setAlbumImage(ImageView imageView) {
        // The image is center-cropped and may come from the memory cache, with icon_test shown
        // while loading and on failure. Loading through the application context ties the Glide
        // request to the application's lifecycle, not the fragment's. currentAudio must not be
        // null.
        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_test)
                .error(R.drawable.icon_test);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(currentAudio.getImgUrl())
                .apply(options)
                .into(imageView);
    }

    @Override
    @OnClick({R.id.iv_pause, R.id.iv_list, R.id.iv_pre, R.id.iv_next, R.id.iv_play, R.id.ll_music_back, R.id.iv_mode, R.id.rl_select_device, R.id.tv_music_player_collection, R.id.tv_music_player_timing, R.id.tv_music_player_lock, R.id.tv_music_player_uncollect, R.id.tv_music_player_sleeping, R.id.tv_music_player_volume, R.id.ll_volume})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_music_back:
                getActivity().finish();
                break;
            case R.id.iv_list:
                // The button stays disabled until the list popup's dismiss listener enables it
                // again, so a second tap cannot open another popup on top of the first.
                iv_list.setEnabled(false);
                showMusicPop();
                break;
            case R.id.iv_play:
                resumeAudio();
                break;
            case R.id.iv_pause:
                pauseAudio();
                break;
            case R.id.iv_mode:
                // The mode cycles like this: 1 becomes 2 (single), 2 becomes 3 (random, after
                // which setRandomMode resets it to 0), and 0 becomes 1 (loop).
                musicMode++;
                setMusicMode(musicMode);
                break;
            case R.id.iv_pre:
                musicPre();
                break;
            case R.id.iv_next:
                musicNext();
                break;
            case R.id.rl_select_device:
                deviceInfoPresenter.getDeviceInfo();
                break;
            // This view is visible while the audio is a favourite, so a tap removes the favourite.
            // tv_music_player_uncollect does the opposite.
            case R.id.tv_music_player_collection:
                cancelFavorite();
                break;
            case R.id.tv_music_player_uncollect:
                setFavorite();
                break;
            case R.id.tv_music_player_volume:
                mPresenter.getDeviceVolume();
                break;
            case R.id.tv_music_player_sleeping:
                mPresenter.getSleepTime();
                break;
            case R.id.tv_music_player_timing:
                mPresenter.getShutDownTime();
                break;
            case R.id.tv_music_player_lock:
                mPresenter.getChildLockStatus();
                break;

        }

    }

    private void cancelFavorite() {
        // The range check keeps an empty list, for example right after resetValues, from throwing.
        if (mCurrrentAudioIndex >= 0 && mCurrrentAudioIndex < mAudioList.size()) {
            currentAudio = mAudioList.get(mCurrrentAudioIndex);
            if (currentAudio != null) {
                mPresenter.setFavorite(currentAudio, false);
            }
        }
    }

    private void setFavorite() {
        Logger.d("tv_music_player_collection");
        if (mCurrrentAudioIndex >= 0 && mCurrrentAudioIndex < mAudioList.size()) {
            currentAudio = mAudioList.get(mCurrrentAudioIndex);
            if (currentAudio != null) {
                mPresenter.setFavorite(currentAudio, true);
            }
        }
    }

    private void showFavoriteStatus() {
        mTvMusicPlayerCollection.setVisibility(View.VISIBLE);
        mTvMusicPlayerUncollect.setVisibility(View.GONE);
    }

    @Override
    public void onCallBack(DeviceAllInfo netData) {
        showDevicePop(netData);
    }


    @Override
    public void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo
            deviceDetailInfo) {
        // The chosen device is saved as the controlled one before anything else. In device mode
        // the old list and counters are then dropped, and playback info and features are requested
        // again.
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBaseInfo, deviceDetailInfo);
        if (!mPlayOnMobile) { //非手机播放换设备
            resetValues();
            mPresenter.sendMqttMessage(1);
            mPresenter.queryDeviceFeature();
        }
    }

    private void resetValues() {
        // This puts the list, lock value and progress counters back to their start values, so the
        // next device's list starts loading from an empty window.
        mAudioList.clear();
        mFlyTime = 1;
        mLockType = 1;
        mCurrrentAudioIndex = 0;
        mCurrentProgress = -1;
    }


    @Override
    public void onItemClick(int position) {

        if (mAudioList != null) {
            if (mPlayOnMobile) {
                mMusicPlayService.playMusicId(mAudioList.get(position).getAudioId(), position);
            } else {
                // The speaker counts its whole play list; the popup's list may start at a later page.
                mPresenter.jumpToPlay(mAudioList.get(position).getIndex());
                mTvMusicTitle.setText(mAudioList.get(position).getTitle());
                SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                iv_play.setImageResource(R.drawable.icon_music_stop);
            }
        }
    }


    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        if (mPlayOnMobile) { //如果从手机端播放，不再监听mqtt消息
            return;
        }
        Log.d(TAG, "music message :" + message);
        mPresenter.handleMqttMessage(message);
    }

    private void getAudioFavStatus() {
        // This requires mCurrrentAudioIndex to lie inside mAudioList, because get throws
        // otherwise. It then asks the presenter whether that entry is a favourite.
        currentAudio = mAudioList.get(mCurrrentAudioIndex);
        mPresenter.isFavorite(currentAudio);
    }

    /**
     * Exactly one of the pause and play buttons is visible: playing shows pause, and
     * pauseAudioView below does the reverse.
     */
    private void playAudioView() {
        mIvPause.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.GONE);
    }

    private void pauseAudioView() {
        mIvPause.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
    }

    private void resumeAudio() {
        // A null currentAudio means nothing was passed in and no list entry has been picked, so
        // the device_offline toast is shown instead. In device mode ticking restarts at once
        // rather than waiting for the device, and the buttons switch before any reply arrives.
        if (currentAudio == null) {
            Toaster.showLongToast(getActivity(), getString(R.string.device_offline));
            return;
        }
        if (mPlayOnMobile) {
            playOnPhone();
        } else {
            Logger.d("resumeAudio:removeCallbacks");
            mHandler.removeCallbacks(mProgressRunnable);
            mHandler.post(mProgressRunnable);
            resumeOnDevice();
        }
        playAudioView();
    }

    private void resumeOnDevice() {
        mPresenter.resume();
    }

    private void playOnPhone() {
        // The first call starts and binds the service, and playback then begins in
        // onServiceConnected. Because the service is also started, it keeps running after unbind
        // until it is stopped. Later calls resume the service directly.
        if (mMusicPlayService == null) {
            Intent playIntent = new Intent(getContext(), MusicPlayService.class);
            FragmentActivity activity = getActivity();
            activity.startService(playIntent);
            activity.bindService(playIntent, serviceConn, Context.BIND_AUTO_CREATE);
        } else {
            mMusicPlayService.play();
        }
    }

    private void pauseAudio() {
        // In device mode, local ticking stops before the pause request, so the counter does not
        // run past the point where playback was paused.
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.pause();
            }
        } else {
            Logger.d("pauseAudio:removeCallbacks");
            mHandler.removeCallbacks(mProgressRunnable);
            mPresenter.pause();
        }
        pauseAudioView();
    }

    /**
     * Only 1, 2 and 3 select a mode. 0 never reaches this method from a tap, because onClick
     * increments before calling it.
     */
    private void setMusicMode(int modeType) {
        switch (modeType) {
            case 1:
                setLoopMode();
                break;
            case 2:
                setSingleMode();
                break;
            case 3:
                setRandomMode();
                break;
        }
    }

    private void setLoopMode() {
        mPresenter.setPlayMode(musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_loop);

    }

    private void setSingleMode() {
        mPresenter.setPlayMode(musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_single);
    }

    private void setRandomMode() {
        // The presenter receives 3 for random, and musicMode then drops to 0, the value
        // showRandomMode uses. The next tap therefore gives 1, which is loop.
        mPresenter.setPlayMode(musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_random);
        musicMode = 0;
    }

    /**
     * Exactly one of the two favourite views is shown at a time.
     */
    private void setMusicFavStatus(boolean isFavorite) {
        if (isFavorite) {
            showFavoriteStatus();
        } else {
            mTvMusicPlayerCollection.setVisibility(View.GONE);
            mTvMusicPlayerUncollect.setVisibility(View.VISIBLE);
        }
    }

    private void musicNext() {
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.playNext();
            }
        } else {
            mPresenter.nextAudio();
        }

    }

    private void musicPre() {
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.playPrevious();
            }
        } else {
            mPresenter.lastAudio();
        }
    }

    private void showVolumePop(int volume) {
        // A new popup is built on each request. The step buttons restart the 2-second
        // auto-dismiss, while dragging with onVolumeChange does not. The dismiss listener removes
        // the pending cancelPop from the same main handler that sendRunnable posts it to.
        volumeControllerPopupWindow = new VolumeControllerPopupWindow(mAppContext, volume, isSupport,
                new VolumeControllerPopupWindow.OnVolumeChangedListener() {

                    @Override
                    public void onVolumeDecrease(int volume) {
                        mPresenter.volumeDown(volume);
                        sendRunnable(cancelPop, 2000);
                    }

                    @Override
                    public void onVolumeIncrease(int volume) {
                        mPresenter.volumeUp(volume);
                        sendRunnable(cancelPop, 2000);
                    }

                    @Override
                    public void onVolumeChange(int volume) {
                        mPresenter.setDeviceVolume(volume);
                    }
                });

        volumeControllerPopupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        volumeControllerPopupWindow.showAtLocation(mTvMusicPlayerVolume, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        volumeControllerPopupWindow.update();
        volumeControllerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                getMainHandler().removeCallbacks(cancelPop);
            }
        });
    }

    private void showSetDeviceSleepTimePop(int sleepTime) {
        //弹出框确定按钮的监听器
        OnBtnClickListener<Integer> addOnBtnClickListener = new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer returnVal) {
                mPresenter.setSleepTime(returnVal);
            }

            @Override
            public void onCancel() {

            }
        };
        //实例化自定义的PopupWindow
        popupWindowSetDeviceSleepTime = new PopupWindowSetDeviceSleepTime(mAppContext, addOnBtnClickListener,
                sleepTime);
        popupWindowSetDeviceSleepTime.setFocusable(true);
        popupWindowSetDeviceSleepTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceSleepTime.showAtLocation(mTvMusicPlayerSleeping, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceSleepTime.update();
    }

    private void showDeviceShutDownPop(int shutDownType) {
        OnBtnClickListener<Integer> addOnBtnClickListener = new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer returnVal) {
                mPresenter.setShutDownTime(returnVal);
            }

            @Override
            public void onCancel() {

            }
        };
        //实例化自定义的PopupWindow
        popupWindowSetDeviceShutdownTime = new PopupWindowSetDeviceShutdownTiming(mAppContext, addOnBtnClickListener,
                shutDownType);
        popupWindowSetDeviceShutdownTime.setFocusable(true);
        popupWindowSetDeviceShutdownTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // With showAtLocation the anchor view supplies only the window token, and the gravity
        // places the popup at the bottom centre.
        popupWindowSetDeviceShutdownTime.showAtLocation(mTvMusicPlayerVolume, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceShutdownTime.update();
    }

    private void showDevicePop(DeviceAllInfo netData) {

        //实例化自定义的PopupWindow
        mPopupWindowSelecteDevice = new PopupWindowSelecteDevice(mAppContext, netData, this);
        mPopupWindowSelecteDevice.setFocusable(false);
        mPopupWindowSelecteDevice.setAnimationStyle(R.style.Animations_GrowFromBottom);
        mPopupWindowSelecteDevice.showAtLocation(mRlSelectDevice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindowSelecteDevice.update();
    }

    private void showMusicPop() {
        // The popup shows the current mAudioList and the album image. Its own paging is enabled
        // only in device mode while more pages remain; the else-if is the exact complement, so
        // exactly one branch always runs.
        popupWindowSetSelectMusic = new PopupWindowSetSelectMusic(mAppContext, mAlbumImageUrl, mAudioList);
        if (!mPlayOnMobile && !mIsStopLoadMore) {
            popupWindowSetSelectMusic.setRefreshListener();
        } else if (mIsStopLoadMore || mPlayOnMobile) {
            popupWindowSetSelectMusic.setRefreshEnable();
        }
        popupWindowSetSelectMusic.setPopRefreshListener(this);

        popupWindowSetSelectMusic.setOnItemClickListener(this);

        popupWindowSetSelectMusic.setFocusable(true);
        popupWindowSetSelectMusic.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetSelectMusic.showAtLocation(iv_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetSelectMusic.update();
        popupWindowSetSelectMusic.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iv_list.setEnabled(true);
            }
        });
    }

    private void showChildLockPop(int lockType) {
        OnBtnClickListener<Integer> addOnBtnClickListener = new OnBtnClickListener<Integer>() {
            @Override
            public void onConfirm(Integer returnVal) {
                Logger.d("childLock:" + returnVal);
                // mLockType is recorded before the request, so the success toast names the state
                // that was requested.
                mLockType = returnVal;
                mPresenter.setChildLockStatus(returnVal);
            }

            @Override
            public void onCancel() {

            }
        };
        //实例化自定义的PopupWindow
        PopupWindowSetDeviceKidLock popupWindowSetDeviceKidLock = new PopupWindowSetDeviceKidLock
                (mAppContext, addOnBtnClickListener, lockType);
        popupWindowSetDeviceKidLock.setFocusable(true);
        popupWindowSetDeviceKidLock.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceKidLock.showAtLocation(mTvMusicPlayerLock, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceKidLock.update();
    }

    private void playMusic() {
        // The whole list goes to the service, and the audio plays at mCurrrentAudioIndex. In phone
        // mode the list holds only the passed audio, so the index is 0.
        if (mMusicPlayService != null) {
            mTvTitle.setText(currentAudio.getTitle());
            mTvMusicTitle.setSelected(true);
            mMusicPlayService.setMusicPlayDatas(mAudioList);
            mMusicPlayService.playMusicId(currentAudio.getAudioId(), mCurrrentAudioIndex);
        }
    }

    @Override
    public void onDestroyView() {
        // The message is sent, the listener removed and ticking stopped before super and
        // ButterKnife.unbind clear the view fields, so no later callback runs against released
        // views.
        Log.d(TAG, "onDestroyView()");
        mPresenter.sendMqttMessage(2);
        if (mMusicPlayService != null) {
            mMusicPlayService.removeMusicPlayListener(mPlayListener);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mProgressRunnable);
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void showNoneDeviceView() {

    }

    @Override
    public void showShutDownFeature() {
        mTvMusicPlayerTiming.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressFeature() {
        mRlMusicProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChildLockFeature() {
        mTvMusicPlayerLock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSetFavoriteResult(int returnCode, boolean isFavorite) {
        afterGetSetfavoriteResult(returnCode, isFavorite);
    }

    private void afterGetSetfavoriteResult(int returnCode, boolean isFavorite) {
        // Code 0 means success. When adding a favourite, 6001 shows cannot_collect, any other code
        // shows collect_failed, and both leave the audio shown as not a favourite. When removing
        // one, any failure keeps it shown as a favourite.
        if (isFavorite) {
            if (returnCode == 0) {
                setMusicFavStatus(true);
            } else if (returnCode == 6001) {
                Toaster.showShortToast(getActivity(), getString(R.string.cannot_collect));
                setMusicFavStatus(false);

            } else {
                Toaster.showShortToast(getActivity(), getString(R.string.collect_failed));
                setMusicFavStatus(false);
            }

        } else {
            if (returnCode == 0) {
                setMusicFavStatus(false);
            } else {
                setMusicFavStatus(true);
            }
        }
    }

    @Override
    public void showChildLockStatus(int lockType) {
        mLockType = lockType;
        showChildLockPop(lockType);
    }

    @Override
    public void onChildLockStatusSucceed() {
        Toaster.showShortToast(getActivity(), mLockType != 1 ? R.string.device_lock : R.string.device_unlock);
    }

    @Override
    public void onChildLockStatusFailed() {

    }

    @Override
    public void showSleepTimeView(int sleepTime) {
        showSetDeviceSleepTimePop(sleepTime);
    }

    @Override
    public void onSetSleepTimeSucceed(int sleepTime) {
        Logger.d("onSetSleepTimeSucceed");
        Toaster.showShortToast(getActivity(), R.string.device_sleep_set);
        DeviceInfo deviceInfo = KarApplication.getInstance().getControlledDevice();
        deviceInfo.setSleepIdleTime(sleepTime);
        KarApplication.getInstance().setControlledDevice(deviceInfo);
    }

    @Override
    public void onSetSleepTimeFailed() {
        Logger.d("onSetSleepTimeFailed");
    }

    @Override
    public void showShutdownTime(int shutDownTime) {
        showDeviceShutDownPop(shutDownTime);
    }

    @Override
    public void showShutdownRemainTime(long shutDownTimeRemain) {

    }

    @Override
    public void showDeviceVolume(int volume) {
        showVolumePop(volume);
    }

    @Override
    public void onSetVolumeucceed() {

    }

    @Override
    public void onSetShutDownTimeSucceed() {
        Toaster.showShortToast(getActivity(), R.string.device_shutdown);
    }

    @Override
    public void onSetShutDownTimeFailed() {

    }

    @Override
    public void onSetVolumeFailed() {

    }

    @Override
    public void showSingleMode() {
        // Setting musicMode here keeps the next iv_mode tap advancing from the device's actual
        // mode.
        musicMode = 2;
        mIvMode.setImageResource(R.drawable.icon_music_mode_single);
    }

    @Override
    public void showRandomMode() {
        musicMode = 0;
        mIvMode.setImageResource(R.drawable.icon_music_mode_random);
    }

    @Override
    public void showLoopMode() {
        musicMode = 1;
        mIvMode.setImageResource(R.drawable.icon_music_mode_loop);
    }

    @Override
    public void onPlayAudioSucceed(boolean isPlaying) {
        if (isPlaying) {
            Logger.d("onPlayAudioSucceed:sendMqttMessage");
            mPresenter.sendMqttMessage(1);
        }
    }

    @Override
    public void onSetPlayModeSucceed() {

    }

    @Override
    public void onSetPlayModeFailed() {

    }

    @Override
    public void showMqttAudioInfo(PlayerItem item) {
        // index counts the whole device play list; mAudioList holds it only from a loaded page on.
        mCurrrentAudioIndex = item.getIndex() - (mAudioList.isEmpty() ? item.getIndex() / 30 * 30 : mAudioList.get(0).getIndex());
        setMusicFavStatus(item.isFa());
        setAudioInfoToView(item);
        // The counters reset to -1 and 0, and ticking restarts 100 ms later for the new audio.
        initTimeProgress(item);
        Logger.d("showMqttAudioInfo");
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.postDelayed(mProgressRunnable,100);
    }

    private void setAudioInfoToView(PlayerItem item) {
        mTvMusicTitle.setText(item.getName());
        // The total time arrives in milliseconds and is shown in seconds.
        String allTime = UnikarTimeUtils.stringForTime(item.getTotalTime() / 1000);
        mTvAllTime.setText(allTime);
    }



    private void initTimeProgress(PlayerItem item) {
        mCurrentProgress = -1;
        mFlyTime = 0;
    }

    private void sendRunnable(Runnable runnable, int delayMillis) {
        // Removing before posting keeps only one copy pending, so repeated calls push the deadline
        // back: the runnable runs delayMillis after the last call.
        getMainHandler().removeCallbacks(runnable);
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    @Override
    public void showCurrentPlayAudioList(List<Audio> audioList, int action, boolean isLastPageFlag) {
        if (action == 2) {
            mCurrrentAudioIndex += audioList.size() - mShownAudioCount;
        }
        mShownAudioCount = audioList.size();
        this.mAudioList = audioList;
        // This needs the adjusted index to be inside the new list, because getAudioFavStatus reads
        // the list without a range check.
        getAudioFavStatus();
        this.mIsStopLoadMore = isLastPageFlag;
        if (popupWindowSetSelectMusic != null && popupWindowSetSelectMusic.isShowing()) {
            if (action == 1) {
                // Only the popup's spinner that matches the action is stopped. A first-page
                // delivery (action 0) stops neither.
                popupWindowSetSelectMusic.getCustomView().stopLoadMore();
            } else if (action == 2) {
                popupWindowSetSelectMusic.getCustomView().stopRefresh();
            }
            popupWindowSetSelectMusic.setAudioList(mAudioList);
            if (isLastPageFlag) {
                popupWindowSetSelectMusic.getCustomView().setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void showPageNoAndPlayType(int pageNo) {
        // The page holding the current audio is loaded with action 0, and refresh will start one
        // page below it. For example, page 2 loads 2, and later pulls fetch 1 and then 0.
        this.pageNo = pageNo;
        lastPageNo = pageNo - 1;
        mPresenter.getCurrentPlayAudioList(pageNo, 30, 0);
    }

    @Override
    public void showFavoriteStatus(boolean isFavorite) {
        setMusicFavStatus(isFavorite);
    }

    @Override
    public void showCurrentTime(String timeStr, int flyTime) {
        mFlyTime = flyTime;
        mTvSurplusTime.setText(timeStr);
    }

    @Override
    public void showCurrentProgress(int progress) {
        Logger.i("showCurrentProgress:" + progress);
        // The counter jumps to the device's value, so later ticks continue from the reported
        // position.
        mCurrentProgress = progress;
        mHandler.sendEmptyMessage(PROGRESS);
    }

    @Override
    public void showAudioPlayStatus() {
        mHandler.removeCallbacks(mProgressRunnable);
        // Ticking restarts 1500 ms after the device reports playing, and any loop already pending
        // is cleared first.
        mHandler.postDelayed(mProgressRunnable, mProgressDelayedTime);
        playAudioView();
    }

    @Override
    public void showAudioPauseStatus() {
        Logger.d("showAudioPauseStatus:removeCallbacks");
        mHandler.removeCallbacks(mProgressRunnable);
        pauseAudioView();
    }

    @Override
    public void showVolumFeature(boolean isSupport) {
        this.isSupport = isSupport;
    }


    @Override
    public void onPopRefresh() {
        // Each pull fetches one earlier page with action 2 and steps back. Once page 0 has been
        // fetched, lastPageNo is -1 and a pull only stops the spinner.
        if (lastPageNo > -1) {
            mPresenter.getCurrentPlayAudioList(lastPageNo, 30, 2);
            lastPageNo--;
        } else {
            popupWindowSetSelectMusic.getCustomView().stopRefresh();
        }

    }


    @Override
    public void onPopLoadMore() {
        // The page after the highest one loaded is fetched with action 1, and the result is
        // appended.
        pageNo++;
        mPresenter.getCurrentPlayAudioList(pageNo, 30, 1);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_music1;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }
}
