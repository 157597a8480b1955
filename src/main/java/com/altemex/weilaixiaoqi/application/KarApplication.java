/*
 * Application subclass that sets up process-wide services once in onCreate: display language and
 * density, logging, caches, the scan library, bug and crash reporting, instant messaging, image
 * loaders, the X5 web kernel and the app configuration. It also registers a connectivity receiver
 * that turns each network change into NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI and passes it
 * to each listener in the static list. getInstance exposes the running application, and the
 * controlled device is cached in memory and saved to shared preferences.
 */
package com.altemex.weilaixiaoqi.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bugtags.library.Bugtags;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.altemex.kar.client.util.UniKarUtilsManager;
import com.altemex.kar.communicate.mqtt.ParamConfig;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.lifecycle.LifecycleDispatcher;
import com.altemex.weilaixiaoqi.gangxiang.util.Configuration;
import com.altemex.weilaixiaoqi.model.DeviceInfo;
import com.altemex.weilaixiaoqi.util.Density;
import com.altemex.weilaixiaoqi.util.EasemobHelper;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KarApplication extends MultiDexApplication {
    /**
     * Status codes sent to OnNetWorkChangeListener; -1 also covers networks that are connected but
     * neither WiFi nor mobile.
     */
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_WIFI = 1;

    NetWorkBroadcastReceiver netWorkBroadcastRecever;
    /**
     * One static list shared by every caller; removal and broadcast dispatch both lock on it.
     */
    static List<OnNetWorkChangeListener> netWorkStatusListeners = new ArrayList<OnNetWorkChangeListener>();
    /**
     * Set in onCreate, so getInstance returns null before that line has run.
     */
    private static KarApplication instance;

    /**
     * Loaded lazily from shared preferences by getControlledDevice and updated together with them
     * by setControlledDevice.
     */
    private DeviceInfo mControlledDevice;

    @Override
    public void onCreate() {
        super.onCreate();
        //设置语言
        Locale locale = Locale.getDefault();
        //2.得到当前的国家的标识
        String country = locale.getCountry();
        //3.得到当前的语言
        String language = locale.getLanguage();
        // Runs first so the resource configuration holds the chosen Chinese locale before the rest
        // of onCreate reads resources.
        showLanguage(language, country);

        Density.setDensity(this, 375f);
        MultiDex.install(this);
        // Initial logger
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)   // Whether to show thread info or not
                .methodCount(0)         // How many method line to show
                .methodOffset(7)        // Skips some method invokes in stack trace
                .tag("KarLogTag")   // Global tag for every log
                .build();


        ParamConfig.setIsOutNet(true);
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        UnisCacheUtils.initCache(KarApplication.this);
        // Assigned after the logger and cache setup, so code running during those earlier steps
        // would still see getInstance() return null.
        instance = this;
        // Built on the application context and given a key and secret; no reference to the manager
        // is kept.
        UniKarUtilsManager karClientCoreUtils = new UniKarUtilsManager(getApplicationContext());
        karClientCoreUtils.setAppkey("YOUR_APP_KEY");
        karClientCoreUtils.setSecret("YOUR_APP_SECRET");

        ZXingLibrary.initDisplayOpinion(this);
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0);
        //环信IM初始化
        EasemobHelper.getInstance().initEasemob(getApplicationContext());
        // Create the cache, settings and ImageLoader
        initImageLoader(getApplicationContext());
        //注册网络监听广播
        netWorkBroadcastRecever = new NetWorkBroadcastReceiver();
        // The receiver is registered on the application itself, so it keeps receiving for as long
        // as the application runs.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkBroadcastRecever, filter);
        /**
         *  上传到   崩溃上报系统
         */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // 创建KAR目录
        File KarFile = new File(Environment.getExternalStorageDirectory() + "/KAR/");
        // Created only when absent; mkdirs also creates any missing parent directories.
        if (!KarFile.exists()) {
            KarFile.mkdirs();
        }
        initTencentX5();
        // 注册Activity 生命周期回调处理
        initLifecycleListener();
        Configuration.Build.init(this).perform();
        Fresco.initialize(this);
    }

    /**
     * Starts X5 kernel setup through QbSdk; the callback only logs the result, and nothing here
     * waits for it.
     */
    private void initTencentX5() {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("KarApplication", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
//x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    /**
     * Saves first and then caches, so a later getControlledDevice returns this device without
     * reading preferences.
     */
    public void setControlledDevice(DeviceInfo deviceInfo) {
        SharedPreferencesUtils.saveControlledDevice(this, deviceInfo);
        this.mControlledDevice = deviceInfo;
    }

    public DeviceInfo getControlledDevice() {
        // Preferences are read only while the cached value is null; if that read also gives null,
        // the next call reads again.
        if (mControlledDevice == null) {
            mControlledDevice = SharedPreferencesUtils.getControlledDevice(this);
        }
        return mControlledDevice;
    }

    /**
     * Lifecycle 添加生命周期监听信息
     */
    private void initLifecycleListener() {
        // Registered after Bugtags.start, which the fragment listener calls into on resume and
        // pause.
        LifecycleDispatcher.registerActivityLifecycleCallbacks(this, new ActivityLifecycleListener());
        LifecycleDispatcher.registerFragmentLifecycleCallbacks(this, new FragmentLifecycleListener());
    }

    private void initImageLoader(Context context) {
        // The disk cache directory is KAR/ under a location chosen by StorageUtils.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
                "KAR/");
        // Worker threads run at NORM_PRIORITY - 2 = 3; LIFO serves the most recent request first;
        // 50 * 1024 * 1024 = 52,428,800 bytes caps the disk cache; the weak memory cache lets the
        // garbage collector reclaim bitmaps.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)    // 50 Mb
                .diskCache(createDiskCache(cacheDir, 50 * 1024 * 1024))
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * When the LRU cache cannot be opened, this logs and returns null, and that null goes to
     * diskCache() in initImageLoader.
     */
    private DiskCache createDiskCache(File cacheDir, long maxSize) {
        try {
            return new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), maxSize);
        } catch (IOException e) {
            Log.e("KarApplication", "disk cache init failed", e);
            return null;
        }
    }

    public static KarApplication getInstance() {
        return instance;
    }

    /**
     * 添加网络变化监听器OnNetWorkChangeListener
     *
     * @param listener
     */
    public void addOnNetWorkChangeListener(OnNetWorkChangeListener listener) {
        // Adds without locking and without a duplicate check, so a listener added twice is
        // notified twice.
        if (netWorkStatusListeners == null) {
            netWorkStatusListeners = new ArrayList<OnNetWorkChangeListener>();
        }
        netWorkStatusListeners.add(listener);
    }

    /**
     * 删除网络变化监听器OnNetWorkChangeListener
     *
     * @param listener
     */
    public void removeOnNetWorkChangeListener(OnNetWorkChangeListener listener) {
        // Locks the same list the receiver iterates, so a listener is not removed during a
        // dispatch; remove drops only the first matching entry.
        synchronized (netWorkStatusListeners) {
            if (netWorkStatusListeners != null) {
                netWorkStatusListeners.remove(listener);
            }
        }

    }

    /**
     * 网络广播接受者
     */
    public class NetWorkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Any exception while reading the state or notifying listeners, including one
                // thrown by a listener, ends in the toast below and stops the remaining
                // notifications.
                try {
                    // 获得网络连接服务
                    int netWorkState = -1;
                    netWorkState = getNetWorkState(context);
                    // Listeners run in the order they were added, on the thread delivering the
                    // broadcast, while holding the list's lock.
                    synchronized (netWorkStatusListeners) {
                        for (int i = 0; i < netWorkStatusListeners.size(); i++) {
                            // 接口回调传过去状态的类型
                            netWorkStatusListeners.get(i).onNetWorkStatusChange(netWorkState);
                        }
                    }
                } catch (Exception e) {
                    Toaster.showShortToast(context, "请打开网络相关权限");
                }
            }

        }

        /**
         * @param context 获取当前网络状态
         */
        public int getNetWorkState(Context context) {
            // 结果是 -1表示网络不可用，0：表示为移动网络， 1：WiFi网络
            int netWorkState = NETWORK_NONE;
            // 得到连接管理器对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // A null or unconnected network yields NONE. Example: connected WiFi gives 1,
            // connected mobile gives 0, and another connected type stays -1.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkState = NETWORK_WIFI;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netWorkState = NETWORK_MOBILE;
                }
            } else {
                netWorkState = NETWORK_NONE;
            }
            return netWorkState;
        }
    }


    /**
     * 网络状态变化监听接口
     */
    public interface OnNetWorkChangeListener {
        /**
         * @param status 当网络状态改变时被调用
         */
        void onNetWorkStatusChange(int status);
    }

    /**
     * 根据系统语言设置显示语言
     *
     * @param language
     * @param country
     */
    protected void showLanguage(String language, String country) {
        Resources resources = getResources();
        android.content.res.Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Only language zh with country TW selects traditional Chinese; every other locale,
        // English included, is set to simplified Chinese, and the choice is saved to preferences.
        if (language.equals("zh") && country.equals("TW")) {//设置为繁体
            configuration.locale = Locale.TRADITIONAL_CHINESE;
            SharedPreferencesUtils.setTWLanguage(this, true);
        } else {//设置为简体
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            SharedPreferencesUtils.setTWLanguage(this, false);
        }
        // Applies the changed locale to this application's resources.
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
