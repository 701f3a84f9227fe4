/*
 * Sends `BaseRequest` objects with xUtils and reports results through callbacks. `sendFull`
 * serializes the request and, for plain requests, turns its fields into a positional array. It
 * wraps that in a serviceId/method/body envelope and posts it with token and app-key headers; the
 * reply's code field then picks the success or error path. `sendGet` instead fetches the request's
 * own URL and parses the whole reply as the response class. The token and app keys are read from
 * static state when each call is made.
 */
package com.syteza.ngaripatient.http;

import android.text.TextUtils;

import com.android.sys.component.NetworkErrorHandler;
import com.android.sys.utils.JsonParse;
import com.android.sys.utils.Logger;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Legacy xUtils based sender for JSON service requests.
 */
@Deprecated
public class RequestSender {

    /**
     * Gets the reply's body field as text, which is the only result available when a request has
     * no response class.
     */
    public interface SuccessCallback {
        void onSuccess(String bodyJson);
    }

    /**
     * The argument is null when the request has no response class or when no instance could be
     * built.
     */
    public interface ResponseCallback {
        void onResponse(BaseResponse response);
    }

    /**
     * `errorType` is the server's code field, 0 when the reply is not JSON or has no code, or the
     * xUtils exception code on a transport failure.
     */
    public interface ErrorCallback {
        void onError(int errorType, String msg);
    }

    /**
     * Delivers a parsed response; no raw-body callback is used.
     */
    @Deprecated
    public static void send(final BaseRequest request, ResponseCallback responseCallback,
                            ErrorCallback errorCallback) {
        sendFull(request, responseCallback, null, errorCallback);
    }

    /**
     * Delivers the raw body text; no parsed-response callback is used.
     */
    @Deprecated
    public static void sendWithSuccess(final BaseRequest request, SuccessCallback successCallback,
                                       ErrorCallback errorCallback) {
        sendFull(request, null, successCallback, errorCallback);
    }

