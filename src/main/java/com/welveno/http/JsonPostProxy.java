/*
 * Wraps a Retrofit service in a dynamic proxy. Methods without @NgariJsonPost are forwarded to the
 * plain Retrofit implementation. Annotated ones build an envelope of serviceId, method and the
 * arguments as body, and POST it through JsonRequest to the relative url "*.jsonRequest". They
 * then check the reply's code and use Retrofit's own response converter to turn its body, or the
 * whole reply, into the first type argument of the method's return type.
 */
package com.welveno.http;

import com.fasterxml.jackson.databind.JsonNode;
import com.welveno.http.exception.ApiException;
import com.welveno.http.exception.TokenInvalidException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.NgariJsonPost;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Services whose @NgariJsonPost methods POST {serviceId, method, body: [args]} to baseUrl +
 * "*.jsonRequest" and yield the reply's body as the declared type (or the whole reply when that
 * type has code and body fields). A reply code other than 200 is an error. Other methods go to
 * Retrofit.
 */
final class JsonPostProxy {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    interface JsonRequest {
        @POST
        Observable<JsonNode> post(@Url String url, @Body Map<String, Object> envelope);
    }

    @SuppressWarnings("unchecked")
    static <T> T create(final Retrofit retrofit, Class<T> service) {
        final Object plain = retrofit.create(service);
        final JsonRequest json = retrofit.create(JsonRequest.class);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            NgariJsonPost post = method.getAnnotation(NgariJsonPost.class);
            if (post == null) {
                try {
                    return method.invoke(plain, args);
                } catch (InvocationTargetException e) {
                    // Unwraps reflection's wrapper so callers see the service's own exception.
                    throw e.getCause();
                }
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("serviceId", post.serviceId());
            envelope.put("method", post.method());
            // Every argument goes in, in order; a method with no parameters gets null args and so
            // an empty array, e.g. "body": [].
            envelope.put("body", args == null ? Collections.emptyList() : Arrays.asList(args));
            // The return type must be parameterized, e.g. Observable<Doctor> gives Doctor; a raw
            // type fails this cast with ClassCastException.
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            return json.post("*.jsonRequest", envelope).map(reply -> {
                // A reply without code reads as 0, so it fails with ApiException(0, msg); a
                // missing msg becomes null.
                int code = reply.path("code").asInt();
                if (code != 200) {
                    String msg = reply.path("msg").asText(null);
                    throw code == 401 ? new TokenInvalidException(code, msg) : new ApiException(code, msg);
                }
                // For example, a reply class declaring both code and body receives the whole
                // reply, while List<Doctor> or a class lacking either field receives only the body
                // node.
                JsonNode value = isEnvelope(type) ? reply : reply.path("body");
                return retrofit.responseBodyConverter(type, method.getAnnotations())
                        .convert(ResponseBody.create(JSON, value.toString()));
            });
        });
    }

    private static boolean isEnvelope(Type type) {
        // Parameterized types never count; fields are searched up the superclass chain, private
        // ones included.
        if (!(type instanceof Class)) {
            return false;
        }
        boolean code = false, body = false;
        for (Class<?> c = (Class<?>) type; c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                code |= f.getName().equals("code");
                body |= f.getName().equals("body");
            }
        }
        return code && body;
    }
}
