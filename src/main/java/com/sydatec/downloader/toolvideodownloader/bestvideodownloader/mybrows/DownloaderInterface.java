/*
 * Receives video sources from page JavaScript, asks the source's server for its size, builds a
 * VideoInfo tagged with the fragment's current page URL, and hands it to the UI thread through
 * AddVideoTask.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.net.URL;
import java.net.URLConnection;

/**
 * The JavaScript interface "DownloaderInterface" that the Facebook page scripts of
 * BrowserViewClient call with a video's source. Its methods run on the WebView's bridge thread.
 */
class DownloaderInterface {
    final BrowserFragment fragment;

    DownloaderInterface(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void processVideoToDownload(String src, String videoId, String title) {
        // The videoId argument is dropped; both forms end in the same two-argument path.
        processVideoToDownload(src, title);
    }

    /**
     * The form the onClick script of onPageFinished calls. The size is the source's
     * content-length, or null when the server gives none.
     */
    @JavascriptInterface
    public void processVideoToDownload(String src, String title) {
        String size = null;
        // Any failure of the size request, such as a malformed src, is swallowed; the video is
        // still added, with a null size.
        try {
            URLConnection connection = new URL(src).openConnection();
            connection.connect();
            size = connection.getHeaderField("content-length");
        } catch (Exception e) {
        }
        // The extension is always "mp4" here, whatever the source really is.
        VideoInfo video = new VideoInfo(size, "mp4", src, title, null, false, fragment.pageUrl);
        // Posted to the main looper because the bridge thread must not touch the fragment's list.
        new Handler(Looper.getMainLooper()).post(new AddVideoTask(fragment, video));
    }
}
