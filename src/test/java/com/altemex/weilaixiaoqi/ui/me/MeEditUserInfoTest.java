package com.altemex.weilaixiaoqi.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.user.ResetPasswordFragment;
import com.altemex.weilaixiaoqi.util.UserInfoUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The own-profile page: load, rename (emoji refused), birthday, gender, save, avatar, log out. */
@RunWith(RobolectricTestRunner.class)
public class MeEditUserInfoTest extends MePages {

    private String text(MeEditUserInfoFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private UserInfo onServer() {
        // Reads the logged-in user's profile straight from the server by account number, apart
        // from anything the page holds.
        return new KarUserManager(ctx).getUserInfo(Collections.singletonList(String.valueOf(login.getKarAccount()))).get(0);
    }

    private MeEditUserInfoFragment openUncached() throws Exception {
        loggedIn();
        UserInfoUtils.setUserInfo(null);
        final MeEditUserInfoFragment page = open(MeEditUserInfoFragment.class, null);
        // For a new account the name field ends up showing the phone number, so this wait marks
        // the server profile as loaded.
        until(() -> text(page, R.id.tv_user_name).equals(phone));
        return page;
    }

    @Test
    public void profileFromTheServerRenamedAndSaved() throws Exception {
        final MeEditUserInfoFragment page = openUncached();
        assertEquals("账号：" + phone, text(page, R.id.tv_me_edit_account));

        click(page.getView().findViewById(R.id.rl_user_name));
        // The nickname carries an emoji as a surrogate pair; saving is refused with a toast and
        // the page stays open.
        rename(page, "小Q\uD83D\uDE00");
        click(page.getView().findViewById(R.id.tv_confirm));
        assertEquals("昵称暂不支持特殊符号，建议您用中文作为昵称", toast());
        assertFalse(page.getActivity().isFinishing());

        click(page.getView().findViewById(R.id.rl_user_name));
        rename(page, "小Q");
        // The birthday keeps the dialog's shown date and the gender is girl; saving closes the
        // page, and the server must then hold 小Q, 女 and the birthday the page shows.
        click(page.getView().findViewById(R.id.rl_birthday));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        click(page.getView().findViewById(R.id.rb_girl));
        click(page.getView().findViewById(R.id.tv_confirm));
        until(() -> page.getActivity().isFinishing());
        UserInfo saved = onServer();
        assertEquals("小Q", saved.getNickName());
        assertEquals("女", saved.getGender());
        assertEquals(text(page, R.id.tv_birthday), saved.getBirthday());
    }

    @Test
    public void avatarFromTheGallery() throws Exception {
        final MeEditUserInfoFragment page = openUncached();
        // A gallery pick uploads the avatar; after the success toast, the server must have a
        // non-empty avatar URL.
        pickFromAlbum(page, R.id.iv_choose_pic);
        until(() -> "修改用户信息成功".equals(toast()));
        assertFalse(onServer().getAvatarURL().isEmpty());
    }

    @Test
    public void logOut() throws Exception {
        final MeEditUserInfoFragment page = openUncached();
        // The password row opens the reset fragment for a result rather than changing the password
        // on this page.
        click(page.getView().findViewById(R.id.rl_pass_word));
        assertEquals(ResetPasswordFragment.class.getName(), Shadows.shadowOf(page.getActivity()).getNextStartedActivityForResult()
                .intent.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME));
        // Confirming log-out in the dialog clears the saved last account once the main looper has
        // gone idle.
        click(page.getView().findViewById(R.id.tv_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", SharedPreferencesHelper.getLastKarAccount(ctx));
    }
}
