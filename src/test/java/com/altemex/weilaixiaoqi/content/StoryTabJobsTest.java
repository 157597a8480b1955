/*
 * Robolectric tests that drive the story tab and the device header of MainActivity through real
 * clicks, then check the counts, texts and Intent extras that reach each page. Each test starts
 * from a page that the ContentSession base provides, such as home() or an album detail page. It
 * waits with until() for adapters that fill asynchronously, then taps a view and reads the result
 * either as the Intent from started() or as the Activity from openNext(). The helpers here build
 * on those calls: fragment() shortens the target fragment name, openSearch() and searchFor() drive
 * the search page, special() opens a 特色内容 tag, tapItem() waits for a RecyclerView row to be bound,
 * and playerAudio() reads the Audio handed to the player. Tests that stop StandIns or take the
 * speaker offline restore them in finally, so later tests find them as before.
 */
package com.altemex.weilaixiaoqi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.standin.StandIns;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.andview.refreshview.XRefreshView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The story tab's jobs against the stand-in catalogue, and the home page's device header.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTabJobsTest extends ContentSession {

    /**
     * The "fragmentName" extra holds a dotted class name, and the greedy ".*\\." removes
     * everything through the last dot, so "x.y.AlbumListFragment" becomes "AlbumListFragment" and
     * the assertions do not depend on the package.
     */
    private static String fragment(Intent intent) {
        return intent.getStringExtra("fragmentName").replaceAll(".*\\.", "");
    }

    /**
     * The home page's first load: three banner pages, ten category cells in five columns (two full
     * rows), four album sections and the search hint.
     */
    @Test
    public void homeShowsBannerCategoriesAndSections() throws Exception {
        MainActivity main = home();
        GridView categories = main.findViewById(R.id.gv_category);
        // mz_banner is a wrapper ViewGroup whose first child is the ViewPager that holds the
        // banner pages, so the cast depends on that layout.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.mz_banner)).getChildAt(0);
        // Both adapters are set only after the catalogue answers, so their counts are read only
        // once both exist.
        until(() -> categories.getAdapter() != null && banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(10, categories.getAdapter().getCount());
        assertEquals(5, categories.getNumColumns());
        assertEquals(4, ((ListView) main.findViewById(R.id.lv_album)).getAdapter().getCount());
        assertEquals("小星星", ((EditText) main.findViewById(R.id.et_search)).getHint().toString());
    }

    /**
     * Walks every entry point on the home page in turn: a category cell, the watch-more cell and
     * the all-categories grid behind it, a section title, section tags and a banner page.
     */
    @Test
    public void bannerCategorySectionAndTagOpenTheirPages() throws Exception {
        MainActivity main = home();
        GridView categories = main.findViewById(R.id.gv_category);
        until(() -> categories.getAdapter() != null);
        // getView with a null convertView builds a fresh row for position 0, not the row on
        // screen, so the click works only because the adapter attaches its listener inside
        // getView.
        categories.getAdapter().getView(0, null, categories).findViewById(R.id.rl_info).performClick();
        Intent albums = started();
        assertEquals("AlbumListFragment", fragment(albums));
        assertEquals("儿歌", albums.getStringExtra("album"));
        // Index 9 is the tenth and last cell, the one labelled watch_more, and it opens the full
        // category grid instead of a single category.
        View more = categories.getAdapter().getView(9, null, categories);
        assertEquals(ctx.getString(R.string.watch_more), ((TextView) more.findViewById(R.id.name)).getText().toString());
        more.findViewById(R.id.rl_info).performClick();
        Activity all = openNext();
        GridView grid = all.findViewById(R.id.gvMoreContent);
        assertEquals(10, grid.getAdapter().getCount());
        // The null view is accepted, and the listener receives position 9, the tenth category,
        // which the next page shows as 音乐.
        grid.performItemClick(null, 9, 9);
        Activity music = openNext();
        assertEquals("音乐", music.getIntent().getStringExtra("album"));
        ListView musicAlbums = music.findViewById(R.id.lvMoreContentItem);
        until(() -> musicAlbums.getAdapter() != null && musicAlbums.getAdapter().getCount() == 1);
        section(main, 0).findViewById(R.id.rl_album_title).performClick();
        assertEquals("hot", started().getStringExtra("type"));
        // Tag 0 of section 0 opens album 201 directly, while tag 1 of section 3 opens the 故事
        // category, so tags in different sections lead to different kinds of page.
        tapTag(section(main, 0), 0);
        assertEquals(201L, started().getLongExtra("albumId", 0));
        tapTag(section(main, 3), 1);
        assertEquals("故事", started().getStringExtra("album"));
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.mz_banner)).getChildAt(0);
        // The pager adds its page views only after layout, so the first banner page can be clicked
        // only once a child exists; it opens the detail page for album 202.
        until(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent detail = started();
        assertEquals("AlbumDetailFragment", fragment(detail));
        assertEquals(202L, detail.getLongExtra("albumId", 0));
    }

    /**
     * Section 3's title opens a two-pane collection: the left list holds two sub-categories and
     * the right list holds two albums at first. Tapping sub-category 1 narrows the right list to
     * one album, which opens album 202.
     */
    @Test
    public void albumCollectionListsSubCategoriesAndTheirAlbums() throws Exception {
        MainActivity main = home();
        section(main, 3).findViewById(R.id.rl_album_title).performClick();
        Activity collection = openNext();
        ListView left = collection.findViewById(R.id.lv_album);
        ListView right = collection.findViewById(R.id.lv_album_content);
        until(() -> left.getAdapter() != null && left.getAdapter().getCount() == 2
                && right.getAdapter() != null && right.getAdapter().getCount() == 2);
        tapRow(left, 1);
        until(() -> right.getAdapter().getCount() == 1);
        right.getAdapter().getView(0, null, right).findViewById(R.id.groups).performClick();
        assertEquals(202L, started().getLongExtra("albumId", 0));
    }

    /**
     * A count of 45 rows together with loadsMore being false means every page of the album has
     * arrived and the refresh view offers no further page.
     */
    @Test
    public void albumListOpensAlbumDetailThatPages() throws Exception {
        Activity detail = bigAlbum();
        assertEquals(45, ((ListView) detail.findViewById(DETAIL_LIST)).getAdapter().getCount());
        assertFalse(loadsMore(detail.findViewById(R.id.custom_view)));
    }

    /**
     * The row's right-hand area opens a popup with a collect action. A second KarAudioManager on
     * the same ctx reads the favourite flag for audio "1001" with "tb" back after each popup
     * closes.
     */
    @Test
    public void rowPopupAddsAndRemovesFavourite() throws Exception {
        ListView audio = albumDetail().findViewById(DETAIL_LIST);
        KarAudioManager speaker = new KarAudioManager(ctx);
        audio.getAdapter().getView(0, null, audio).findViewById(R.id.llItemMoreContentItemTwoRight).performClick();
        PopupWindow add = popup();
        add.getContentView().findViewById(R.id.tvDialogMusicCollect).performClick();
        until(() -> !add.isShowing());
        assertTrue(speaker.isFavorite("1001", "tb"));
        audio.getAdapter().getView(0, null, audio).findViewById(R.id.llItemMoreContentItemTwoRight).performClick();
        PopupWindow remove = popup();
        View button = remove.getContentView().findViewById(R.id.tvDialogMusicDelCollect);
        // The delete action becomes visible only after the popup has settled on the row's
        // favourite state, so the test waits before clicking it.
        until(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        until(() -> !remove.isShowing());
        assertFalse(speaker.isFavorite("1001", "tb"));
    }

    /** The search page as the home page's search bar opens it. */
    private static Activity openSearch(MainActivity main) throws Exception {
        main.findViewById(R.id.rl_search_bar).performClick();
        return openNext();
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener the way the
     * keyboard's search key would, without any key events.
     */
    private static void searchFor(Activity search, String keyword) {
        EditText input = search.findViewById(R.id.et_search_word);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The search page repeats the home hint and shows four hot words. An empty keyword still
     * yields one audio row, and reopening search lists that one search in the history.
     */
    @Test
    public void searchPageShowsHotWordsAndHistory() throws Exception {
        MainActivity main = home();
        Activity search = openSearch(main);
        assertEquals("小星星", ((EditText) search.findViewById(R.id.et_search_word)).getHint().toString());
        TagFlowLayout hot = search.findViewById(R.id.tfl_hot_word);
        until(() -> hot.getChildCount() == 4);
        searchFor(search, "");
        ListView audio = search.findViewById(R.id.lv_content_list);
        until(() -> audio.getAdapter() != null && audio.getAdapter().getCount() == 1);
        RecyclerView history = openSearch(main).findViewById(R.id.rv_history_search);
        until(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
    }

    /**
     * A keyword search returns 30 rows first, and loading more adds 15 to make 45, after which no
     * further page is offered.
     */
    @Test
    public void searchByKeywordPagesAndANewWordStartsOver() throws Exception {
        Activity search = openSearch(home());
        searchFor(search, "儿歌大全");
        ListView audio = search.findViewById(R.id.lv_content_list);
        until(() -> audio.getAdapter() != null && audio.getAdapter().getCount() == 30);
        XRefreshView more = search.findViewById(R.id.xrv_view);
        loadMore(more);
        until(() -> audio.getAdapter().getCount() == 45);
        assertFalse(loadsMore(more));
        ListView albums = search.findViewById(R.id.lv_alarm_content);
        until(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        searchFor(search, "恐龙"); // a new word starts over; nothing found leaves both tabs empty
        until(() -> audio.getAdapter().getCount() == 0 && albums.getAdapter().getCount() == 0);
    }

    /** The page the home page's section 特色内容 opens from its tag at position. */
    private Activity special(int position) throws Exception {
        tapTag(section(home(), 2), position);
        return openNext();
    }

    /** Taps the shown row at position of a RecyclerView once it is laid out. */
    private static void tapItem(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition stays null until the row is bound and laid out, so the
        // lookup is repeated before clicking.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads the most recent started Intent, asserts that it targets MusicPlayerFragment, and
     * returns the serialized Audio it carries.
     */
    private static Audio playerAudio() {
        Intent player = started();
        assertEquals("MusicPlayerFragment", fragment(player));
        return (Audio) player.getSerializableExtra("audio");
    }

    /**
     * The first tag of 特色内容 opens a list of ten albums. Album 0 holds two tracks, and track 1
     * reaches the player as audio 3002 in album 301.
     */
    @Test
    public void ximalayaAlbumsAndTracksReachThePlayer() throws Exception {
        Activity ximalaya = special(0);
        RecyclerView albums = ximalaya.findViewById(R.id.ximalaya_recylerlist);
        until(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() == 10);
        // a full page: the tenth album is an album row, not the "loading more" footer
        assertEquals(albums.getAdapter().getItemViewType(0), albums.getAdapter().getItemViewType(9));
        tapItem(albums, 0);
        RecyclerView tracks = openNext().findViewById(R.id.rlvXiMaLaYaAudioShowMain);
        until(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 2);
        tapItem(tracks, 1);
        Audio audio = playerAudio();
        assertEquals(3002, audio.getAudioId());
        assertEquals("海的女儿", audio.getTitle());
        assertEquals(301, audio.getAlbumId());
    }

    /**
     * StandIns is stopped after the album list has loaded but before the tap, so only the track
     * request fails. The page still shows the album name it was opened with, and a toast appears;
     * finally restarts StandIns for the following tests.
     */
    @Test
    public void ximalayaAlbumWhoseTracksFailShowsItsHeaderAndTheError() throws Exception {
        Activity ximalaya = special(0);
        RecyclerView albums = ximalaya.findViewById(R.id.ximalaya_recylerlist);
        until(() -> albums.getAdapter() != null && albums.getAdapter().getItemCount() == 10);
        StandIns.stop(); // the network drops before the album's tracks come
        try {
            tapItem(albums, 0);
            TextView name = openNext().findViewById(R.id.tvAlbumName);
            until(() -> "安徒生童话".contentEquals(name.getText()) && toastText() != null);
        } finally {
            StandIns.start();
        }
    }

    /**
     * The search page behind the 喜马拉雅 list shows four hot words. Typing 丑小鸭 and pressing the
     * search icon finds one track, which opens the player with audio 3001.
     */
    @Test
    public void ximalayaSearchFindsTracksForThePlayer() throws Exception {
        Activity ximalaya = special(0);
        ximalaya.findViewById(R.id.rlXiMaLaYaContentSearch).performClick();
        Activity search = openNext();
        ViewGroup hot = search.findViewById(R.id.fblXiMaLaYaHotWord);
        until(() -> hot.getChildCount() == 4);
        ((TextView) search.findViewById(R.id.editFragmentSearchInput)).setText("丑小鸭");
        search.findViewById(R.id.imgXimalayaSearch).performClick();
        RecyclerView found = search.findViewById(R.id.rlvXiMaLaYaSearchMain);
        until(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        tapItem(found, 0);
        Audio audio = playerAudio();
        assertEquals(3001, audio.getAudioId());
        assertEquals("丑小鸭", audio.getTitle());
    }

    @Test
    public void gelingBooksAndTracksReachThePlayer() throws Exception {
        Activity geling = special(1);
        TabLayout titles = geling.findViewById(R.id.geling_tab);
        ViewGroup strip = (ViewGroup) titles.getChildAt(0);
        // applyDimension multiplies 35 by the display density, for example 35 px at density 1.0 or
        // 70 px at 2.0, and the int cast truncates any fraction, matching how a margin in pixels
        // is set.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, geling.getResources().getDisplayMetrics());
        assertEquals(margin, ((ViewGroup.MarginLayoutParams) strip.getChildAt(0).getLayoutParams()).leftMargin); // the tab indicator's 35 dp
        ViewPager tabs = geling.findViewById(R.id.geling_pager);
        // Each tab is selected before its list is read, so that tab's page loads its books; the
        // counts are one for 小学英语, ten then eleven for 初中语文, and two for 初中英语.
        tabs.setCurrentItem(1); // 小学英语
        RecyclerView english = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView().findViewById(R.id.geling_recylerlist);
        until(() -> english.getAdapter() != null && english.getAdapter().getItemCount() == 1);
        tabs.setCurrentItem(2); // 初中语文: a page of 10 books, the 11th comes when the list is scrolled to its end
        RecyclerView chinese = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2).getView().findViewById(R.id.geling_recylerlist);
        until(() -> chinese.getAdapter() != null && chinese.getAdapter().getItemCount() == 10);
        // Scrolling to index 9, the last of the ten rows, triggers the next page, which adds one
        // book for a total of eleven.
        chinese.smoothScrollToPosition(9);
        until(() -> chinese.getAdapter().getItemCount() == 11);
        tabs.setCurrentItem(3); // 初中英语
        RecyclerView english7 = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3).getView().findViewById(R.id.geling_recylerlist);
        until(() -> english7.getAdapter() != null && english7.getAdapter().getItemCount() == 2);
        tabs.setCurrentItem(0);
        assertEquals("小学语文", titles.getTabAt(0).getText().toString());
        assertEquals("初中英语", titles.getTabAt(3).getText().toString());
        // After the pager is back on tab 0, the activity-wide lookup is expected to find tab 0's
        // list, which holds one book.
        RecyclerView books = geling.findViewById(R.id.geling_recylerlist);
        until(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 1);
        // The grade filter list stays hidden until 筛选 is tapped, so isShown flips from false to
        // true.
        View grades = geling.findViewById(R.id.rlvClassificationGrade);
        assertFalse(grades.isShown());
        geling.findViewById(R.id.llGLPull).performClick(); // 筛选 opens the filter lists
        assertTrue(grades.isShown());
        tapItem(books, 0);
        RecyclerView tracks = openNext().findViewById(R.id.rlvXiMaLaYaAudioShowMain);
        until(() -> tracks.getAdapter() != null && tracks.getAdapter().getItemCount() == 2);
        tapItem(tracks, 0);
        Audio audio = playerAudio();
        assertEquals(4001, audio.getAudioId());
        assertEquals(401, audio.getAlbumId());
    }

    /**
     * Binding a second speaker with code 2648 makes the header popup list two speakers. Their
     * order is not fixed, so the row showing 小Q三号 is chosen by its text, and both the header name
     * and the stored udid must switch to it.
     */
    @Test
    public void headerSwitchesTheControlledSpeaker() throws Exception {
        MainActivity main = home();
        devices().bindDeviceSyn("2648");
        main.findViewById(R.id.rl_device).performClick();
        until(() -> popup() != null && popup().isShowing());
        GridView speakers = popup().getContentView().findViewById(R.id.lv_device);
        until(() -> speakers.getAdapter() != null && speakers.getAdapter().getCount() == 2);
        TextView first = speakers.getAdapter().getView(0, null, speakers).findViewById(R.id.tv_device_name);
        tapRow(speakers, "小Q三号".contentEquals(first.getText()) ? 0 : 1);
        TextView header = main.findViewById(R.id.tv_device_name);
        until(() -> "小Q三号".contentEquals(header.getText()) && "SPK-C0003".equals(SharedPreferencesHelper.getDeviceUdid(ctx)));
    }

    /**
     * Each choice in the manage popup starts its own fragment, and the icon is clicked again
     * before the second choice so that a popup is showing for it.
     */
    @Test
    public void headerOpensAddAndManageDevice() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.iv_manage_device).performClick();
        popup().getContentView().findViewById(R.id.rl_add).performClick();
        Intent add = started();
        assertEquals("AddDeviceFragment", fragment(add));
        main.findViewById(R.id.iv_manage_device).performClick();
        popup().getContentView().findViewById(R.id.rl_manage).performClick();
        assertEquals("DeviceMgrFragment", fragment(started()));
    }

    /**
     * With the speaker offline, tapping a track only shows the device_off_line toast, and
     * nextStarted(1) returning null shows that no page was started; finally puts UDID back online.
     */
    @Test
    public void offlineSpeakerRowTapGivesToast() throws Exception {
        Activity detail = albumDetail();
        try {
            speakerOffline();
            tapRow(detail.findViewById(DETAIL_LIST), 0);
            assertEquals(detail.getString(R.string.device_off_line), toastText());
            assertEquals(null, com.altemex.weilaixiaoqi.shell.Screens.nextStarted(1));
        } finally {
            StandIns.setSpeakerOnline(UDID, true);
        }
    }
}
