/*
 * Stand-in for the cloud service's stored state (users, tokens, bound speakers, per-device and
 * per-user records) behind the account, app and chat server routes. Loads the catalogue and the
 * speakers from standin-data.json; everything else starts empty and lives in memory.
 */
package com.altemex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Cloud {
    final String base;
    final JsonObject data;
    private final SecureRandom random = new SecureRandom();

    /** phone -> user {karAccount, nickName, avatarURL, birthday, gender, eduBackground, authType}. */
    final Map<String, JsonObject> usersByPhone = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** flush and access tokens -> karAccount. */
    final Map<String, String> flushTokens = new HashMap<>();
    final Map<String, String> accessTokens = new HashMap<>();
    /** udid -> speaker record (from the data file, then changed by settings and commands). */
    final Map<String, JsonObject> speakers = new LinkedHashMap<>();
    /** udid -> karAccounts bound to it, the first being its manager. */
    final Map<String, List<String>> bindings = new HashMap<>();
    /** MQTT clientId -> karAccount, from the registration call. */
    final Map<String, String> pushClients = new HashMap<>();
    /** Uploaded avatars by file name, served under /media/avatar/. */
    final Map<String, byte[]> avatars = new HashMap<>();
    /** Ids go on across restarts in one process: the app's IM stand-in keeps its accounts, named by id. */
    private static int nextId = 10001;

    Cloud(String base) throws Exception {
        this.base = base;
        try (InputStream in = Cloud.class.getResourceAsStream("standin-data.json")) {
            String text = new String(StandInHttp.readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
            data = new JsonParser().parse(text).getAsJsonObject();
        }
        addAlbums(data.getAsJsonArray("albums"), "albumId", "uri", 0);
        addAlbums(data.getAsJsonObject("ximalaya").getAsJsonArray("albums"), "id", "coverMiddle", 1);
        addAlbums(data.getAsJsonObject("geling").getAsJsonArray("books"), "bookId", "coverImg", 2);
        for (JsonElement e : data.getAsJsonArray("speakers")) {
            JsonObject s = e.getAsJsonObject();
            speakers.put(StandInHttp.str(s, "udid"), s);
            bindings.put(StandInHttp.str(s, "udid"), new ArrayList<>());
        }
    }

    /** Catalogue, Ximalaya albums and GeLing books share one album id space; audio likewise. */
    final Map<Long, JsonObject> albums = new HashMap<>();
    final Map<Long, JsonObject> audio = new LinkedHashMap<>();

    private void addAlbums(JsonArray list, String idKey, String imgKey, int source) {
        for (JsonElement e : list) {
            JsonObject album = e.getAsJsonObject();
            long id = album.get(idKey).getAsLong();
            albums.put(id, album);
            for (JsonElement t : album.getAsJsonArray("audio")) {
                JsonObject a = t.getAsJsonObject();
                a.addProperty("albumId", id);
                a.addProperty("imgUrl", StandInHttp.str(album, imgKey));
                a.addProperty("dataSource", source);
                a.addProperty("c", 0);
                audio.put(a.get("fid").getAsLong(), a);
            }
        }
    }

    int newId() {
        return nextId++;
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (byte b : random.generateSeed(16)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    String smsCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    JsonObject userByKa(String ka) {
        for (JsonObject u : usersByPhone.values()) {
            if (StandInHttp.str(u, "karAccount").equals(ka)) {
                return u;
            }
        }
        return null;
    }

    /** The user's record as sent to the app, with authType for the given speaker. */
    JsonObject userInfo(String ka, String udid) {
        JsonObject u = userByKa(ka).deepCopy();
        List<String> kas = bindings.get(udid);
        u.addProperty("authType", kas == null || kas.indexOf(ka) <= 0 ? 0 : 1);
        return u;
    }

    JsonObject speaker(String udid) {
        return speakers.get(udid);
    }

    boolean online(String udid) {
        JsonObject s = speakers.get(udid);
        return s != null && s.get("online").getAsBoolean();
    }

    List<String> boundTo(String ka) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> b : bindings.entrySet()) {
            if (b.getValue().contains(ka)) {
                out.add(b.getKey());
            }
        }
        return out;
    }

    /** A list kept per key (alarms, favourites, children, search words ...), created on first use. */
    private final Map<String, JsonArray> lists = new HashMap<>();

    JsonArray list(String kind, String key) {
        return lists.computeIfAbsent(kind + "/" + key, k -> new JsonArray());
    }

    JsonObject child(String childId) {
        for (Map.Entry<String, JsonArray> l : lists.entrySet()) {
            JsonObject o = l.getKey().startsWith("children/") ? find(l.getValue(), "childID", childId) : null;
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    static JsonArray reversed(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int k = list.size() - 1; k >= 0; k--) {
            out.add(list.get(k));
        }
        return out;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (StandInHttp.str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void remove(JsonArray list, String key, String value) {
        JsonObject o = find(list, key, value);
        if (o != null) {
            list.remove(o);
        }
    }
}
