/*
 * Drives the add-speaker flow through fragment pages hosted by BaseFragmentActivity, and after
 * each click DevicePages.openNext checks which page the previous one launched with
 * startActivityForResult before opening it. onWifi sets the phone's Wi-Fi state before the
 * configuration page reads it: the current connection, a saved network, two scan results, an
 * active Wi-Fi connection and location permission. code builds the arguments the hub is opened
 * with. The long test carries that request code to the bind page and ends with the bound speaker's
 * udid stored; the others check the configuration page's refusals and the bind button's four-box
 * rule.
 */
package com.altemex.weilaixiaoqi.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altemex.kar.StandInSession;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.shell.Screens;
import com.altemex.weilaixiaoqi.ui.device.AddDeviceFragment;
import com.altemex.weilaixiaoqi.ui.device.ConfigNetMainFragment;
import com.altemex.weilaixiaoqi.ui.device.DeviceBindFragment;
import com.altemex.weilaixiaoqi.ui.device.DeviceStartFragment;
import com.altemex.weilaixiaoqi.ui.device.NetworkModeFragment;
import com.altemex.weilaixiaoqi.ui.device.SoundWaveFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Adding a speaker: the add hub, the sound-wave Wi-Fi setup and binding by the speaker's code,
 * against the stand-ins; then the checks those pages make.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddJobsTest extends StandInSession {

    /** The phone is on the Wi-Fi network "home" (a known network) at the given frequency. */
    private void onWifi(int frequency) {
        // The tests pass 2437 for a 2.4 GHz channel and 5180 for a 5 GHz one, so the same helper
        // serves both the accepted and the refused case.
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setFrequency(frequency);
        shadowOf(wifi).setConnectionInfo(info);
        WifiConfiguration known = new WifiConfiguration();
        // WifiConfiguration keeps the SSID in double quotes, so this saved entry matches the
        // unquoted "home" of the connection.
        known.SSID = "\"home\"";
        wifi.addNetwork(known);
        // Exactly two scan results give the list two rows, which the main test waits for. "office"
        // stays at 2412 whatever frequency "home" gets.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -50, frequency),
                ShadowScanResult.newInstance("office", "02:00:00:00:00:02", "[WEP]", -60, 2412)));
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported as the active, connected network type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Fine location is granted before any page opens, so a check for it finds it already held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The value goes under "REQUEST_CODE", the same key later read from the bind page's intent, so
     * the hub's code can be traced to the end of the flow.
     */
    private static Bundle code(int requestCode) {
        Bundle args = new Bundle();
        args.putInt("REQUEST_CODE", requestCode);
        return args;
    }

    /**
     * Every media source reports a 100 ms duration and no preparation delay, so clips the pages
     * play can prepare instead of failing as unknown sources.
     */
    @Before
    public void guideClipsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void soundWaveSetupThenBindByCode() throws Exception {
        // The flow ends in a bind request, so it runs with a signed-up, logged-in account.
        signUp();
        logIn();
        onWifi(2437);
        // The bind page must later receive this same 667 in its intent.
        Activity hub = DevicePages.open(AddDeviceFragment.class, code(667));
        Screens.click(hub, R.id.rl_fragment_add_device);
        Activity start = DevicePages.openNext(hub, DeviceStartFragment.class);
        Screens.click(start, R.id.btn_already_start);
        Activity config = DevicePages.openNext(start, ConfigNetMainFragment.class);
        // The name field is pre-filled from the current connection that onWifi set up.
        assertEquals("home", DevicePages.text(config, R.id.et_wifi_name));
        Screens.type(config, R.id.et_password, "pass1234");
        // "office" is picked last, so the extra checked on the sound-wave page can only come from
        // the tapped row and not from the pre-filled "home".
        for (String ssid : new String[] {"home", "office"}) { // choose from the scanned list, then change the choice
            Screens.click(config, R.id.iv_wifi_expand); // no view has the focus here
            ListView networks = config.findViewById(R.id.lv_wifi_list);
            // Both the adapter count and the laid-out child count must reach 2, because the
            // adapter can fill before the rows are laid out and tappable.
            assertTrue(Screens.runUntil(10, () -> networks.getAdapter().getCount() == 2 && networks.getChildCount() == 2));
            View row = networks.getChildAt(ssid.equals("home") ? 0 : 1); // the list has room for its rows, and a tap on one chooses it
            assertTrue(networks.getHeight() > 0 && row.getHeight() > 0);
            // A touch at the row's centre goes through the list's own touch handling rather than
            // calling performItemClick.
            Screens.tap(row, row.getWidth() / 2f, row.getHeight() / 2f);
            assertEquals(ssid, DevicePages.text(config, R.id.et_wifi_name));
        }
        Screens.click(config, R.id.btn_configure_next);
        Activity mode = DevicePages.openNext(config, NetworkModeFragment.class);
        Screens.click(mode, R.id.btn_network_mode_next);
        Activity wave = DevicePages.openNext(mode, SoundWaveFragment.class);
        // The chosen SSID and the typed password are joined by "#$#": "office" + "#$#" +
        // "pass1234" gives "office#$#pass1234".
        assertEquals("office#$#pass1234", wave.getIntent().getStringExtra("ssidAndPassword"));
        Screens.click(wave, R.id.iv_user_command);
        // The bind button stays hidden until the user command has been clicked and the page has
        // made it visible.
        assertTrue(Screens.runUntil(10, () -> wave.findViewById(R.id.btn_to_bind_device).getVisibility() == View.VISIBLE));
        Screens.click(wave, R.id.btn_to_bind_device);
        Activity bind = DevicePages.openNext(wave, DeviceBindFragment.class);
        assertEquals(667, bind.getIntent().getIntExtra("REQUEST_CODE", 0));
        // Box i gets "8421".charAt(i), so the boxes read 8, 4, 2 and 1 in order.
        int[] boxes = {R.id.et_number_first, R.id.et_number_second, R.id.et_number_third, R.id.et_number_fourth};
        for (int i = 0; i < 4; i++) {
            Screens.type(bind, boxes[i], String.valueOf("8421".charAt(i)));
        }
        Screens.click(bind, R.id.btn_bind_device);
        // On a successful bind the page finishes with result code 666, and the udid stored for the
        // account is that of the speaker with code 8421.
        assertTrue(Screens.runUntil(10, bind::isFinishing));
        assertEquals(666, shadowOf(bind).getResultCode());
        assertEquals("SPK-A0001", SharedPreferencesHelper.getDeviceUdid(ctx));
    }

    @Test
    public void nextNeedsWifiNameAndPassword() throws Exception {
        // The name is pre-filled with "home" but no password is typed, so the refusal toast
        // appears and no next page is started.
        onWifi(2437);
        Activity config = DevicePages.open(ConfigNetMainFragment.class, code(667));
        Screens.click(config, R.id.btn_configure_next);
        assertTrue(DevicePages.toastIs(ctx.getString(R.string.device_selected_empty)));
        assertNull(shadowOf(config).getNextStartedActivityForResult());
    }

    @Test
    public void fiveGigahertzNetworkIsRefused() throws Exception {
        // 5180 MHz puts the connection in the 5 GHz band, and merely opening the page raises the
        // frequency dialog, so nothing is clicked.
        onWifi(5180);
        DevicePages.open(ConfigNetMainFragment.class, code(667));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ctx.getString(R.string.device_freq_not_corrected_title),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void bindWaitsForAllFourCharacters() throws Exception {
        // No Wi-Fi or login is set up here; the button's enabled state depends only on the boxes,
        // and it stays off until the fourth box gets its character.
        Activity bind = DevicePages.open(DeviceBindFragment.class, code(667));
        Screens.type(bind, R.id.et_number_first, "8");
        Screens.type(bind, R.id.et_number_second, "4");
        Screens.type(bind, R.id.et_number_third, "2");
        assertFalse(bind.findViewById(R.id.btn_bind_device).isEnabled());
        Screens.type(bind, R.id.et_number_fourth, "1");
        assertTrue(bind.findViewById(R.id.btn_bind_device).isEnabled());
    }
}
