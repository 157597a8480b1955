/*
 * Tests the community section against servers started once per class by StandIns, with a new
 * member registered before every test so one test's posts, follows and registrations stay apart
 * from the others. call, as and join send ApiService requests directly and block on the reply
 * through waitFor, which runs the main looper. openHome, page, openPage and started drive the real
 * pages, and each ActivityController goes into opened so close can tear it down. Lists are read
 * from the fragments' mDateList and from rows that row lays out at a fixed 1080 by 20000 size.
 * Most tests set up data with direct requests, then check what the pages show or send.
 */
package com.altemex.weilaixiaoqi.gangxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.altemex.standin.StandIns;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewFragment;
import com.altemex.weilaixiaoqi.gangxiang.bean.FriendCircle;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.DynamicDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.FeekBackActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.FocusActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.MostNewAtivityActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.MostNewAtivityDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.NewDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.NoticeActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.NoticeDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.PhotoPickActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.PublishDynamicActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.SavePictureActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.SuggestionFeedbackActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.UnReadActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.UserDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.VideoPlayActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.WebviewActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.WriteInfoActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.XiaoQiAggreeActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.FocusFragment;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.MostNewAtivityFragment;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.ShuCaiImageFragment;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.VedioZQFragment;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.XiaoQiCircleFragnment;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.XiaoQiNewFragment;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.widght.StaticGridView;
import com.altemex.weilaixiaoqi.ui.home.MainActivity;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;

