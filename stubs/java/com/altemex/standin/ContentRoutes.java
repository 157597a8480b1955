/*
 * Stand-in for the app server's content routes: the catalogue from standin-data.json (banners,
 * categories, sections, albums and their audio, Ximalaya and GeLing lists, search and hot words,
 * recent searches), playback commands handed to the speaker stand-in, the device playlist and
 * play history, favourites, and the media files the replies link to (a placeholder image, a
 * short silent WAV, uploaded avatars).
 */
package com.altemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;
import java.util.List;

import static com.altemex.standin.StandInHttp.fail;
import static com.altemex.standin.StandInHttp.obj;
import static com.altemex.standin.StandInHttp.ok;
import static com.altemex.standin.StandInHttp.str;

final class ContentRoutes {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static JsonArray page(JsonArray all, int from, int size) {
        JsonArray out = new JsonArray();
        for (int k = Math.max(0, from); k < all.size() && out.size() < size; k++) {
            out.add(all.get(k));
        }
        return out;
    }

    /** A 1-based page index (0 read as 1). */
    private static JsonArray pageNo(JsonArray all, StandInHttp.Req r, String index, String size, int defSize) {
        int n = r.i(size, defSize);
        return page(all, (Math.max(1, r.i(index, 1)) - 1) * n, n);
    }

    /** An audio item as the Audio bean reads it (fid, n, c, url ...). */
    static JsonObject audio(Cloud c, JsonObject a, int index) {
        return obj("fid", a.get("fid"), "albumId", a.get("albumId"), "n", a.get("n"), "artist", a.get("artist"),
                "c", a.get("c"), "url", c.base + "/media/audio/" + str(a, "fid") + ".wav", "imgUrl", a.get("imgUrl"),
                "index", index, "duration", a.get("duration"), "dataSource", a.get("dataSource"), "dsUrl", "",
                "paidContent", 0, "alreadyPaid", 0, "audition", 0);
    }

    /** A play-list item as PlayListAudio reads it. */
    private static JsonObject playListItem(Cloud c, long fid, int index) {
        JsonObject a = c.audio.get(fid);
        return obj("id", fid, "name", a.get("n"), "index", index, "durationTime", a.get("duration"),
                "artist", a.get("artist"), "dataSource", a.get("dataSource"), "imgUrl", a.get("imgUrl"));
    }

    private static boolean matches(JsonObject o, String key, String keyword) {
        return !keyword.isEmpty() && str(o, key).contains(keyword);
    }

