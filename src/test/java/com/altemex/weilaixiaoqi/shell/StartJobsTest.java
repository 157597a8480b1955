package com.altemex.weilaixiaoqi.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.kar.StandInSession;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.standin.StandIns;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.SplashActivity;
import com.altemex.weilaixiaoqi.ui.common.StartActivity;
import com.altemex.weilaixiaoqi.ui.device.AddDeviceFragment;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.ui.user.LoginActivity;
import com.altemex.weilaixiaoqi.ui.user.LoginActivityProxy;
import com.altemex.weilaixiaoqi.ui.user.ResetPasswordFragment;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start of the app against the stand-in servers: the launcher, the start page, login,
 * registration and password reset, and the checks the login page makes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends StandInSession {

    /**
     * Class name the intent targets; throws if the intent is null or has no explicit component, so
     * a navigation that never happened fails the test here.
     */
    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * The app shows its messages in a custom toast view, so the text is read from its text_result
     * field; throws when no toast exists yet, which is why callers check getLatestToast() for null
     * first.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_result)).getText().toString();
    }

    /**
     * Builds a new start page through the whole lifecycle up to resumed, so its buttons can take
     * clicks at once.
     */
    private StartActivity startPage() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** On a form with an SMS code: asks for the code to phone, fills it in with the password and submits. */
    private static void submitWithSmsCode(Activity form, String phone, String password) {
        Screens.click(form, R.id.btn_get_code);
        assertTrue(Screens.runUntil(10, () -> StandIns.smsCode(phone) != null));
        Screens.type(form, R.id.edit_code, StandIns.smsCode(phone));
        Screens.type(form, R.id.edit_password, password);
        // btn_regist is the submit button on the register, abroad and reset forms alike, which
        // lets one helper serve all three.
        Screens.click(form, R.id.btn_regist);
    }

    @Test
    public void coldStartWithoutAccountOpensStartPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on only after its delay, so the main looper's clock is pushed six
        // seconds ahead before looking for the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = Screens.nextStarted(5);
        assertEquals(StartActivity.class.getName(), component(next));
        // With no account saved, the launcher path lands on the start page, and the splash
        // finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logInFromStartPageReachesMain() throws Exception {
        signUpAndBind("8421");
        StartActivity start = startPage();
        Screens.click(start, R.id.btn_start_login);
        // The start page opens login through LoginActivityProxy, not LoginActivity; the intent is
        // kept so that the login result can be fed back to the start page later.
        Intent loginIntent = Screens.nextStarted(2);
        assertEquals(LoginActivityProxy.class.getName(), component(loginIntent));
        Activity login = Screens.open(loginIntent);
        Screens.type(login, R.id.edit_account, phone);
        Screens.type(login, R.id.edit_password, PASSWORD);
        Screens.click(login, R.id.btn_login);
        Intent next = Screens.nextStarted(20);
        assertEquals(MainActivity.class.getName(), component(next));
        assertTrue(login.isFinishing());
        // The login screen finishes with result code 101 and saves the phone number; handing that
        // same code back to the start page below makes it finish as well, so main is left alone.
        assertEquals(101, shadowOf(login).getResultCode());
        assertEquals(phone, SharedPreferencesUtils.getUserPhoneNumber(ctx));
        shadowOf(start).receiveResult(loginIntent, 101, null);
        assertTrue(start.isFinishing());
        Screens.open(next);
        // Opening the main intent must leave the static MainActivity.isLive flag true.
        assertTrue(MainActivity.isLive);
    }

    @Test
    public void registerFromStartPageReachesAddDevice() throws Exception {
        String newPhone = "13700000001";
        StartActivity start = startPage();
        Screens.click(start, R.id.btn_start_register);
        Activity register = Screens.open(Screens.nextStarted(2));
        Screens.type(register, R.id.edit_account, newPhone);
        submitWithSmsCode(register, newPhone, PASSWORD);
        Intent next = Screens.nextStarted(20);
        // A new account goes on to add a device: the next screen is the generic fragment host,
        // whose extras carry AddDeviceFragment's name and request code 669.
        assertEquals(BaseFragmentActivity.class.getName(), component(next));
        assertEquals(AddDeviceFragment.class.getName(), next.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME));
        assertEquals(669, next.getIntExtra("REQUEST_CODE", 0));
        assertEquals(newPhone, SharedPreferencesUtils.getUserPhoneNumber(ctx));
    }

    @Test
    public void abroadRegistrationLeadsToLogin() throws Exception {
        String newPhone = "13700000002";
        Screens.click(startPage(), R.id.btn_start_register);
        Activity register = Screens.open(Screens.nextStarted(2));
        // The abroad link on the register page opens a separate form, which is filled and
        // submitted the same way.
        Screens.click(register, R.id.text_abroad_account_regist);
        Activity abroad = Screens.open(Screens.nextStarted(2));
        Screens.type(abroad, R.id.edit_account, newPhone);
        submitWithSmsCode(abroad, newPhone, PASSWORD);
        assertTrue(Screens.runUntil(20, () -> { // the result stays open after the loading ends
            // The result shows in a popup window, not a toast, so the check needs the latest popup
            // still showing with 成功 in its text_result view.
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() && "成功".equals(((TextView) shown.getContentView().findViewById(R.id.text_result)).getText().toString());
        }));
        // Only after that popup does the abroad form open login and finish.
        assertEquals(LoginActivityProxy.class.getName(), component(Screens.nextStarted(5)));
        assertTrue(abroad.isFinishing());
    }

    @Test
    public void resetPasswordThenLogInWithNewOne() throws Exception {
        signUp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edit_account, phone);
        // The reset link carries the typed account over: the reset host's fragmentName extra names
        // ResetPasswordFragment, and its account field starts out holding phone.
        Screens.click(login, R.id.text_reset_password);
        Intent resetIntent = Screens.nextStarted(2);
        assertEquals(ResetPasswordFragment.class.getName(), resetIntent.getStringExtra("fragmentName"));
        Activity reset = Screens.open(resetIntent);
        assertEquals(phone, ((TextView) reset.findViewById(R.id.edit_account)).getText().toString());
        // secret9 becomes the new password; success shows as a 成功 toast within 10 seconds.
        submitWithSmsCode(reset, phone, "secret9");
        assertTrue(Screens.runUntil(10, () -> ShadowToast.getLatestToast() != null && "成功".equals(toastText())));
        // The new password is proved through the account API: logging in with it must produce a
        // next result tagged LOGIN_KAR.
        account().login(phone, "secret9");
        assertEquals(TAGEnum.LOGIN_KAR, this.<KarResult>next().getTag());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void taiwanSystemLanguageShowsTraditionalTextsAndTurnsOnTheSdksConversion() {
        // The zh-rTW qualifier gives this test alone a Traditional Chinese locale; the SDK's
        // helper must detect it, and the start page must show the traditional 登錄 among its texts.
        assertTrue(SharedPreferencesHelper.isTWLanguage(ctx));
        assertTrue(Screens.texts(startPage().getWindow().getDecorView()).contains("登錄"));
    }

    @Test
    public void loginButtonWaitsForSixCharactersInBothFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edit_account, "13900000001");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        Screens.type(login, R.id.edit_password, "12345");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        Screens.type(login, R.id.edit_password, "123456");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void rememberPasswordTickedAfterTypingFillsItInNextTime() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edit_password, PASSWORD);
        // Ticking remember after typing stores the password beyond this activity, so a second
        // login page built afterwards starts with it filled in.
        Screens.click(login, R.id.ll_rember_psw);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PASSWORD, ((TextView) again.findViewById(R.id.edit_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signUp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.type(login, R.id.edit_account, phone);
        Screens.type(login, R.id.edit_password, "wrong-password");
        // A wrong password must keep the user on the login page: the server's 密码不正确 message
        // arrives as a toast within 10 seconds, and the activity is not finishing.
        Screens.click(login, R.id.btn_login);
        assertTrue(Screens.runUntil(10, () -> ShadowToast.getLatestToast() != null && "密码不正确".equals(toastText())));
        assertNotNull(login.findViewById(R.id.btn_login));
        assertFalse(login.isFinishing());
    }
}
