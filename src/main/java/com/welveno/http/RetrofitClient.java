/*
 * Wraps a Retrofit instance built through a fluent Builder and keeps its AuthInterceptor so
 * headers can be changed after construction. init builds the process-wide instance with SSL forced
 * on, and getInstance returns null until init has run. Builder.build starts from
 * HttpClientFactory's defaults and overrides timeouts and SSL where they are set. It then adds
 * application interceptors in the order auth, logging, custom, all after the cache interceptor the
 * factory already added. create hands service interfaces to JsonPostProxy instead of calling
 * Retrofit directly.
 */
package com.welveno.http;

import android.support.v4.util.Pair;
import android.util.Log;

import com.orhanobut.logger.PrettyFormatStrategy;
import com.welveno.http.coverter.ConverterFactory;
import com.welveno.http.interceptor.AuthInterceptor;
import com.welveno.http.interceptor.HeaderCallable;
import com.welveno.http.interceptor.HttpLoggingInterceptor;
import com.welveno.http.ssl.SslConfig;
import com.welveno.http.ssl.SslHostnameVerifier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.CookieJar;
import okhttp3.Interceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Converter;

public class RetrofitClient {
    private Retrofit retrofit;
    public static RetrofitClient instance;

    OkHttpClient okHttpClient;
    /**
     * Null when build() received a preset OkHttp client, since the interceptor is only created
     * alongside a new client.
     */
    private AuthInterceptor authInterceptor;

    /**
     * Static, so one value is shared by every RetrofitClient and overwritten by each
     * Builder.setService call.
     */
    private static Object service;

    public RetrofitClient(Retrofit retrofit, AuthInterceptor authInterceptor) {
        this.authInterceptor = authInterceptor;
        this.retrofit = retrofit;
    }
    private void setOkHttpClient(OkHttpClient okHttpClient){
        this.okHttpClient = okHttpClient;
    }
    public void addHeader(String key, String value) {
        authInterceptor.addHeader(key, value);
    }



    public static Object getService() {
        return service;
    }

    public void putHeader(String key, String value) {
        authInterceptor.setHeader(key, value);
    }

    /**
     * Builds the shared instance; SSL settings are always applied.
     */
    public static void init(Builder builder) {
        // Each call builds a new client and replaces the shared instance.
        instance = builder.enableSsl()
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the proxy that JsonPostProxy builds over this client's Retrofit, not Retrofit's own
     * implementation.
     */
    public <T> T create(final Class<T> service) {
        return JsonPostProxy.create(retrofit, service);
    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    public static class Builder {

        HeaderCallable interceptorConfig;
        String baseUrl;
        File cacheDir;
        HashMap<String, String> headerMap;
        CookieJar cookieJar;
        /**
         * When non-null, build() uses this client unchanged and skips the cookie jar, cache
         * directory, timeouts, SSL, headers and every interceptor set on the builder.
         */
        OkHttpClient client;
        HttpLoggingInterceptor loggingInterceptor;
        /**
         * Timeouts are in seconds; zero or less keeps the factory defaults of 15 s for connect and
         * read and 20 s for write.
         */
        int connectTimeout;
        int writeTimeout;
        int readTimeout;
        Pair<SSLSocketFactory, X509TrustManager> sslSettings;
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        Converter.Factory converterFactory;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }
        public Builder setCacheDir(File cacheDir){
            this.cacheDir = cacheDir;
            return this;
        }
        public Builder setInterceptorConfig(HeaderCallable interceptorConfig) {
            this.interceptorConfig = interceptorConfig;
            return this;
        }


        public Builder enableLogging(boolean val) {
            return enableLogging(val, null);
        }

        /**
         * Passing false leaves any logging interceptor from an earlier call in place; a null level
         * means full BODY logging.
         */
        public Builder enableLogging(boolean val, HttpLoggingInterceptor.Level level) {
            if (val) {
                loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    // One formatter per logging interceptor, with the stack-trace method lines
                    // turned off.
                    PrettyFormatStrategy logger = PrettyFormatStrategy
                            .newBuilder()
                            .methodCount(0)
                            .methodOffset(5)
                            .showThreadInfo(false)
                            .build();

                    @Override public void log(String message) {

                        // On Android, messages go to the pretty logger at INFO level under the tag
                        // http; elsewhere they are printed to standard output.
                        if (Platform.get() == Platform.Android) {
                            logger.log(Log.INFO, "http", message);
                        } else {
                            System.out.println("http =====  :  " + message);
                        }
                    }
                });
                if (level == null) {
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                } else {
                    loggingInterceptor.setLevel(level);
                }

            }

            return this;
        }


        public Builder enableSsl() {
            this.sslSettings = SslConfig.create();
            return this;
        }

        public Builder setConverterFactory(Converter.Factory converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        /**
         * Writes the static field, so the value applies to all RetrofitClient objects no matter
         * which builder set it.
         */
        public Builder setService(Object service) {
            RetrofitClient.service = service;

            return this;
        }


        public RetrofitClient build() {
            AuthInterceptor authInterceptor = null;
            // The only required setting; every other field falls back to a default or is skipped.
            if (baseUrl == null) {
                throw new IllegalArgumentException("baseUrl can't be null");
            }

            if (client == null) {
                OkHttpClient.Builder builder = HttpClientFactory.createClient(cookieJar, cacheDir);
                // Example: readTimeout 30 replaces the factory's 15 s read timeout with 30 s,
                // while 0 leaves it at 15 s.
                if (connectTimeout > 0) {
                    builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
                }
                if (readTimeout > 0) {
                    builder.readTimeout(readTimeout, TimeUnit.SECONDS);
                }
                if (writeTimeout > 0) {
                    builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
                }
                if (sslSettings != null) {
                    builder.sslSocketFactory(sslSettings.first, sslSettings.second);
                    // The custom hostname verifier is installed only together with the custom
                    // socket factory.
                    builder.hostnameVerifier(new SslHostnameVerifier());
                }
                authInterceptor = new AuthInterceptor(interceptorConfig, baseUrl);

                if (headerMap != null) {
                    authInterceptor.addHeaders(headerMap);
                }
                // Application interceptors run in the order they are added, so auth runs after the
                // factory's CacheInterceptor and before logging and any custom interceptors.
                builder.addInterceptor(authInterceptor);
                if (loggingInterceptor != null) {
                    builder.addInterceptor(loggingInterceptor);
                }
                for(Interceptor interceptor:interceptors){
                    builder.addInterceptor(interceptor);
                }
                // Stored in the builder field, so a second build() reuses this client and then
                // returns a RetrofitClient whose authInterceptor is null.
                client = builder.build();
            }


            if (converterFactory == null) {
                converterFactory = ConverterFactory.create();
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(converterFactory)
                    .build();
            // The local name shadows the builder's client field, hence this.client for the OkHttp
            // client.
            RetrofitClient client = new RetrofitClient(retrofit, authInterceptor);
            client.setOkHttpClient(this.client);
            return client;
        }
    }
}