    static void install(StandInHttp http, Cloud c, SpeakerStandIn speaker) {
        JsonObject data = c.data;
        // catalogue
        http.route("/v2/content/queryTagList", r -> {
            JsonArray tags;
            if (r.p("type").equals("banner") || r.p("type").equals("category")) {
                tags = data.getAsJsonArray(r.p("type").equals("banner") ? "banners" : "categories");
            } else {
                tags = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("albums")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.getAsJsonArray("tags").contains(new JsonPrimitive(r.p("category")))) {
                        tags.add(obj("albumId", a.get("albumId"), "name", a.get("name"), "displayName", a.get("name"),
                                "uri", a.get("uri"), "squareUri", a.get("uri"), "position", tags.size() + 1,
                                "counter", a.getAsJsonArray("audio").size(), "depth", 1));
                    }
                }
            }
            JsonObject reply = ok(tags);
            reply.add("list", tags); // the music-skill manager reads "list", the album manager "result"
            return reply;
        });
        http.route("/v2/content/querySections", r -> ok(data.get("sections")));
        http.route("/v2/content/queryAlbumContent", r -> {
            JsonObject album = c.albums.get((long) r.i("albumId", -1));
            if (album == null) {
                return fail(1002, "参数无效");
            }
            JsonArray all = new JsonArray();
            for (JsonElement a : album.getAsJsonArray("audio")) {
                all.add(audio(c, a.getAsJsonObject(), all.size()));
            }
            return obj("errorCode", 0, "list", pageNo(all, r, "pageIndex", "pageSize", 20));
        });
        http.route("/v2/audio/getAudioById", r -> {
            JsonObject a = c.audio.get(Long.parseLong(str(r.data(), "resourceId")));
            return a == null ? fail(1002, "参数无效") : ok(obj("id", a.get("fid"), "title", a.get("n"), "artist", a.get("artist"),
                    "totalContentPlayTime", a.get("duration"), "playCount", a.get("c"),
                    "url", StandIns.hideUrl(c.base + "/media/audio/" + str(a, "fid") + ".wav")));
        });

        // search and hot words
        http.route("/v1/content/search", r -> {
            JsonArray words = c.list("searches", r.p("ka"));
            words.remove(new JsonPrimitive(r.p("keyword")));
            words.add(r.p("keyword")); // newest last
            JsonArray found = new JsonArray();
            if (r.p("type").equals("album")) {
                for (JsonElement e : data.getAsJsonArray("albums")) {
                    JsonObject a = e.getAsJsonObject();
                    if (matches(a, "name", r.p("keyword"))) {
                        found.add(obj("fid", a.get("albumId"), "n", a.get("name"), "imgUrl", a.get("uri")));
                    }
                }
            } else {
                for (JsonObject a : c.audio.values()) {
                    if (matches(a, "n", r.p("keyword")) || matches(a, "artist", r.p("keyword"))) {
                        found.add(audio(c, a, found.size()));
                    }
                }
            }
            return ok(obj("result", pageNo(found, r, "pageIndex", "pageSize", 20)));
        });
        http.route("/v1/content/search/query", r -> ok(pageNo(Cloud.reversed(c.list("searches", r.p("ka"))), r, "pageIndex", "pageSize", 5)));
        http.route("/v1/content/search/delete", r -> {
            JsonArray words = c.list("searches", r.p("ka"));
            if (Boolean.parseBoolean(r.p("clear"))) {
                while (words.size() > 0) {
                    words.remove(0);
                }
            } else {
                words.remove(new JsonPrimitive(r.p("keyword")));
            }
            return ok("");
        });
        StandInHttp.Route hotWords = r -> {
            int count = r.i("count", str(r.data(), "count").isEmpty() ? 10 : r.data().get("count").getAsInt());
            return ok(obj("data", page(data.getAsJsonArray("hotWords"), 0, count)));
        };
        http.route("/v1/hotword/findTop", hotWords);
        http.route("/v2/hotword/findTop", hotWords);

        // Ximalaya
        JsonObject xmly = data.getAsJsonObject("ximalaya");
        http.route("/v1/content/xmly/categorys", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : xmly.getAsJsonArray("categories")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.addProperty("selected", false);
                list.add(k);
            }
            return ok(obj("list", list));
        });
        http.route("/v1/content/xmly/albums", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : xmly.getAsJsonArray("albums")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "categoryId").equals(r.p("categoryId"))) {
                    list.add(obj("id", a.get("id"), "albumTitle", a.get("albumTitle"),
                            "coverMiddle", a.get("coverMiddle"), "coverSmall", a.get("coverSmall")));
                }
            }
            return ok(obj("list", pageNo(list, r, "pageIndex", "pageSize", 10)));
        });
        http.route("/v2/content/search", r -> {
            JsonArray found = new JsonArray();
            for (JsonObject a : c.audio.values()) {
                if (a.get("dataSource").getAsInt() == 1 && matches(a, "n", r.p("keyword"))) {
                    found.add(audio(c, a, found.size()));
                }
            }
            return ok(obj("result", pageNo(found, r, "pageIndex", "pageSize", 10)));
        });

        // GeLing textbooks
        JsonObject gl = data.getAsJsonObject("geling");
        http.route("/v1/content/gl/defaultInfo", r -> ok(obj("grade", selectable(gl, "grade"),
                "phase", gl.get("phase"), "subject", gl.get("subject"))));
        http.route("/v1/content/gl/books", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : gl.getAsJsonArray("books")) {
                JsonObject b = e.getAsJsonObject();
                boolean fits = true;
                for (String key : new String[]{"gradeId", "phaseId", "subjectId", "versionId", "semesterId"}) {
                    fits &= r.i(key, 0) <= 0 || r.i(key, 0) == b.get(key).getAsInt();
                }
                if (fits) {
                    list.add(obj("bookId", b.get("bookId"), "bookName", b.get("bookName"), "coverImg", b.get("coverImg"),
                            "semesterId", b.get("semesterId"), "versionId", b.get("versionId")));
                }
            }
            return ok(obj("book", obj("list", pageNo(list, r, "pageIndex", "pageSize", 10)),
                    "semester", selectable(gl, "semester"), "version", selectable(gl, "version")));
        });

        // playback on the speaker
        StandInHttp.Route play = r -> {
            int code = !c.bindings.getOrDefault(r.p("udid"), List.of()).contains(r.p("karAccount")) ? 4007
                    : speaker.play(r.p("udid"), r.i("fid", -1), r.i("plType", 5));
            return obj("errorCode", code, "err", code, "message", code == 0 ? "成功" : "播放失败");
        };
        http.route("/v2/tb/cp", play);
        http.route("/v1/tb/cp", play);
        http.route("/inter/player", r -> {
            int code = !c.bindings.getOrDefault(r.p("udid"), List.of()).contains(r.p("ka")) ? 4007
                    : speaker.command(r.p("udid"), r.i("command", 0));
            return obj("errorCode", code, "err", code, "message", code == 0 ? "成功" : "操作失败");
        });
        http.route("/v2/tb/playlist/jumpTo", r -> {
            int code = speaker.jump(r.p("udid"), r.i("index", -1));
            return code == 0 ? ok("") : fail(code, "操作失败");
        });
        http.route("/v2/tb/playlist/qcpl", r -> {
            JsonObject s = c.speaker(r.p("udid"));
            JsonArray all = new JsonArray();
            JsonArray ids = s != null && s.has("playlist") ? s.getAsJsonArray("playlist") : new JsonArray();
            for (JsonElement id : ids) {
                all.add(playListItem(c, id.getAsLong(), all.size()));
            }
            int size = r.i("pageSize", 30);
            return ok(obj("playlst", page(all, r.i("pageNo", 0) * size, size)));
        });
        http.route("/v2/tb/playlist/query", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement id : Cloud.reversed(c.list("history", r.p("udid")))) {
                all.add(playListItem(c, id.getAsLong(), all.size()));
            }
            int size = r.i("pageSize", 20);
            return ok(page(all, r.i("pageNo", 0) * size, size));
        });

        // favourites (kept per speaker: uid is its udid)
        http.route("/v1/favo/add", r -> {
            JsonObject info = r.json("favoInfo").getAsJsonObject();
            JsonArray favs = c.list("favourites", str(info, "uid"));
            if (!c.audio.containsKey(info.get("fID").getAsLong())) {
                return fail(6001, "该内容不能收藏");
            }
            if (Cloud.find(favs, "fID", str(info, "fID")) == null) {
                favs.add(obj("fID", info.get("fID"), "name", info.get("name"), "type", info.get("type")));
            }
            return ok("");
        });
        http.route("/v1/favo/delete", r -> {
            Cloud.remove(c.list("favourites", r.p("uid")), "fID", r.p("fID"));
            return ok("");
        });
        http.route("/v1/favo/query", r -> {
            JsonObject result = new JsonObject();
            for (JsonElement uid : r.json("uidList").getAsJsonArray()) {
                result.add(uid.getAsString(), page(c.list("favourites", uid.getAsString()), r.i("cts", 0), 20));
            }
            return ok(result);
        });
        http.route("/v1/favo/query/one", r -> ok(Cloud.find(c.list("favourites", r.p("udid")), "fID", r.p("id")) != null));

        // media the replies link to
        http.route("/media/img/", r -> PNG);
        http.route("/media/audio/", r -> silentWav());
        http.route("/media/avatar/", r -> c.avatars.getOrDefault(r.path.substring(r.path.lastIndexOf('/') + 1), PNG));
    }

    private static JsonArray selectable(JsonObject gl, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : gl.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("selected", out.size() == 0);
            out.add(o);
        }
        return out;
    }

    /** One second of 8 kHz 8-bit mono silence. */
    static byte[] silentWav() {
        int n = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }
}
