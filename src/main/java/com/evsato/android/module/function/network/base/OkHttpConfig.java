/*
 * Builds the OkHttpClient behind every adapter ServiceFactory makes, either fresh or as a copy of
 * an existing client. Either way, the client then gets a new 10 MB disk cache under the app's
 * cache directory, a 30 second connect timeout and a 15 second read timeout. It also gets a new
 * connection pool sized from the two public static fields, and WebCookieManager is installed as
 * the process-wide cookie handler.
 */
package com.evsato.android.module.function.network.base;

import android.content.Context;

import com.evsato.android.component.util.LogUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

public class OkHttpConfig {

    public static int maxIdleConnections = 30;//连接池最大空闲连接
    public static int keepAliveDuration = 3 * 60 * 1000;//保持连接的时长

    /**
     * 创建 OkHttpClient
     */
    public static OkHttpClient createClient(Context context, OkHttpClient client) {
        OkHttpClient httpClient;
        if (client != null) {
            try {
                // OkHttpClient's constructor that takes another client is reached by reflection to
                // copy the given client's settings. The copy then gets a new Dispatcher, replacing
                // the one copied from the original. Any reflective failure is logged and a default
                // client is used instead.
                Class<?> newClazz = Class.forName("com.squareup.okhttp.OkHttpClient");
                Constructor<?> newConstructor = newClazz
                        .getDeclaredConstructor(Class.forName("com.squareup.okhttp.OkHttpClient"));
                newConstructor.setAccessible(true);
                httpClient = (OkHttpClient) newConstructor.newInstance(client);
                //重新创建线程池的线程
                Dispatcher dispatcher = new Dispatcher();
                httpClient.setDispatcher(dispatcher);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.error(e.getMessage());
                httpClient = new OkHttpClient();
            }
        } else {
            httpClient = new OkHttpClient();
        }
        // 10 * 1024 * 1024 = 10485760 bytes, kept in a net_response folder under
        // Context.getCacheDir().
        File cacheDirectory = new File(context.getCacheDir(), "net_response");
        Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        httpClient.setCache(cache);
        //连接超时时间
        httpClient.setConnectTimeout(30000, TimeUnit.MILLISECONDS);
        //读取超时时间
        httpClient.setReadTimeout(15000, TimeUnit.MILLISECONDS);
        //http cookie
        WebCookieManager.getInstance().enable();
        //创建请求连接池
        ConnectionPool pool = new ConnectionPool(maxIdleConnections, keepAliveDuration);
        // Keeps up to maxIdleConnections (30) idle connections, each for keepAliveDuration
        // milliseconds: 3 * 60 * 1000 = 180000, or three minutes. Changing the static fields
        // affects only clients built afterward.
        httpClient.setConnectionPool(pool);
        return httpClient;
    }

}