    /**
     * Any of the three callbacks may be null; on success both response callbacks run if both are
     * given.
     */
    @Deprecated
    public static void sendFull(final BaseRequest request, final ResponseCallback responseCallback,
                                final SuccessCallback successCallback, final ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();

        String json = JsonParse.getInstance().toJson(request);
        // Maps, collections and requests whose `isMap()` is true keep their object form;
        // everything else becomes a positional array.
        if (!(request instanceof Collection)) {
            if (!(request instanceof Map)) {
                if (!request.isMap()) {
                    json = toArrayJson(json);
                }
            }
        }
        try {
            // Parsing back into a tree lets the body be embedded as JSON rather than as a quoted
            // string.
            JsonNode root = JsonParse.getInstance().getMapper().readTree(json);
            StringWriter stringWriter = new StringWriter();
            JsonGenerator generator = JsonParse.getInstance().getFactory().createGenerator(stringWriter);
            // With neither serviceId nor method, the request object itself is written, so the
            // array form built above is not used.
            if (request.getServiceId() == null && request.getMethod() == null) {
                generator.writeObject(request);
            } else {
                // wrap the body in a {serviceId, method, body} envelope
                generator.writeStartObject();
                // For example, `AddOrganCardRequest` with organId 5, cardId "c" and mpid "m"
                // produces
                // `{"serviceId":"eh.healthCard","method":"addOrganCard","body":[5,"c","m"]}`.
                generator.writeStringField("serviceId", request.getServiceId());
                generator.writeStringField("method", request.getMethod());
                Logger.error("serviceId :" + request.getServiceId() + "method:" + request.getMethod() + "\n" + json);
                generator.writeFieldName("body");
                generator.writeTree(root);
                generator.writeEndObject();
            }
            // Closing flushes the generator into the writer; the string is complete only after
            // this. If serialization throws, `json` keeps its earlier unwrapped value.
            generator.close();
            json = stringWriter.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Encoded as UTF-8 to match the charset header.
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils();
        params.addHeader("Content-Type", "application/json");
        params.addHeader("charset", "UTF-8");
        // The token is read from `AppSession` on every call, so whatever value is in place at send
        // time is used.
        params.addHeader("X-Access-Token", AppSession.tokenId);

        params.addHeader("wxAppKey", Config.wechatAppId);
        params.addHeader("aliAppKey", Config.payAppId);
        // A null or empty `getUrl()` falls back to the shared JSON endpoint from `Config`.
        String url = Config.jsonRequestUrl;
        if (!TextUtils.isEmpty(request.getUrl())) {
            url = request.getUrl();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String bodyJson = "";
                Logger.warn("Receive response for method:" + request.getMethod() + ", serviceId:" + request.getServiceId()
                        + " \n" + responseInfo.result);
                BaseResponse response = null;
                // Both the code and the body default (0 and empty), so a reply that is not JSON
                // skips the success branch and reaches the error callback with type 0.
                int code = 0;
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    code = jsonObject.optInt("code");
                    // `optString` yields the body as text even when it is an object or array,
                    // giving its JSON form.
                    bodyJson = jsonObject.optString("body");

                    if (request.getResponseClass() != null) {
                        response = JsonParse.getInstance().fromJson(bodyJson, request.getResponseClass());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 200) {
                    // When parsing gave null, an empty instance is built so the callback gets an
                    // object. If the class cannot be instantiated reflectively, the response stays
                    // null.
                    if (response == null && request.getResponseClass() != null) {
                        try {
                            response = request.getResponseClass().newInstance();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    // The parsed response is delivered before the raw body.
                    if (responseCallback != null) {
                        responseCallback.onResponse(response);
                    }
                    if (successCallback != null) {
                        successCallback.onSuccess(bodyJson);
                    }
                } else {
                    if (errorCallback != null) {
                        // The message comes from the reply's msg field and stays empty when that
                        // field is absent or the reply is not JSON.
                        String msg = "";
                        try {
                            msg = new JSONObject(responseInfo.result).optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        errorCallback.onError(code, msg);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.debug("Receive error response for method:" + request.getMethod() + ", serviceId:" + request.getServiceId());
                Logger.debug("onFailure:" + e.getExceptionCode() + " msg :" + msg);

                // The shared network handler runs before the caller's error callback.
                NetworkErrorHandler.handleError(e.getExceptionCode(), msg);

                if (errorCallback != null) {
                    errorCallback.onError(e.getExceptionCode(), msg);
                }

            }
        });
    }

    /**
     * Unlike `sendFull`, this serializes nothing from the request, sends `X-Client-Id` and no
     * app-key headers, and requires a URL.
     */
    @Deprecated
    public static void sendGet(final BaseRequest request, final ResponseCallback responseCallback,
                               final ErrorCallback errorCallback) {
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        params.addHeader("Content-Type", "application/json");
        params.addHeader("charset", "UTF-8");
        params.addHeader("X-Client-Id", AppSession.clientId);
        params.addHeader("X-Access-Token", AppSession.tokenId);
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            // Thrown synchronously, before any network call, when the request has no URL.
            throw new IllegalArgumentException("url 为空");
        }
        Logger.info("get : conn..." + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                BaseResponse response = null;

                Logger.info("Receive response: get : " + request.getUrl() + responseInfo.result);

                if (request.getResponseClass() != null) {
                    // The whole trimmed reply is parsed; there is no code/body unwrapping here.
                    response = JsonParse.getInstance().fromJson(responseInfo.result.trim(), request.getResponseClass());
                }
                // A null result, from no response class or a parse yielding null, is reported as
                // error type 0 with the raw reply as the message.
                if (response != null) {
                    if (responseCallback != null) {
                        responseCallback.onResponse(response);
                    }
                } else {
                    if (errorCallback != null) {
                        errorCallback.onError(0, responseInfo.result);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.debug("onFailure:" + e.getExceptionCode() + " msg :" + msg);

                NetworkErrorHandler.handleError(e.getExceptionCode(), msg);

                if (errorCallback != null) {
                    errorCallback.onError(e.getExceptionCode(), msg);
                }
            }
        });
    }

    /**
     * Turns the fields of a JSON object into a positional JSON array of their values.
     */
    private static String toArrayJson(String json) {
        JsonNode root = null;
        try {
            root = JsonParse.getInstance().getMapper().readTree(json);
            // Field order follows serialization order, which `@JsonPropertyOrder` fixes on the
            // request classes; positions are all the server receives.
            Iterator<String> iterator = root.fieldNames();
            JSONArray array = new JSONArray();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JsonNode node = root.get(key);
                // Numbers, strings and booleans are copied as values, arrays are re-parsed as
                // arrays, and any other node is converted to a `JSONObject`.
                if (node.isNumber()) {
                    array.put(node.numberValue());
                } else if (node.isTextual()) {
                    array.put(node.asText());
                } else if (node.isBoolean()) {
                    array.put(node.booleanValue());
                } else if (node.isArray()) {
                    array.put(new JSONArray(node.toString()));
                } else {
                    try {
                        array.put(new JSONObject(JsonParse.getInstance().toJson(node)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // For example, `{"organ":3,"txt":"a"}` becomes `[3,"a"]`.
            return array.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the input cannot be parsed.
        return "";
    }

}
