package com.altemex.weilaixiaoqi.content;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.altemex.kar.StandInSession;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.standin.StandIns;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.shell.Screens;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.andview.refreshview.XRefreshView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Content and player jobs from the screens as the app opens them: a fresh user with the stand-in
 * speaker SPK-A0001 bound, the home page (story tab) first, then the pages its taps start.
 */
public abstract class ContentSession extends StandInSession {
    protected static final String UDID = "SPK-A0001";
    protected static final int DETAIL_LIST = R.id.lvMoreContentItemTwoCenterBootom;

    private ActivityController<MainActivity> home;

    /**
     * Runs what the last taps posted (butterknife re-enables its clicks from the main looper) and
     * closes the home page (its story tab leaves the event bus, as when the app closes).
     */
    @After
    public void settle() {
        idle();
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
    }

    /** Runs what the main looper holds now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in with the speaker bound and opens the home page on the story tab. */
    protected MainActivity home() throws Exception {
        signUpAndBind("8421");
        SharedPreferencesUtils.setAccountId(ctx, SharedPreferencesHelper.getLastKarAccount(ctx));
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        TextView name = main.findViewById(R.id.tv_device_name);
        ListView sections = main.findViewById(R.id.lv_album);
        until(() -> name.getText().length() > 0 && DeviceMgrUtils.getOnlineStatus() == 1
                && sections.getAdapter() != null && pushConnected());
        return main;
    }

    /** Whether the app's push channel is connected as this user (the speaker's pushes reach it). */
    private boolean pushConnected() throws Exception {
        Field f = MqttTransportChannel.class.getDeclaredField("client");
        f.setAccessible(true);
        MqttAsyncClient client = (MqttAsyncClient) f.get(null);
        return client != null && client.isConnected()
                && client.getClientId().contains(SharedPreferencesHelper.getLastKarAccount(ctx));
    }

    /**
     * Switches the speaker off and waits until the app holds it offline: a status reply that the
     * server sent before the switch may land after the push and bring "online" back, so the push
     * is sent again until the status stays offline for a second.
     */
    protected static void speakerOffline() {
        for (int k = 0; k < 5; k++) {
            StandIns.setSpeakerOnline(UDID, false);
            if (Screens.runUntil(5, () -> DeviceMgrUtils.getOnlineStatus() == 2)
                    && !Screens.runUntil(1, () -> DeviceMgrUtils.getOnlineStatus() != 2)) {
                return;
            }
        }
        fail("the app does not hold the speaker offline");
    }

    /** The home page's section row at position (热门推荐, 国学启蒙, 特色内容, 分类精选). */
    protected static View section(MainActivity main, int position) {
        ListView sections = main.findViewById(R.id.lv_album);
        return sections.getAdapter().getView(position, null, sections);
    }

    /** Taps the tag at position of a home section row. */
    protected static void tapTag(View section, int position) {
        GridView tags = section.findViewById(R.id.gv_album);
        tags.getAdapter().getView(position, null, tags).findViewById(R.id.rl_info).performClick();
    }

    /** The album detail page (album 201, three tracks) the first tag of the first section opens. */
    protected Activity albumDetail() throws Exception {
        MainActivity main = home();
        tapTag(section(main, 0), 0);
        Activity detail = openNext();
        ListView audio = detail.findViewById(DETAIL_LIST);
        until(() -> audio.getAdapter() != null && audio.getAdapter().getCount() == 3);
        return detail;
    }

    /** The album list category 儿歌 of the home grid opens (albums 201 and 204). */
    protected Activity songAlbums() throws Exception {
        MainActivity main = home();
        GridView categories = main.findViewById(R.id.gv_category);
        categories.getAdapter().getView(0, null, categories).findViewById(R.id.rl_info).performClick();
        Activity albums = openNext();
        ListView list = albums.findViewById(R.id.lvMoreContentItem);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return albums;
    }

    /** The 45-track album (204) opened from its album list, its pages of 20 loaded by pulling up. */
    protected Activity bigAlbum() throws Exception {
        Activity albums = songAlbums();
        tapRow(albums.findViewById(R.id.lvMoreContentItem), 1);
        Activity detail = openNext();
        ListView audio = detail.findViewById(DETAIL_LIST);
        until(() -> audio.getAdapter() != null && audio.getAdapter().getCount() == 20);
        loadMore(detail.findViewById(R.id.custom_view));
        until(() -> audio.getAdapter().getCount() == 40);
        loadMore(detail.findViewById(R.id.custom_view));
        until(() -> audio.getAdapter().getCount() == 45);
        return detail;
    }

    /** The player a tap on a row of an album page opens, once the speaker took the track. */
    protected Activity player(Activity detail, int row, String title) throws Exception {
        tapRow(detail.findViewById(DETAIL_LIST), row);
        Activity player = openNext();
        TextView shown = player.findViewById(R.id.tv_music_title);
        until(() -> title.contentEquals(shown.getText()) && SharedPreferencesHelper.getCurrentAudioId(ctx) != 0);
        return player;
    }

    /** Opens the page the last tap started, as the system would. */
    protected static Activity openNext() throws Exception {
        Intent intent = Screens.nextStarted(5);
        assertTrue("nothing started", intent != null);
        return Screens.open(intent);
    }

    /** The next page the app asked for (not opened). */
    protected static Intent started() {
        return Screens.nextStarted(5);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the toast shown last (the app's toasts show it in text_result). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_result)).getText().toString();
    }

    /** Runs the main looper, the clock moving, until cond holds (30 s at most, for a loaded machine). */
    protected static void until(Callable<Boolean> cond) throws Exception {
        assertTrue("timed out", Screens.runUntil(30, () -> {
            try {
                return cond.call();
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** Taps row position of a list or grid. */
    protected static void tapRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    /** Pulls a list's XRefreshView up past its end: its listener's load-more. */
    protected static void loadMore(XRefreshView view) throws Exception {
        ((XRefreshView.XRefreshViewListener) field(view, "listener")).onLoadMore(false);
    }

    /** Whether pulling up still loads more. */
    protected static boolean loadsMore(XRefreshView view) throws Exception {
        return (Boolean) field(view, "pullLoadEnable");
    }

    private static Object field(XRefreshView view, String name) throws Exception {
        Field f = view.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(view);
    }
}
