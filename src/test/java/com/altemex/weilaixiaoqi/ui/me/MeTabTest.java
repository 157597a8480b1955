/*
 * Checks the home page's Me tab for a logged-in user with a bound device. It opens MainActivity,
 * switches to the tab and waits for the profile name and the unread badge, then clears the cache
 * and taps each entry row, asserting which page that row starts. The MePages helpers do the taps,
 * the main-looper turns and the waiting.
 */
package com.altemex.weilaixiaoqi.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.ui.home.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The Me tab of the home page: the profile, the unread-notice badge, clearing the cache and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends MePages {

    /**
     * Taps the row, then pops the newest start request from the activity shadow, so each call sees
     * only the page its own tap started, named by the fragment-name extra. If the tap started
     * nothing, the pop yields null and the call throws.
     */
    private String opened(MeFragment tab, int row) {
        click(tab.getView().findViewById(row));
        return Shadows.shadowOf(tab.getActivity()).getNextStartedActivityForResult().intent.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME);
    }

    @Test
    public void profileBadgeClearCacheAndEntries() throws Exception {
        signUpAndBind("8421");
        // Passing false skips signUp(), because signUpAndBind has already run.
        loggedIn(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.tab_me));
        final MeFragment tab = (MeFragment) home.getSupportFragmentManager().findFragmentByTag("main_tab_4");
        until(() -> ((TextView) tab.getView().findViewById(R.id.tv_me_name)).getText().toString().equals(phone));
        // The account line keeps the first three characters and everything from index 8 on. For an
        // 11-character number that is 3 shown, 5 starred and 3 shown.
        assertEquals("账号：" + phone.substring(0, 3) + "*****" + phone.substring(8),
                ((TextView) tab.getView().findViewById(R.id.tv_me_account)).getText().toString());
        until(() -> tab.getView().findViewById(R.id.unreadNum).getVisibility() == View.VISIBLE);

        click(tab.getView().findViewById(R.id.rl_clear));
        assertEquals("清除成功", toast());

        assertEquals("com.altemex.weilaixiaoqi.ui.tts.TTSPlayerListFragment", opened(tab, R.id.rl_me_tts));
        // Opening the voice list is expected to have cleared the tts_new cache flag.
        assertFalse((Boolean) UnisCacheUtils.getResult("tts_new"));
        assertEquals("com.altemex.weilaixiaoqi.ui.device.mgr.DeviceMgrFragment", opened(tab, R.id.rl_me_setting));
        assertEquals(MeEditUserInfoFragment.class.getName(), opened(tab, R.id.rl_user_info));
        assertEquals(MeBabyInfoFragment.class.getName(), opened(tab, R.id.rl_me_baby));
        assertEquals(MeCollectFragment.class.getName(), opened(tab, R.id.rl_me_collect));
        assertEquals(MeRecentFragment.class.getName(), opened(tab, R.id.rl_me_recent));
        assertEquals(MeHelpFragment.class.getName(), opened(tab, R.id.rl_me_help));
        assertEquals(MeAboutFragment.class.getName(), opened(tab, R.id.rl_me_about));
    }
}
