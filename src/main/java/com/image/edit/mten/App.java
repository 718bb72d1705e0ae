/*
 * Application subclass that on start publishes itself as the static instance behind getContext and
 * getInstance and hands itself to AppContext. It then creates a Pictures folder in the app's
 * external files directory as the save location, and initialises HttpConfig.
 */
package com.image.edit.mten;

import android.app.Application;

import com.image.edit.mten.util.HttpConfig;

import java.io.File;

import camera.image.AppContext;

/**
 * 应用入口
 */
public class App extends Application {

    private static App instance;

    private String saveDir;

    /**
     * Both accessors return null until onCreate has run.
     */
    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.context = this;
        File dir = new File(getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        saveDir = dir.getAbsolutePath();
        HttpConfig.init(this);
    }

    /**
     * 图片保存目录
     */
    public String getSaveDir() {
        return saveDir;
    }
}
