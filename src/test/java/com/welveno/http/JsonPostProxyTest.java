package com.welveno.http;

import com.sun.net.httpserver.HttpServer;
import com.welveno.http.exception.ApiException;
import com.welveno.http.interceptor.HeaderCallable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.Response;
import okio.Okio;
import retrofit2.http.ArrayItem;
import retrofit2.http.NgariJsonPost;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;

public class JsonPostProxyTest {
    interface Api {
        @POST("*.jsonRequest")
        @NgariJsonPost(serviceId = "eh.demo", method = "find")
        Observable<Item> find(@ArrayItem String name, @ArrayItem int count);
    }

    static class Item {
        public String name;
    }

    private HttpServer server;
    private String reply, posted, path, token;
    private Api api;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            path = ex.getRequestURI().getPath();
            token = ex.getRequestHeaders().getFirst("X-Access-Token");
            posted = Okio.buffer(Okio.source(ex.getRequestBody())).readUtf8();
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        RetrofitClient.init(RetrofitClient.builder()
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/")
                .setInterceptorConfig(new HeaderCallable() {
                    public String getHeaderName() { return "X-Access-Token"; }
                    public String getHeaderValue() { return "tok"; }
                    public HashMap<String, String> getExtraHeaders() { return null; }
                    public boolean isAuthError(int code, Response response) { return false; }
                    public String call() { return null; }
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
        assertEquals("Li", api.find("Li", 3).blockingFirst().name);
        assertEquals("/api/*.jsonRequest", path);
        assertEquals("{\"serviceId\":\"eh.demo\",\"method\":\"find\",\"body\":[\"Li\",3]}", posted);
        assertEquals("tok", token);
    }

    @Test
    public void non200ReplyIsError() {
        reply = "{\"code\":609,\"msg\":\"no such patient\",\"body\":null}";
        ApiException e = (ApiException) api.find("Li", 3).test().errors().get(0);
        assertEquals(609, e.code);
        assertEquals("no such patient", e.msg);
    }
}
