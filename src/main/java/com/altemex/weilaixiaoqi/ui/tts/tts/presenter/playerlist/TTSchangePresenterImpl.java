/*
 * Drives a TTS player-list screen by calling KarTtsManager and UniKarDeviceManager and pushing
 * each outcome to the inherited mView. A resource check leads into task creation, whose mode code
 * is kept in the static modeCode and in the cache. Device loading caches the device's
 * pronunciation person id and then fetches the person list, which drops ids 1 and 2. Merge polling
 * sends the mode codes of merging persons, writes the returned statuses back into the caller's
 * list objects, and hands that same list to the view again.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.playerlist;

import android.support.annotation.Nullable;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.presenter.tts.MergeStatusManger;
import com.altemex.weilaixiaoqi.presenter.tts.TTSPlayerListContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TTSchangePresenterImpl extends TTSPlayerListContract.ITTSplayerListPresenter {

    private final String DEVICESTATUS = "device_status";
    private KarTtsManager mKarTtsManager;
    private UniKarDeviceManager mUniKarDeviceManager;
    /**
     * Written by createTTStask on a code-0 response with a body; it is shared across all instances
     * and stays null until that happens.
     */
    public static String modeCode;

    public TTSchangePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    /**
     * A code of 0 chains straight into createTTStask. Any other code goes to jumpToCantCreateVoice
     * with the status bean and the code. Transport errors go to onGetFailedMessage.
     */
    @Override
    public void queryCttsResource() {
        mKarTtsManager.queryCttsResourceStatus(new HttpCallback() {
            @Override
            public void onResponse(int code, String msg, Object body) {
                // The cast happens before the code check, so a null body reaches
                // jumpToCantCreateVoice as null.
                CttsStatusBean statusBean = (CttsStatusBean) body;
                if (code == 0) {
                    createTTStask();
                } else {
                    mView.jumpToCantCreateVoice(statusBean, code);
                }
            }

            @Override
            public void onError(String error) {
                mView.onGetFailedMessage(error);
            }
        });
    }

    @Override
    public void createTTStask() {
        mKarTtsManager.createTtsTask(new HttpCallback<CttsTaskInfo>() {
            @Override
            public void onResponse(int code, String msg, CttsTaskInfo body) {
                // Only a code-0 response with a body stores the mode code and calls onCttsCreated.
                // Any other response produces no view callback at all.
                if (code == 0 && body != null) {
                    modeCode = body.getmodeCode();
                    Log.d("TTSchangePresenterImpl", "modeCode:" + body.getmodeCode());
                    // The same value goes into both the static field and the cache key
                    // tts_mode_code.
                    UnisCacheUtils.put("tts_mode_code", modeCode);
                    mView.onCttsCreated();
                }
            }

            @Override
            public void onError(String error) {
                mView.onGetFailedMessage(error);
            }
        });
    }

    @Override
    public void queryMergeStatus(final List<PronunciationPersonInfo> mPersonInfoList) {

        // When no person is merging, getModeCodeList returns null. The method then returns with no
        // request and no view callback.
        String modeCodeList = getModeCodeList(mPersonInfoList);
        if (modeCodeList == null) {
            return;
        }
        mKarTtsManager.queryTtsTaskStatus(modeCodeList, new HttpCallback<TtsTaskStatus>() {
            @Override
            public void onResponse(int code, String msg, TtsTaskStatus body) {
                // code and msg are ignored here; only the body decides whether the view is
                // updated.
                afterGetQueryMergeStatus(body, mPersonInfoList);
            }

            @Override
            public void onError(String error) {
                mView.onGetFailedMessage(error);
            }
        });


    }

    private void afterGetQueryMergeStatus(TtsTaskStatus body, List<PronunciationPersonInfo> mPersonInfoList) {
        // Only a body with a code-entry list updates statuses and re-sends the caller's own list
        // to the view. Otherwise nothing is reported.
        if (body != null && body.getCodeEntry() != null
        ) {
            setNewStatus(body, mPersonInfoList);
            mView.onGetTTSPlayerListSuccess(mPersonInfoList);
        }
    }

    private void setNewStatus(TtsTaskStatus body, List<PronunciationPersonInfo> mPersonInfoList) {
        for (TtsTaskStatus.CodeEntryBean entryBean : body.getCodeEntry()
                ) {
            getOriginCode(mPersonInfoList, entryBean);
        }
    }

    /**
     * Compares this entry with every person, parsing each person's string mode code as a long.
     * Every code must parse, or Long.parseLong throws. Example: an entry with mode code 1005 and
     * status 2 sets status "2" on each person whose mode code is "1005". A person matched by
     * several entries keeps the last entry's status.
     */
    private void getOriginCode(List<PronunciationPersonInfo> mPersonInfoList, TtsTaskStatus.CodeEntryBean entryBean) {
        for (int i = 0; i < mPersonInfoList.size(); i++) {
            if (entryBean.getModeCode() == Long.parseLong(mPersonInfoList.get(i).getModeCode())) {
                mPersonInfoList.get(i).setStatus(String.valueOf(entryBean.getStatus()));
            }
        }
    }

    /**
     * Every person's status must parse as an int for MergeStatusManger.isMergeing. Example:
     * persons with mode codes 11 and 12 merging and 13 not give "11,12". Null means nothing is
     * merging.
     */
    @Nullable
    private String getModeCodeList(List<PronunciationPersonInfo> mPersonInfoList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (PronunciationPersonInfo personInfo : mPersonInfoList
                ) {
            //处于merging的数组返回
            if (MergeStatusManger.isMergeing(Integer.parseInt(personInfo.getStatus()))) {
                stringBuilder.append(personInfo.getModeCode())
                        .append(",");
            }
        }

        if (stringBuilder.toString().length() > 0) {
            // Cutting the last character drops the comma appended after the final code.
            return stringBuilder.toString().substring(0, stringBuilder.toString().length()-1);
        }

        return null;
    }

    @Override
    public void getPronunciationPersonList() {

        mKarTtsManager.getPronunciationPersonList(new HttpCallback<List<PronunciationPersonInfo>>() {
            @Override
            public void onResponse(int code, String msg, List<PronunciationPersonInfo> body) {
                Logger.d(JsonParseUtil.object2Json(body));
                // The body may be null here; afterGetPlayerList checks it together with the code.
                afterGetPlayerList(code, msg, body);

            }

            @Override
            public void onError(String error) {
                mView.onGetFailedMessage(error);

            }
        });
    }

    private void afterGetPlayerList(int code, String msg, List<PronunciationPersonInfo> body) {
        // A fresh list is built on each call, so the view gets a filtered list, not the server's
        // list object. A nonzero code or a null body goes to onGetTTSPlayerListFailed with msg
        // instead.
        List<PronunciationPersonInfo> mTtsPlayerList = new ArrayList<>();
        if (code == 0 && body != null) {
            removeDefaultPlayer(body, mTtsPlayerList);
            mView.onGetTTSPlayerListSuccess(mTtsPlayerList);
        } else {
            mView.onGetTTSPlayerListFailed(msg);
        }
    }

    /**
     * Copies every person except ids 1 and 2, keeping the server order. Id 2 is also the fallback
     * player id that getDeviceInfo caches.
     */
    private void removeDefaultPlayer(List<PronunciationPersonInfo> body, List<PronunciationPersonInfo> mTtsPlayerList) {
        for (int i = 0; i < body.size(); i++) {
            if (body.get(i).getId() != 1 && body.get(i).getId() != 2)
                mTtsPlayerList.add(body.get(i));
        }
    }


    @Override
    public void deleteTTSPlayer(String id) {
        mKarTtsManager.deleteTTSPlayer(id, new HttpCallback<String>() {
            @Override
            public void onResponse(int code, String msg, String body) {
                // A nonzero code and a transport error both end in onGetFailedMessage; only code 0
                // calls onDeleteSucceed.
                if (code == 0) {
                    mView.onDeleteSucceed();
                } else {
                    mView.onGetFailedMessage(msg);
                }
            }

            @Override
            public void onError(String error) {
                mView.onGetFailedMessage(error);
            }
        });

    }

    @Override
    public void setTTSPlayer(int playerId) {

        // Server failures and transport errors both go to onSetTTSPlayerFailed, with msg or the
        // error text.
        mKarTtsManager.updateTTSPlayer(playerId, new HttpCallback() {
            @Override
            public void onResponse(int code, String msg, Object body) {
                if (code == 0) {
                    mView.onSetTTSPlayerSuccess();
                } else {
                    mView.onSetTTSPlayerFailed(msg);
                }
            }

            @Override
            public void onError(String error) {
                mView.onSetTTSPlayerFailed(error);
            }
        });
    }

    @Override
    public void getDeviceInfo() {

        // Collects the bound device identities and their base info inside Observable.create. The
        // stream is composed with RxSchedulersHelper.io_main before the RxSubscriber receives it.
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfos);
                deviceAllInfo.setBaseInfos(mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos));
                deviceAllInfo.setUniqueInfoList(uniqueInfos);
                subscriber.onNext(deviceAllInfo);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {
            @Override
            public void onRxNext(DeviceAllInfo deviceAllInfo) {

                if (deviceAllInfo.getBaseInfos() != null){
                    // Only the first base-info entry decides the cached player id.
                    DeviceBaseInfo deviceBaseInfo = (DeviceBaseInfo) deviceAllInfo.getBaseInfos().get(0);
                    String ttsPronouncePersonId = deviceBaseInfo.getTtsPronouncePersonId();
                    // "0" means no person is set on the device; fall back to default player "2"
                    UnisCacheUtils.put("tts_player_id",ttsPronouncePersonId.equals("0")?"2":ttsPronouncePersonId);
                }

                // Runs after the id is cached. onRxError also calls it, so a failed device read
                // still loads the person list.
                getPronunciationPersonList();
            }

            @Override
            public void onRxError(String message) {
                getPronunciationPersonList();
            }
        });
    }

}
