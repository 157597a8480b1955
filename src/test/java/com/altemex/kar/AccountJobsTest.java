/*
 * Checks the account flows through the session base class, which supplies signUp, logIn,
 * account(), ctx and phone. Asynchronous jobs are read back with next(), whose generic type is
 * chosen at each call site: a KarResult checked by tag, or a KarError checked by its code. Each
 * next() takes one result, so every asynchronous call must be matched by exactly one next() in
 * order.
 */
package com.altemex.kar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.util.UniKarUtilsManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account jobs (UniKarAccountManager, UniKarUtilsManager) and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends StandInSession {

    @Test
    public void signUpLogInRefreshAndLogOut() throws Exception {
        signUp();
        AccountResult login = logIn();
        assertTrue(login.getKarAccount() > 0);
        assertEquals(String.valueOf(login.getKarAccount()), SharedPreferencesHelper.getLastKarAccount(ctx));
        account().checkAccountExist(phone);
        assertEquals(TAGEnum.CHECK_ACCOUNT_EXIST, this.<KarResult>next().getTag());

        // A refresh must give a new token and store it, replacing the one from login.
        account().refreshAccessToken();
        AccountResult refreshed = next();
        assertNotEquals(login.getAccessToken(), refreshed.getAccessToken());
        assertEquals(refreshed.getAccessToken(), SharedPreferencesHelper.getAccessToken(ctx));
        account().exitLogin();
        assertEquals(TAGEnum.LOGOUT, this.<KarResult>next().getTag());
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        signUp();
        account().getVeriCode(phone);
        next();
        // StandIns.smsCode gives the code sent to this phone, so the reset is expected to pass.
        account().resetPassword(phone, "secret2", StandIns.smsCode(phone));
        assertEquals(TAGEnum.RESET_PASS, this.<KarResult>next().getTag());
        account().login(phone, "secret2");
        assertEquals(TAGEnum.LOGIN_KAR, this.<KarResult>next().getTag());
    }

    @Test
    public void wrongPasswordUnknownUserAndCodeMismatchAreErrors() throws Exception {
        signUp();
        account().login(phone, "wrong-1");
        // Expected error codes: uc_0203 for a wrong password, uc_0202 for an unknown number in
        // both login and the existence check.
        assertEquals("uc_0203", this.<KarError>next().getUcerrorCode());
        account().login("13900000000", PASSWORD);
        assertEquals("uc_0202", this.<KarError>next().getUcerrorCode());
        account().checkAccountExist("13900000000");
        assertEquals("uc_0202", this.<KarError>next().getUcerrorCode());

        account().getVeriCode("13700000001");
        next();
        // Picks a code that surely differs: "0000" unless that is the real code, in which case
        // "0001".
        String wrong = StandIns.smsCode("13700000001").equals("0000") ? "0001" : "0000";
        account().registerAccount("13700000001", PASSWORD, wrong);
        assertEquals("uc_0204", this.<KarError>next().getUcerrorCode());
        // The already registered phone is refused with uc_0201 even though the code given is a
        // valid one for another number.
        account().registerAccount(phone, PASSWORD, StandIns.smsCode("13700000001"));
        assertEquals("uc_0201", this.<KarError>next().getUcerrorCode());
    }
}
