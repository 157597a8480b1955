package com.altemex.weilaixiaoqi.ui.me;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.altemex.kar.StandInSession;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Base of the tests of the user's own pages: a user signed up and logged in against the
 * stand-ins (storing what the login page stores), and pages opened the way the app opens them
 * (ActivityUtils into BaseFragmentActivity).
 */
public abstract class MePages extends StandInSession {
    protected AccountResult login;
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();

    protected void loggedIn() throws Exception {
        loggedIn(true);
    }

    /** Logs in (a new user when signUp) and stores what the login page stores. */
    protected void loggedIn(boolean signUp) throws Exception {
        if (signUp) {
            signUp();
        }
        login = logIn();
        SharedPreferencesUtils.setAccountId(ctx, String.valueOf(login.getKarAccount()));
        SharedPreferencesUtils.setUserPhoneNumber(ctx, phone);
        com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils.setLoginName(phone);
        com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils.setMemberId(String.valueOf(login.getKarAccount()));
    }

    /** Opens page from a plain activity with ActivityUtils and returns the page. */
    protected <T extends BaseFragment> T open(Class<T> page, Bundle bundle) {
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        ActivityUtils.startActivity(from, page, bundle);
        return started(from);
    }

    /** The page that activity from started last (through ActivityUtils), created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends BaseFragment> T started(Activity from) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request = Shadows.shadowOf(from).getNextStartedActivityForResult();
        Intent intent = request.intent;
        FragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        requestCodes.put(host, request.requestCode);
        idle();
        return (T) host.getSupportFragmentManager().findFragmentByTag(intent.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME));
    }

    /** Hands the result that page set as it finished back to the page that started it. */
    protected void returnResult(Fragment from, Fragment page) {
        Activity started = page.getActivity();
        Shadows.shadowOf(from.getActivity()).callOnActivityResult(requestCodes.get(started),
                Shadows.shadowOf(started).getResultCode(), Shadows.shadowOf(started).getResultIntent());
        idle();
    }

    /** Types text into the name dialog (tag "df") page showed and confirms it. */
    protected void rename(Fragment page, String text) {
        idle();
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) page.getFragmentManager().findFragmentByTag("df")).getDialog();
        ((android.widget.EditText) find(dialog.getWindow().getDecorView(), android.widget.EditText.class)).setText(text);
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static android.view.View find(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps view (ButterKnife's click guard takes one tap per main-looper turn). */
    protected void click(android.view.View view) {
        view.performClick();
        idle();
    }

    /** The text of the last toast (the app's Toaster shows it in its own view). */
    protected static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        android.view.View view = toast.getView() == null ? null : toast.getView().findViewById(com.altemex.weilaixiaoqi.R.id.text_result);
        return view != null ? ((android.widget.TextView) view).getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the picture entry of page, "from the album", and hands back a picked picture file. */
    protected void pickFromAlbum(Fragment page, int entry) throws Exception {
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(page.getView().findViewById(entry));
        click(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.altemex.weilaixiaoqi.R.id.tv_from_album));
        int request = Shadows.shadowOf(page.getActivity()).getNextStartedActivityForResult().requestCode;
        java.io.File picture = new java.io.File(ctx.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            out.write(PICTURE);
        }
        Shadows.shadowOf(page.getActivity()).callOnActivityResult(request, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
    }

    protected static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G'};

    protected void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds (worker threads and the stand-ins answer meanwhile). */
    protected void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("condition not met", condition.call());
    }
}
