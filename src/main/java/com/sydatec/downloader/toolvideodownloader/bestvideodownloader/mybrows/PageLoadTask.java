/*
 * Runs as its own Thread, so the blocking header request never stalls the WebView. Its only output
 * is an AddVideoTask posted to the main looper for the client's fragment.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server of one loaded resource for its headers; a video/* resource joins the window's
 * list with its content-length as size and its subtype as extension. Failures are dropped.
 */
class PageLoadTask extends Thread {
    final BrowserViewClient client;
    private final Context context;
    private final String resourceUrl;
    private final String pageUrl;
    private final String title;

    PageLoadTask(BrowserViewClient client, Context context, String resourceUrl, String pageUrl, String title) {
        this.client = client;
        this.context = context;
        this.resourceUrl = resourceUrl;
        this.pageUrl = pageUrl;
        this.title = title;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(resourceUrl).openConnection();
            // Only the headers are read; the body is never fetched.
            String type = connection.getContentType();
            String size = connection.getHeaderField("content-length");
            // Disconnect comes after both header reads, which need the open connection.
            connection.disconnect();
            if (type != null && type.startsWith("video/")) {
                // For example, content type "video/webm; codecs=vp9" gives "webm", and a plain
                // "video/mp4" gives "mp4".
                String extension = type.substring("video/".length()).split(";")[0].trim();
                // The title and page URL given at construction travel with the video.
                VideoInfo video = new VideoInfo(size, extension, resourceUrl, title, null, false, pageUrl);
                new Handler(Looper.getMainLooper()).post(new AddVideoTask(client.fragment, video));
            }
        } catch (Exception e) {
        }
    }
}
