// Stand-in for xUtils 2's RequestParams: headers and a body (an entity, form fields or files),
// turned into an OkHttp request by HttpUtils.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {
    private final Headers.Builder headers = new Headers.Builder();
    /**
     * Text and file fields share one map, so a later field with a name already used replaces the
     * earlier one, whereas xUtils keeps text fields in a list and sends every duplicate.
     */
    private final Map<String, Object> bodyParams = new LinkedHashMap<>();
    private HttpEntity bodyEntity;

    /**
     * A null value (e.g. no token yet) sends no header.
     */
    public void addHeader(String name, String value) {
        if (value != null) {
            headers.add(name, value);
        }
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.put(name, file);
    }

    /**
     * The entity goes as it is, typed by the Content-Type header; fields with a file go as
     * multipart, fields alone as a form.
     */
    public Request toRequest(String method, String url) throws IOException {
        RequestBody body = null;
        if (bodyEntity != null) {
            String type = headers.get("Content-Type");
            if (type == null && bodyEntity.getContentType() != null) {
                type = bodyEntity.getContentType().getValue();
            }
            body = RequestBody.create(type == null ? null : MediaType.parse(type), EntityUtils.toByteArray(bodyEntity));
        } else if (!bodyParams.isEmpty()) {
            body = form();
            for (Object value : bodyParams.values()) {
                if (value instanceof File) {
                    body = multipart();
                    break;
                }
            }
        } else if ("POST".equals(method)) {
            body = RequestBody.create(null, new byte[0]);
        }
        return new Request.Builder().url(url).headers(headers.build()).method(method, body).build();
    }

    private RequestBody form() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : bodyParams.entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        return form.build();
    }

    private RequestBody multipart() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : bodyParams.entrySet()) {
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            } else {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return multipart.build();
    }
}
