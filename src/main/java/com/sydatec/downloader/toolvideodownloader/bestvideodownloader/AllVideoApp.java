package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.app.Application;

/**
 * The application: an app-wide holder for the back-press callback of the main screen.
 */
public class AllVideoApp extends Application {
    private static AllVideoApp instance;
    private MainActivity.PlaybackCallback callback;

    public static AllVideoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setCallback(MainActivity.PlaybackCallback callback) {
        this.callback = callback;
    }

    public MainActivity.PlaybackCallback getCallback() {
        return callback;
    }
}
