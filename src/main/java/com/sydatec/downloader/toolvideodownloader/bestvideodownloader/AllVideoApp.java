/*
 * Keeps a static reference to the running Application, set in onCreate, together with one
 * back-press callback slot that MainActivity code can set and read through it.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.app.Application;

/**
 * The application: an app-wide holder for the back-press callback of the main screen.
 */
public class AllVideoApp extends Application {
    /**
     * Null until onCreate runs; getInstance returns it unchanged.
     */
    private static AllVideoApp instance;
    /**
     * A single slot: each setCallback replaces the earlier value.
     */
    private MainActivity.BackCallback callback;

    public static AllVideoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setCallback(MainActivity.BackCallback callback) {
        this.callback = callback;
    }

    public MainActivity.BackCallback getCallback() {
        return callback;
    }
}
