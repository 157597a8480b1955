/*
 * Checks that the push channel carries the speaker's status messages. The class is its own
 * UniKarPushListener and turns each callback into a string on the inherited replies queue, so
 * next() returns pushes in arrival order. Connection changes queue "connected" or "disconnected";
 * messages queue the enum type and the raw text joined by a space. until() reads ahead to the
 * first message containing a fragment and drops the ones before it.
 */
package com.altemex.kar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.client.communicate.UniKarPushListener;
import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.kar.communicate.IotMessageEnum;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push job (UniKarPushManager): registration, the broker, and the speaker's status pushes. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends StandInSession implements UniKarPushListener {

    @Override
    public void onChannelConnected() {
        replies.add("connected");
    }

    @Override
    public void onChannelDisConnected() {
        replies.add("disconnected");
    }

    @Override
    public void onReceivedMessage(IotMessageEnum type, Object pojo, String msg) {
        replies.add(type + " " + msg);
    }

    /** The next pushed message holding text, skipping others. */
    private String until(String text) throws Exception {
        // The loop has no bound of its own; next() fails the test with "no reply" after about 10 s
        // of silence, which ends a search that never matches.
        for (String msg = next(); ; msg = next()) {
            if (msg.contains(text)) {
                return msg;
            }
        }
    }

    @Test
    public void speakerStatusArrivesOnThePushChannel() throws Exception {
        signUpAndBind("8421");
        UniKarPushManager push = UniKarPushManager.getInstance();
        push.setListener(this);
        push.initPushClient(ctx);
        // Starting the client must bring a message with id 1005, typed NONE, whose text is a JSON
        // array.
        assertTrue(until("\"id\":1005").startsWith("NONE [{"));

        KarAudioManager audio = new KarAudioManager(ctx);
        assertEquals(0, audio.playAudioV2(201, 1002, 5, 0, 1));
        // Each step waits for its own id, so pushes arriving in between are skipped rather than
        // failing the test.
        assertTrue(until("\"id\":1003").contains("\"fileID\":1002"));
        assertTrue(until("\"id\":1006").contains("\"status\":1"));
        assertEquals(0, audio.pause());
        assertTrue(until("\"id\":1006").contains("\"status\":0"));
        until("\"id\":1008");
        // A message sent from this side must be answered by a 1003 push carrying the name 两只老虎.
        push.sendMessage("{\"id\":1002,\"status\":1,\"udid\":\"SPK-A0001\",\"dAppkey\":\"speaker-appkey\",\"ka\":0}");
        assertTrue(until("\"id\":1003").contains("\"name\":\"两只老虎\""));

        new KarAlarmManager(ctx).addAlarm(new Alarm(0, "2024-01-01 07:00:00", Collections.singletonList(1), 1, null, null, 1, "起床", 1));
        // Adding an alarm must produce a push with id 1009; until fails the test if none arrives.
        until("\"id\":1009");
    }
}
