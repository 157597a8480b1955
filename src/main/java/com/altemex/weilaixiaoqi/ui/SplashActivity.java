/*
 * Launch screen that decides where the app goes next: on the first run it plays a bundled video on
 * a SurfaceView, and on later runs it hides the surface and loads an advert image over OkHttp.
 * onCreate sets up the callbacks, the first-run flag and the login state, then calls pageJump and
 * getServerTimestamp. Whichever of three paths fires first moves on, and isSkip keeps it to one:
 * video completion, video error, or the delayed runnable. Moving on means StartActivity when the
 * user counts as logged out. Otherwise getDeviceInfo loads the bound devices and opens
 * MainActivity or AddDeviceFragment. The server-time callback stores the clock offset through the
 * shared manager.
 */
package com.altemex.weilaixiaoqi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.util.UniKarUtilsManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.gangxiang.bean.Adver;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.util.GsonUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;
import com.altemex.weilaixiaoqi.interfaces.IntentCallback;
import com.altemex.weilaixiaoqi.interfaces.impl.IntentImpl;
import com.altemex.weilaixiaoqi.model.device.DeviceAllInfo;
import com.altemex.weilaixiaoqi.ui.common.StartActivity;
import com.altemex.weilaixiaoqi.ui.device.AddDeviceFragment;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;

/**
 * 闪屏页 用来展示启动视频动画的页面.
 */
