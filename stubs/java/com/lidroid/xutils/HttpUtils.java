// Stand-in for xUtils 2's HttpUtils: sends through OkHttp 3 and calls the callback back on the
// main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final OkHttpClient baseClient = new OkHttpClient();

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
        this(15 * 1000);
    }

    /**
     * timeout in milliseconds, for connecting and for each read and write.
     */
    public HttpUtils(int timeout) {
        client = baseClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Any status outside 2xx fails with that status as the exception code.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        // Returns nothing, so the request cannot be cancelled, unlike xUtils, whose send returns a
        // handler; onLoading is never called here, so no upload progress is reported either.
        mainHandler.post(callBack::onStart);
        Request request;
        try {
            request = params.toRequest(method.name(), url);
        } catch (IOException | RuntimeException e) {
            fail(callBack, new HttpException(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    final String text = body.string();
                    mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<>(text)));
                }
            }
        });
    }

    /**
     * Saves url's content to target. With autoResume an existing partial file is continued
     * through a Range request. The file keeps its name: autoRename is not applied. Missing folders
     * of target are made.
     */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // Also returns no handler to cancel the download with, unlike xUtils.
        final File file = new File(target);
        final long start = autoResume && file.exists() ? file.length() : 0;
        mainHandler.post(callBack::onStart);
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (start > 0) {
                builder.header("Range", "bytes=" + start + "-");
            }
            request = builder.build();
        } catch (RuntimeException e) {
            fail(callBack, new HttpException(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    boolean append = response.code() == 206;
                    file.getParentFile().mkdirs();
                    long done = append ? start : 0;
                    long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                    long lastReport = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Progress is reported at most every 200 ms whatever rate the callback
                            // sets, whereas xUtils paces onLoading by the callback's own rate.
                            if (System.currentTimeMillis() - lastReport >= 200) {
                                lastReport = System.currentTimeMillis();
                                loading(callBack, total, done);
                            }
                        }
                    }
                    loading(callBack, total, done);
                    mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                }
            }
        });
    }

    private void loading(final RequestCallBack<?> callBack, final long total, final long current) {
        mainHandler.post(() -> callBack.onLoading(total, current, false));
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException e) {
        mainHandler.post(() -> callBack.onFailure(e, e.getMessage()));
    }
}
