/*
 * Tests the device management page and its detail page. Each test signs up, binds one or two
 * speakers by the code they show, then reads or changes a setting through the page's popups and
 * dialogs. manage combines binding with open, which opens the management page twice and waits for
 * the sleep-time text each time; details follows the detail row to the next page. After a change
 * the test waits for the page text and also reads the new value through UniKarDeviceSkillManager,
 * the device list from devices() or the stored udid, so the effect is checked beyond the view.
 * Code 5173 binds the speaker the last test expects to be refused as offline.
 */
package com.altemex.weilaixiaoqi.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.StandInSession;
import com.altemex.kar.client.skill.UniKarDeviceSkillManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.shell.Screens;
import com.altemex.weilaixiaoqi.ui.device.DeviceDetailInfoFragment;
import com.altemex.weilaixiaoqi.ui.device.mgr.DeviceMgrFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Device management and details against the stand-ins: status, switching the controlled speaker,
 * shutdown timer, child lock, sleep time, rename, avatar and unbind; then the offline speaker's
 * 4001.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMgrJobsTest extends StandInSession {

    /** Signs up with the speaker showing code bound and opens device management. */
    private Activity manage(String code) throws Exception {
        // Binding comes before opening, so the page has a speaker to show on its first load.
        signUpAndBind(code);
        return open();
    }

    /**
     * Opens device management twice: the page shows the speaker the app keeps (the home tabs keep
     * it; here the first visit does), then refreshes it from the server.
     */
    private Activity open() throws Exception {
        Activity first = DevicePages.open(DeviceMgrFragment.class, null);
        // A non-empty sleep time means the page has filled in its data; the wait caps at 10
        // Screens.runUntil steps.
        assertTrue(Screens.runUntil(10, () -> !DevicePages.text(first, R.id.tv_device_sleep_time).isEmpty()));
        // The first page is finished before the second opens, so later lookups read only the
        // refreshed page.
        first.finish();
        Activity mgr = DevicePages.open(DeviceMgrFragment.class, null);
        assertTrue(Screens.runUntil(10, () -> !DevicePages.text(mgr, R.id.tv_device_sleep_time).isEmpty()));
        return mgr;
    }

    private Activity details(Activity mgr) throws Exception {
        Screens.click(mgr, R.id.rl_device_detail);
        return DevicePages.openNext(mgr, DeviceDetailInfoFragment.class);
    }

    /**
     * Searches depth-first and returns the first EditText found, or null if the tree holds none;
     * the rename dialog's input is found by type rather than by id.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Expects the latest dialog to be an AppCompat AlertDialog; idling the main looper after the
     * click lets the work it posted run before the test asserts.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheControlledSpeaker() throws Exception {
        Activity mgr = manage("8421");
        // For code 8421 the page shows the name "小Q", the online status string, and the battery
        // label followed by 86.
        assertEquals("小Q", DevicePages.text(mgr, R.id.tv_device_name));
        assertEquals(ctx.getString(R.string.music_device_status_online), DevicePages.text(mgr, R.id.tv_device_online_state));
        assertEquals(ctx.getString(R.string.device_battery) + "86", DevicePages.text(mgr, R.id.tv_device_battery));
    }

    @Test
    public void turningThePhoneKeepsOnePage() throws Exception {
        signUpAndBind("8421");
        // Built like DevicePages.open, but kept as an ActivityController so the activity can be
        // recreated as on a rotation.
        Intent intent = new Intent(ctx, BaseFragmentActivity.class).putExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME, DeviceMgrFragment.class.getName());
        ActivityController<BaseFragmentActivity> page = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the fragment container must hold exactly one child; a fragment added
        // again on restore would make the count 2.
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.layout_fragment_container)).getChildCount());
    }

    @Test
    public void switchingTheSpeakerIsKept() throws Exception {
        // Binding 8421 after 2648 leaves 2648's speaker, named "小Q三号", as the one the page shows.
        signUpAndBind("2648");
        devices().bindDeviceSyn("8421");
        Activity mgr = open();
        assertEquals("小Q三号", DevicePages.text(mgr, R.id.tv_device_name));
        Screens.click(mgr, R.id.rl_devices_list);
        assertTrue(Screens.runUntil(10, () -> DevicePages.popup() != null));
        GridView grid = DevicePages.popup().getContentView().findViewById(R.id.lv_device);
        // The grid follows the order of the bound-device list, so SPK-A0001's position is looked
        // up: 0 if it is first, otherwise 1, which assumes exactly two speakers.
        int other = "SPK-A0001".equals(devices().getBindDeviceInfoList().get(0).getUdid()) ? 0 : 1;
        grid.performItemClick(null, other, other);
        assertTrue(Screens.runUntil(10, () -> "小Q".equals(DevicePages.text(mgr, R.id.tv_device_name))));
        // Picking a speaker stores its udid as the controlled one.
        assertEquals("SPK-A0001", SharedPreferencesHelper.getDeviceUdid(ctx));
    }

    @Test
    public void shutdownTimer() throws Exception {
        Activity mgr = manage("8421");
        Screens.click(mgr, R.id.rl_shutdown);
        assertTrue(Screens.runUntil(10, () -> DevicePages.popup() != null));
        // The 45-minute row's label is "45" followed by the minutes string.
        View choice = DevicePages.popup().getContentView().findViewById(R.id.rl_45);
        assertEquals("45" + ctx.getString(R.string.minutes), ((TextView) choice.findViewById(R.id.tv_45)).getText().toString());
        // The chosen row takes effect only after tv_sure is clicked; then both the page text and
        // the value read back report 45.
        DevicePages.clickInPopup(R.id.rl_45);
        DevicePages.clickInPopup(R.id.tv_sure);
        assertTrue(Screens.runUntil(10, () -> ("45" + ctx.getString(R.string.minutes)).equals(DevicePages.text(mgr, R.id.tv_shutdown))));
        assertEquals(45, new UniKarDeviceSkillManager(ctx).getDeviceShutDownTime());
    }

    @Test
    public void childLock() throws Exception {
        Activity mgr = manage("8421");
        // The status is read first so the test works from either state: 0 flips to 1, anything
        // else to 0.
        int before = new UniKarDeviceSkillManager(ctx).getDeviceLockStatus();
        Screens.click(mgr, R.id.rl_child_clock);
        assertTrue(Screens.runUntil(10, () -> DevicePages.popup() != null));
        DevicePages.clickInPopup(R.id.iv_device_head);
        DevicePages.clickInPopup(R.id.tv_sure);
        int after = before == 0 ? 1 : 0;
        // A status of 1 is announced with device_unlock, any other with device_lock.
        String shown = ctx.getString(after == 1 ? R.string.device_unlock : R.string.device_lock);
        assertTrue(Screens.runUntil(10, () -> DevicePages.toastIs(shown)));
        assertEquals(after, new UniKarDeviceSkillManager(ctx).getDeviceLockStatus());
    }

    @Test
    public void sleepTime() throws Exception {
        Activity mgr = manage("8421");
        // The default sleep time of 30 minutes matches adapter row 2, which must carry the
        // device_select drawable.
        assertEquals("30" + ctx.getString(R.string.minutes), DevicePages.text(mgr, R.id.tv_device_sleep_time));
        Screens.click(mgr, R.id.rl_device_sleep);
        ListView times = DevicePages.popup().getContentView().findViewById(R.id.lv_time);
        // getView with a null convert view builds the row straight from the adapter, so it can be
        // checked without laying the list out.
        ImageView preselected = times.getAdapter().getView(2, null, times).findViewById(R.id.iv_select);
        assertEquals(R.drawable.device_select, shadowOf(preselected.getDrawable()).getCreatedFromResId());
        // Row 0 is the recommended 10-minute option; clicking its rl_info and then tv_sure should
        // change the page text to 10 minutes.
        View choice = times.getAdapter().getView(0, null, times).findViewById(R.id.rl_info);
        assertEquals("休眠10分钟（推荐）", ((TextView) choice.findViewById(R.id.tv_time)).getText().toString());
        choice.performClick();
        DevicePages.clickInPopup(R.id.tv_sure);
        String first = "10" + ctx.getString(R.string.minutes);
        assertTrue(Screens.runUntil(10, () -> first.equals(DevicePages.text(mgr, R.id.tv_device_sleep_time))));
    }

    @Test
    public void renameInDetails() throws Exception {
        Activity detail = details(manage("8421"));
        Screens.click(detail, R.id.iv_edit_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The new name is set on the first EditText inside the dialog's window.
        findEdit(dialog.getWindow().getDecorView()).setText("豆豆");
        confirmDialog();
        // The page shows the new name as soon as the dialog closes, while the server-side nickname
        // is polled until it catches up.
        assertEquals("豆豆", DevicePages.text(detail, R.id.tv_device_name));
        assertTrue(Screens.runUntil(10, () -> "豆豆".equals(devices().getDefaultDeviceDetailInfo().getNickName())));
    }

    @Test
    public void avatarFromTheAlbum() throws Exception {
        // Read permission is granted first, so choosing the album goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity detail = details(manage("8421"));
        Screens.click(detail, R.id.iv_choose_pic);
        DevicePages.clickInPopup(R.id.tv_from_album);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Three bytes in a .png file are enough here: the test checks only that the avatar URL
        // kept on the server ends in .png.
        File pic = File.createTempFile("avatar", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        // The file's Uri is delivered as the picker's result to the detail page.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        assertTrue(Screens.runUntil(10, () -> devices().getDefaultDeviceDetailInfo().getAvatarURL().endsWith(".png")));
    }

    @Test
    public void unbindClosesTheDevicePagesAndForgetsTheSpeaker() throws Exception {
        Activity mgr = manage("8421");
        Activity detail = details(mgr);
        Screens.click(detail, R.id.tv_unbind_device);
        confirmDialog();
        assertTrue(Screens.runUntil(10, detail::isFinishing));
        // Unbinding finishes the detail page with result code 668, clears the stored udid to ""
        // and leaves the bound-device list empty.
        assertEquals(668, shadowOf(detail).getResultCode());
        assertEquals("", SharedPreferencesHelper.getDeviceUdid(ctx));
        assertTrue(devices().getBindDeviceInfoList().isEmpty());
    }

    @Test
    public void offlineSpeakerRefusesTheShutdownTimer() throws Exception {
        // The speaker bound by 5173 is offline, so confirming a 30-minute timer brings the
        // device_offline toast instead of a change.
        Activity mgr = manage("5173");
        Screens.click(mgr, R.id.rl_shutdown);
        assertTrue(Screens.runUntil(10, () -> DevicePages.popup() != null));
        DevicePages.clickInPopup(R.id.rl_30);
        DevicePages.clickInPopup(R.id.tv_sure);
        assertTrue(Screens.runUntil(10, () -> DevicePages.toastIs(ctx.getString(R.string.device_offline))));
    }
}
