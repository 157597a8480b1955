/*
 * Robolectric tests of the alarm pages reached from device management, checked against
 * KarAlarmManager, which both seeds alarms and reads back what the pages saved. Before each test a
 * speaker is bound and every existing alarm is deleted, so lists and counts see only the alarms
 * the test itself seeds with seed(). alarmPage() opens the pages as a user would and waits until
 * the alarm list has loaded. Tests act through clicks, wait with Screens.runUntil for asynchronous
 * saves, and then read the alarm store. Times come from at(), which truncates to the minute, so
 * expected times are built by joining date and time substrings; the later tests cover the weekday
 * encoding, the rollover of expired alarms, the countdown text and the eight-alarm limit.
 */
package com.altemex.weilaixiaoqi.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.altemex.kar.StandInSession;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.shell.Screens;
import com.altemex.weilaixiaoqi.ui.alarm.AlarmClockEditerFragment;
import com.altemex.weilaixiaoqi.ui.alarm.AlarmClockEditerRingFragment;
import com.altemex.weilaixiaoqi.ui.alarm.AlarmMainFragment;
import com.altemex.weilaixiaoqi.ui.device.mgr.DeviceMgrFragment;
import com.altemex.weilaixiaoqi.util.player.MusicPlayService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The speaker's alarms from device management, against the stand-in's alarm store: list, switch,
 * add, edit, ring preview, delete; then the rules the pages rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest extends StandInSession {

    /**
     * Built fresh for each test on ctx; it is the source the tests read back after every page
     * action.
     */
    private KarAlarmManager store;

    @Before
    public void speakerWithAlarms() throws Exception {
        // Every media source gets a 100 ms duration and zero preparation delay, so the ring
        // preview's MediaPlayer can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        signUpAndBind("8421");
        store = new KarAlarmManager(ctx);
        // Clearing the alarms first keeps get(0) reads and the eight-alarm count tied to the
        // alarms this test seeds.
        for (Alarm old : store.queryAllAlarm()) {
            store.deleteAlarmById(old.getAlarmClockId());
        }
    }

    /**
     * Integer division drops the seconds, for example 90,061,500 ms becomes 90,060,000 ms (1 day,
     * 1 h, 1 min), so every string ends in ":00" and is formatted in the default time zone.
     */
    private static String at(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis / 60000 * 60000));
    }

    /**
     * Uses the first ring's id and passes 1 when days is empty and 0 otherwise, which matches the
     * getRepeatTimes() values later read back for one-shot and repeating alarms; a return of 0
     * from addAlarm counts as success.
     */
    private void seed(String expireTime, List<Integer> days, String label) {
        int ring = store.getRingInfoList().get(0).getId();
        assertEquals(0, store.addAlarm(new Alarm(0, expireTime, days, ring, null, null, days.isEmpty() ? 1 : 0, label, 1)));
    }

    /** Device management, then its alarm row, as the user goes. */
    private Activity alarmPage() throws Exception {
        UnisCacheUtils.delete("cache_reminder"); // the page's capability query fills it again
        Activity mgr = DevicePages.open(DeviceMgrFragment.class, null);
        // The alarm row is clicked only after the page shows a sleep time and the capability cache
        // has been filled again.
        assertTrue(Screens.runUntil(10, () -> !DevicePages.text(mgr, R.id.tv_device_sleep_time).isEmpty()
                && UnisCacheUtils.isContain("cache_reminder")));
        Screens.click(mgr, R.id.rl_alarm_clock_mg);
        Activity page = DevicePages.openNext(mgr, AlarmMainFragment.class);
        ListView list = page.findViewById(R.id.lv_alarm_content);
        // Waiting for either rows or the no-data view lets both empty and non-empty lists return.
        assertTrue(Screens.runUntil(10, () -> list.getAdapter().getCount() > 0
                || page.findViewById(R.id.ll_alarm_no_data).getVisibility() == View.VISIBLE));
        return page;
    }

    /**
     * Builds a fresh view for the position through getView with a null convertView, so clicks on
     * it reach the adapter's listeners, but it is not the row on screen.
     */
    private static View row(Activity page, int position) {
        ListView list = page.findViewById(R.id.lv_alarm_content);
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(Activity page, int position, int id) {
        return ((TextView) row(page, position).findViewById(id)).getText().toString();
    }

    /**
     * A finishing editor means its save or delete has run, so callers read the store only after
     * this returns.
     */
    private static Activity editorFinished(Activity editor) {
        assertTrue(Screens.runUntil(10, editor::isFinishing));
        return editor;
    }

    /**
     * Seeds tomorrow at 12:30 on days 1 and 2; substring(0, 11) keeps "yyyy-MM-dd " with its
     * trailing space. A 12:30 time shows the afternoon label, and the create button stays visible.
     */
    @Test
    public void listShowsTheSpeakersAlarms() throws Exception {
        seed(at(System.currentTimeMillis() + 86400000L).substring(0, 11) + "12:30:00", Arrays.asList(1, 2), "起床");
        Activity page = alarmPage();
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_alarm_content)).getAdapter().getCount());
        assertEquals("起床", rowText(page, 0, R.id.tv_alarm_function));
        assertEquals(ctx.getString(R.string.alarm_clock_nomal_pm), rowText(page, 0, R.id.tv_alarm_morning_after));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fb_create_new_alarm).getVisibility());
    }

    /**
     * The controlled speaker here holds a single alarm, so the list shows the seeded one and the
     * create button is hidden.
     */
    @Test
    public void aSpeakerWithTheSimpleReminderSettingHoldsOneAlarm() throws Exception {
        signUpAndBind("2648");
        SharedPreferencesHelper.setDeviceUdid(ctx, "SPK-C0003"); // the new user's only speaker is the one controlled
        seed(at(System.currentTimeMillis() + 3600000L), new ArrayList<>(), "午睡");
        Activity page = alarmPage();
        assertTrue(Screens.runUntil(10, () -> ((ListView) page.findViewById(R.id.lv_alarm_content)).getAdapter().getCount() == 1));
        assertEquals(View.GONE, page.findViewById(R.id.fb_create_new_alarm).getVisibility());
    }

    /**
     * Switching a row off stores isOpen 0, and the row's countdown text turns into
     * alarm_clock_not_open.
     */
    @Test
    public void switchAnAlarmOff() throws Exception {
        seed(at(System.currentTimeMillis() + 3600000L), new ArrayList<>(), "午睡");
        Activity page = alarmPage();
        row(page, 0).findViewById(R.id.iv_alarm_switch).performClick();
        assertTrue(Screens.runUntil(10, () -> store.queryAllAlarm().get(0).getIsOpen() == 0));
        assertTrue(Screens.runUntil(10, () -> ctx.getString(R.string.alarm_clock_not_open).equals(rowText(page, 0, R.id.tv_alarm_time_do))));
    }

    /**
     * Saving an untouched editor gives the default label and a one-shot alarm: repeatTimes 1 and
     * an empty week list.
     */
    @Test
    public void addAOneShotAlarm() throws Exception {
        Activity page = alarmPage();
        Screens.click(page, R.id.fb_create_new_alarm);
        Activity editor = DevicePages.openNext(page, AlarmClockEditerFragment.class);
        Screens.click(editor, R.id.text_right);
        editorFinished(editor);
        Alarm added = store.queryAllAlarm().get(0);
        assertEquals(ctx.getString(R.string.alarm_clock_nomal_alarm), added.getLabel());
        assertEquals(1, added.getRepeatTimes());
        assertTrue(added.getWeekList().isEmpty());
    }

    @Test
    public void aNewAlarmAtTheDefaultTimeExpiresAtThatTimeTomorrow() throws Exception {
        Activity page = alarmPage();
        Screens.click(page, R.id.fb_create_new_alarm);
        Activity editor = DevicePages.openNext(page, AlarmClockEditerFragment.class);
        TimePicker picker = editor.findViewById(R.id.tp_alarm_clock_edit);
        // The expected value is tomorrow's date plus the picker's hour and minute, zero-padded,
        // for example 7 and 5 give "07:05". It is compared with the first 16 characters,
        // "yyyy-MM-dd HH:mm".
        String tomorrow = at(System.currentTimeMillis() + 86400000L).substring(0, 11)
                + String.format("%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
        Screens.click(editor, R.id.text_right);
        editorFinished(editor);
        assertEquals(tomorrow, store.queryAllAlarm().get(0).getExpireTime().substring(0, 16));
    }

    @Test
    public void editAnAlarmsLabel() throws Exception {
        seed(at(System.currentTimeMillis() + 3600000L), new ArrayList<>(), "午睡");
        Activity page = alarmPage();
        // iv_edit_alarm switches the list into edit mode, where an item click opens the editor
        // filled with that alarm's label.
        Screens.click(page, R.id.iv_edit_alarm);
        ListView list = page.findViewById(R.id.lv_alarm_content);
        list.performItemClick(row(page, 0), 0, 0);
        Activity editor = DevicePages.openNext(page, AlarmClockEditerFragment.class);
        assertEquals("午睡", DevicePages.text(editor, R.id.et_alarm_clock_edite_maker));
        Screens.type(editor, R.id.et_alarm_clock_edite_maker, "上学");
        Screens.click(editor, R.id.text_right);
        editorFinished(editor);
        assertEquals("上学", store.queryAllAlarm().get(0).getLabel());
    }

    @Test
    public void pickARingWithPreview() throws Exception {
        // The service is registered as the binding target for MusicPlayService, so the ring page's
        // bindService connects to this instance and the test can inspect its mediaPlayer.
        MusicPlayService service = Robolectric.buildService(MusicPlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(ctx, MusicPlayService.class), service.onBind(new Intent()));
        Activity editor = DevicePages.open(AlarmClockEditerFragment.class, null);
        Screens.click(editor, R.id.rl_alarm_clock_bell);
        Activity rings = DevicePages.openNext(editor, AlarmClockEditerRingFragment.class);
        ListView list = rings.findViewById(R.id.lv_alarm_music_edit);
        assertTrue(Screens.runUntil(10, () -> list.getAdapter().getCount() > 1));
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_context).performClick();
        String url = store.getRingInfoList().get(1).getAudioUrl();
        assertEquals(DataSource.toDataSource(url), shadowOf(service.mediaPlayer).getDataSource());
        Screens.click(rings, R.id.text_right);
        assertTrue(rings.isFinishing());
        // The ring page's result code and Intent are handed to the editor explicitly, after which
        // the editor shows the name of ring 1.
        shadowOf(editor).receiveResult(rings.getIntent(), shadowOf(rings).getResultCode(), shadowOf(rings).getResultIntent());
        assertEquals(store.getRingInfoList().get(1).getName(), DevicePages.text(editor, R.id.tv_alarm_clock_edite_bell_name));
    }

    @Test
    public void deleteAnAlarm() throws Exception {
        seed(at(System.currentTimeMillis() + 3600000L), new ArrayList<>(), "午睡");
        Activity page = alarmPage();
        Screens.click(page, R.id.iv_edit_alarm);
        // Deleting a row in edit mode takes effect in the store once tv_complete is pressed.
        row(page, 0).findViewById(R.id.ll_delete).performClick();
        Screens.click(page, R.id.tv_complete);
        assertTrue(Screens.runUntil(10, () -> store.queryAllAlarm().isEmpty()));
    }

    @Test
    public void deleteFromTheEditor() throws Exception {
        seed(at(System.currentTimeMillis() + 3600000L), new ArrayList<>(), "午睡");
        Activity page = alarmPage();
        Screens.click(page, R.id.iv_edit_alarm);
        ((ListView) page.findViewById(R.id.lv_alarm_content)).performItemClick(row(page, 0), 0, 0);
        Activity editor = DevicePages.openNext(page, AlarmClockEditerFragment.class);
        Screens.click(editor, R.id.btn_alarm_clock_delete);
        editorFinished(editor);
        assertTrue(store.queryAllAlarm().isEmpty());
    }

    /**
     * The day rows run Monday first: row 0 is stored as 1 and row 6 as 0, kept in the order they
     * were picked, and any repeating day gives repeatTimes 0.
     */
    @Test
    public void repeatDaysAreSentMondayToSaturdayAsOneToSixAndSundayAsZero() throws Exception {
        Activity editor = DevicePages.open(AlarmClockEditerFragment.class, null);
        Screens.click(editor, R.id.rl_alarm_clock_edite);
        ListView days = DevicePages.popup().getContentView().findViewById(R.id.lv_alarm_content_edit);
        days.getAdapter().getView(0, null, days).findViewById(R.id.rl_time).performClick();
        days.getAdapter().getView(6, null, days).findViewById(R.id.rl_time).performClick();
        DevicePages.clickInPopup(R.id.btn_alarm_edit_confirm);
        assertEquals("周一、周日", DevicePages.text(editor, R.id.tv_alarm_clock_edite_time));
        Screens.click(editor, R.id.text_right);
        editorFinished(editor);
        Alarm added = store.queryAllAlarm().get(0);
        assertEquals(Arrays.asList(1, 0), added.getWeekList());
        assertEquals(0, added.getRepeatTimes());
    }

    @Test
    public void expiredOneShotAlarmIsShownOffAndSwitchesOnForTomorrow() throws Exception {
        // An alarm that expired 40 days ago shows as not open. Switching it on keeps its time and
        // moves the date to tomorrow, for example "…08:15:00" becomes tomorrow's date followed by
        // "08:15:00".
        String expired = at(System.currentTimeMillis() - 40 * 86400000L);
        seed(expired, new ArrayList<>(), "上月");
        Activity page = alarmPage();
        assertEquals(ctx.getString(R.string.alarm_clock_not_open), rowText(page, 0, R.id.tv_alarm_time_do));
        String tomorrow = at(System.currentTimeMillis() + 86400000L).substring(0, 11) + expired.substring(11);
        row(page, 0).findViewById(R.id.iv_alarm_switch).performClick();
        assertTrue(Screens.runUntil(10, () -> tomorrow.equals(store.queryAllAlarm().get(0).getExpireTime())));
        assertTrue(Screens.runUntil(10, () -> !ctx.getString(R.string.alarm_clock_not_open).equals(rowText(page, 0, R.id.tv_alarm_time_do))));
    }

    @Test
    public void expiredDailyAlarmSwitchedKeepsItsTimeOfDay() throws Exception {
        // A daily alarm that has expired gets a new expire time once switched on, but characters
        // 11 to 16, its HH:mm, stay the same.
        String expired = at(System.currentTimeMillis() - 40 * 86400000L);
        seed(expired, Arrays.asList(0, 1, 2, 3, 4, 5, 6), "每天");
        Activity page = alarmPage();
        row(page, 0).findViewById(R.id.iv_alarm_switch).performClick();
        assertTrue(Screens.runUntil(10, () -> !expired.equals(store.queryAllAlarm().get(0).getExpireTime())));
        assertEquals(expired.substring(11, 16), store.queryAllAlarm().get(0).getExpireTime().substring(11, 16));
    }

    @Test
    public void countdownTellsHoursAndMinutesLeft() throws Exception {
        // The target is 125 minutes ahead, but at() drops up to 59 seconds and time passes before
        // the page computes the countdown. The remaining time therefore falls between 124 and 125
        // minutes, and both 2 h 5 min and 2 h 4 min are accepted.
        seed(at(System.currentTimeMillis() + 125 * 60000L), new ArrayList<>(), "午睡");
        Activity page = alarmPage();
        String shown = rowText(page, 0, R.id.tv_alarm_time_do);
        String format = ctx.getString(R.string.alarm_clock_domain);
        assertTrue(shown, shown.equals(String.format(format, "2", "5")) || shown.equals(String.format(format, "2", "4")));
    }

    @Test
    public void addBeyondTheSpeakersLimitIsRefused() throws Exception {
        // Eight seeded alarms reach the limit, so the ninth save shows the refusal toast and the
        // store still holds eight.
        for (int i = 0; i < 8; i++) {
            seed(at(System.currentTimeMillis() + 3600000L), new ArrayList<>(), "闹钟" + i);
        }
        Activity page = alarmPage();
        Screens.click(page, R.id.fb_create_new_alarm);
        Activity editor = DevicePages.openNext(page, AlarmClockEditerFragment.class);
        Screens.click(editor, R.id.text_right);
        assertTrue(Screens.runUntil(10, () -> DevicePages.toastIs("当前版本的设备仅可以添加8个闹钟")));
        assertEquals(8, store.queryAllAlarm().size());
    }
}
