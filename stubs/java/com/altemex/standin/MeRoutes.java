/*
 * Stand-in for the app server's "me" routes (children and their tags, help topics, version
 * history, feedback), the custom TTS voice service (voice list and choice, quota, training task:
 * record uploads, train, progress, cancel, audition) and the chat server (CHAT_SERVER_DOMAIN:
 * groups and their devices; replies {returnCode "0" | code}).
 */
package com.altemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import static com.altemex.standin.StandInHttp.fail;
import static com.altemex.standin.StandInHttp.obj;
import static com.altemex.standin.StandInHttp.ok;
import static com.altemex.standin.StandInHttp.str;

final class MeRoutes {
    static final int PERCENT_PER_POLL = 50;
    static final int MERGED = 7;
    static final int MERGING = 2;

    static void install(StandInHttp http, Cloud c, SpeakerStandIn speaker, Timer timer) {
        // children of the user
        http.route("/v1/child/add", r -> {
            JsonObject in = r.json("childInfo").getAsJsonObject();
            in.addProperty("childID", String.valueOf(c.newId()));
            c.list("children", str(in, "ka")).add(in);
            return ok("");
        });
        http.route("/v1/child/update", r -> {
            JsonObject in = r.json("childInfo").getAsJsonObject();
            JsonObject child = Cloud.find(c.list("children", str(in, "ka")), "childID", str(in, "childID"));
            if (child == null) {
                return fail(1002, "参数无效");
            }
            for (String key : new String[]{"name", "gender", "birthday", "tag"}) {
                child.add(key, in.get(key));
            }
            return ok("");
        });
        http.route("/v1/child/delete", r -> {
            Cloud.remove(c.list("children", r.p("ka")), "childID", r.p("childID"));
            return ok("");
        });
        http.route("/v1/child/query", r -> ok(c.list("children", r.p("ka"))));
        http.route("/v1/child/tag/query", r -> {
            int size = r.i("pageSize", 20);
            return ok(ContentRoutes.page(c.data.getAsJsonArray("childTags"), (Math.max(1, r.i("pageIndex", 1)) - 1) * size, size));
        });

        // help, versions, feedback
        http.route("/v1/user/help/query/all", r -> {
            int size = r.i("pageSize", 20);
            return ok(ContentRoutes.page(c.data.getAsJsonArray("help"), (Math.max(1, r.i("pageIndex", 1)) - 1) * size, size));
        });
        http.route("/v1/user/help/query/specific", r -> {
            JsonObject topic = Cloud.find(c.data.getAsJsonArray("help"), "featureID", r.p("featureID"));
            return topic == null ? fail(1002, "参数无效") : ok(obj("content", topic.get("content"), "example", topic.get("example")));
        });
        http.route("/v1/app/version/query/all", r -> ok(c.data.get("versions")));
        http.route("/v1/user/feedback", r -> {
            c.list("feedback", str(r.data(), "karAccount")).add(r.data());
            return ok("");
        });

        // TTS voices: the stock ones plus the speaker's own trained ones
        http.route("/v2/pronounce/getPronPersonList", r -> {
            JsonArray list = c.data.getAsJsonArray("voices").deepCopy();
            list.addAll(c.list("voices", str(r.data(), "udid")));
            for (JsonElement e : c.list("tasks", str(r.data(), "udid"))) { // voices in training, with their status
                JsonObject t = e.getAsJsonObject();
                if (t.get("status").getAsInt() != 1 && t.get("status").getAsInt() != MERGED) {
                    list.add(obj("id", t.get("modeCode").getAsLong(), "name", t.has("name") ? str(t, "name") : "我的声音",
                            "modeCode", t.get("modeCode"), "status", t.get("status").getAsString()));
                }
            }
            return ok(obj("pronList", list));
        });
        http.route("/v1/pronounce/setPronPerson", r -> {
            JsonObject d = r.data();
            JsonObject s = c.speaker(str(d, "deviceId"));
            JsonObject voice = voice(c, str(d, "deviceId"), "id", str(d, "pronPersonId"));
            if (s == null || voice == null) {
                return fail(1002, "参数无效");
            }
            s.addProperty("pronPersonId", str(voice, "id"));
            s.addProperty("pronPersonName", str(voice, "name"));
            return ok("");
        });
        http.route("/v1/pronounce/updatePronPerson", r -> {
            JsonObject d = r.data();
            JsonObject voice = Cloud.find(c.list("voices", str(d, "udid")), "modeCode", str(d, "modeCode"));
            JsonObject task = Cloud.find(c.list("tasks", str(d, "udid")), "modeCode", str(d, "modeCode"));
            if (voice == null && task != null && d.has("name")) { // named before training: the voice gets the name
                task.add("name", d.get("name"));
                return ok("");
            }
            if (voice == null) {
                return fail(1002, "参数无效");
            }
            for (String key : new String[]{"name", "pitch", "speed", "volume"}) {
                voice.add(key, d.get(key));
            }
            return ok("");
        });
        http.route("/v1/ttsRealTimeCustom/queryResourceStatus", r -> quota(c, str(r.data(), "udid")));
        http.route("/v1/ttsRealTimeCustom/queryResourceText", r -> ok(c.data.get("ttsText")));
        http.route("/v1/ttsRealTimeCustom/addTask", r -> {
            String udid = str(r.data(), "udid");
            JsonObject refused = quota(c, udid);
            if (refused.get("errorCode").getAsInt() != 0) {
                return refused;
            }
            String modeCode = String.valueOf(c.newId());
            c.list("tasks", udid).add(obj("modeCode", modeCode, "status", 1, "uploads", new JsonArray()));
            return ok(obj("modeCode", modeCode));
        });
        http.route("/v1/ttsRealTimeCustom/uploadTTSResuorce", r -> {
            JsonObject task = Cloud.find(c.list("tasks", str(r.data(), "udid")), "modeCode", str(r.data(), "modeCode"));
            if (task == null || r.files.get("file") == null || r.files.get("file").length == 0) {
                return fail(1002, "参数无效");
            }
            task.getAsJsonArray("uploads").add(str(r.data(), "num"));
            return ok("");
        });
        http.route("/v1/ttsRealTimeCustom/startTask", r -> {
            String udid = str(r.data(), "udid");
            JsonObject task = Cloud.find(c.list("tasks", udid), "modeCode", str(r.data(), "modeCode"));
            if (task == null || task.getAsJsonArray("uploads").size() < c.data.getAsJsonObject("ttsText").size()) {
                return fail(1002, "录音未完成");
            }
            task.addProperty("status", MERGING);
            task.addProperty("percent", 0);
            return ok("");
        });
        http.route("/v1/ttsRealTimeCustom/queryTaskStatus", r -> {
            JsonArray entries = new JsonArray();
            for (String modeCode : str(r.data(), "modeCode").split(",")) {
                JsonObject task = Cloud.find(c.list("tasks", str(r.data(), "udid")), "modeCode", modeCode);
                if (task != null) {
                    int status = task.get("status").getAsInt();
                    if (status == MERGING) { // each poll moves the training on by a step
                        int percent = task.get("percent").getAsInt() + PERCENT_PER_POLL;
                        task.addProperty("percent", percent);
                        if (percent >= 100) {
                            status = MERGED;
                            task.addProperty("status", MERGED);
                            c.list("voices", str(r.data(), "udid")).add(obj("id", Long.parseLong(modeCode), "name", task.has("name") ? str(task, "name") : "我的声音", "modeCode", task.get("modeCode"),
                                    "pitch", "50", "speed", "50", "volume", "50", "status", String.valueOf(MERGED)));
                            speaker.push(str(r.data(), "udid"), obj("id", 1013, "status", MERGED, "taskId", modeCode));
                        }
                    }
                    long done = status == MERGING ? task.get("percent").getAsInt() : 0;
                    entries.add(obj("percent", status == MERGED ? 100 : done, "modeCode", Long.parseLong(modeCode),
                            "status", status, "waitNum", 0, "waitTime", 0, "statusName", status == MERGED ? "合成完成" : "合成中"));
                }
            }
            return ok(obj("codeEntry", entries));
        });
        http.route("/v1/ttsRealTimeCustom/cancelTask", r -> {
            Cloud.remove(c.list("tasks", str(r.data(), "udid")), "modeCode", str(r.data(), "modeCode"));
            return ok("");
        });
        http.route("/v1/ttsRealTimeCustom/delTrainingModelCode", r -> {
            Cloud.remove(c.list("voices", str(r.data(), "udid")), "modeCode", str(r.data(), "modeCode"));
            Cloud.remove(c.list("tasks", str(r.data(), "udid")), "modeCode", str(r.data(), "modeCode"));
            JsonObject s = c.speaker(str(r.data(), "udid"));
            if (s != null && str(s, "pronPersonId").equals(str(r.data(), "modeCode"))) { // the speaker loses the deleted voice
                s.remove("pronPersonId");
                s.remove("pronPersonName");
            }
            return ok("");
        });
        http.route("/v1/pronounce/queryComposeAudioParam", r -> {
            JsonObject voice = voice(c, str(r.data(), "udid"), "modeCode", str(r.data(), "modeCode"));
            return voice == null ? fail(1002, "参数无效") : ok(obj("text", c.data.get("auditionText"), "codeEntry",
                    obj("pitch", voice.get("pitch"), "speed", voice.get("speed"), "volume", voice.get("volume"))));
        });
        http.route("/v1/pronounce/queryTrainingTextUrl", r -> {
            if (voice(c, str(r.data(), "udid"), "modeCode", str(r.data(), "modeCode")) == null) {
                return fail(1002, "参数无效");
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : ContentRoutes.silentWav()) {
                hex.append(String.format("%02x", b));
            }
            return ok(hex.toString());
        });

        // chat server: groups of speakers
        Map<String, JsonObject> groups = new HashMap<>();
        http.route("/rest/v1/group/create_group", r -> {
            String ka = c.accessTokens.get(r.p("accessToken"));
            if (ka == null || r.p("groupId").isEmpty() || groups.containsKey(r.p("groupId"))) {
                return chat(ka == null ? "4003" : "1002", null);
            }
            groups.put(r.p("groupId"), obj("groupId", r.p("groupId"), "groupName", r.p("groupName"), "owner", ka, "devices", new JsonArray()));
            return chat("0", null);
        });
        http.route("/rest/v1/group/del_group", r -> {
            String ka = c.accessTokens.get(r.p("accessToken"));
            JsonObject g = groups.get(r.p("groupId"));
            if (ka == null || g == null) {
                return chat(ka == null ? "4003" : "1002", null);
            }
            if (str(g, "owner").equals(ka)) {
                groups.remove(r.p("groupId"));
            } else { // a member leaves: its speakers leave the group with it
                for (Iterator<JsonElement> udid = g.getAsJsonArray("devices").iterator(); udid.hasNext(); ) {
                    if (c.bindings.getOrDefault(udid.next().getAsString(), List.of()).contains(ka)) {
                        udid.remove();
                    }
                }
            }
            return chat("0", null);
        });
        StandInHttp.Route devices = r -> {
            String ka = c.accessTokens.get(r.p("accessToken"));
            JsonObject g = groups.get(r.p("groupId"));
            if (ka == null || g == null) {
                return chat(ka == null ? "4003" : "1002", null);
            }
            JsonArray list = g.getAsJsonArray("devices");
            for (String udid : r.p("deviceUdids").split(",")) {
                if (!c.bindings.getOrDefault(udid, List.of()).contains(ka)) {
                    return chat("4007", null);
                }
                list.remove(new com.google.gson.JsonPrimitive(udid));
                if (r.path.endsWith("add_device")) {
                    list.add(udid);
                }
            }
            return chat("0", null);
        };
        http.route("/rest/v1/group/add_device", devices);
        http.route("/rest/v1/group/del_device", devices);
        http.route("/rest/v1/group/query_device", r -> {
            if (!c.accessTokens.containsKey(r.p("accessToken"))) {
                return chat("4003", null);
            }
            JsonArray result = new JsonArray();
            for (String id : r.p("groupIds").split(",")) {
                JsonObject g = groups.get(id);
                JsonArray devs = new JsonArray();
                for (JsonElement udid : g == null ? new JsonArray() : g.getAsJsonArray("devices")) {
                    JsonObject s = c.speaker(udid.getAsString());
                    devs.add(obj("udid", udid, "nickname", str(s, "nickName"), "icon", str(s, "avatarURL")));
                }
                if (g != null) {
                    result.add(obj("groupId", id, "devices", devs));
                }
            }
            return chat("0", result);
        });
    }

