/*
 * Stand-in for the speaker devices on the push channel: plays what the server tells it (playlist,
 * current track, pause/resume, next/previous, volume) and publishes the status pushes the app
 * handles on s2c/msg/<clientId> of every client whose user is bound to the speaker, wrapped as
 * {"msg": "<json>"}: 1003 now playing, 1006 play status, 1008 list type, 1012 progress, 1005
 * online list (a JSON array, retained), 1009/1010 alarms changed. It listens on c2s/msg/+ for the
 * app's 1002 player-status request ({token, msg}) and answers it with a status report.
 */
package com.altemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static com.altemex.standin.StandInHttp.obj;
import static com.altemex.standin.StandInHttp.str;

final class SpeakerStandIn implements MqttCallback {
    static final int OFFLINE = 4001;
    static final int INVALID = 1002;
    private static final int COLLECTION = 3;
    private static final int HISTORY = 4;

    private final Cloud c;
    private final MqttAsyncClient client;

    SpeakerStandIn(Cloud c, String brokerUrl) throws MqttException {
        this.c = c;
        client = new MqttAsyncClient(brokerUrl, "speaker-stand-in", new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setMaxInflight(1000); // a status report goes to every client of every user bound to the speaker
        client.connect(options).waitForCompletion(10000);
        client.subscribe("c2s/msg/+", 1).waitForCompletion(10000);
    }

    void close() throws MqttException {
        try {
            client.disconnect().waitForCompletion(5000);
        } catch (MqttException lost) {
            // the broker already dropped this connection: nothing left to disconnect
        }
        client.close();
    }

    /** Starts fid from the list the play type names: favourites, history, or the track's album. */
    int play(String udid, long fid, int plType) {
        JsonObject s = c.speaker(udid);
        JsonObject track = c.audio.get(fid);
        if (s == null || track == null) {
            return INVALID;
        }
        if (!c.online(udid)) {
            return OFFLINE;
        }
        JsonArray list = new JsonArray();
        if (plType == COLLECTION) {
            for (JsonElement f : c.list("favourites", udid)) {
                list.add(f.getAsJsonObject().get("fID"));
            }
        } else if (plType == HISTORY) {
            list = Cloud.reversed(c.list("history", udid));
        } else {
            for (JsonElement a : c.albums.get(track.get("albumId").getAsLong()).getAsJsonArray("audio")) {
                list.add(a.getAsJsonObject().get("fid"));
            }
        }
        int index = indexOf(list, fid);
        if (index < 0) {
            list = new JsonArray();
            list.add(fid);
            index = 0;
        }
        s.add("playlist", list);
        s.addProperty("plType", plType);
        return start(udid, index);
    }

    /** The remote controls (MusicCommadEnum): 1 next, 2 previous, 3 volume up, 4 volume down, 5 stop, 6 play. */
    int command(String udid, int command) {
        JsonObject s = c.speaker(udid);
        if (s == null || command < 1 || command > 6) {
            return INVALID;
        }
        if (!c.online(udid)) {
            return OFFLINE;
        }
        int volume = s.get("volume").getAsInt();
        int size = s.has("playlist") ? s.getAsJsonArray("playlist").size() : 0;
        if (command <= 2 && size > 0) {
            return start(udid, (s.get("current").getAsInt() + (command == 1 ? 1 : size - 1)) % size);
        } else if (command == 3 || command == 4) {
            s.addProperty("volume", Math.max(0, Math.min(100, volume + (command == 3 ? 10 : -10))));
        } else if (command >= 5 && size > 0) {
            s.addProperty("position", position(s));
            s.addProperty("since", System.currentTimeMillis());
            s.addProperty("playing", command == 6 ? 1 : 0);
        }
        report(udid);
        return 0;
    }

    int jump(String udid, int index) {
        JsonObject s = c.speaker(udid);
        if (s == null || !s.has("playlist") || index < 0 || index >= s.getAsJsonArray("playlist").size()) {
            return INVALID;
        }
        return c.online(udid) ? start(udid, index) : OFFLINE;
    }

    private int start(String udid, int index) {
        JsonObject s = c.speaker(udid);
        long fid = s.getAsJsonArray("playlist").get(index).getAsLong();
        s.addProperty("current", index);
        s.addProperty("playing", 1);
        s.addProperty("position", 0);
        s.addProperty("since", System.currentTimeMillis());
        JsonObject track = c.audio.get(fid);
        track.addProperty("c", track.get("c").getAsInt() + 1);
        JsonArray history = c.list("history", udid); // oldest first
        if (indexOf(history, fid) >= 0) {
            history.remove(indexOf(history, fid));
        }
        history.add(fid);
        report(udid);
        return 0;
    }

    /** Publishes the player status: 1003 (when a track is set), 1006, 1008, 1012. */
    void report(String udid) {
        JsonObject s = c.speaker(udid);
        if (s == null || !c.online(udid)) {
            return;
        }
        int playing = s.has("playing") ? s.get("playing").getAsInt() : 0;
        if (s.has("playlist")) {
            long fid = s.getAsJsonArray("playlist").get(s.get("current").getAsInt()).getAsLong();
            JsonObject track = c.audio.get(fid);
            boolean fa = Cloud.find(c.list("favourites", udid), "fID", String.valueOf(fid)) != null;
            push(udid, obj("id", 1003, "udid", udid, "fileID", fid, "index", s.get("current"),
                    "totalTime", track.get("duration"), "fa", fa, "name", str(track, "n")));
            long duration = track.get("duration").getAsLong();
            push(udid, obj("id", 1012, "udid", udid, "progress", (int) Math.min(100, position(s) * 100 / Math.max(1, duration))));
        }
        push(udid, obj("id", 1006, "udid", udid, "status", playing));
        push(udid, obj("id", 1008, "udid", udid, "plType", s.has("plType") ? s.get("plType").getAsInt() : 1));
    }

    private static long position(JsonObject s) {
        long pos = s.has("position") ? s.get("position").getAsLong() : 0;
        boolean playing = s.has("playing") && s.get("playing").getAsInt() == 1;
        return pos + (playing ? System.currentTimeMillis() - s.get("since").getAsLong() : 0);
    }

    /** Switches a speaker on or off; its users' clients get the new online list. */
    void setOnline(String udid, boolean online) {
        synchronized (c) {
            c.speaker(udid).addProperty("online", online);
            if (!online) {
                c.speaker(udid).addProperty("playing", 0);
            }
            for (String ka : c.bindings.get(udid)) {
                pushOnline(ka);
            }
        }
    }

    /** 1005 online status of every speaker bound to ka, as one retained JSON array per client. */
    void pushOnline(String ka) {
        JsonArray list = new JsonArray();
        for (String udid : c.boundTo(ka)) {
            list.add(obj("id", 1005, "udid", udid, "status", c.online(udid) ? 1 : 2));
        }
        for (Map.Entry<String, String> client : c.pushClients.entrySet()) {
            if (client.getValue().equals(ka)) {
                publish(client.getKey(), list, true);
            }
        }
    }

    /** Sends msg to every client whose user is bound to udid. */
    void push(String udid, JsonObject msg) {
        List<String> kas = c.bindings.get(udid);
        for (Map.Entry<String, String> client : c.pushClients.entrySet()) {
            if (kas != null && kas.contains(client.getValue())) {
                publish(client.getKey(), msg, false);
            }
        }
    }

    private void publish(String clientId, JsonElement msg, boolean retained) {
        try {
            byte[] payload = obj("msg", msg.toString()).toString().getBytes(StandardCharsets.UTF_8);
            client.publish("s2c/msg/" + clientId, payload, 1, retained);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private static int indexOf(JsonArray list, long fid) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k).getAsLong() == fid) {
                return k;
            }
        }
        return -1;
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        synchronized (c) {
            try {
                JsonObject report = new JsonParser().parse(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject msg = new JsonParser().parse(str(report, "msg")).getAsJsonObject();
                String ka = c.accessTokens.get(str(report, "token"));
                List<String> kas = c.bindings.get(str(msg, "udid"));
                if (msg.get("id").getAsInt() == 1002 && msg.get("status").getAsInt() == 1 && kas != null && kas.contains(ka)) {
                    report(str(msg, "udid"));
                }
            } catch (RuntimeException e) {
                System.out.println("[stand-in] speaker ignored " + topic + ": " + e);
            }
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
