/*
 * Starts the stand-ins for the cloud service on this machine: the MQTT broker (moquette), the
 * speaker stand-in on it, and one HTTP server answering the account, app and chat servers' routes.
 * The HTTP server listens where the system property kar.server points (KarConstants reads it for
 * all three SDK domains), or on a given port, and then kar.server is set to it. main() starts them
 * alone: mvn -o -q compile exec:java -Dexec.mainClass=com.altemex.standin.StandIns [-Dexec.args=PORT]
 */
package com.altemex.standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;
import java.util.Timer;

public final class StandIns {
    static final String PUSH_REGISTER_PATH = "/v1/mqtt/register";
    static final String SERVER_TIME_PATH = "/v1/server/timestamp";
    private static StandIns running;

    private final Server broker = new Server();
    private final StandInHttp http;
    private final SpeakerStandIn speaker;
    private final Cloud cloud;
    private final Timer timer = new Timer("stand-in timer", true);
    private final String base;

    private StandIns(int port) throws Exception {
        int brokerPort = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(brokerPort));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        broker.startServer(new MemoryConfig(p));
        int httpPort = port == 0 ? freePort() : port;
        base = "http://127.0.0.1:" + httpPort;
        cloud = new Cloud(base);
        speaker = new SpeakerStandIn(cloud, "tcp://127.0.0.1:" + brokerPort);
        http = new StandInHttp(httpPort, cloud);
        AccountRoutes.install(http, cloud);
        DeviceRoutes.install(http, cloud, speaker, "127.0.0.1", brokerPort);
        ContentRoutes.install(http, cloud, speaker);
        MeRoutes.install(http, cloud, speaker, timer);
        PageRoutes.install(http, cloud);
        EvalRoutes.install(http);
        CommunityRoutes.install(http, cloud);
        http.start();
        System.out.println("[stand-in] cloud service at " + base + ", MQTT broker at tcp://127.0.0.1:" + brokerPort);
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Starts the stand-ins (once) at the address the kar.server setting names (default
     * http://127.0.0.1:18180; in `mvn test` a free port the pom reserves) and returns the base
     * URL; the broker takes a free port. KarConstants reads the setting once per class loader, so
     * the HTTP port follows the setting rather than the other way round.
     */
    public static synchronized String start() throws Exception {
        return start(URI.create(System.getProperty("kar.server", "http://127.0.0.1:18180")).getPort());
    }

    /** Starts the stand-ins with the HTTP server on port (0: a free one) and sets kar.server to it. */
    public static synchronized String start(int port) throws Exception {
        if (running == null) {
            running = new StandIns(port);
            System.setProperty("kar.server", running.base);
        }
        return running.base;
    }

    public static synchronized void stop() throws Exception {
        if (running != null) {
            running.http.stop();
            running.speaker.close();
            running.broker.stopServer();
            running.timer.cancel();
            running = null;
        }
    }

    /** Sets the hours ("H:mm") in which voices may be trained (outside them: 8003). */
    public static void voiceHours(String openTime, String endTime) {
        synchronized (running.cloud) {
            running.cloud.data.getAsJsonObject("voiceQuota").addProperty("openTime", openTime);
            running.cloud.data.getAsJsonObject("voiceQuota").addProperty("endTime", endTime);
        }
    }

    /** The last SMS code sent to phone, as its owner would read it. */
    public static String smsCode(String phone) {
        synchronized (running.cloud) {
            return running.cloud.smsCodes.get(phone);
        }
    }

    /** Switches a speaker on or off (its users' apps get the 1005 online push). */
    public static void setSpeakerOnline(String udid, boolean online) {
        running.speaker.setOnline(udid, online);
    }

    /**
     * The audio URL as the content server hands it out (getAudioById): DES (ECB, PKCS5 padding), as
     * Base64 text, under "karsdk01", a key of this build's own that kar.util.DesUtils decrypts with.
     */
    static String hideUrl(String url) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("karsdk01".getBytes(StandardCharsets.US_ASCII))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)));
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            start(Integer.parseInt(args[0]));
        } else {
            start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        Thread.currentThread().join();
    }
}