    private static JsonObject chat(String returnCode, JsonArray result) {
        JsonObject reply = obj("returnCode", returnCode, "message", returnCode.equals("0") ? "成功" : "失败");
        if (result != null) {
            reply.add("result", result);
        }
        return reply;
    }

    /**
     * errorCode 0 with the quota while the speaker may train another voice, else 8002 (as many as
     * maxNum) or 8003 (now is outside openTime..endTime, "H:mm").
     */
    private static JsonObject quota(Cloud c, String udid) {
        JsonObject quota = c.data.getAsJsonObject("voiceQuota");
        int used = c.list("voices", udid).size() + c.list("tasks", udid).size() - countMerged(c, udid);
        String now = String.format("%02d:%02d", java.time.LocalTime.now().getHour(), java.time.LocalTime.now().getMinute());
        boolean open = now.compareTo(hhmm(str(quota, "openTime"))) >= 0 && now.compareTo(hhmm(str(quota, "endTime"))) < 0;
        JsonObject reply = !open ? fail(8003, "不在开放时间") : used < quota.get("maxNum").getAsInt() ? ok(quota) : fail(8002, "音色数量已达上限");
        reply.add("result", quota);
        return reply;
    }

    private static String hhmm(String time) {
        return time.length() < 5 ? "0" + time : time;
    }

    private static int countMerged(Cloud c, String udid) {
        int n = 0;
        for (JsonElement t : c.list("tasks", udid)) {
            n += t.getAsJsonObject().get("status").getAsInt() == MERGED ? 1 : 0;
        }
        return n;
    }

    /** A stock voice or one of the speaker's own, by key. */
    private static JsonObject voice(Cloud c, String udid, String key, String value) {
        JsonObject v = Cloud.find(c.data.getAsJsonArray("voices"), key, value);
        return v != null ? v : Cloud.find(c.list("voices", udid), key, value);
    }
}