public class SplashActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Delay in milliseconds for the runnable posted in pageJump, which moves on even when no video
     * plays or the player fails to prepare.
     */
    private static int DELAYTIME = 6000;//延迟自己关闭的时间
    /**
     * Set to true by whichever path navigates first; the other paths then return early, so only
     * one next screen is started.
     */
    private boolean isSkip = false;
    /**
     * Stored in the karrobot_shared preferences; a missing entry reads as true, which marks the
     * first launch.
     */
    public static final String SHARED_IS_FIRST_COME_IN = "SHARED_IS_FIRST_COME_IN";//判断是否是第一次安装的关键字

    //用来判断用户是否是登陆状态
    private String mKarAccount;
    /**
     * Set to true in initLoginValue and cleared to false wherever the stored token time is found
     * to be in the past.
     */
    private boolean isLoggedIn;

    private SharedPreferences preferences;//存储是否是第一次安装的值的SharedPreferences

    private IntentImpl intentImpl = new IntentImpl();//直接用的user那部分的接口设置
    private UniKarUtilsManager manager;//tools那部分的接口的集合
    private StringCallback mStringCallback;//OkHttp框架的回调
    MediaPlayer player;//用来播放启动视频的player

    private SurfaceHolder surfaceHolder;
    private final Handler mHandler = new Handler();
    /**
     * Only a SERVER_TIMESTAMP result is acted on; errors and events are ignored.
     */
    IntentCallback callback = new IntentCallback() {
        @Override
        public void onResult(KarResult result) {

            /*
             * 用户服务器当前时间
             */
            if (result.getTag().equals(TAGEnum.SERVER_TIMESTAMP)) {
                if (result.getOrigResult() != null) {
                    // Offset in seconds between device and server clocks. For example, device time
                    // 1,000,000,010 s and server text "1000000000" give 10.
                    int diss = (int) (System.currentTimeMillis() / 1000L - Long
                            .parseLong(result.getOrigResult().toString().trim()));
                    manager.setTimeDifference(diss);

                }
            }

        }

        @Override
        public void onError(KarError karError) {

        }

        @Override
        public void onEvent(KarEvent event) {

        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Must run before getSysAdvert below, which is handed mStringCallback.
        initStringCallBack();//初始化OkHttp的回调

        // intentImpl.uniKarCallback is given to the account and utils managers, so the view and
        // the result callback are attached before any request is made.
        intentImpl.attachView(this);
        intentImpl.setIntentCallback(callback);
        setContentView(R.layout.activity_splash);

        //初始化登录的那些各种各样数据,用来在后面判断是否跳转至登陆页
        initLoginValue();

        // Created before getServerTimestamp and before the callback above can fire, since both use
        // this field.
        manager = new UniKarUtilsManager(this);

        //用来获取SharedPreferences并且记录或者获得是否是第一次安装程序
        preferences = SplashActivity.this.getSharedPreferences(
                "karrobot_shared", Context.MODE_PRIVATE);
        if (preferences.getBoolean(SHARED_IS_FIRST_COME_IN, true)) {
            // commit writes synchronously, so the flag is stored as false before the video starts
            // and every later launch takes the advert branch.
            preferences.edit().putBoolean(SHARED_IS_FIRST_COME_IN, false).commit();
            playSplashVideo();
        } else {
            findViewById(R.id.surface).setVisibility(View.GONE);
            // The last argument, 31, is the request id that onResponse checks before parsing the
            // reply.
            ApiService.getSysAdvert(74, mStringCallback, 31);
        }

        // Runs on both branches, so the delayed fallback is always scheduled.
        pageJump();//进行页面的跳转，跳转至想要的下一页
        getServerTimestamp();//获得服务器的当前时间，并且存储起来
    }

    /**
     * 初始化登录的那些各种各样数据,用来在后面判断是否跳转至登陆页
     */
    private void initLoginValue() {

        isLoggedIn = true;
        isSkip = false;

        // An empty account makes isGoLogin return true, whatever the token state is.
        mKarAccount = SharedPreferencesHelper.getLastKarAccount(this);

    }

    /**
     * 这里面主要用来重新获得AccessToken的值，主要用来判断用户是否是登录状态
     */
    private void refreshAccessToken() {
        // This local manager hides the field of the same name; its result is delivered to
        // intentImpl.uniKarCallback, not to this class.
        UniKarAccountManager manager = new UniKarAccountManager(this);
        manager.setKarCallback(intentImpl.uniKarCallback);
        manager.refreshAccessToken();
    }

    /**
     * 获得服务器的当前时间，并且存储起来
     */
    private void getServerTimestamp() {
        manager.setKarCallback(intentImpl.uniKarCallback);
        manager.getServerTimestamp();
    }

    /**
     * 用来播放SurfaceView形式的闪屏视频
     */
    private void playSplashVideo() {
        // Nothing plays yet. Playback starts in surfaceChanged, once the surface registered here
        // reports its size.
        surfaceHolder = ((SurfaceView) findViewById(R.id.surface)).getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFixedSize(320, 220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // A later surface change only points the existing player at the holder again, so the video
        // is neither rebuilt nor restarted.
        if (player != null) {
            player.setDisplay(surfaceHolder);
            return;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDisplay(surfaceHolder);
        player.setLooping(false);
        try {
            // The asset is read through a descriptor with a start offset and a length, because it
            // sits inside the package file and is not a standalone file.
            AssetFileDescriptor fileDescriptor = getAssets().openFd("qdysp.mp4");
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            // prepare blocks until the video is ready. If any step throws, the player never starts
            // and no listeners are set, so only the delayed runnable navigates.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        player.start();

        //设置视频播放结束的监听
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Repeats the token-expiry check from pageJump, because the stored time may have
                // passed while the video was playing.
                long getflushTokenTime = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
                if (System.currentTimeMillis() > getflushTokenTime) {
                    SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
                    SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0);
                    isLoggedIn = false;
                }

                // If the timer has already navigated, finishing the video does nothing.
                if (isSkip) {
                    return;
                }
                isSkip = true;
                if (isGoLogin()) {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    getDeviceInfo();
                }
            }
        });

        //设置出错的监听
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Mirrors the completion listener. Returning false makes MediaPlayer also call the
                // completion listener, which then sees isSkip set and returns.
                long getflushTokenTime = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
                if (System.currentTimeMillis() > getflushTokenTime) {
                    SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
                    SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0);
                    isLoggedIn = false;
                }
                if (isSkip) {
                    return false;
                }
                isSkip = true;
                if (isGoLogin()) {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    getDeviceInfo();
                }

                return false;
            }
        });
    }

    /**
     * 用来判断用户是否是登陆状态，如果是登陆状态，则进入列表页，如果不是登陆状态，则进入启动页
     */
    private boolean isGoLogin() {
        // Example: a logged-in flag of true but an empty mKarAccount still sends the user to
        // StartActivity.
        if (!isLoggedIn || TextUtils.isEmpty(mKarAccount)) {
            return true;
        }
        return false;
    }

    public void surfaceCreated(SurfaceHolder holder) {

    }

    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed runnable, so it cannot start a new screen after this activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Any failure while detaching the view or stopping the player is swallowed, so the rest of
        // teardown still completes.
        try {
            intentImpl.detachView();
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }

        } catch (Exception e) {
        }
    }

    /**
     * 判断用户是否是登陆状态，是登陆状态就跳转至列表页，不是就跳转至启动页
     */
    private void pageJump() {

        // The stored time is in milliseconds. Once it is cleared to 0, every later launch counts
        // as expired and lands on StartActivity.
        long getflushTokenTime = SharedPreferencesUtils.getflushTokenTime(this);
        if (System.currentTimeMillis() > getflushTokenTime) {
            SharedPreferencesUtils.setflushToken(this, "");
            SharedPreferencesUtils.setflushTokenTime(this, 0);
            isLoggedIn = false;
        } else {
            // The token is only refreshed while it has not expired; the refresh result does not
            // change isLoggedIn here.
            refreshAccessToken();
        }
        // Fallback that navigates after DELAYTIME, unless a video listener has already set isSkip.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSkip) {
                    return;
                }
                isSkip = true;
                if (isGoLogin()) {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    getDeviceInfo();
                }
            }
        }, DELAYTIME);
    }

    private void getDeviceInfo() {
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance()
                .getBaseContext());
        // Builds a DeviceAllInfo from successive manager calls inside the observable; the result
        // is handled in onRxNext after the io_main transformer is applied.
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo info = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfos = mUniKarDeviceManager.getBindDeviceInfoList();
                info.setUniqueInfoList(uniqueInfos);
                List<DeviceBaseInfo> baseInfos = null;
                // Base info is fetched only if the bound list is non-null, and detail info only if
                // base info is non-null, so a later field stays unset when an earlier step returns
                // null.
                if (uniqueInfos != null) {
                    baseInfos = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfos);
                }
                if (baseInfos != null) {
                    List<DeviceDetailInfo> detailInfos = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfos);
                    info.setBaseInfos(baseInfos);
                    info.setDetailInfos(detailInfos);
                }
                subscriber.onNext(info);
                subscriber.onCompleted();

            }
        }).compose(RxSchedulersHelper.<DeviceAllInfo>io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {
            @Override
            public void onRxNext(DeviceAllInfo deviceAllInfos) {
                Logger.d("splash:" + JsonParseUtil.object2Json(deviceAllInfos));

                // Navigation happens only while a network is available; otherwise a toast is
                // shown.
                if (Utils.isNetworkAvailable(SplashActivity.this)) {

                    // At least one bound device opens MainActivity; a null or empty list opens the
                    // add-device page instead.
                    if (deviceAllInfos != null && deviceAllInfos.getUniqueInfoList() != null && deviceAllInfos
                            .getUniqueInfoList().size
                                    () > 0) {

                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();


                    } else {
                        Bundle bundle = new Bundle();
                        // The same value, 669, is placed in the bundle under REQUEST_CODE and also
                        // passed as the request code.
                        bundle.putInt("REQUEST_CODE", 669);
                        ActivityUtils.startActivity(SplashActivity.this, AddDeviceFragment.class, bundle, 669);

                    }
                    finish();
                } else {
                    Toaster.showShortToast(SplashActivity.this, R.string.network_unable);
                }


            }

            @Override
            public void onRxError(String s) {

            }
        });
    }

    /**
     * Sets up the OkHttp callback used for the advert request
     */
    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Only the reply to the advert request tagged 31 is handled.
                if (id == 31) {
                    Adver adver = GsonUtils.fromJson(response, Adver.class);
                    // Only the first advert is shown; null or empty data leaves the image view as
                    // it was.
                    if (adver != null && adver.getData() != null && adver.getData().size() > 0) {
                        Adver.DataBean dataBean = adver.getData().get(0);
                        // The image URL is formed by appending the advert's relative path to
                        // Configs.IMG, then loaded into iv_tx at 800 by 800.
                        SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) findViewById(R.id.iv_tx), Configs
                                .IMG + dataBean.getImgUrl(), 800, 800);
                    }
                }
            }

        };


    }

}
