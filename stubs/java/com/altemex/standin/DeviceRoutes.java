/*
 * Stand-in for the app server's device routes: binding by the code a speaker shows, bound device
 * lists, device info/status/settings, interaction history, alarms and rings, notifications and
 * the usage report, device members, avatars; also the push registration call (answered with the
 * stand-in broker's address) and the server clock.
 */
package com.altemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static com.altemex.standin.StandInHttp.fail;
import static com.altemex.standin.StandInHttp.obj;
import static com.altemex.standin.StandInHttp.ok;
import static com.altemex.standin.StandInHttp.str;

final class DeviceRoutes {
    static final int MAX_ALARMS = 8; // the app's 3026 message: 仅可以添加8个闹钟

    static void install(StandInHttp http, Cloud c, SpeakerStandIn speaker, String brokerHost, int brokerPort) {
        http.route("/user/bind3", r -> {
            String ka = c.accessTokens.get(r.p("token"));
            JsonObject s = null;
            for (JsonObject each : c.speakers.values()) {
                s = str(each, "code").equals(r.p("idenCode")) ? each : s;
            }
            if (ka == null || !ka.equals(r.p("karAccount"))) {
                return obj("err", 4003, "msg", "令牌无效", "message", "令牌无效");
            }
            if (s == null) {
                return obj("err", 3003, "msg", "绑定码无效", "message", "绑定码无效");
            }
            List<String> kas = c.bindings.get(str(s, "udid"));
            int err = kas.contains(ka) ? 3002 : kas.isEmpty() ? 0 : 3012;
            if (!kas.contains(ka)) {
                kas.add(ka);
                speaker.pushOnline(ka);
            }
            return obj("err", err, "udid", str(s, "udid"), "appKey", str(s, "dAppkey"), "msg", "", "message", "");
        });
        http.route("/user/unbind", r -> {
            List<String> kas = c.bindings.get(r.p("udid"));
            if (kas == null || !kas.remove(r.p("karAccount"))) {
                return fail(3008, "设备没有被绑定");
            }
            speaker.pushOnline(r.p("karAccount"));
            return ok("");
        });
        http.route("/user/qbind", r -> {
            JsonArray set = new JsonArray();
            for (String udid : c.boundTo(r.p("karAccount"))) {
                set.add(obj("udid", udid, "dAppkey", str(c.speaker(udid), "dAppkey")));
            }
            return obj("errorCode", 0, "set", set);
        });
        http.route("/v1/user/login/showDeviceInfo", r -> targets(c, r, s -> obj("udid", s.get("udid"),
                "online", c.online(str(s, "udid")) ? 1 : 2, "batPer", s.get("batPer"), "imgVer", s.get("imgVer"),
                "appVer", s.get("appVer"), "sdCard", s.get("sdCard"), "sleepIdleTime", str(s, "sleepIdleTime"),
                "ttsPronouncePersonId", s.has("pronPersonId") ? str(s, "pronPersonId") : "0", "ttsPronouncePersonName", str(s, "pronPersonName"),
                "playMode", str(s, "playMode"), "shutdownTime", s.get("timeToLive"))));
        http.route("/v1/user/login/getdi", r -> targets(c, r, s -> obj("udid", s.get("udid"),
                "nickName", str(s, "nickName"), "bbName", str(s, "bbName"), "gender", str(s, "gender"),
                "birthday", str(s, "birthday"), "avatarURL", str(s, "avatarURL"))));
        http.route("/v1/user/login/qDeviceStatus", r -> targets(c, r, s -> obj("udid", s.get("udid"),
                "online", c.online(str(s, "udid")) ? 1 : 2, "playing", s.has("playing") ? s.get("playing").getAsInt() : 0)));
        http.route("/user/login/updatedi", r -> {
            JsonObject in = r.json("devInfo").getAsJsonObject();
            JsonObject s = c.speaker(str(in, "udid"));
            if (s == null) {
                return fail(3009, "没有设备信息可以更新");
            }
            s.addProperty("nickName", str(in, "nickName"));
            s.addProperty("bbName", str(in, "bbName"));
            s.addProperty("gender", str(in, "gender"));
            s.addProperty("birthday", str(in, "birth"));
            return ok("");
        });
        http.route("/v1/user/query/moment", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement t : r.json("target").getAsJsonArray()) {
                JsonObject s = c.speaker(str(t.getAsJsonObject(), "udid"));
                if (s != null) {
                    all.addAll(s.getAsJsonArray("interactions"));
                }
            }
            int offset = r.i("offset", 0);
            JsonArray page = ContentRoutes.page(all, offset, 10);
            String start = r.p("startTime").isEmpty() && all.size() > 0
                    ? str(all.get(0).getAsJsonObject(), "time") : r.p("startTime");
            return ok(obj("err", 0, "startTime", start, "lastPage", offset + page.size() >= all.size(),
                    "stepSize", page.size(), "list", page));
        });
        http.route("/v1/user/request/audio/query", r -> {
            for (JsonObject s : c.speakers.values()) {
                if (Cloud.find(s.getAsJsonArray("interactions"), "uri", r.p("sid")) != null) {
                    return ok(c.base + "/media/audio/" + r.p("sid") + ".wav");
                }
            }
            return fail(1002, "参数无效");
        });

        // settings: 1 shutdown timer, 2 child lock, 3 volume, 4 play mode; 5-7 read only: 5 alarm capability
        // (status 1 when the speaker's reminder capability is the simple setting, one alarm), 6 the speaker's
        // capabilities, 7 recommended words
        String[] keys = {"", "timeToLive", "lock", "volume", "playMode"};
        String[] replyKeys = {"", "timeToLive", "status", "volume", "playMode"};
        http.route("/v1/device/update", r -> {
            int feature = r.i("featureID", 0);
            if (!c.online(r.p("udid"))) {
                return fail(4001, "当前设备不在线");
            }
            if (feature < 1 || feature > 4) {
                return fail(1002, "参数无效");
            }
            JsonObject para = r.json("featurePara").getAsJsonObject();
            c.speaker(r.p("udid")).add(keys[feature], para.get(replyKeys[feature]));
            speaker.report(r.p("udid"));
            return ok("");
        });
        http.route("/v1/device/query", r -> {
            JsonObject s = c.speaker(r.p("udid"));
            int feature = r.i("featureID", 0);
            if (s == null) {
                return fail(2008, "获取设备信息失败");
            }
            JsonObject capabilities = c.data.getAsJsonObject("capabilities").getAsJsonObject(r.p("udid"));
            return feature >= 1 && feature <= 4 ? ok(obj(replyKeys[feature], s.get(keys[feature])))
                    : feature == 5 ? ok(obj("status", capabilities.getAsJsonArray("iot.capability.app.skill.reminder")
                            .contains(new JsonPrimitive("iot.command.app.skill.reminder.simplesetting")) ? 1 : 0))
                    : feature == 6 ? ok(capabilities)
                    : feature == 7 ? ok(c.data.get("recommendWords")) : fail(1002, "参数无效");
        });
        http.route("/v1/deviceMgr/setSleepIdleTime", r -> {
            JsonObject d = r.data();
            if (!c.online(str(d, "deviceId"))) {
                return fail(4001, "当前设备不在线");
            }
            c.speaker(str(d, "deviceId")).add("sleepIdleTime", d.get("sleepIdleTime"));
            speaker.report(str(d, "deviceId"));
            return ok("");
        });

        // alarms
        http.route("/v1/alarmClock/getRingList", r -> ok(obj("ringList", c.data.get("rings"))));
        http.route("/v1/alarmClock/query", r -> ok(obj("alarmClockList", c.list("alarms", str(r.data(), "deviceId")))));
        http.route("/v1/alarmClock/add", r -> {
            JsonObject d = r.data();
            JsonArray alarms = c.list("alarms", str(d, "deviceId"));
            if (alarms.size() >= MAX_ALARMS) {
                return fail(3026, "闹钟数量已达上限");
            }
            d.addProperty("alarmClockId", c.newId());
            alarms.add(alarm(c, d));
            speaker.push(str(d, "deviceId"), obj("id", 1009, "udid", str(d, "deviceId")));
            return ok("");
        });
        http.route("/v1/alarmClock/edit", r -> {
            JsonObject d = r.data();
            JsonArray alarms = c.list("alarms", str(d, "deviceId"));
            JsonObject old = Cloud.find(alarms, "alarmClockId", str(d, "id"));
            if (old == null) {
                return fail(1002, "参数无效");
            }
            d.addProperty("alarmClockId", str(d, "id"));
            alarms.set(indexOf(alarms, old), alarm(c, d));
            speaker.push(str(d, "deviceId"), obj("id", 1010, "udid", str(d, "deviceId")));
            return ok("");
        });
        http.route("/v1/alarmClock/delete", r -> {
            JsonObject d = r.data();
            for (JsonElement id : d.getAsJsonArray("alarmClockIds")) {
                Cloud.remove(c.list("alarms", str(d, "deviceId")), "alarmClockId", id.getAsString());
            }
            speaker.push(str(d, "deviceId"), obj("id", 1010, "udid", str(d, "deviceId")));
            return ok("");
        });

        // notifications and the usage report (JSON bodies {tcl, data{udid, appKey, ...}})
        http.route("/v1/notifications/unread/count", r -> {
            int unread = 0;
            for (JsonElement n : notifications(c, r.data())) {
                unread += "1".equals(str(n.getAsJsonObject(), "read")) ? 0 : 1;
            }
            return ok(obj("count", unread));
        });
        http.route("/v1/notifications/pages/get", r -> {
            JsonObject d = r.data();
            int size = d.get("pageSize").getAsInt();
            return ok(obj("records", ContentRoutes.page(notifications(c, d), (d.get("currentPage").getAsInt() - 1) * size, size)));
        });
        http.route("/v1/notifications/read/set", r -> {
            JsonObject d = r.data();
            for (JsonElement id : d.getAsJsonArray("ids")) {
                JsonObject n = Cloud.find(notifications(c, d), "id", id.getAsString());
                if (n != null) {
                    n.addProperty("read", d.get("read").getAsBoolean() ? "1" : "0");
                }
            }
            return ok("");
        });
        http.route("/v1/stats/interactions/report", r -> {
            JsonObject s = c.speaker(str(r.data(), "udid"));
            int interactions = s == null ? 0 : s.getAsJsonArray("interactions").size();
            int played = c.list("history", str(r.data(), "udid")).size();
            return ok(obj("indicatorDate", str(r.data(), "indicatorDate"), "interactions", interactions, "played", played));
        });

        // members of a device
        http.route("/v1/deviceAuth/qbindList", r -> {
            String udid = str(r.data(), "udid");
            JsonArray users = new JsonArray();
            for (String ka : c.bindings.getOrDefault(udid, List.of())) {
                users.add(c.userInfo(ka, udid));
            }
            return ok(users);
        });
        http.route("/v1/deviceAuth/unbindDevice", r -> {
            List<String> kas = c.bindings.get(str(r.data(), "udid"));
            if (kas == null) {
                return fail(3008, "设备没有被绑定");
            }
            for (JsonElement ka : r.data().getAsJsonArray("karAccount")) {
                kas.remove(ka.getAsString());
                speaker.pushOnline(ka.getAsString());
            }
            return ok("");
        });

        // avatars: type 1 user (id = karAccount), 2 device (id = udid), 3 child (id = childID)
        http.route("/v1/user/login/avatar", r -> {
            byte[] file = r.files.get("file");
            String url = c.base + "/media/avatar/" + r.p("type") + "-" + r.p("id") + ".png";
            JsonObject owner = r.p("type").equals("1") ? c.userByKa(r.p("id"))
                    : r.p("type").equals("2") ? c.speaker(r.p("id")) : c.child(r.p("id"));
            if (file == null || owner == null) {
                return fail(2004, "更新头像失败");
            }
            c.avatars.put(url.substring(url.lastIndexOf('/') + 1), file);
            owner.addProperty("avatarURL", url);
            return ok("");
        });

        // push registration: the broker address and this client's id and credentials
        http.route(StandIns.PUSH_REGISTER_PATH, r -> {
            JsonObject in = r.fields();
            String ka = c.accessTokens.get(str(in, "token"));
            if (ka == null) {
                return fail(4003, "令牌无效");
            }
            String clientId = "app-" + ka + "-" + Integer.toHexString(str(in, "udid").hashCode());
            c.pushClients.put(clientId, ka);
            speaker.pushOnline(ka);
            return ok(obj("clientId", clientId, "connection", obj("protocol", "tcp", "ip", brokerHost,
                    "port", brokerPort, "username", clientId, "password", c.token())));
        });
        http.route(StandIns.SERVER_TIME_PATH, r -> String.valueOf(System.currentTimeMillis() / 1000));
    }

    interface SpeakerView {
        JsonObject view(JsonObject speaker);
    }

    /** One entry per known speaker in the "target" list [{udid, dAppkey, role}]. */
    private static JsonObject targets(Cloud c, StandInHttp.Req r, SpeakerView view) {
        JsonArray out = new JsonArray();
        for (JsonElement t : r.json("target").getAsJsonArray()) {
            JsonObject s = c.speaker(str(t.getAsJsonObject(), "udid"));
            if (s != null) {
                out.add(view.view(s));
            }
        }
        return ok(out);
    }

    private static JsonObject alarm(Cloud c, JsonObject d) {
        JsonObject ring = Cloud.find(c.data.getAsJsonArray("rings"), "id", str(d, "ringAudioId"));
        return obj("alarmClockId", d.get("alarmClockId").getAsInt(), "expireTime", d.get("expireTime"),
                "weekList", d.get("weekList"), "ringAudioId", d.get("ringAudioId"),
                "ringAudioName", ring == null ? "" : str(ring, "name"), "ringAudioUrl", ring == null ? "" : str(ring, "audioUrl"),
                "repeatTimes", d.get("repeatTimes"), "label", d.get("label"), "isOpen", d.get("isOpen"));
    }

    private static int indexOf(JsonArray list, JsonElement e) {
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k) == e) {
                return k;
            }
        }
        return -1;
    }

    private static JsonArray notifications(Cloud c, JsonObject d) {
        JsonObject s = c.speaker(str(d, "udid"));
        return s == null ? new JsonArray() : s.getAsJsonArray("notifications");
    }
}
