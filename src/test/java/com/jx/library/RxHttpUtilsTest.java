package com.jx.library;

import android.os.Looper;

import com.jx.library.bean.BaseData;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.DataObserverX;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** RxHttpUtils against a server on 127.0.0.1: replies, the server's error codes, token expiry, tags. */
@RunWith(RobolectricTestRunner.class)
public class RxHttpUtilsTest {

    /**
     * Filled from the data object of a successful user reply; the tests read only name.
     */
    public static class User {
        public String name;
    }

    /**
     * The Domain-Name header of each method names the address key its request is sent to: default
     * is expected to reach the base URL, and scanQRCode the address registered with putDomain.
     */
    interface Api {
        @POST("business/userCenter/user")
        @Headers("Domain-Name: default")
        Observable<BaseData<User>> user(@Body Map<String, String> params);

        @POST("business/common/sms/send")
        @Headers("Domain-Name: default")
        Observable<String> sms(@Body Map<String, String> params);

        @POST("business/userCenter/user/scanLogin")
        @Headers("Domain-Name: scanQRCode")
        Observable<String> scan(@Body Map<String, String> params);
    }

    private HttpServer server;
    private HttpServer scanServer;
    /**
     * Raw body of the latest user request. It is written on the server's handler thread and read
     * on the test thread, hence the atomic holder.
     */
    private final AtomicReference<String> lastBody = new AtomicReference<>();
    /**
     * Holds every sms reply until counted down. stopServers counts it down as well, so a handler
     * still waiting is released before the servers stop.
     */
    private final CountDownLatch slow = new CountDownLatch(1);

    @Before
    public void startServers() throws Exception {
        // Port 0 lets the system choose a free port; the chosen port is read back through
        // getAddress when the base URL is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/business/userCenter/user", exchange -> {
            // The \A delimiter makes next() return the whole request body as one token.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            lastBody.set(body);
            // expired is tested first, so a body containing both words gets the HTTP 401 reply.
            if (body.contains("expired")) {
                reply(exchange, 401, "{\"resultCode\":401,\"message\":\"token失效\"}");
            } else if (body.contains("nobody")) {
                // HTTP 200 with a resultCode other than 200 tests the error path for the server's
                // own codes rather than an HTTP failure.
                reply(exchange, 200, "{\"resultCode\":600003,\"message\":\"用户不存在\"}");
            } else {
                reply(exchange, 200, "{\"resultCode\":200,\"message\":\"ok\",\"data\":{\"name\":\"张三\"}}");
            }
        });
        server.createContext("/api/business/common/sms/send", exchange -> {
            try {
                // Waits with no timeout, which keeps the sms request in flight until the test
                // decides to let it finish.
                slow.await();
            } catch (InterruptedException ignored) {
                // reply anyway
            }
            reply(exchange, 200, "{\"resultCode\":200,\"message\":\"sent\"}");
        });
        server.start();
        scanServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        scanServer.createContext("/qr/business/userCenter/user/scanLogin",
                exchange -> reply(exchange, 200, "scanned"));
        scanServer.start();
        // Configured only after both servers are started, so the URLs carry the ports they
        // actually bound.
        RxHttpUtils.init(RuntimeEnvironment.getApplication());
        RxHttpUtils.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        RxHttpUtils.putDomain("scanQRCode", "http://127.0.0.1:" + scanServer.getAddress().getPort() + "/qr/");
    }

    @After
    public void stopServers() {
        slow.countDown();
        server.stop(0);
        scanServer.stop(0);
    }

    /**
     * Sends one whole reply of known length and closes the body stream, which completes the
     * exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        // The length is counted in bytes: the replies hold multi-byte UTF-8 characters, so
        // text.length() would give a smaller number.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the main looper until the result arrives (the observers get it on the main thread). */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Gives up after 500 rounds of about 10 ms, roughly five seconds, and returns null, so a
        // reply that never comes fails an assertion instead of hanging.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /**
     * Returns "ok name" on success or "code message" on error, so one string shows which callback
     * ran and with what values.
     */
    private String user(String token) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        RxHttpUtils.createApi(Api.class).user(Collections.singletonMap("token", token))
                .compose(Transformer.<BaseData<User>>switchSchedulers())
                .subscribe(new DataObserverX<User>() {
                    @Override
                    protected void onSuccess(User data) {
                        result.set("ok " + data.name);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        result.set(errorCode + " " + errorMsg);
                    }
                });
        return await(result);
    }

    @Test
    public void repliesReachTheObserverWithTheServersCodes() throws Exception {
        assertEquals("ok 张三", user("t1"));
        // The single-entry map is expected to be sent as a JSON object with exactly one field.
        assertEquals("{\"token\":\"t1\"}", lastBody.get());
        // a reply whose resultCode is not 200 is an error with the server's code and message
        assertEquals("600003 用户不存在", user("nobody"));
        // the server turns an expired token away with HTTP 401, and its message is kept
        assertEquals("401 token失效", user("expired"));
    }

    @Test
    public void domainNameHeaderPicksTheAddress() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        RxHttpUtils.createApi(Api.class).scan(Collections.singletonMap("code", "x"))
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        result.set(s);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        result.set("error " + errorCode);
                    }
                });
        // Only scanServer answers with the text scanned, so this value shows which address the
        // request went to.
        assertEquals("scanned", await(result));
    }

    @Test
    public void cancelStopsTheRequestsOfATag() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        RxHttpUtils.createApi(Api.class).sms(Collections.singletonMap("phone", "1"))
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        result.set(response);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        result.set("error " + errorCode);
                    }

                    @Override
                    protected String setTag() {
                        return "smsPresenter";
                    }
                });
        // Runs anything already posted to the main thread before the tag is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        RxHttpUtils.cancel("smsPresenter");
        // The latch is released only after cancel, so the server answers after the cancellation.
        // If the cancel had not taken effect, a callback would then fill result.
        slow.countDown();
        // About 300 ms of sleeping and idling gives a late reply time to reach the main thread
        // before the null check.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(result.get());
    }
}
