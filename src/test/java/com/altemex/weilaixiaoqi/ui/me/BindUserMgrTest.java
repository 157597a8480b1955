/*
 * Tests the speaker's user-management page as seen by its owner: one account signs up and binds
 * first, more accounts bind with the same code, and the first then logs back in to open
 * BindUserMgrFragment. The server's list, read through KarUserManager for the saved device udid
 * and appkey, shows which row is the owner, since the tests treat authType 0 as the owner's mark.
 * Rows are ticked with performItemClick once the edit icon has turned selection on, and
 * tv_add_count shows how many are marked for removal.
 */
package com.altemex.weilaixiaoqi.ui.me;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.weilaixiaoqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The users bound to the speaker, and its manager removing a member (only non-owners can be picked). */
@RunWith(RobolectricTestRunner.class)
public class BindUserMgrTest extends MePages {

    /**
     * Users bound to the saved device as the server reports them; it is read again after every
     * change, so it reflects removals.
     */
    private java.util.List<UserInfo> bound() {
        return new KarUserManager(ctx).queryUserListByUniqueInfo(SharedPreferencesHelper.getDeviceUdid(ctx), SharedPreferencesHelper.getDeviceAppkey(ctx));
    }

    /** Binds the given number of users to one speaker, the first its owner, and opens the owner's page. */
    private BindUserMgrFragment openAsOwner(String code, int users) throws Exception {
        signUpAndBind(code);
        // Each signUpAndBind replaces phone with the new account's number, so the owner's number
        // is kept here and put back before logging in again.
        String owner = phone;
        for (int i = 1; i < users; i++) {
            signUpAndBind(code);
        }
        phone = owner;
        loggedIn(false);
        // The bound device is fetched as the owner and its result taken with next(), so the page
        // opens after that call has completed.
        devices().getMyBindDevice();
        next();

        final BindUserMgrFragment page = open(BindUserMgrFragment.class, null);
        final ListView list = (ListView) page.getView().findViewById(R.id.lv_mgr_user);
        // The page counts as ready only once its list shows every bound user, the owner included.
        until(() -> list.getAdapter().getCount() == users);
        return page;
    }

    @Test
    public void managerRemovesAMemberButNotTheOwner() throws Exception {
        final BindUserMgrFragment page = openAsOwner("5173", 2);
        final ListView list = (ListView) page.getView().findViewById(R.id.lv_mgr_user);
        // With two users, the owner sits at row 0 when the server's first entry has authType 0,
        // and at row 1 otherwise.
        int ownerRow = bound().get(0).getAuthType() == 0 ? 0 : 1;
        TextView remove = (TextView) page.getView().findViewById(R.id.tv_add_count);

        click(page.getView().findViewById(R.id.iv_edite));
        // Ticking the owner marks nothing: the remove label shows but stays empty, and only
        // ticking the member turns it to 移除(1).
        list.performItemClick(null, ownerRow, ownerRow);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals("", remove.getText().toString());
        list.performItemClick(null, 1 - ownerRow, 1 - ownerRow);
        assertEquals("移除(1)", remove.getText().toString());

        // Confirming the dialog removes the ticked member; the one user left must be the logged-in
        // owner's account.
        click(remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals(String.valueOf(login.getKarAccount()), bound().get(0).getKarAccount());
    }

    @Test
    public void aSecondRemovalCountsOnlyTheNewTick() throws Exception {
        final BindUserMgrFragment page = openAsOwner("3952", 3);
        final ListView list = (ListView) page.getView().findViewById(R.id.lv_mgr_user);
        TextView remove = (TextView) page.getView().findViewById(R.id.tv_add_count);
        click(page.getView().findViewById(R.id.iv_edite));
        // With three users, one member is removed first; the list then holds two, and the next
        // tick must count one, not also the removed row's old tick.
        int member = bound().get(0).getAuthType() == 0 ? 1 : 0;
        list.performItemClick(null, member, member);
        click(remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> list.getAdapter().getCount() == 2);

        member = bound().get(0).getAuthType() == 0 ? 1 : 0;
        list.performItemClick(null, member, member);
        assertEquals("移除(1)", remove.getText().toString());
    }
}
