/*
 * Checks device, settings, alarm, message and member flows after signing up and binding. devices()
 * and the other managers mostly return results directly; unbinding is the one job here read
 * through next(). Every test but the last binds with the same argument, so they share the device
 * id and key held in the constants below.
 */
package com.altemex.kar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.UniKarDeviceSkillManager;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageRecord;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device jobs (UniKarDeviceManager, UniKarDeviceSkillManager, KarAlarmManager, KarReportManager,
 * device members through KarUserManager).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest extends StandInSession {
    /**
     * Device id expected for the bound speaker; used with KEY for report, history and member
     * calls.
     */
    private static final String UDID = "SPK-A0001";
    private static final String KEY = "speaker-appkey";

    @Test
    public void bindListDescribeEditAndUnbind() throws Exception {
        signUpAndBind("8421");
        UniKarDeviceManager d = devices();
        // The bound device list must start with the expected id, and its base info must report
        // online as 1.
        List<DeviceUniqueInfo> bound = d.getBindDeviceInfoList();
        assertEquals(UDID, bound.get(0).getUdid());
        assertEquals(1, d.getDeviceBaseInfoList(bound).get(0).getOnline());
        assertEquals(1, d.getDefaultDeviceStatusInfo().getOnline());
        // Setting the default device's info returns 0 and the nickname must read back the same.
        assertEquals(0, d.updateDefaultDeviceInfo("豆豆", "", "1", "2018-01-01"));
        assertEquals("豆豆", d.getDefaultDeviceDetailInfo().getNickName());
        // A temporary file of three bytes stands as the avatar; the stored avatar URL must end in
        // .png.
        File pic = File.createTempFile("avatar", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        assertEquals(0, d.updateDeviceAvatar(pic.getPath()));
        assertTrue(d.getDefaultDeviceDetailInfo().getAvatarURL().endsWith(".png"));

        // Unbinding is asynchronous, so its tag is read with next() before the list is checked
        // empty.
        d.unBindDevice();
        assertEquals(TAGEnum.UNBIND_DEVICE, this.<KarResult>next().getTag());
        assertTrue(d.getBindDeviceInfoList().isEmpty());
    }

    @Test
    public void interactionHistoryAndItsAudio() throws Exception {
        signUpAndBind("8421");
        // Interaction history for the device: three entries on the last page.
        InteractHistory history = devices().getDeviceInteractHistory(new DeviceUniqueInfo(UDID, KEY), 0, "");
        assertEquals(3, history.getList().size());
        assertTrue(history.isLastPage());
        // The first entry's uri is passed as the session id, and the audio returned must end in
        // .wav.
        assertTrue(devices().queryUserAudioBySessionId(history.getList().get(0).getUri()).endsWith(".wav"));
    }

    @Test
    public void settingsAreKeptForTheSpeaker() throws Exception {
        signUpAndBind("8421");
        UniKarDeviceSkillManager skill = new UniKarDeviceSkillManager(ctx);
        // Each setter returns 0 and the matching getter must return the value set: volume 70, lock
        // 1, shutdown 30, play mode 2.
        assertEquals(0, skill.setDeviceVolume(70));
        assertEquals(70, skill.getDeviceVolume());
        assertEquals(0, skill.setDeviceLockStatus(1));
        assertEquals(1, skill.getDeviceLockStatus());
        assertEquals(0, skill.setDeviceShutDownTime(30));
        assertEquals(30, skill.getDeviceShutDownTime());
        assertEquals(0, skill.setDevicePlayMode(2));
        assertEquals(2, skill.getDevicePlayMode());
        assertEquals(0, skill.setDeviceSleepTime(900));
        // Capabilities come back keyed by name, and iot.capability.devicemgr must be among them.
        assertTrue(skill.queryDeviceCapability().containsKey("iot.capability.devicemgr"));
        assertEquals(0, skill.queryDeviceAlarmCapability()); // not limited to one alarm
        // The recommended search words list must have three entries.
        assertEquals(3, skill.querRecommendSearchWords().size());
    }

    @Test
    public void alarmsAddEditDelete() throws Exception {
        signUpAndBind("8421");
        KarAlarmManager alarms = new KarAlarmManager(ctx);
        // The first ring is used so the alarm's ring name can be checked against it.
        RingInfo ring = alarms.getRingInfoList().get(0);
        assertEquals(0, alarms.addAlarm(new Alarm(0, "2024-01-01 07:00:00", Arrays.asList(1, 2), ring.getId(), null, null, 3, "起床", 1)));
        // The new alarm must be the first in the list and carry the ring's name.
        Alarm added = alarms.queryAllAlarm().get(0);
        assertEquals(ring.getName(), added.getRingAudioName());
        added.setLabel("上学");
        // Changing the label on the returned object and sending it back must update the stored
        // alarm.
        assertEquals(0, alarms.updateAlarm(added));
        assertEquals("上学", alarms.queryAllAlarm().get(0).getLabel());
        // Deleting by the stored id must leave no alarms.
        assertEquals(0, alarms.deleteAlarmById(added.getAlarmClockId()));
        assertTrue(alarms.queryAllAlarm().isEmpty());
    }

    @Test
    public void messagesReadAndReport() throws Exception {
        signUpAndBind("8421");
        KarReportManager report = new KarReportManager(ctx);
        // The unread count is read first so marking the first message read can be checked as a
        // drop of exactly one.
        int unread = report.queryUnreadMessageCount(UDID, KEY).getCount();
        MessageRecord first = report.queryMessagePage(UDID, KEY, 10, 1).getRecords().get(0);
        assertEquals(0, report.setMessageStatus(UDID, KEY, first.getId(), true));
        assertEquals(unread - 1, report.queryUnreadMessageCount(UDID, KEY).getCount());
        // The report for the given day must contain the text interactions.
        assertTrue(report.getInteractReport(UDID, KEY, "2023-11-21").contains("interactions"));
    }

    @Test
    public void secondUserBindsAsMemberAndIsRemoved() throws Exception {
        // The first account binds with its own argument; then a second account signs up and logs
        // in.
        signUpAndBind("2648");
        signUp();
        logIn();
        // The second account's bind with the same argument must return error 3012.
        assertEquals(3012, devices().bindDeviceSyn("2648").getErr());
        KarUserManager users = new KarUserManager(ctx);
        List<UserInfo> members = users.queryUserListByUniqueInfo("SPK-C0003", KEY);
        // The members of SPK-C0003 must list auth types 0 and 1 in that order.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(members.get(0).getAuthType(), members.get(1).getAuthType()));
        // Removing the second member returns 0 and leaves one member.
        assertEquals(0, users.adminUnbind(Collections.singletonList(members.get(1).getKarAccount()), "SPK-C0003", KEY));
        assertEquals(1, users.queryUserListByUniqueInfo("SPK-C0003", KEY).size());
    }
}
