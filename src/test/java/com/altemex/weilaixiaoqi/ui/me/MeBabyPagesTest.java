package com.altemex.weilaixiaoqi.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.shell.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The children pages (list, add, tag, edit, delete) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MeBabyPagesTest extends MePages {

    private RecyclerView list(MeBabyInfoFragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    private String row(MeBabyInfoFragment page, int id) {
        // Forces a measure and a 1000 by 2000 layout so the adapter binds its rows, then reads the
        // view id in the first row; throws when the list is empty.
        RecyclerView rv = list(page);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** Adds a child named name through the edit page (name, birthday, girl, first tag). */
    private void add(final MeBabyInfoFragment page, String name) throws Exception {
        click(page.getView().findViewById(R.id.tvMeBabyAdd));
        final MeBabyInfoEditFragment edit = started(page.getActivity());
        if (name != null) {
            click(edit.getView().findViewById(R.id.rlMeBabyName));
            rename(edit, name);
        }
        // The birthday dialog is closed with its finish button, keeping the date it already shows.
        click(edit.getView().findViewById(R.id.rlMeBabyAge));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        click(edit.getView().findViewById(R.id.rb_girl));
        click(edit.getView().findViewById(R.id.rlMeBabyFlag));
        final MeBabyInfoFlagFragment flags = started(edit.getActivity());
        final View chips = flags.getView().findViewById(R.id.fblMeBabyChooseFlag);
        // The picker loads its tag chips asynchronously; the first is picked and confirmed, and
        // once its result reaches the edit page, that page shows 爱唱歌 as the tag.
        until(() -> ((android.view.ViewGroup) chips).getChildCount() > 0);
        click(((android.view.ViewGroup) chips).getChildAt(0).findViewById(R.id.llMeBabyFlagItem));
        click(flags.getView().findViewById(R.id.tv_confirm));
        returnResult(edit, flags);
        assertEquals("爱唱歌", ((TextView) edit.getView().findViewById(R.id.tvMeBabyFlag)).getText().toString());
        click(edit.getView().findViewById(R.id.tv_confirm));
        // Without a name, saving is refused with the null_of_message toast and the edit page stays
        // open, so nothing goes back to the list.
        if (name == null) {
            assertEquals(edit.getString(R.string.null_of_message), toast());
            assertFalse(edit.getActivity().isFinishing());
            return;
        }
        // A saved child closes the edit page, and that page's result is then handed back to the
        // list.
        until(() -> edit.getActivity().isFinishing());
        returnResult(page, edit);
    }

    @Test
    public void addEditAndDeleteAChild() throws Exception {
        loggedIn();
        final KarChildManager children = new KarChildManager(ctx);
        final MeBabyInfoFragment page = open(MeBabyInfoFragment.class, null);
        until(() -> list(page).getAdapter() != null);
        // A new account has no children, and the title's edit icon stays off while the list is
        // empty.
        assertEquals(0, list(page).getAdapter().getItemCount());
        assertFalse(page.getView().findViewById(R.id.imgMeBabyTitleEdit).isEnabled());

        add(page, "小美");
        until(() -> list(page).getAdapter().getItemCount() == 1);
        assertEquals("小美", row(page, R.id.tvMeBabyInfoName));
        assertEquals("0岁", row(page, R.id.tvMeBabyItemAge));
        assertEquals("爱唱歌", row(page, R.id.tvMeBabyItemTag));
        assertEquals("小公主", row(page, R.id.tvMeBabyItemName));

        // a tap on the row where its swipe menu lies (under the content) opens the child and
        // deletes nothing
        View top = list(page).getChildAt(0);
        int[] rowAt = new int[2];
        int[] menuAt = new int[2];
        top.getLocationInWindow(rowAt);
        top.findViewById(R.id.left_menu).getLocationInWindow(menuAt);
        // The tap lands 10 pixels inside the menu's top-left corner in row coordinates: the menu's
        // window position minus the row's.
        Screens.tap(top, menuAt[0] - rowAt[0] + 10, menuAt[1] - rowAt[1] + 10);
        assertEquals(1, list(page).getAdapter().getItemCount());
        final MeBabyInfoEditFragment edit = started(page.getActivity());
        assertEquals("小美", ((TextView) edit.getView().findViewById(R.id.tvMeBabyName)).getText().toString());
        final String avatar = com.altemex.kar.client.KarConstants.SERVER_DOMAIN + "/media/avatar/3-"
                + children.queryChildInfo().get(0).getChildID() + ".png";
        pickFromAlbum(edit, R.id.rlMeBabyHeart);
        until(() -> java.util.Arrays.equals(PICTURE, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute().body().bytes()));
        click(edit.getView().findViewById(R.id.rlMeBabyName));
        rename(edit, "小丽");
        click(edit.getView().findViewById(R.id.tv_confirm));
        until(() -> edit.getActivity().isFinishing());
        // After the rename, the server still holds one child; a second is added straight through
        // the API, so the list shows it only when it reloads on the edit page's result.
        assertEquals(1, children.queryChildInfo().size());
        children.addChild("小明", "男", "2020-01-01", "爱唱歌");
        returnResult(page, edit);
        // The reload must show both the rename and the child added behind the page's back.
        until(() -> row(page, R.id.tvMeBabyInfoName).equals("小丽") && list(page).getAdapter().getItemCount() == 2);

        // the row's menu, once swiped aside, still deletes its child
        click(list(page).getChildAt(1).findViewById(R.id.left_menu));
        // The second row's menu deletes 小明, leaving only 小丽 on the server.
        until(() -> children.queryChildInfo().size() == 1);
        assertEquals("小丽", children.queryChildInfo().get(0).getName());

        // Edit mode shows tv_confirm and a delete icon on each row; the row read forces a new
        // layout before the first row's delete is clicked, and the server list must end up empty.
        click(page.getView().findViewById(R.id.imgMeBabyTitleEdit));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_confirm).getVisibility());
        row(page, R.id.tvMeBabyInfoName);
        click(list(page).getChildAt(0).findViewById(R.id.imgMeBabyDelete));
        until(() -> children.queryChildInfo().isEmpty());
        assertEquals(0, list(page).getAdapter().getItemCount());
    }

    @Test
    public void aChildWithoutANameIsNotAdded() throws Exception {
        loggedIn();
        final MeBabyInfoFragment page = open(MeBabyInfoFragment.class, null);
        until(() -> list(page).getAdapter() != null);
        add(page, null);
        // Checked on the server, not on the page: no child was created.
        assertTrue(new KarChildManager(ctx).queryChildInfo().isEmpty());
    }
}
