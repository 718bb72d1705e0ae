/*
 * Sets up the shared RxHttp client at startup: an OkHttp client with a cookie store kept on disk
 * and 10-second timeouts, debug logging, and a disk response cache that tries the network first
 * and falls back to cached data on failure.
 */
package com.image.edit.mten.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import okhttp3.OkHttpClient;

public class HttpConfig {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        File cacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(new CookieStore(cacheDirectory))
            .connectTimeout(10, TimeUnit.SECONDS) //超时10秒
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

        RxHttp.init(okHttpClient);

        RxHttp.setDebug(true, true);

        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCache");
        //设置全局缓存策略，先请求网络，请求失败读取缓存
        RxHttpPlugins.setCache(httpCacheDirectory, 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Leaves a "time" parameter out of cache keys, so requests that differ only in it share
        // one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }


}
