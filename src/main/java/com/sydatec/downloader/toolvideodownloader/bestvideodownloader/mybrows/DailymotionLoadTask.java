/*
 * Subclass of DailymotionDownloadThread that turns each found video into a VideoInfo and hands it
 * to the browser window through the main thread.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Adds each video DailymotionDownloadThread finds to the window's list.
 */
class DailymotionLoadTask extends DailymotionDownloadThread {
    final BrowserViewClient client;

    DailymotionLoadTask(BrowserViewClient client, Context context, String url, String title) {
        super(context, url, title);
        this.client = client;
    }

    @Override
    public void onVideoFound(String size, String type, String link, String name, String page, boolean chunked, String website, String quality) {
        VideoInfo video = new VideoInfo(size, type, link, name, null, false, page);
        video.setQuality(quality);
        // A Handler on the main looper runs AddVideoTask on the UI thread, where videoList and the
        // count view are changed and duplicate URLs are dropped.
        new Handler(Looper.getMainLooper()).post(new AddVideoTask(client.fragment, video));
    }
}
