/*
 * Tests RetrofitClient's JSON-post layer against a local JDK HttpServer. The Api interface
 * declares one call whose @ArrayItem parameters are packed, together with the serviceId and method
 * from @NgariJsonPost, into a single envelope posted to *.jsonRequest. The server handler records
 * the path, token header and body of each request, replies with the test's reply text, and answers
 * 401 whenever valid is set and the token differs from it. The HeaderCallable sends tok at first
 * and calls renew to get a new token, so the tests steer renewal by swapping renew and valid.
 */
package com.welveno.http;

import com.sun.net.httpserver.HttpServer;
import com.welveno.http.exception.ApiException;
import com.welveno.http.exception.AuthException;
import com.welveno.http.interceptor.HeaderCallable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.ConnectionPool;
import okhttp3.Response;
import okio.Okio;
import retrofit2.http.ArrayItem;
import retrofit2.http.NgariJsonPost;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JsonPostProxyTest {
    interface Api {
        @POST("*.jsonRequest")
        @NgariJsonPost(serviceId = "eh.demo", method = "find")
        Observable<Item> find(@ArrayItem String name, @ArrayItem int count);
    }

    /**
     * Target of the reply body; fields the class does not declare, such as extra, are not kept.
     */
    static class Item {
        public String name;
    }

    private HttpServer server;
    /**
     * reply is what the server sends back; posted, path and token hold the last request it saw.
     */
    private String reply, posted, path, token;
    /** The one token the server takes (any while null), and what renewing the token answers. */
    private volatile String valid;
    /**
     * Starts as a renewal that yields no token.
     */
    private volatile Callable<String> renew = () -> null;
    private Api api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            path = ex.getRequestURI().getPath();
            token = ex.getRequestHeaders().getFirst("X-Access-Token");
            posted = Okio.buffer(Okio.source(ex.getRequestBody())).readUtf8();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The HTTP status depends only on the token, while the code inside the JSON reply is
            // separate and read by the client.
            ex.sendResponseHeaders(valid == null || valid.equals(token) ? 200 : 401, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // Initialised again for each test, so each client points at that test's server port.
        RetrofitClient.init(RetrofitClient.builder()
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/")
                .setInterceptorConfig(new HeaderCallable() {
                    public String getHeaderName() { return "X-Access-Token"; }
                    public String getHeaderValue() { return "tok"; }
                    public HashMap<String, String> getExtraHeaders() { return null; }
                    public boolean isAuthError(int code, Response response) { return false; }
                    // Renewal delegates to the current renew field on each call, and since the
                    // field is volatile, a test can swap it between or during requests.
                    public String call() throws Exception { return renew.call(); }
                }));
        RetrofitClient.getInstance().addHeader("X-Client-Id", "c1");
        api = RetrofitClient.getInstance().create(Api.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postsEnvelopeAndParsesBody() {
        reply = "{\"code\":200,\"msg\":\"ok\",\"body\":{\"name\":\"Li\",\"extra\":1}}";
        // blockingFirst waits for the round trip, and the body of a code-200 reply becomes the
        // Item.
        assertEquals("Li", api.find("Li", 3).blockingFirst().name);
        assertEquals("/api/*.jsonRequest", path);
        // The envelope holds serviceId, method and the arguments as a JSON array: find("Li", 3)
        // posts the body ["Li",3].
        assertEquals("{\"serviceId\":\"eh.demo\",\"method\":\"find\",\"body\":[\"Li\",3]}", posted);
        assertEquals("tok", token);
    }

    @Test
    public void non200ReplyIsError() {
        reply = "{\"code\":609,\"msg\":\"no such patient\",\"body\":null}";
        // A JSON code other than 200, here 609, reaches the observer as an ApiException carrying
        // that code and msg, even though the HTTP status was 200.
        ApiException e = (ApiException) api.find("Li", 3).test().errors().get(0);
        assertEquals(609, e.code);
        assertEquals("no such patient", e.msg);
    }

    @Test
    public void rejectedTokenIsRenewedAgainAfterAFailedRenewal() {
        reply = "{\"code\":200,\"msg\":\"ok\",\"body\":{\"name\":\"Li\"}}";
        // Only tok2 is accepted, so a request sent with tok gets 401 and triggers renewal.
        valid = "tok2";
        // the first renewal fails, as with no network
        assertTrue(api.find("Li", 3).test().errors().get(0) instanceof AuthException);
        // The next refused request must try renewal again instead of repeating the earlier
        // failure.
        renew = () -> "tok2";
        assertEquals("Li", api.find("Li", 3).blockingFirst().name);
        assertEquals("tok2", token);
        // the refused replies were closed: every connection is back in the pool
        ConnectionPool pool = RetrofitClient.getInstance().okHttpClient.connectionPool();
        // Equal counts mean that no connection is still held by an unclosed response.
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }

    @Test
    public void requestRefusedDuringASecondRenewalWaitsForItsToken() throws Exception {
        reply = "{\"code\":200,\"msg\":\"ok\",\"body\":{\"name\":\"Li\"}}";
        valid = "tok2";
        renew = () -> "tok2";
        // The first call renews from tok to tok2, so the client holds tok2 before tok2 is refused
        // in turn.
        api.find("Li", 3).blockingFirst();
        valid = "tok3";
        CountDownLatch otherDone = new CountDownLatch(1);
        TestObserver<?>[] other = {null};
        // This renewal starts another request and waits up to 500 ms for it before returning tok3;
        // that other request, refused with tok2, must end up with tok3 and succeed.
        renew = () -> {
            // another request is refused while this renewal runs
            new Thread(() -> {
                other[0] = api.find("Wang", 1).test();
                otherDone.countDown();
            }).start();
            // The wait is bounded: if the other request blocks until this renewal ends, the await
            // times out and the renewal still returns.
            otherDone.await(500, TimeUnit.MILLISECONDS);
            return "tok3";
        };
        assertEquals("Li", api.find("Li", 3).blockingFirst().name);
        // Gives the other request up to 5 seconds to finish once tok3 has been issued.
        assertTrue(otherDone.await(5, TimeUnit.SECONDS));
        // The other request must have produced exactly one item and no error.
        other[0].assertNoErrors().assertValueCount(1);
    }
}
