/*
 * Builds Retrofit service proxies for three backends (the main API, a secondary API and the mall
 * API) through one ApiClient reached by getInstance. Each create call builds a new Retrofit and a
 * new OkHttpClient, reads its base URL at that moment, and pairs JsonConverterFactory with RxJava2
 * call adapters. All clients share the static disk cache. Requests pass through the body logger
 * (left out when App.configValue is 1), then ResponseInterceptor, CacheInterceptor and
 * HeaderInterceptor, and CacheInterceptor runs again on the network side.
 */
package com.rennonix.hailive.net;

import com.rennonix.hailive.App;
import com.rennonix.hailive.net.log.HttpLoggingInterceptor;
import com.rennonix.hailive.net.log.OkHttpLogger;
import com.rennonix.hailive.util.StringUtils;
import com.rennonix.hailive.util.UserSession;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
    /**
     * Public and mutable, and read on each createHttpClient call, so a change reaches only clients
     * built afterwards. It sets the connect, write and read limits alike.
     */
    public static int TIMEOUT_SECONDS = 180;

    /** The clients' one disk cache: two caches on one directory break each other's writes and fail requests. */
    private static Cache cache;

    /**
     * The instance is built once, when SingletonHolder is first loaded, and JVM class
     * initialization keeps it to one.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Nothing is kept between calls: each call rebuilds Retrofit and the OkHttpClient, so calling
     * it per request rebuilds the client every time.
     */
    public <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppConstants.getBaseUrl())
                .build();

        return retrofit.create(serviceClass);
    }

    public <S> S create(Class<S> serviceClass) {
        return createService(serviceClass);
    }

    /**
     * The same build as createService, but rooted at ApiConfig.getBaseUrl.
     */
    public <S> S createSecondaryService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiConfig.getBaseUrl())
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * The same build again, rooted at MallApiUrls.getMallBaseUrl.
     */
    public <S> S createMallApi(Class<S> serviceClass){
        Retrofit retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(MallApiUrls.getMallBaseUrl())
                .build();

        return retrofit.create(serviceClass);

    }

    /**
     * create okhttpClient
     *
     * @return OkHttpClient
     */
    public OkHttpClient createHttpClient() {
        File cacheFile = new File(App.getInstance().getCacheDir(), "HttpCache");
        // Locking on the class stops concurrent callers from each making a Cache. The existing
        // cache is kept unless its directory changed. The size limit is 1024 * 1024 * 10 =
        // 10,485,760 bytes.
        synchronized (ApiClient.class) {
            if (cache == null || !cache.directory().equals(cacheFile)) {
                cache = new Cache(cacheFile, 1024 * 1024 * 10);
            }
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.cache(cache);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new OkHttpLogger());
        logging.level(HttpLoggingInterceptor.Level.BODY);

        // When App.configValue is 1, any system proxy is skipped and the body logger is left out.
        if (App.configValue == 1){
            builder.proxy(Proxy.NO_PROXY);
        }

        if (App.configValue != 1) {
            builder.addInterceptor(logging);
        }
        // Application interceptors run in the order they are added, so HeaderInterceptor runs last
        // before the network. CacheInterceptor also runs as a network interceptor, so it sees
        // requests after those headers are set.
        builder.addInterceptor(new ResponseInterceptor());
        builder.addInterceptor(new CacheInterceptor());
        builder.addNetworkInterceptor(new CacheInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
        builder.retryOnConnectionFailure(true);
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        return builder.build();
    }

    /**
     * Routes each request by connectivity. Offline requests get FORCE_CACHE, so they succeed only
     * from a stored entry, and OkHttp answers with a 504 otherwise. Online requests get
     * FORCE_NETWORK, which bypasses the cache on the way in.
     */
    private static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            if (!StringUtils.isNetworkConnected(App.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }

            // Connectivity is checked again after the response arrives, so if it changed in
            // between, the rewritten headers follow the later state.
            Response response = chain.proceed(request);

            if (StringUtils.isNetworkConnected(App.getInstance())) {
                // The network-side pass rewrites this header before OkHttp stores the response, so
                // stored entries carry max-age=0. FORCE_CACHE still accepts those stale entries
                // when the device is offline.
                int maxAge = 0;
                // 有网络时, 不缓存, 最大保存时长为0
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 无网络时，设置超时为1天
                int maxStale = 60 * 60 * 24;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }

            return response;
        }
    }

    /**
     * Removes the User-Agent and sets a fixed one, then appends the device, shop-token and
     * MAP-CODE headers from App and UserSession at request time. OkHttp rejects a null header
     * value, so each of these sources must return a non-null string.
     */
    public static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            request = request.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("Device-Id", StringUtils.getDeviceId(App.getInstance()))
                    .addHeader("User-Agent", "StreamApp Android Client/2.0")
                    .addHeader("SHOP-TOKEN",UserSession.getShopToken())
                    .addHeader("MAP-CODE", App.getAppUserId())
                    .build();

            return chain.proceed(request);
        }
    }

    private ApiClient() {
    }

    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }
}
