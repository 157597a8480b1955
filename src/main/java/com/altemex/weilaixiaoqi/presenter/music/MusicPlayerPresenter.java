/*
 * Drives a music player screen for a remote device: it reads the device's capabilities and
 * settings (shutdown timer, child lock, sleep time, volume, play mode), sends playback commands,
 * and turns incoming MQTT messages into view updates. Most actions wrap one blocking manager call
 * in an RxJava Observable, run it on the schedulers from RxSchedulersHelper.io_main(), and pass
 * the Integer result to mView, where 0 means success. Write commands first call ondeviceOffline()
 * and return early with a toast when the device is offline. MQTT handling and list loading share
 * state: udid is re-read from preferences, mPlayType comes from 1008 messages and feeds
 * getCurrentPlayAudioList, mTotalTime comes from 1003 messages and scales 1012 progress, and
 * saveUdidToMap resets the page and list caches when the device changes.
 */
package com.altemex.weilaixiaoqi.presenter.music;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.UniKarMusicSkillManagerImpl;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.MusicStatus;
import com.altemex.weilaixiaoqi.mqtt.AudioProgressBean;
import com.altemex.weilaixiaoqi.mqtt.PlayerItem;
import com.altemex.weilaixiaoqi.mqtt.PlayerStatusBean;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.UnikarTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class MusicPlayerPresenter extends MusicPlayerContract.IMusicPlayerPresenter {

    /**
     * Maps a device udid to its play type as a decimal string. pareseAudioStatus writes it from
     * 1008 messages, getCurrentPlayAudioList parses it, and getPlayType returns this same
     * instance.
     */
    private Map<String, String> mPlayType = new HashMap<>();
    /**
     * Keys are "page_no_key" plus the page number, and each value is that same number. It records
     * which pages have already been announced to the view, so showPageNoAndPlayType fires once per
     * page until saveUdidToMap clears it.
     */
    private Map<String, Integer> pageNoMap = new HashMap<>();
    /**
     * Holds a single entry under "music_udid_map": the last udid seen by handleMqttMessage, which
     * is used to detect a change of controlled device.
     */
    private Map<String, String> mUdidMap = new HashMap<>();
    /**
     * Play list built up across pages by handleCurrentPlayList. This same instance is handed to
     * the view each time, and it is emptied when the udid changes.
     */
    private List<Audio> mAudioList = new ArrayList<>();
    /**
     * Total time of the current audio, taken from the latest 1003 message. parseAudioProgress
     * multiplies it by the progress fraction; until a 1003 arrives it stays 0, so every computed
     * current time is 0.
     */
    private int mTotalTime = 0;
    private UniKarDeviceSkillManagerImpl mUniKarDeviceSkillManager;
    private KarAudioManager mKarAudioManager;
    private UniKarMusicSkillManagerImpl mUniKarMusicSkillManager;
    /**
     * Device udid read at construction. sendMqttMessage, handleMqttMessage and
     * getCurrentPlayAudioList re-read it from preferences, so those paths use the currently stored
     * device rather than the one read at construction.
     */
    private String udid;
    private Context mContext;

    /**
     * Builds every manager from the application's base context; the udid read here can be replaced
     * by later refreshes.
     */
    public MusicPlayerPresenter(final PausedHandler pausedHandler) {
        super(pausedHandler);
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManagerImpl(KarApplication
                .getInstance().getBaseContext());
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
        udid = SharedPreferencesHelper
                .getDeviceUdid(KarApplication.getInstance().getBaseContext());
        mContext = KarApplication.getInstance().getBaseContext();
        mUniKarMusicSkillManager = new UniKarMusicSkillManagerImpl(mContext);
    }

    @Override
    public void queryDeviceFeature() {
        Observable.create(new Observable.OnSubscribe<Map<String, List<String>>>() {
            @Override
            public void call(Subscriber<? super Map<String, List<String>>> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.queryDeviceCapability());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Map<String, List<String>>>() {
            @Override
            public void onRxNext(Map<String, List<String>> stringListMap) {
                handDeviceFeature(stringListMap);
            }

            @Override
            public void onRxError(String msg) {
            }
        });
    }

    /**
     * The reminder value is cached only when its key maps to a non-empty list. Feature handling
     * runs either way.
     */
    private void handDeviceFeature(Map<String, List<String>> stringListMap) {
        if (stringListMap != null) {
            List<String> reminder = stringListMap.get("iot.capability.app.skill.reminder");
            if (reminder != null && !reminder.isEmpty()) {
                // Only the first entry of the reminder list is cached.
                UnisCacheUtils.put("cache_reminder", reminder.get(0));
            }
            if (stringListMap != null)
                handleDetailFeature(stringListMap);

        }
    }

    /**
     * Runs the four handlers in a fixed order, and each one dereferences its key's list directly.
     * The map must therefore hold non-null lists under "iot.capability.devicemgr" and
     * "iot.capability.auopr". A missing key makes get return null, the contains call throws, and
     * the remaining handlers do not run.
     */
    private void handleDetailFeature(final Map<String, List<String>> stringListMap) {
        handlePowerOffFeature(stringListMap);
        handleChildLockFeature(stringListMap);
        handleVolumeFeature(stringListMap);
        handleAuoprFeature(stringListMap);
    }

    private void handleAuoprFeature(Map<String, List<String>> stringListMap) {
        // Only the progress command enables the progress feature; when it is absent nothing is
        // posted, so the view keeps whatever it shows by default.
        if (stringListMap.get("iot.capability.auopr").contains("iot.command.auopr.progress")) {
            Logger.d("FEATURE_KEY_AUOPR");
            // The view update is posted through mPausedHandler rather than called directly from
            // the subscriber callback.
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showProgressFeature();
                }
            });
        }
    }

    private void handleVolumeFeature(Map<String, List<String>> stringListMap) {

        // This is the only feature handler that also posts the negative case, so the view is told
        // explicitly to hide the volume control when the command is absent.
        if (stringListMap.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.volum")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showVolumFeature(true);
                }
            });
        } else {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showVolumFeature(false);
                }
            });
        }
    }

    private void handleChildLockFeature(Map<String, List<String>> stringListMap) {
        // As with power-off, the child-lock control is only ever switched on here and never
        // switched off.
        if (stringListMap.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.childlock")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showChildLockFeature();
                }
            });
        }
    }

    private void handlePowerOffFeature(Map<String, List<String>> stringListMap) {
        if (stringListMap.get("iot.capability.devicemgr").contains("iot.command.devicemgr.app.setting.poweroff")) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showShutDownFeature();
                }
            });
        }
    }

    @Override
    public void setFavorite(final Audio audio, final boolean isFavorite) {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mKarAudioManager.setFavorite(audio, isFavorite));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                mView.showSetFavoriteResult(integer, isFavorite);
            }

            @Override
            public void onRxError(String msg) {
                mView.showSetFavoriteResult(-1, isFavorite);
            }
        });
    }

    @Override
    public void setShutDownTime(final int time) {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.setDeviceShutDownTime(time));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                if (integer == 0) {
                    mView.onSetShutDownTimeSucceed();
                } else {
                    mView.onSetShutDownTimeFailed();
                }
            }

            @Override
            public void onRxError(String msg) {
                mView.onSetShutDownTimeFailed();
            }
        });
    }

    @Override
    public void getShutDownTime() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.getDeviceShutDownTime());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                mView.showShutdownTime(integer);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void getChildLockStatus() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.getDeviceLockStatus());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                mView.showChildLockStatus(integer);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void setChildLockStatus(final int status) {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.setDeviceLockStatus(status));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                if (integer == 0) {
                    mView.onChildLockStatusSucceed();
                } else {
                    mView.onChildLockStatusFailed();
                }
            }

            @Override
            public void onRxError(String msg) {
                mView.onChildLockStatusFailed();
            }
        });
    }

    @Override
    public void getSleepTime() {
        int sleepIdleTime = KarApplication.getInstance().getControlledDevice().getSleepIdleTime();
        mView.showSleepTimeView(sleepIdleTime);
    }

    @Override
    public void setSleepTime(final int time) {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.setDeviceSleepTime(time));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                if (integer == 0) {
                    mView.onSetSleepTimeSucceed(time);
                } else {
                    mView.onSetSleepTimeFailed();
                }
            }

            @Override
            public void onRxError(String msg) {
                mView.onSetSleepTimeFailed();
            }
        });
    }

    @Override
    public void setDeviceVolume(final int volume) {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.setDeviceVolume(volume));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                Logger.d("setDeviceVolume:" + integer);
                if (integer == 0) {
                    mView.onSetVolumeucceed();
                } else {
                    mView.onSetVolumeFailed();
                }
            }

            @Override
            public void onRxError(String msg) {
                mView.onSetVolumeFailed();
            }
        });
    }

    @Override
    public void volumeUp(int step) {

        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mKarAudioManager.volumeUp());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                Logger.d("volumeUp:" + integer);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void volumeDown(int step) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mKarAudioManager.volumeDown());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                Logger.d("volumeDown:" + integer);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void getDeviceVolume() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.getDeviceVolume());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                mView.showDeviceVolume(integer);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void getDevicePlayMode() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.getDevicePlayMode());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                if (integer == 1) {
                    mView.showLoopMode();
                } else if (integer == 2) {
                    mView.showSingleMode();
                } else {
                    mView.showRandomMode();
                }
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void setPlayMode(final int mode) {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mUniKarDeviceSkillManager.setDevicePlayMode(mode));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                if (integer == 0) {
                    mView.onSetPlayModeSucceed();
                } else {
                    mView.onSetPlayModeFailed();
                }
            }

            @Override
            public void onRxError(String msg) {
                mView.onSetPlayModeFailed();
            }
        });
    }

    @Override
    public void playAudioOnDevice(final Audio audio, final int source, final int playType, final boolean isFirstIn, final int index) {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mKarAudioManager.playAudioV2(audio.getAlbumId(), audio.getAudioId(), playType, source, index));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                Logger.d("playAudioOnDevice:" + JsonParseUtil.object2Json(integer));
                if (integer == 0) {
                    mView.onPlayAudioSucceed(isFirstIn);
                }
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void sendMqttMessage(int status) {
        udid = SharedPreferencesHelper
                .getDeviceUdid(KarApplication.getInstance().getBaseContext());
        PlayerStatusBean bean = new PlayerStatusBean();
        bean.setUploadPlayerStatus(new PlayerStatusBean.PlayerStatus());
        bean.getUploadPlayerStatus().setKa(Integer.parseInt(SharedPreferencesUtils.getAccountId(KarApplication
                .getInstance().getBaseContext())));
        bean.getUploadPlayerStatus().setStatus(status);
        bean.getUploadPlayerStatus().setUdid(udid);
        bean.getUploadPlayerStatus().setdAppkey(SharedPreferencesHelper
                .getDeviceAppkey(KarApplication.getInstance().getBaseContext()));
        UniKarPushManager.getInstance().sendMessage(JsonParseUtil.object2Json(bean.getUploadPlayerStatus()));
    }

    @Override
    public void handleMqttMessage(String mqttMessage) {
        udid = SharedPreferencesHelper
                .getDeviceUdid(KarApplication.getInstance().getBaseContext());
        saveUdidToMap();
        // 1006: playing status, 1003: audio info, 1008: audio status, 1012: play progress
        int messageId = pareseMessageId(mqttMessage);
        if (messageId == 1006) {
            handlePlayingStatus();
        } else if (messageId == 1003) {
            pareseAudioInfo(mqttMessage);
        } else if (messageId == 1008) {
            pareseAudioStatus(mqttMessage);
        } else if (messageId == 1012) {
            parseAudioProgress(mqttMessage);
        }
    }

    private void saveUdidToMap() {
        // Example: the first message finds null and clears both caches. Later messages with the
        // same udid change nothing. A message after switching devices finds a different value and
        // clears again.
        String s = mUdidMap.get("music_udid_map");
        if (s == null || !s.equals(udid)) {
            mUdidMap.put("music_udid_map", udid);
            pageNoMap.clear();
            mAudioList.clear();
        }
    }

    private void handlePlayingStatus() {
        // Ignores the message body and reads the cached "playing_status" instead. Only exactly 1
        // shows playing; the value is unboxed, so a missing cache entry throws
        // NullPointerException.
        if ((Integer) UnisCacheUtils.getResult("playing_status") == 1) {
            mView.showAudioPlayStatus();
        } else {
            mView.showAudioPauseStatus();
        }
    }

    private int pareseMessageId(String mqttMessage) {
        // Returns -1 when the text is not a JSON object, has no "id", or the id is not numeric.
        // Every parse or cast exception is swallowed here.
        int messageId = -1;
        try {
            messageId = ((JsonObject) new JsonParser().parse(mqttMessage)).get("id").getAsInt();
        } catch (Exception e) {
        }
        return messageId;
    }

    private void pareseAudioInfo(String mqttMessage) {
        PlayerItem playerItem = JsonParseUtil.json2Object(mqttMessage, PlayerItem.class);
        // Messages whose udid differs from the refreshed field are dropped without any view
        // update.
        if (playerItem != null && udid.equals(playerItem.getUdid())) {
            mView.showMqttAudioInfo(playerItem);
            SharedPreferencesUtils.savePlayFid(playerItem.getFileID());
            // pages hold 30 audios each
            int pageNo = 0;
            if (playerItem != null) {
                // Example: index 65 gives 65 / 30 = 2, and index 29 gives page 0. Integer division
                // floors non-negative indexes.
                pageNo = (playerItem.getIndex() + 0) / 30;
            }
            // Stored on every matching 1003 message, so the next progress message scales against
            // the newest audio's total time.
            mTotalTime = playerItem.getTotalTime();
            // Because every stored value equals its own page number, the second test never differs
            // once the key exists. A page is therefore announced only the first time it is seen
            // after the last clear, and returning to it later does not re-announce.
            if (pageNoMap.get("page_no_key" + pageNo) == null || pageNoMap.get("page_no_key" + pageNo) != pageNo) {
                mView.showPageNoAndPlayType(pageNo);
                pageNoMap.put("page_no_key" + pageNo, pageNo);
            }
        }
    }

    private void pareseAudioStatus(String mqttMessage) {
        MusicStatus status = JsonParseUtil.json2Object(mqttMessage, MusicStatus.class);
        // Compares against the stored udid directly instead of the cached field. A message without
        // a udid throws, because getUdid() is dereferenced and this path has no catch.
        if (status != null && status.getUdid().equals(SharedPreferencesHelper
                .getDeviceUdid(mContext))) {
            // The play type is stored as a string, which getCurrentPlayAudioList parses back to an
            // int.
            mPlayType.put(status.getUdid(), status.getPlType() + "");
        }
    }

    private void parseAudioProgress(String mqttMessage) {
        AudioProgressBean progressBean = JsonParseUtil.json2Object(mqttMessage, AudioProgressBean.class);
        try {
            // The whole body sits in a try, so a null bean from failed parsing, or a missing udid,
            // is silently ignored.
            if (progressBean.getUdid().equals(SharedPreferencesHelper.getDeviceUdid(mContext))) {
                Logger.d("dsa:" + progressBean.getProgress());
                // The progress is a percentage of the whole track. Example: progress 50 with
                // mTotalTime 200000 gives currentTimeMs 100000, a seek value of (50 / 100) * 52 =
                // 26, and time text built from 100000 / 1000 = 100.
                float currentTimeMs = ((float) progressBean.getProgress() / 100f) * mTotalTime;
                final int finalCurrentProgress = (int) (((float) progressBean.getProgress() / 100f) * 52f);
                Logger.d("Mqttprogress:result:" + finalCurrentProgress);
                final String currentTimeText = UnikarTimeUtils.stringForTime((int) (currentTimeMs / 1000f));
                Logger.d("mProgressRunnable:currentTime:" + currentTimeText);
                final int finalCurrentTime = (int) currentTimeMs;
                // The displayed text and the position are computed here, off the handler, and then
                // posted together so both views update in the same run.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showCurrentTime(currentTimeText, finalCurrentTime);
                        mView.showCurrentProgress(finalCurrentProgress);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void getCurrentPlayAudioList(final int pageNo, final int pageSize, final int actionType) {
        udid = SharedPreferencesHelper
                .getDeviceUdid(KarApplication.getInstance().getBaseContext());
        int temp = 1;
        try {
            temp = Integer.parseInt(mPlayType.get(udid));
        } catch (Exception e) {
        }
        final int finalPlayType = temp;
        Observable.create(new Observable.OnSubscribe<List<Audio>>() {
            @Override
            public void call(Subscriber<? super List<Audio>> subscriber) {
                Logger.d("listType:" + finalPlayType + ",pageIndex:" + pageNo);
                subscriber.onNext(mKarAudioManager.queryAudioListByType(finalPlayType, String.valueOf(pageSize), String.valueOf(pageNo)));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<List<Audio>>() {
            @Override
            public void onRxNext(List<Audio> list) {
                handleCurrentPlayList(list, actionType);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void nextAudio() {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mKarAudioManager.playNext());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                Logger.d("nextAudio:" + integer);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void lastAudio() {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mKarAudioManager.playPre());
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                Logger.d("lastAudio:" + integer);
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void jumpToPlay(final int index) {
        if (ondeviceOffline()) {
            return;
        }
        MusicSkillParams params = new MusicSkillParams();
        params.setJumpIndex(index);
        params.setDeviceAppkey(SharedPreferencesHelper
                .getDeviceAppkey(mContext));
        params.setDeviceUdid(SharedPreferencesHelper
                .getDeviceUdid(mContext));
        MusicCommonInfo musicCommonInfo = new MusicCommonInfo();
        musicCommonInfo.setRp("");
        params.setMusicCommonInfo(musicCommonInfo);
        mUniKarMusicSkillManager.jumpToPlay(params);
    }

    @Override
    public void resume() {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                mKarAudioManager.resume();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void pause() {
        if (ondeviceOffline()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                mKarAudioManager.pause();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public void isFavorite(final Audio audio) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(mKarAudioManager.isFavorite(audio));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Boolean>() {
            @Override
            public void onRxNext(final Boolean aBoolean) {
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFavoriteStatus(aBoolean);
                    }
                });
            }

            @Override
            public void onRxError(String msg) {

            }
        });
    }

    @Override
    public Map<String, String> getPlayType() {
        return mPlayType;
    }

    private void handleCurrentPlayList(List<Audio> list, int actionType) {
        // actionType 1 appends at the end and 2 inserts before the current items. Any other value
        // also appends, since addAll(list) and addAll(size, list) place items in the same
        // position.
        boolean isLastPage = true;
        if (list != null) {
            if (actionType == 1) {
                mAudioList.addAll(mAudioList.size(), list);
            } else if (actionType == 2) {
                mAudioList.addAll(0, list);
            } else {
                mAudioList.addAll(list);
            }

        }
        // A page counts as possibly not last only when it holds at least 30 items. For example, 30
        // items mean more may follow, 12 items mean last page, and a null list leaves mAudioList
        // unchanged and reports last page.
        if (list != null && list.size() >= 30) {
            isLastPage = false;
        }

        mView.showCurrentPlayAudioList(mAudioList, actionType, isLastPage);
    }

    private boolean ondeviceOffline() {
        // Only status 2 counts as offline and shows the toast. Every other value lets the command
        // proceed.
        if (DeviceMgrUtils.getOnlineStatus() == 2) {
            Toaster.showShortToast(KarApplication
                    .getInstance().getBaseContext(), R.string.device_off_line);
            return true;
        }
        return false;
    }
}
