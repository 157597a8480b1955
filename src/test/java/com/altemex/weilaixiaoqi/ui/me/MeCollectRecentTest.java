/*
 * Tests the collected and recently played lists on the me pages for an account bound to a speaker.
 * Each test prepares server data through KarAudioManager, then opens the page and polls its
 * RecyclerView, laying it out again on every read so new adapter data shows as child views. A row
 * tap and the device status bar both start the music player host for a result, and un-collecting
 * goes through a popup menu opened from the row.
 */
package com.altemex.weilaixiaoqi.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.weilaixiaoqi.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Collected and recently played audio: the lists, playing a row on the speaker, un-collecting from the row. */
@RunWith(RobolectricTestRunner.class)
public class MeCollectRecentTest extends MePages {

    private static RecyclerView rows(android.support.v4.app.Fragment page, int id) {
        RecyclerView rv = (RecyclerView) page.getView().findViewById(id);
        // Nothing else lays out the offscreen list, so every poll measures it and lays it out at
        // 1000 by 2000 to bind the rows the adapter has gained.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static String title(RecyclerView rv) {
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tvItemMoreItemTwoCenterTopName)).getText().toString();
    }

    @Test
    public void collectedSongPlayedOnTheSpeakerThenUncollected() throws Exception {
        signUpAndBind("8421");
        loggedIn(false);
        final KarAudioManager audio = new KarAudioManager(ctx);
        // The first audio of list 201 (page size 20, page 1) is collected on the server before the
        // page opens.
        final Audio song = audio.queryAudioList(201, 20, 1).get(0);
        audio.setFavorite(song, true);

        final MeCollectFragment page = open(MeCollectFragment.class, null);
        until(() -> rows(page, R.id.rlvMeCollectMain).getAdapter().getItemCount() == 1);
        assertEquals(song.getTitle(), title(rows(page, R.id.rlvMeCollectMain)));
        // Waits until DeviceMgrUtils reports online status 1 before tapping the row.
        until(() -> com.altemex.weilaixiaoqi.util.DeviceMgrUtils.getOnlineStatus() == 1);

        // Tapping the row starts the host for a result with MusicPlayerFragment as its fragment
        // and the tapped Audio in the audio extra.
        click(rows(page, R.id.rlvMeCollectMain).getChildAt(0));
        Intent player = Shadows.shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals("com.altemex.weilaixiaoqi.ui.music.MusicPlayerFragment", player.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME));
        assertEquals(song.getAudioId(), ((Audio) player.getSerializableExtra("audio")).getAudioId());
        // The device status bar opens the same player fragment.
        click(page.getView().findViewById(R.id.rl_device_status));
        assertEquals(player.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME), Shadows.shadowOf(page.getActivity())
                .getNextStartedActivityForResult().intent.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME));

        final Audio other = audio.queryAudioList(201, 20, 1).get(1);
        audio.setFavorite(other, true); // collected meanwhile: the list shows it once it loads again
        // The row's right part opens a popup window, and its del-collect item un-collects the
        // song.
        click(rows(page, R.id.rlvMeCollectMain).getChildAt(0).findViewById(R.id.llItemMoreContentItemTwoRight));
        click(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvDialogMusicDelCollect));
        // Both the server and the reloaded list must drop the song; the list then shows only the
        // other audio, collected meanwhile.
        until(() -> !audio.isFavorite(song));
        until(() -> rows(page, R.id.rlvMeCollectMain).getAdapter().getItemCount() == 1
                && other.getTitle().equals(title(rows(page, R.id.rlvMeCollectMain))));
    }

    @Test
    public void recentPlays() throws Exception {
        signUpAndBind("8421");
        loggedIn(false);
        KarAudioManager audio = new KarAudioManager(ctx);
        List<Audio> album = audio.queryAudioList(201, 20, 1);
        // Plays the second audio of list 201 on the speaker, so the recent list must show it in
        // its first row.
        audio.playAudioV2(201, album.get(1).getAudioId(), 5, 0, 1);

        final MeRecentFragment page = open(MeRecentFragment.class, null);
        until(() -> rows(page, R.id.rlvMeCollectMain).getAdapter().getItemCount() > 0);
        assertEquals(album.get(1).getTitle(), title(rows(page, R.id.rlvMeCollectMain)));
    }
}
