/*
 * Tests how Volley delivers replies to OnNetworkCallBack. Recorder logs each result, error and
 * finish call, and awaitDelivery waits for the worker thread to post to the main looper and then
 * runs what it posted. StubServer routes under /test/volley give a 400 with a JSON body and a 200
 * with non-JSON text. The server-date test instead answers from its own loopback socket.
 */
package com.ixraro.mgp.sdk.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VolleyTest {

    /**
     * Host of the routes below; requests to it reach StubServer.
     */
    private static final String HOST = "https://gateway.vendor.example";

    /** Records every call, in order. */
    private static class Recorder extends OnNetworkCallBack<String> {
        final List<String> calls = new ArrayList<>();
        /**
         * When set, the parser throws ParseError, which Volley reports through onHandleError.
         */
        boolean failParse;

        @Override
        public String onResultParser(Object tag, String body) throws Exception {
            if (failParse) {
                throw new ParseError();
            }
            return body;
        }

        @Override
        public void onHandleResult(Object tag, String result) {
            calls.add("result " + tag + " " + result);
        }

        @Override
        public void onHandleError(Object tag, int httpCode, String body) {
            calls.add("error " + tag + " " + httpCode + " " + body);
        }

        @Override
        public void onHandleFinish(Object tag) {
            calls.add("finish " + tag);
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.route("/test/volley/bad", r -> StubServer.Reply.status(400, "{\"code\":21016}"));
        // Echoes the request body after "not json ", so a request without a body gets "not json ".
        StubServer.route("/test/volley/text", r -> StubServer.Reply.json("not json " + r.bodyText()));
    }

    /** Waits up to 10 s for the worker to post to the main looper, then runs what it posted. */
    private static void awaitDelivery() throws InterruptedException {
        // An idle looper means nothing has been posted yet; up to 500 waits of 20 ms, about 10 s.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void http400BodyReachesOnHandleErrorWithItsCode() throws Exception {
        Recorder cb = new Recorder();
        BeanRequest<String> request = new BeanRequest<>(1, HOST + "/test/volley/bad", "BAD", cb);
        request.setRequestBody(new JSONObject().put("a", 1));
        // execute returns the request's tag.
        assertEquals("BAD", Volley.getInstance().execute(request));
        awaitDelivery();
        // A 400 reply goes to onHandleError with its status and raw body, then to onHandleFinish;
        // onHandleResult is not called.
        assertEquals("[error BAD 400 {\"code\":21016}, finish BAD]", cb.calls.toString());
    }

    @Test
    public void parserFailureReachesOnHandleError() throws Exception {
        Recorder cb = new Recorder();
        cb.failParse = true;
        Volley.getInstance().execute(new BeanRequest<>(1, HOST + "/test/volley/text", "PARSE", cb));
        awaitDelivery();
        // The parser failure is reported as an error with the reply's 200 status and raw text,
        // here from a request with no body.
        assertEquals("[error PARSE 200 not json , finish PARSE]", cb.calls.toString());
    }

    @Test
    public void requestCancelledWhileItsReplyWaitsDeliversNothing() throws Exception {
        Recorder cb = new Recorder();
        Volley.getInstance().execute(new BeanRequest<>(HOST + "/test/volley/text", "GONE", cb));
        // Waits until a delivery is posted to the looper but not yet run.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        // Cancelling by label while the delivery waits on the looper means that running the looper
        // calls nothing on the recorder.
        Volley.getInstance().cancelAllByLabel("GONE");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cb.calls.isEmpty());
    }

    /** Two replies within one second of the server's clock carry the same whole-second Date: server time still runs forward. */
    @Test
    public void serverDateKeepsRunningWithinTheServersSecond() throws Exception {
        // One hour ahead of now and sent unchanged in both replies, so only time elapsed locally
        // can move the second reading forward.
        String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusHours(1));
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            long first = serverDateAfterReply(server, date);
            Thread.sleep(300);
            long second = serverDateAfterReply(server, date);
            // The second server time is at least 300 ms after the first despite the identical
            // Date; the message gives the difference.
            assertTrue(second - first + " ms", second - first >= 300);
        } finally {
            // A last request to StubServer, so the most recent reply Volley has read is not the
            // hour-ahead one.
            Volley.getInstance().execute(new BeanRequest<>(HOST + "/test/volley/text", "NOW", new Recorder()));
            awaitDelivery();
        }
    }

    /** Answers one request with the given Date header, then reads the server time. */
    private static long serverDateAfterReply(ServerSocket server, String date) throws Exception {
        // Port 0 gave the socket a free loopback port, and the URL is built from it.
        String url = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/date";
        // execute returns at once and the request is sent from a worker, so accept below receives
        // it.
        Volley.getInstance().execute(new BeanRequest<>(url, "DATE", new Recorder()));
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Reads the request head up to its blank line before writing the reply.
            while (!in.readLine().isEmpty()) {
            }
            // Content-Length 2 matches "{}", and Connection: close ends the exchange after this
            // one reply.
            socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // serverDate is read only after the reply has been delivered.
        awaitDelivery();
        return Volley.getInstance().serverDate();
    }
}
