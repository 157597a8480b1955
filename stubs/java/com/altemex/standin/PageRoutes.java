/*
 * Stand-in for the app server's web pages that the app shows in its WebViews (the "about" page with
 * help topics and version history, the usage report page; files in pages/) and for the OTA update
 * service: check_update compares the app's version code with the published one (appUpdate in
 * standin-data.json) and names the package to download, served under /ota/.
 */
package com.altemex.standin;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static com.altemex.standin.StandInHttp.obj;
import static com.altemex.standin.StandInHttp.str;

final class PageRoutes {

    static void install(StandInHttp http, Cloud c) {
        http.route("/page/user/about/", r -> page("about.html"));
        http.route("/page/user/stats/userStats.html", r -> page("userStats.html"));
        http.route("/rest/v1/data/check_update", r -> {
            JsonObject latest = c.data.getAsJsonObject("appUpdate");
            if (r.i("version", 0) >= latest.get("versionCode").getAsInt()) {
                return obj("returncode", 0);
            }
            byte[] apk = apk(str(latest, "version"));
            return obj("returncode", 1, "version", str(latest, "version"), "releasenote", str(latest, "releasenote"),
                    "downloadurl", c.base + "/ota/" + str(latest, "version") + ".apk", "filesize", apk.length,
                    "md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        });
        http.route("/ota/", r -> apk(r.path.substring(5, r.path.length() - 4)));
    }

    /** The published package's bytes (a stand-in, so it carries no signature and is not installed). */
    private static byte[] apk(String version) {
        return ("stand-in package " + version).getBytes(StandardCharsets.UTF_8);
    }

    private static String page(String name) throws Exception {
        try (InputStream in = PageRoutes.class.getResourceAsStream("pages/" + name)) {
            return new String(StandInHttp.readAll(in), StandardCharsets.UTF_8);
        }
    }
}