/**
 * The community jobs against the stand-in servers: a new community member per test (registered
 * as the app does at start), the community tab as the app opens it, and the pages it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * Counts members across the class's tests, giving each a distinct name: "家长1", "家长2", and so
     * on.
     */
    private static int members;
    protected final Application app = RuntimeEnvironment.getApplication();
    protected String me;
    /**
     * Every controller built during a test; close pauses, stops and destroys each one after it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StandIns.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The member is registered before its id is stored, and isHaveAggree set to true keeps the
        // agreement dialog away unless a test resets it.
        me = join("家长" + (++members));
        SharedUtils.setMemberId(me);
        SharedUtils.put("isHaveAggree", true);
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** Registers a new member with the community, as the app does at start; returns its id. */
    protected String join(final String name) throws Exception {
        // The id is "ka" plus System.nanoTime(), and the phone number is "139" plus its last 8
        // characters: "ka123456789012" gives "13956789012".
        final String id = "ka" + System.nanoTime();
        call(cb -> ApiService.register(id, "139" + id.substring(id.length() - 8), name, "", cb, 1));
        return id;
    }

    interface Request {
        void send(StringCallback cb);
    }

    /** Sends a community request and returns its reply. */
    protected static String call(Request request) throws Exception {
        // A one-element array lets the callback store the reply; an error becomes "error " plus
        // the exception text, so a failed request still ends the wait and returns a string.
        final String[] reply = {null};
        request.send(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                reply[0] = response;
            }
        });
        // waitFor idles the main looper between checks, so a callback posted to it can run.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Does what another member does (ApiService sends the signed-in member's id). */
    protected String as(String member, Request request) throws Exception {
        // The member id is switched only for this request; finally restores me even when the call
        // throws.
        SharedUtils.setMemberId(member);
        try {
            return call(request);
        } finally {
            SharedUtils.setMemberId(me);
        }
    }

    protected static void idle() {
        // Moves the main looper's clock 20 ms forward and runs what falls due, so delayed posts
        // such as countdown ticks advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until condition holds (at most 30 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles 20 ms of looper time, checks, then sleeps 20 ms of real time for
        // background threads; after 30000 ms of real time it fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The community tab of the home page, once its feed is there. */
    protected FragmentActivity openHome() throws Exception {
        // setup runs the activity through create to resume; the wait then needs at least three
        // posts in page 0's list.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        click(decor(main.get()), R.id.tab_community);
        final BaseRecyclerViewFragment<?> circle = page(main.get(), 0);
        waitFor(() -> circle.mDateList.size() >= 3);
        return main.get();
    }

    /** Page i of the community tab's pager, shown, once its first reply is there. */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F page(FragmentActivity home, int i) throws Exception {
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // The pager is moved to page i and idled so the page is created; the fragment returned is
        // what the adapter's getItem gives for i, and for list pages the wait ends once its data
        // list has any entry.
        pager.setCurrentItem(i);
        idle();
        final F page = (F) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        if (page instanceof BaseRecyclerViewFragment) {
            waitFor(() -> !((BaseRecyclerViewFragment<?>) page).mDateList.isEmpty());
        }
        return page;
    }

    /** The page the app started last (asserting its class), opened. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A started(Class<A> page) {
        // Each call takes the next recorded intent, so successive calls read successive pages; a
        // different class fails the test at once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<A> c = Robolectric.buildActivity(page, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The page a row of the Me tab opens, the row clicked as a user does. */
    protected <A extends Activity> A openPage(int row, Class<A> page) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        // The Me tab is selected first, then the row whose id decides which page starts.
        click(decor(main.get()), R.id.tab_me);
        click(decor(main.get()), row);
        return started(page);
    }

    /** Row position of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        // An exact 1080 by 20000 measure makes room for every row, so
        // findViewHolderForAdapterPosition finds holders even far down the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.gx_recycler_view);
    }

    protected static RecyclerView list(Activity page) {
        return (RecyclerView) page.findViewById(R.id.gx_recycler_view);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    protected static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Shown passes if the view is on screen or its own visibility is VISIBLE; not shown needs only
     * its own visibility to differ from VISIBLE.
     */
    protected static void assertShown(View view, boolean shown) {
        if (shown) {
            assertTrue(view.isShown() || view.getVisibility() == View.VISIBLE);
        } else {
            assertFalse(view.getVisibility() == View.VISIBLE);
        }
    }

    private static final String DOUDOU_POST = "今天豆豆跟着小Q学会了一首新儿歌。";

    /**
     * Returns the first post with that title, or -1 when none has it.
     */
    private static int indexOf(List<FriendCircle.DataBean> posts, String title) {
        for (int i = 0; i < posts.size(); i++) {
            if (title.equals(posts.get(i).getFCTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** Posts text as the signed-in member; returns the post's id. */
    private String post(String text) throws Exception {
        call(cb -> ApiService.addFriendCircle(text, "", "", "", cb, 6));
        // The first entry of the member's own list is taken as the new post, so this relies on
        // that list starting with it.
        return new JSONObject(call(cb -> ApiService.getFriendCircle("GetOtherFriendCircle", me, 0, cb, 7)))
                .getJSONArray("data").getJSONObject(0).getString("id");
    }

    /** A picture file as the picker returns it. */
    private ArrayList<String> picked() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 16 by 16 bitmap compressed to PNG gives a readable image file in the app's cache.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ArrayList<>(Collections.singletonList(file.getPath()));
    }

    /** Taps the picture grid's "add" cell and answers the picker with a picture; waits for its upload. */
    private void addPicture(Activity page) throws Exception {
        final StaticGridView grid = (StaticGridView) page.findViewById(R.id.staticGridView);
        // The grid's last cell is the add cell; getView builds it and the click starts the picker.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's reply carries the picked paths as a list under "PHOTOS".
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", picked()));
        // The first item starts as the local path beginning with "/" and is waited on until it no
        // longer does.
        waitFor(() -> !((String) grid.getAdapter().getItem(0)).startsWith("/"));
        idle();
        // A whole cell is 96 dp high; at density 2.0 that is 192 px, with 1 px of tolerance.
        assertEquals(96 * grid.getResources().getDisplayMetrics().density, grid.getChildAt(0).getHeight(), 1); // a whole cell
    }

    /** Puts a picture in Fresco's disk cache, as showing it in a list does (Fresco's network
     * loading needs its native memory, which is not loaded here). */
    private static void shown(String url) throws Exception {
        // The entry is keyed by the full URL and holds an 8 by 8 PNG, so later lookups of that URL
        // find a file.
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey(url),
                out -> Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out));
    }

    private static Dialog agreementDialog() {
        Dialog agreement = null;
        // Keeps the last shown dialog that has a tv2 view, or null when none has.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            agreement = d.findViewById(R.id.tv2) != null ? d : agreement;
        }
        return agreement;
    }

    private static View decor(Activity page) {
        return page.getWindow().getDecorView();
    }

    @Test
    public void communityHomeShowsAdvertsAndTabs() throws Exception {
        FragmentActivity home = openHome();
        final ViewPager banner = (ViewPager) home.findViewById(R.id.autoGallery);
        // The banner should hold two adverts and the tab's pager six pages.
        waitFor(() -> banner.getAdapter().getCount() == 2);
        assertEquals(6, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(SharedUtils.isCanPublishDynamic());
        // The banner is measured at 1080 by 400 before its first child is clicked, and the click
        // must start a WebviewActivity for the first advert's page.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.getChildAt(0).performClick();
        assertTrue(started(WebviewActivity.class).getIntent().getStringExtra("url").endsWith("/page/community/activity/1"));
    }

    @Test
    public void agreementIsAcceptedAfterTheCountdown() throws Exception {
        // Resetting the flag makes openHome show the agreement dialog.
        SharedUtils.put("isHaveAggree", false);
        openHome();
        Dialog agreement = agreementDialog();
        View agree = agreement.findViewById(R.id.tv2);
        // The agree button starts disabled; advancing the looper 11 seconds runs the countdown's
        // posted ticks so it can be clicked.
        assertFalse(agree.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        agree.performClick();
        assertFalse(agreement.isShowing());
        // Agreeing opens the agreement page, whose tv2 finishes it and stores isHaveAggree as
        // true.
        XiaoQiAggreeActivity page = started(XiaoQiAggreeActivity.class);
        click(decor(page), R.id.tv2);
        assertTrue(page.isFinishing());
        assertTrue(SharedUtils.get("isHaveAggree", false));
    }

    @Test
    public void feedShowsNewCommentsOnOwnPosts() throws Exception {
        final String id = post("第一条动态");
        // The reply comes from a second new member, so it counts as a new comment on my post.
        as(join("路人"), cb -> ApiService.addFCReply(id, "真棒", cb, 11));
        final XiaoQiCircleFragnment circle = page(openHome(), 0);
        assertEquals("1", circle.mDateList.get(indexOf(circle.mDateList, "第一条动态")).getCommentCount());
        final View unread = circle.mTopView.findViewById(R.id.rl_wdxx);
        // The unread counter's text must start with "1", matching the single reply.
        waitFor(() -> text(circle.mTopView, R.id.tv_unread).startsWith("1"));
        unread.performClick();
        final UnReadActivity page = started(UnReadActivity.class);
        waitFor(() -> page.mDateList.size() == 1);
        assertEquals("真棒", text(row(list(page), 0), R.id.content));
        // Once the unread list has been opened, the unread row is hidden.
        waitFor(() -> unread.getVisibility() == View.GONE);
    }

    @Test
    public void likeAPost() throws Exception {
        final XiaoQiCircleFragnment circle = page(openHome(), 0);
        final int i = indexOf(circle.mDateList, DOUDOU_POST);
        // The count is read before the tap, so the check holds whatever the post started with.
        final int likes = Integer.parseInt(circle.mDateList.get(i).getFabulousCount());
        click(row(list(circle), i), R.id.dz);
        waitFor(() -> circle.mDateList.get(i).getFabulousCount().equals(String.valueOf(likes + 1)));
        // The row is fetched again because the list may rebind after the count changes; a second
        // like brings the already-liked toast instead.
        click(row(list(circle), i), R.id.dz);
        waitFor(() -> "您已经赞过了".equals(toast()));
    }

    @Test
    public void followAndUnfollowAnAuthor() throws Exception {
        final XiaoQiCircleFragnment circle = page(openHome(), 0);
        View r = row(list(circle), indexOf(circle.mDateList, DOUDOU_POST));
        assertEquals("关注", text(r, R.id.gz));
        click(r, R.id.gz);
        waitFor(() -> "关注成功".equals(toast()));
        // The wait re-finds the post by title, because the list may reload and move it, until its
        // follow flag reads "1".
        waitFor(() -> indexOf(circle.mDateList, DOUDOU_POST) >= 0
                && "1".equals(circle.mDateList.get(indexOf(circle.mDateList, DOUDOU_POST)).getIsGuan()));
        // After the reload the same row must show "已关注"; clicking it again unfollows.
        r = row(list(circle), indexOf(circle.mDateList, DOUDOU_POST));
        assertEquals("已关注", text(r, R.id.gz));
        click(r, R.id.gz);
        waitFor(() -> "已取消关注".equals(toast()));
    }

    @Test
    public void deleteOwnPost() throws Exception {
        post("要删除的动态");
        final XiaoQiCircleFragnment circle = page(openHome(), 0);
        View r = row(list(circle), indexOf(circle.mDateList, "要删除的动态"));
        // Only the member's own post shows the delete view.
        assertShown(r.findViewById(R.id.sc), true);
        assertShown(row(list(circle), indexOf(circle.mDateList, DOUDOU_POST)).findViewById(R.id.sc), false);
        click(r, R.id.sc);
        waitFor(() -> "删除成功".equals(toast()));
        // The deleted post must be gone while at least three others remain.
        waitFor(() -> indexOf(circle.mDateList, "要删除的动态") < 0 && circle.mDateList.size() >= 3);
    }

    @Test
    public void publishAPostWithAPicture() throws Exception {
        final XiaoQiCircleFragnment circle = page(openHome(), 0);
        // rl_top, the entry to publishing, is shown on the circle page.
        assertShown(circle.getView().findViewById(R.id.rl_top), true);
        click(circle.getView(), R.id.rl_top);
        PublishDynamicActivity page = started(PublishDynamicActivity.class);
        type(decor(page), R.id.et_nr, "带图的动态");
        addPicture(page);
        // gx_tv_other sends the post; the page finishes and the new post must come first in the
        // feed.
        click(decor(page), R.id.gx_tv_other);
        waitFor(page::isFinishing);
        assertEquals("发布成功", toast());
        waitFor(() -> indexOf(circle.mDateList, "带图的动态") == 0);
        // The first picture's name ends in .jpg although a PNG file was picked.
        assertTrue(circle.mDateList.get(0).getOneImg().endsWith(".jpg"));
    }

    @Test
    public void aSecondPickReplacesThePicturesOfAPost() throws Exception {
        final XiaoQiCircleFragnment circle = page(openHome(), 0);
        click(circle.getView(), R.id.rl_top);
        PublishDynamicActivity page = started(PublishDynamicActivity.class);
        type(decor(page), R.id.et_nr, "换过图的动态");
        addPicture(page);
        // A second pick replaces the first rather than adding to it, so the post keeps one picture
        // and its second picture field is "".
        addPicture(page);
        click(decor(page), R.id.gx_tv_other);
        waitFor(page::isFinishing);
        waitFor(() -> indexOf(circle.mDateList, "换过图的动态") == 0);
        assertTrue(circle.mDateList.get(0).getOneImg().endsWith(".jpg"));
        assertEquals("", circle.mDateList.get(0).getTwoImg());
    }

    @Test
    public void ownPostsAndAnotherUsersPage() throws Exception {
        post("我的动态");
        // Following one author first gives the follow list a single row.
        call(cb -> ApiService.addUserFollow("gx-doudou", cb, 10));
        // pyq opens the member's own page, whose first fragment must list only the post just made.
        click(page(openHome(), 0).getView(), R.id.pyq);
        final XiaoQiCircleFragnment mine = (XiaoQiCircleFragnment) started(UserDetailActivity.class)
                .getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> mine.mDateList.size() == 1);
        assertEquals("我的动态", mine.mDateList.get(0).getFCTitle());

        FocusActivity focus = openPage(R.id.wdgz, FocusActivity.class);
        final FocusFragment follows = (FocusFragment) focus.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> follows.mDateList.size() == 1);
        row(list(follows), 0).performClick();
        final XiaoQiCircleFragnment doudou = (XiaoQiCircleFragnment) started(UserDetailActivity.class)
                .getSupportFragmentManager().getFragments().get(0);
        // The followed author's page lists two posts, and its rows hide the follow button.
        waitFor(() -> doudou.mDateList.size() == 2);
        assertShown(row(list(doudou), 0).findViewById(R.id.gz), false);
    }

    @Test
    public void postDetailWithComments() throws Exception {
        final XiaoQiCircleFragnment circle = page(openHome(), 0);
        row(list(circle), indexOf(circle.mDateList, DOUDOU_POST)).performClick();
        final DynamicDetailActivity page = started(DynamicDetailActivity.class);
        waitFor(() -> text(page.mHeadView, R.id.yhpl).startsWith("用户评论"));
        // The comment count is read before sending, so the checks depend only on the change.
        final int comments = page.mDateList.size();
        type(page.mBottomView, R.id.et_pl, "写得真好");
        click(page.mBottomView, R.id.fs);
        waitFor(() -> page.mDateList.size() == comments + 1);
        assertEquals("用户评论" + (comments + 1), text(page.mHeadView, R.id.yhpl));
        // Row positions here run one past the data list, so the new comment, the last of comments
        // + 1 entries, is read at position comments + 1.
        View own = row(list(page), comments + 1);
        assertEquals("写得真好", text(own, R.id.content));
        click(own, R.id.scpl);
        // Deleting the own comment brings the list back to its earlier size.
        waitFor(() -> page.mDateList.size() == comments);
    }

    @Test
    public void newsListAndDetailWithComments() throws Exception {
        FragmentActivity home = openHome();
        final XiaoQiNewFragment news = page(home, 1);
        assertShown(news.getView().findViewById(R.id.rl_top), false); // publishing is the circle's
        assertEquals("小Q新版本上线：新增睡前故事专区", news.mDateList.get(0).getTitle());
        final String count = news.mDateList.get(0).getComNumber();
        // The row's content1 text ends with a space, the comment count and "评论".
        assertTrue(text(row(list(news), 0), R.id.content1).endsWith(" " + count + "评论"));
        row(list(news), 0).performClick();
        final NewDetailActivity page = started(NewDetailActivity.class);
        type(page.mBottomView, R.id.et_pl, "有用");
        click(page.mBottomView, R.id.fs);
        waitFor(() -> "评论成功".equals(toast()));
        waitFor(() -> page.mDateList.size() == Integer.parseInt(count) + 1);
        // The refresh listener is called directly instead of a swipe; the first item's count must
        // then be one higher.
        news.getOnRefreshListener().onRefresh();
        waitFor(() -> news.mDateList.get(0).getComNumber().equals(String.valueOf(Integer.parseInt(count) + 1)));
    }

    @Test
    public void shareNewsToWeChat() throws Exception {
        final XiaoQiNewFragment news = page(openHome(), 1);
        // The news picture is put in the cache first, so the share can read it from there.
        shown(Configs.IMG + news.mDateList.get(0).getImgUrl());
        row(list(news), 0).performClick();
        NewDetailActivity page = started(NewDetailActivity.class);
        click(decor(page), R.id.iv_other);
        Dialog share = dialog();
        click(share.findViewById(R.id.wx).getRootView(), R.id.wx);
        assertFalse(share.isShowing());
        // The share is checked through the log: a message starting "sendReq failed" shows it was
        // attempted and refused here, and the dialog has closed.
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            refused |= item.msg != null && item.msg.startsWith("sendReq failed");
        }
        assertTrue(refused);
    }

    @Test
    public void registerForAnActivity() throws Exception {
        final MostNewAtivityFragment activities = page(openHome(), 2);
        // Activity 1's total is read first, so registration is checked as an increase of one.
        final String total = activities.mDateList.get(1).getTotal();
        row(list(activities), 1).performClick();
        click(decor(started(MostNewAtivityDetailActivity.class)), R.id.bm);
        WriteInfoActivity form = started(WriteInfoActivity.class);
        // Each of the nine form fields gets the same one-character text.
        for (int id : new int[]{R.id.gx, R.id.sjh, R.id.wxh, R.id.jtzz, R.id.xm, R.id.xb, R.id.nj, R.id.nn, R.id.ah}) {
            type(decor(form), id, "填");
        }
        addPicture(form);
        click(decor(form), R.id.tj);
        // The confirmation dialog has its own tj button, clicked through the dialog's root view.
        click(dialog().findViewById(R.id.tj).getRootView(), R.id.tj);
        waitFor(form::isFinishing);
        assertEquals("报名成功", toast());
        waitFor(() -> activities.mDateList.get(1).getTotal().equals(String.valueOf(Integer.parseInt(total) + 1)));
    }

    @Test
    public void ownRegistrationIsShownAndChanged() throws Exception {
        // The registration is made directly through the API, so the Me tab's list already holds
        // it.
        call(cb -> ApiService.setBoyActivity("1", "妈妈", "13900000000", "wx", "家", "豆豆", "男", "一年级", "7", "画画",
                "a.jpg", "", "", "", cb, 21));
        final MostNewAtivityActivity mine = openPage(R.id.rl_zxhd, MostNewAtivityActivity.class);
        waitFor(() -> mine.mDateList.size() == 1);
        row(list(mine), 0).performClick();
        MostNewAtivityDetailActivity detail = started(MostNewAtivityDetailActivity.class);
        // For an existing registration the button reads "查看报名信息" and opens the form filled in from
        // the server.
        assertEquals("查看报名信息", text(decor(detail), R.id.bm));
        click(decor(detail), R.id.bm);
        final WriteInfoActivity form = started(WriteInfoActivity.class);
        waitFor(() -> text(decor(form), R.id.xm).equals("豆豆"));
        type(decor(form), R.id.nn, "8");
        click(decor(form), R.id.tj);
        click(dialog().findViewById(R.id.tj).getRootView(), R.id.tj);
        waitFor(() -> "修改成功".equals(toast()));
        // The server's stored registration must now have age "8".
        assertTrue(call(cb -> ApiService.getShowBoyActivity(mine.mDateList.get(0).getBoyId(), cb, 24)).contains("\"BoyAge\":\"8\""));
    }

    @Test
    public void materialsAreSavedAndCopied() throws Exception {
        // With checkActivities on, Robolectric throws for intents that no activity resolves, so
        // opening the messenger app fails and the page shows its not-installed toast.
        shadowOf(app).checkActivities(true);
        final ShuCaiImageFragment materials = page(openHome(), 4);
        View r = row(list(materials), 0);
        // The first material is dated day "6" of month "5月".
        assertEquals("6", text(r, R.id.day));
        assertEquals("5月", text(r, R.id.month));
        shown(Configs.IMG + "material1.png");
        click(r, R.id.iv_sc);
        SavePictureActivity picture = started(SavePictureActivity.class);
        click(decor(picture), R.id.save);
        assertEquals("保存成功", toast());
        click(r, R.id.ll_xztp);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今日早安图", clipboard.getText().toString());
        click(dialog().findViewById(R.id.dkwx).getRootView(), R.id.dkwx);
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
    }

    @Test
    public void savingAMaterialNotYetLoadedKeepsThePictureOpen() throws Exception {
        final ShuCaiImageFragment materials = page(openHome(), 4);
        // Removing the cached picture leaves nothing to save: no success toast appears and the
        // page stays open.
        Fresco.getImagePipelineFactory().getMainFileCache().remove(new SimpleCacheKey(Configs.IMG + "material1.png"));
        click(row(list(materials), 0), R.id.iv_sc);
        SavePictureActivity picture = started(SavePictureActivity.class);
        click(decor(picture), R.id.save);
        assertFalse("保存成功".equals(toast()));
        assertFalse(picture.isFinishing());
    }

    @Test
    public void videoZonePlaysAVideo() throws Exception {
        VedioZQFragment videos = page(openHome(), 5);
        row(list(videos), 0).performClick();
        VideoPlayActivity player = started(VideoPlayActivity.class);
        // The player's video URI must end with the first video's path.
        assertTrue(shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString().endsWith("/community/video/1.mp4"));
    }

    @Test
    public void followLists() throws Exception {
        call(cb -> ApiService.addUserFollow("gx-doudou", cb, 10));
        final String fan = join("粉丝");
        as(fan, cb -> ApiService.addUserFollow(me, cb, 10));
        FocusActivity page = openPage(R.id.wdgz, FocusActivity.class);
        final FocusFragment mine = (FocusFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> mine.mDateList.size() == 1);
        // Unfollowing from my follow list empties it.
        click(row(list(mine), 0), R.id.gz);
        waitFor(() -> "已取消关注".equals(toast()));
        waitFor(() -> mine.mDateList.isEmpty());
        click(decor(page), R.id.rl_gzwd);
        final FocusFragment fans = (FocusFragment) page.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> fans.mDateList.size() == 1);
        assertEquals("关注", text(row(list(fans), 0), R.id.gz));
    }

    @Test
    public void noticesAreReadInTheirDetail() throws Exception {
        final NoticeActivity page = openPage(R.id.rl_tz, NoticeActivity.class);
        // Two notices arrive, and the first is marked unread.
        waitFor(() -> page.mDateList.size() == 2);
        assertShown(row(list(page), 0).findViewById(R.id.is_unread), true);
        row(list(page), 0).performClick();
        NoticeDetailActivity detail = started(NoticeDetailActivity.class);
        assertEquals("六一亲子绘画比赛已开始报名。", text(decor(detail), R.id.content));
        // Opening a notice marks it read in the list; the server's count reply then contains
        // "Total" of "1".
        waitFor(() -> "1".equals(page.mDateList.get(0).getIsStates()));
        assertTrue(call(cb -> ApiService.noticeCount(cb, 25)).contains("\"Total\":\"1\""));
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        SuggestionFeedbackActivity page = openPage(R.id.rl_yhyjfk, SuggestionFeedbackActivity.class);
        type(decor(page), R.id.et_fk, "希望多一些故事");
        click(decor(page), R.id.tj);
        // Sending feedback shows a dialog; gx_tv_other then opens the feedback list.
        waitFor(() -> dialog() != null && dialog().isShowing());
        click(decor(page), R.id.gx_tv_other);
        final FeekBackActivity list = started(FeekBackActivity.class);
        waitFor(() -> list.mDateList.size() == 1);
        // The new entry shows the no-reply text "暂无回复".
        assertEquals("暂无回复", text(row(list(list), 0), R.id.tv2));
    }

    @Test
    public void publishWithEmptyTextIsRefused() throws Exception {
        click(page(openHome(), 0).getView(), R.id.rl_top);
        PublishDynamicActivity page = started(PublishDynamicActivity.class);
        click(decor(page), R.id.gx_tv_other);
        // Publishing with no text and no picture is refused with a toast, and the page stays open.
        assertEquals("请输入内容或添加图片", toast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void commentWithEmptyTextIsRefused() throws Exception {
        final XiaoQiCircleFragnment circle = page(openHome(), 0);
        row(list(circle), indexOf(circle.mDateList, DOUDOU_POST)).performClick();
        DynamicDetailActivity page = started(DynamicDetailActivity.class);
        click(page.mBottomView, R.id.fs);
        // Sending an empty comment is refused with the empty-content toast.
        assertEquals("内容不能为空", toast());
    }

    @Test
    public void noPublishingBeforeTheAgreement() throws Exception {
        SharedUtils.put("isHaveAggree", false);
        FragmentActivity main = openHome();
        Dialog agreement = agreementDialog();
        // Back does not close the dialog, and before the countdown the agree button is still
        // disabled.
        agreement.onBackPressed();
        assertTrue(agreement.isShowing());
        assertFalse(agreement.findViewById(R.id.tv2).isEnabled());
        // Declining with tv1 closes the dialog and selects the story tab; returning to the
        // community tab shows the same dialog again.
        click(agreement.findViewById(R.id.tv1).getRootView(), R.id.tv1);
        assertFalse(agreement.isShowing());
        assertTrue(main.findViewById(R.id.tab_story).isSelected());
        click(decor(main), R.id.tab_community);
        assertTrue(agreement.isShowing());
    }
}
