/*
 * Checks how the SDK managers treat server replies by pointing them at a local HttpServer bound to
 * the host and port of KarConstants.SERVER_DOMAIN. setUp starts the server before each test. Its
 * one handler parses the url-encoded request body into a map, queues it on forms, waits
 * replyDelayMillis, then answers with the body stored in replies under the request path. Async
 * outcomes reach the shared callback, which queues each KarError and KarResult on callbacks for
 * the test to poll. tearDown stops the server so the next test can bind the same address.
 */
package com.altemex.kar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.UniKarDeviceSkillManager;
import com.altemex.kar.client.util.UniKarUtilsManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the SDK's jobs rest on: how a reply is judged an error, how replies parse, how requests
 * are signed. A local server on the kar.server address answers each path with a fixed reply.
 */
@RunWith(RobolectricTestRunner.class)
public class KarReplyRulesTest {
    /**
     * Reply body per request path. Tests fill it before calling the SDK; a path with no entry gets
     * "{}".
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Decoded form fields of each request, in arrival order. The capacity is 8 and add throws once
     * the queue is full.
     */
    private final BlockingQueue<Map<String, String>> forms = new ArrayBlockingQueue<>(8);
    /**
     * Errors and results in delivery order. Tests poll with a timeout, so a missing callback
     * yields null and the following assertion fails instead of the test hanging.
     */
    private final BlockingQueue<Object> callbacks = new ArrayBlockingQueue<>(8);
    private HttpServer server;
    /**
     * Set on the test thread and read on the server's handler thread, hence volatile. It is zero
     * by default, so replies go out at once.
     */
    private volatile long replyDelayMillis;
    private Context context;

    /**
     * Events are dropped; only errors and results are recorded for the tests.
     */
    private final UniKarCallback callback = new UniKarCallback() {
        @Override
        public void onEvent(KarEvent event) {
        }

        @Override
        public void onError(KarError error) {
            callbacks.add(error);
        }

        @Override
        public void onResult(KarResult result) {
            callbacks.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Puts a fixed ANDROID_ID into secure settings before any manager is built.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        URI base = URI.create(KarConstants.SERVER_DOMAIN);
        // Binds exactly the host and port of the SDK's server address, so requests the SDK builds
        // from that constant land here. A backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            // Splits the body as application/x-www-form-urlencoded: pairs by '&', key and value at
            // the first '='. A piece with no '=' is skipped, so an empty body (one empty piece)
            // gives an empty map.
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            // Queued before the delay, so the request's fields are recorded even while the reply
            // is still held back.
            forms.add(form);
            try {
                // The sleep runs on the handler thread and holds back only this reply.
                Thread.sleep(replyDelayMillis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the reply is then sent without the rest of the
                // delay.
                Thread.currentThread().interrupt();
            }
            // Only the path, without any query string, selects the reply.
            byte[] reply = replies.getOrDefault(exchange.getRequestURI().getPath(), "{}").getBytes(StandardCharsets.UTF_8);
            // The status is always 200, so any error case is carried in the body alone; the length
            // is known before writing.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the listener at once; otherwise the next test's create on the same
        // address could fail to bind.
        server.stop(0);
    }

    @Test
    public void serverTimeReplyIsPlainSecondsAndStillAResult() throws Exception {
        // The reply is a bare number, not JSON. The test expects it to come back unchanged as the
        // original result, tagged SERVER_TIMESTAMP.
        replies.put("/v1/server/timestamp", "1700000000");
        replyDelayMillis = 11000; // past OkHttp's own 10 s read timeout, within the SDK's 60 s
        UniKarUtilsManager utils = new UniKarUtilsManager(context);
        utils.setKarCallback(callback);
        utils.getServerTimestamp();

        // Waits 20 s, longer than the 11 s reply delay, so the result has time to arrive.
        KarResult result = (KarResult) callbacks.poll(20, TimeUnit.SECONDS);
        assertEquals(TAGEnum.SERVER_TIMESTAMP, result.getTag());
        assertEquals("1700000000", result.getOrigResult());
    }

    @Test
    public void nonZeroErrIsAKarError() throws Exception {
        // A JSON body with err 3002 under status 200 must still come through onError, with that
        // code and the message the SDK pairs with it.
        replies.put("/user/unbind", "{\"err\":3002}");
        UniKarDeviceManager devices = new UniKarDeviceManager(context);
        devices.setKarCallback(callback);
        devices.unBindDevice("udid-1", "ak-1");

        KarError error = (KarError) callbacks.poll(10, TimeUnit.SECONDS);
        assertEquals(3002, error.getErrorCode());
        assertEquals("设备已经被绑定", error.getErrorMsg());
    }

    @Test
    public void userCenterFailureWhoseMessageSaysErrorIsJudgedByItsReturnCode() throws Exception {
        // The message contains the word "error", but the test expects the reported code to come
        // from returnCode.
        replies.put("/rest/v2/user/is_user_exist", "{\"returnCode\":\"uc_0003\",\"message\":\"user exists error\"}");
        UniKarAccountManager account = new UniKarAccountManager(context);
        account.setKarCallback(callback);
        account.checkAccountExist("13800000000");

        KarError error = (KarError) callbacks.poll(10, TimeUnit.SECONDS);
        assertEquals("uc_0003", error.getUcerrorCode());
    }

    @Test
    public void deviceSettingNumbersComeBackAsDoubles() throws Exception {
        // A synchronous call: the volume is the return value, not a callback. Whatever numeric
        // type the parser gives for 7, the manager must return the int 7.
        replies.put("/v1/device/query", "{\"errorCode\":0,\"result\":{\"volume\":7}}");
        int volume = new UniKarDeviceSkillManager(context).getDeviceVolume();

        assertEquals(7, volume);
        // The request's form must carry a tcl field. poll returns null after 1 s if no request was
        // recorded, and the test then fails.
        assertTrue(forms.poll(1, TimeUnit.SECONDS).containsKey("tcl"));
    }
}
