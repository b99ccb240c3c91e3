/*
 * Creates Retrofit service proxies for the API and for other hosts. The API methods share one
 * lazily built RestAdapter per method family and caching flag, kept in static fields and pointed
 * at the https API host with the v2 path. The host-taking methods build a new adapter on every
 * call. Each adapter gets an OkHttpClient from OkHttpConfig, either plain or wrapped in a
 * CachingClient whose fallback retries from the HTTP cache, plus a HeaderInterceptor and no
 * logging.
 */
package com.evsato.android.module.function.network.base;

import android.content.Context;

import com.evsato.android.component.util.LogUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * 创建 Retrofit 服务，按协议与是否启用缓存复用 RestAdapter
 */
public class ServiceFactory {
    private final static String TAG = ServiceFactory.class.getSimpleName();

    /**
     * Cached adapters, one per field. Once set, a field is reused for the life of the process, so
     * its endpoint and Context are those of the first call that built it; a later change to
     * UrlBuilder.apiHost doesn't reach it.
     */
    private static RestAdapter httpAdapter;
    private static RestAdapter httpsAdapter;
    private static RestAdapter httpClientAdapter;
    private static RestAdapter httpsClientAdapter;

    public static RestAdapter createAdapter(Context context, String endpoint, boolean enableHttpCache) {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setEndpoint(endpoint);
        builder.setClient(enableHttpCache ? createCachingClient(context) : new OkClient(OkHttpConfig.createClient(context, null)));
        builder.setLogLevel(RestAdapter.LogLevel.NONE);
        builder.setRequestInterceptor(new HeaderInterceptor(context));
        return builder.build();
    }

    /**
     * Returns the given adapter if it isn't null and otherwise builds one. It doesn't store the
     * result, so callers must assign it back to their static field, as createService and
     * createHttpsService do under the class lock.
     */
    public static RestAdapter getOrCreateAdapter(RestAdapter adapter, Context context, String endpoint, boolean httpCache) {
        if (adapter == null) {
            adapter = createAdapter(context, endpoint, httpCache);
        }
        return adapter;
    }

    public static <T> T createService(Context context, Class<T> clazz) {
        return createService(context, false, clazz);
    }

    /**
     * Synchronized on the class so two threads can't both see a null field and build two adapters.
     * cache = true uses the CachingClient; false uses a plain OkClient.
     */
    public static synchronized <T> T createService(Context context, boolean cache, Class<T> clazz) {
        T service = null;
        if (cache) {
            httpClientAdapter = getOrCreateAdapter(httpClientAdapter, context, UrlBuilder.https().withVersion().toJavaUri().toString(), true);
            service = httpClientAdapter.create(clazz);
        } else {
            httpAdapter = getOrCreateAdapter(httpAdapter, context, UrlBuilder.https().withVersion().toJavaUri().toString(), false);
            service = httpAdapter.create(clazz);
        }
        return service;
    }

    public static <T> T createHttpsService(Context context, Class<T> clazz) {
        return createHttpsService(context, false, clazz);
    }

    public static synchronized <T> T createHttpsService(Context context, boolean cache, Class<T> clazz) {
        T service = null;
        if (cache) {
            httpsClientAdapter = getOrCreateAdapter(httpsClientAdapter, context, UrlBuilder.https().withVersion().toJavaUri().toString(), true);
            service = httpsClientAdapter.create(clazz);
        } else {
            httpsAdapter = getOrCreateAdapter(httpsAdapter, context, UrlBuilder.https().withVersion().toJavaUri().toString(), false);
            service = httpsAdapter.create(clazz);
        }
        return service;
    }

    public static <T> T createService(Context context,String host, Class<T> clazz) {
        return createService(context,host, false, clazz);
    }

    public static <T> T createService(Context context,String host, boolean cache, Class<T> clazz) {
        return createServiceForEndpoint(context,"http",host,cache,clazz);
    }

    public static <T> T createServiceForEndpoint(Context context,String scheme,String endpoint, boolean cache, Class<T> clazz) {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setClient(cache ? createCachingClient(context) : new OkClient(OkHttpConfig.createClient(context, null)));
        builder.setLogLevel(RestAdapter.LogLevel.NONE);
        builder.setRequestInterceptor(new HeaderInterceptor(context));
        builder.setEndpoint(new UrlBuilder(scheme,endpoint).toJavaUri().toString());
        RestAdapter adapter = builder.build();
        T service = adapter.create(clazz);
        return service;
    }

    /**
     * When CachingClient invokes the fallback, it swaps in a copy of the current OkHttpClient with
     * a new Dispatcher. It then repeats the request with max-stale of 2419200 seconds (28 days) so
     * OkHttp may answer from its disk cache. The response is rebuilt with its network, cache and
     * prior responses set to null. An IOException is logged and null is returned.
     */
    private static CachingClient createCachingClient(final Context context) {
        return new CachingClient(OkHttpConfig.createClient(context, null), new CachingClient.FallbackHandler() {
            @Override
            public Response handleFallback(CachingClient client, Request request) {
                Response response = null;
                try {
                    //重新创建线程池的线程
                    client.setClient(OkHttpConfig.createClient(context, client.getClient()));
                    Request cacheRequest = request.newBuilder()
                            .header("Cache-Control", "public, max-stale=" + 60 * 60 * 24 * 28).build();
                    LogUtils.debug(TAG, "RetrofitInstance 请求超时，准备请求缓存数据");
                    Response cachedResponse = client.getClient().newCall(cacheRequest).execute();
                    response = cachedResponse.newBuilder()
                            .request(cachedResponse.request())
                            .protocol(cachedResponse.protocol())
                            .code(cachedResponse.code())
                            .message(cachedResponse.message())
                            .handshake(cachedResponse.handshake())
                            .headers(cachedResponse.headers())
                            .body(cachedResponse.body())
                            .networkResponse(null).cacheResponse(null).priorResponse(null).build();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.debug(TAG, "RetrofitInstance 请求缓存数据失败  " + e.getMessage());
                }

                return response;
            }
        });
    }
}
