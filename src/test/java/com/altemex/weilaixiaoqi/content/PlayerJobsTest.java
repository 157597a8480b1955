/*
 * Drives the app's player screens against a speaker run through StandIns and against the
 * phone-side MusicPlayService. Speaker tests reach a player through the ContentSession helpers
 * (albumDetail or bigAlbum, then player), tap one control, and wait with until for the state the
 * speaker pushes back: the title, the cached playing status, favourites, volume, play mode or
 * shutdown time. Phone tests create MusicPlayService themselves, route the app's bindService to
 * that instance and register the audio source so playback can start. The only state shared across
 * methods is the service field that playOnPhone sets.
 */
package com.altemex.weilaixiaoqi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.standin.StandIns;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.shell.Screens;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.altemex.weilaixiaoqi.util.player.MusicPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player on the speaker (its controls reach the speaker stand-in, which pushes its new
 * state back) and on the phone (MusicPlayService).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends ContentSession {

    /**
     * Gives -1 while nothing is cached yet, so conditions such as playing() == 0 stay false until
     * the first push arrives. A non-Integer value would throw here, and until treats that as
     * false.
     */
    private static int playing() {
        Object status = UnisCacheUtils.getResult("playing_status");
        return status == null ? -1 : (Integer) status;
    }

    private static String title(Activity player) {
        return ((TextView) player.findViewById(R.id.tv_music_title)).getText().toString();
    }

    @Test
    public void rowPlaysOnTheSpeakerAndNextMovesOn() throws Exception {
        // Row index 1 of the three-track album. The next assertion expects audio id 1002 for it.
        Activity player = player(albumDetail(), 1, "两只老虎");
        assertEquals(1002, SharedPreferencesHelper.getCurrentAudioId(ctx));
        player.findViewById(R.id.iv_next).performClick();
        // The title changes only after the speaker pushes its new track, so this waits rather than
        // checking at once.
        until(() -> "世上只有妈妈好".equals(title(player)));
    }

    @Test
    public void homeHeaderOpensThePlayerOnWhatTheSpeakerPlays() throws Exception {
        MainActivity main = home();
        // Starts playback through KarAudioManager instead of the UI, so the header must follow
        // what the speaker reports.
        new KarAudioManager(ctx).playAudioV2(202, 1012, 5, 0, 1);
        main.findViewById(R.id.rl_device_status).performClick();
        Activity player = openNext();
        until(() -> "三只小猪".equals(title(player)));
    }

    @Test
    public void pauseStopsAndPlayResumesTheSpeaker() throws Exception {
        Activity player = player(albumDetail(), 0, "小星星");
        // Waits for status 1 first, so the later wait for 0 can only pass through the pause tap.
        until(() -> playing() == 1);
        player.findViewById(R.id.iv_pause).performClick();
        until(() -> playing() == 0);
        player.findViewById(R.id.iv_play).performClick();
        until(() -> playing() == 1);
    }

    @Test
    public void favouriteLabelAddsAndRemovesTheTrack() throws Exception {
        Activity player = player(albumDetail(), 0, "小星星");
        KarAudioManager speaker = new KarAudioManager(ctx);
        TextView add = player.findViewById(R.id.tv_music_player_uncollect);
        TextView remove = player.findViewById(R.id.tv_music_player_collection);
        // The unfavourited state shows the add label only, and the remove label stays hidden.
        until(() -> add.isShown() && !remove.isShown());
        assertEquals("收藏", add.getText().toString());
        // a tap before the player holds the speaker's play list does nothing: tap until it takes,
        // giving each tap 5 s to take, so that no second request is in flight when it does
        until(() -> {
            if (add.isShown()) {
                add.performClick();
                // The result is ignored on purpose: the outer until checks the labels again and
                // taps once more if add is still shown.
                Screens.runUntil(5, remove::isShown);
            }
            return remove.isShown() && !add.isShown();
        });
        assertEquals("取消收藏", remove.getText().toString());
        // Checks the speaker's own favourite list rather than trusting the label.
        assertTrue(speaker.isFavorite("1001", "tb"));
        remove.performClick();
        until(() -> add.isShown() && !remove.isShown());
        assertFalse(speaker.isFavorite("1001", "tb"));
    }

    @Test
    public void volumeUpReachesTheSpeaker() throws Exception {
        Activity player = player(albumDetail(), 0, "小星星");
        UniKarDeviceSkillManagerImpl speaker = new UniKarDeviceSkillManagerImpl(ctx);
        // The baseline is read before the tap, because one tap on increase is expected to add
        // exactly 10.
        int volume = speaker.getDeviceVolume();
        player.findViewById(R.id.tv_music_player_volume).performClick();
        until(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.img_music_player_volume_increase).performClick();
        until(() -> speaker.getDeviceVolume() == volume + 10);
    }

    @Test
    public void modeButtonCyclesTheSpeakersPlayMode() throws Exception {
        Activity player = player(albumDetail(), 0, "小星星");
        UniKarDeviceSkillManagerImpl speaker = new UniKarDeviceSkillManagerImpl(ctx);
        player.findViewById(R.id.iv_mode).performClick();
        until(() -> speaker.getDevicePlayMode() == 2);
        // Runs the posted work between the two taps, so the second tap on the same button is not
        // dropped.
        idle();
        player.findViewById(R.id.iv_mode).performClick();
        until(() -> speaker.getDevicePlayMode() == 3);
    }

    @Test
    public void timerSetsTheSpeakersShutdown() throws Exception {
        Activity player = player(albumDetail(), 0, "小星星");
        player.findViewById(R.id.tv_music_player_timing).performClick();
        // The check for rl_45 makes sure the latest popup is the timing one before its views are
        // used.
        until(() -> popup() != null && popup().getContentView().findViewById(R.id.rl_45) != null);
        View timing = popup().getContentView();
        timing.findViewById(R.id.rl_45).performClick();
        timing.findViewById(R.id.tv_sure).performClick();
        until(() -> player.getString(R.string.device_shutdown).equals(toastText()));
        // A 45 tap, confirmed with tv_sure, should leave the speaker with a shutdown time of 45.
        assertEquals(45, new UniKarDeviceSkillManagerImpl(ctx).getDeviceShutDownTime());
    }

    @Test
    public void playlistOnALaterPageJumpsToTheTappedTrack() throws Exception {
        // track index 39 of the 45-track album lies on the speaker's second playlist page (30 a page)
        Activity player = player(bigAlbum(), 39, "儿歌大全 第40首");
        player.findViewById(R.id.iv_list).performClick();
        PopupWindow popup = popup();
        ListView list = popup.getContentView().findViewById(R.id.lv_music);
        // With 30 tracks a page, the second page holds 45 - 30 = 15 rows. Its row 1 is track index
        // 31, shown as 第32首.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        tapRow(list, 1);
        until(() -> "儿歌大全 第32首".equals(title(player)));
    }

    /**
     * Set by playOnPhone and read by the phone tests afterwards.
     */
    private MusicPlayService service;

    /** The player the row popup's "play" opens on the phone, once MusicPlayService plays. */
    private Activity playOnPhone() throws Exception {
        Activity detail = albumDetail();
        Application app = (Application) ctx;
        // The service is built directly and its binder is handed to bindService for this
        // component, so the app binds to this exact instance.
        service = Robolectric.buildService(MusicPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayService.class), service.onBind(null));
        // Gives the shadow media player a known source with a duration of 1000 ms and no
        // preparation delay, so playback of that URL can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandIns.start() + "/media/audio/1001.wav"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListView audio = detail.findViewById(DETAIL_LIST);
        // The right-hand part of row 0 opens the row popup, and its play entry starts the phone
        // player.
        audio.getAdapter().getView(0, null, audio).findViewById(R.id.llItemMoreContentItemTwoRight).performClick();
        popup().getContentView().findViewById(R.id.tv_play_audio).performClick();
        Intent started = started();
        // The started page must carry playOnMobile set to true, which marks phone playback rather
        // than speaker playback.
        assertTrue(started.getBooleanExtra("playOnMobile", false));
        Activity player = Screens.open(started);
        // Waits for both the service to play and the UI to show the pause button.
        until(() -> service.isMusicPlay() && player.findViewById(R.id.iv_pause).getVisibility() == View.VISIBLE);
        return player;
    }

    @Test
    public void popupPlayPlaysOnThePhoneAndPostsTheNotification() throws Exception {
        playOnPhone().findViewById(R.id.iv_pause).performClick();
        // No wait is used here: the pause tap is expected to stop the service at once.
        assertFalse(service.isMusicPlay());
        Notification posted = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(11);
        assertEquals("com.altemex.weilaixiaoqi.ui.music.MusicPlayerFragment",
                shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("fragmentName"));
    }

    @Test
    public void incomingCallPausesThePhonePlaybackUntilHungUp() throws Exception {
        playOnPhone();
        // Idling after the broadcast lets the app's handling of it run before the call state
        // changes.
        ctx.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle();
        TelephonyManager phone = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Changing the shadow call state notifies the registered listeners right away, so the
        // assertions follow without idling.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.isMusicPlay());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.isMusicPlay());
    }
}
