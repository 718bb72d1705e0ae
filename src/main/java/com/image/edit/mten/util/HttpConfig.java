package com.image.edit.mten.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import k.f.b.b;
import k.f.i.p;

import okhttp3.OkHttpClient;

public class HttpConfig {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        File cacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(new k.f.e.a(cacheDirectory))
            .connectTimeout(10, TimeUnit.SECONDS) //超时10秒
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

        p.m(okHttpClient);

        p.p(true, true);

        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCache");
        //设置全局缓存策略，先请求网络，请求失败读取缓存
        k.e_2.h(httpCacheDirectory, 100000L, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        k.e_2.j("time");
    }


}
