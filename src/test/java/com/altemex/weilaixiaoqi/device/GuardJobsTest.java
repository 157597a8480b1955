/*
 * Tests the home page's guard tab on a MainActivity built with Robolectric. guardTab makes media
 * playable, binds speaker 8421, selects the tab and waits for that speaker's three history rows.
 * pick chooses a speaker from the switch popup by udid, and badges collects the BadgeView siblings
 * of the messages icon. The switching test binds two speakers and checks that the title, history
 * and unread badge follow each switch, and that one badge remains after switching back and forth.
 */
package com.altemex.weilaixiaoqi.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altemex.kar.StandInSession;
import com.altemex.view.BadgeView;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.shell.Screens;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.ui.interact.InteractMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The guard tab of the home page against the stand-ins: the speaker's interaction history, playing
 * a recorded request, and the message center.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardJobsTest extends StandInSession {

    /** Logs in with the speaker bound, opens the home page and its guard tab. */
    private MainActivity guardTab() throws Exception {
        // Media info is registered before the page creates any player, so a tapped recording can
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        signUpAndBind("8421");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_guard);
        RecyclerView history = main.findViewById(R.id.rv_interact_list);
        // Speaker 8421 has exactly three history entries, so the wait ends only once all of them
        // are loaded.
        assertTrue(Screens.runUntil(10, () -> history.getAdapter().getItemCount() == 3));
        return main;
    }

    @Test
    public void historyOfTheSpeaker() throws Exception {
        MainActivity main = guardTab();
        // The unread count appears as the text "2" somewhere in the window, so the whole view tree
        // is searched for it.
        assertTrue(Screens.runUntil(10, () -> "小Q".equals(DevicePages.text(main, R.id.tv_guard_title))
                && Screens.texts(main.getWindow().getDecorView()).contains("2")));
        assertTrue(Screens.texts(main.findViewById(R.id.rv_interact_list)).contains("唱首儿歌"));
    }

    /** Picks the speaker in the guard tab's 切换设备 popup. */
    private void pick(MainActivity main, String udid) throws Exception {
        // The earlier popup is remembered so the wait ends only when a new one appears, not on one
        // left from before.
        PopupWindow before = DevicePages.popup();
        Screens.click(main, R.id.rl_devices_list);
        assertTrue(Screens.runUntil(10, () -> DevicePages.popup() != before));
        GridView grid = DevicePages.popup().getContentView().findViewById(R.id.lv_device);
        // The grid follows the order of the bound-device list: 0 if the udid is first, otherwise
        // 1, which assumes exactly two speakers.
        int row = udid.equals(devices().getBindDeviceInfoList().get(0).getUdid()) ? 0 : 1;
        grid.performItemClick(null, row, row);
    }

    @Test
    public void switchingTheSpeakerShowsItsHistoryAndOneBadge() throws Exception {
        signUpAndBind("2648");
        devices().bindDeviceSyn("8421");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, R.id.tab_guard);
        RecyclerView history = main.findViewById(R.id.rv_interact_list);
        pick(main, "SPK-C0003");
        // For SPK-C0003 the badge exists but reads "0"; the next check expects it hidden.
        assertTrue(Screens.runUntil(10, () -> "小Q三号".equals(DevicePages.text(main, R.id.tv_guard_title))
                && !badges(main).isEmpty() && "0".equals(badges(main).get(0).getText().toString())));
        assertEquals(View.GONE, badges(main).get(0).getVisibility()); // nothing unread: no badge
        Screens.click(main, R.id.tab_story); // shown again, the tab starts its list over with the speaker picked
        Screens.click(main, R.id.tab_guard);
        // SPK-C0003 has no history, so after the tab restarts its list the adapter holds no rows.
        assertTrue(Screens.runUntil(10, () -> history.getAdapter().getItemCount() == 0));
        pick(main, "SPK-A0001");
        assertTrue(Screens.runUntil(10, () -> "小Q".equals(DevicePages.text(main, R.id.tv_guard_title))
                && history.getAdapter().getItemCount() >= 3 && Screens.texts(main.getWindow().getDecorView()).contains("2")));
        // Back on SPK-A0001 the list must hold exactly its three rows, and the icon must still
        // carry a single badge; a badge added on each switch would make the count 2.
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals(1, badges(main).size());
        View badge = badges(main).get(0); // one digit sits in a round badge
        assertTrue(badge.getHeight() > 0 && badge.getWidth() == badge.getHeight());
    }

    /** The unread badges over 消息. */
    private static List<BadgeView> badges(MainActivity main) {
        // Badges are added as siblings of the icon, so the icon's parent is scanned for them.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.iv_messages).getParent();
        List<BadgeView> badges = new ArrayList<>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) {
                badges.add((BadgeView) frame.getChildAt(i));
            }
        }
        return badges;
    }

    @Test
    public void playARecordedRequest() throws Exception {
        MainActivity main = guardTab();
        RecyclerView history = main.findViewById(R.id.rv_interact_list);
        // Position 0 is already laid out, because guardTab waited for the rows.
        View row = history.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.rl_request_container).performClick();
        ImageView voice = row.findViewById(R.id.iv_voice_anim);
        // The voice icon turns into an AnimationDrawable once playback of the request starts.
        assertTrue(Screens.runUntil(10, () -> voice.getDrawable() instanceof AnimationDrawable));
    }

    @Test
    public void messageCenter() throws Exception {
        MainActivity main = guardTab();
        Screens.click(main, R.id.iv_messages);
        Intent next = Screens.nextStarted(2);
        // The messages page is named by the "fragmentName" extra of the intent the click started.
        assertEquals(InteractMessageFragment.class.getName(), next.getStringExtra("fragmentName"));
        Activity messages = Screens.open(next);
        ListView list = messages.findViewById(R.id.ll_message_list);
        // The message center lists two messages once its adapter is set.
        assertTrue(Screens.runUntil(10, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
    }
}
