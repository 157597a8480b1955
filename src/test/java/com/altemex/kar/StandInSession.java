package com.altemex.kar;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.standin.StandIns;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Base of the tests that run the SDK's jobs against the stand-ins: starts them for the class, and
 * signs a fresh user up and in through the SDK's own account calls. Async replies (results,
 * errors, inner-callback and HttpCallback answers) land in one queue.
 */
public abstract class StandInSession implements UniKarCallback, UniKarInnerCallback, HttpCallback<Object> {
    private static int users;
    protected final Context ctx = RuntimeEnvironment.getApplication();
    protected final BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
    protected String phone;
    protected static final String PASSWORD = "secret1";

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StandIns.stop();
    }

    /** A fresh event bus: pages that earlier tests left open stay off this test's events. */
    @Before
    public void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Override
    public void onEvent(KarEvent event) {
    }

    @Override
    public void onError(KarError error) {
        replies.add(error);
    }

    @Override
    public void onResult(KarResult result) {
        replies.add(result);
    }

    @Override
    public void onResponse(int code, String message, Object data) {
        replies.add(data == null ? code : data);
    }

    @Override
    public void onError(String message) {
        replies.add(message);
    }

    /** The next async reply, running the main looper meanwhile (the push channel posts to it). */
    @SuppressWarnings("unchecked")
    protected <T> T next() throws InterruptedException {
        Object reply = null;
        for (int i = 0; i < 200 && reply == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            reply = replies.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no reply", reply);
        return (T) reply;
    }

    protected UniKarAccountManager account() {
        UniKarAccountManager account = new UniKarAccountManager(ctx);
        account.setKarCallback(this);
        return account;
    }

    protected UniKarDeviceManager devices() {
        UniKarDeviceManager devices = new UniKarDeviceManager(ctx);
        devices.setKarCallback(this);
        return devices;
    }

    /** A new phone number registered with the SMS code the account server sent it. */
    protected void signUp() throws Exception {
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        phone = String.format("139%08d", ++users);
        account().getVeriCode(phone);
        next();
        account().registerAccount(phone, PASSWORD, StandIns.smsCode(phone));
        next();
    }

    protected AccountResult logIn() throws Exception {
        account().login(phone, PASSWORD);
        return next();
    }

    /** Signs up, logs in, binds the speaker showing code and makes it the default device. */
    protected void signUpAndBind(String code) throws Exception {
        signUp();
        logIn();
        devices().bindDeviceSyn(code);
        devices().getMyBindDevice();
        next();
    }
}
