/*
 * Acts as the WebView client for the browser fragment: it tracks the page the user is on, hands
 * pages and resources to site-specific loader threads, injects scripts that pass inline videos to
 * DownloaderInterface.processVideoToDownload, and blocks ad requests. onPageStarted stores the
 * page URL in the fragment's pageUrl, which onLoadResource and onPageFinished then test.
 * onLoadResource keeps lastUrl, the URL bar and the video list in step with the WebView's own URL.
 * onPageFinished is also called directly from the other two callbacks, so it can run several times
 * for one page.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.AllVideoApp;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;

import java.util.ArrayList;

class BrowserViewClient extends WebViewClient {
    /**
     * Every callback reads and writes this fragment's fields; the client keeps no state of its
     * own.
     */
    final BrowserFragment fragment;

    BrowserViewClient(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    /**
     * Runs once per resource, so the branches below fire many times per page: url is the resource,
     * while currentUrl is the page. If getUrl returns null, the equals call throws and the catch
     * below only logs it.
     */
    public void onLoadResource(WebView view, String url) {
        try {
            String currentUrl = view.getUrl();
            // Comparing with lastUrl makes the URL bar and video list reset once per page change,
            // not once per resource.
            if (!currentUrl.equals(this.fragment.lastUrl)) {
                this.fragment.lastUrl = currentUrl;
                this.fragment.urlBar.setText(this.fragment.lastUrl);
                this.fragment.videoList = new ArrayList();
                this.fragment.refreshVideoList();
            }
            if (currentUrl.startsWith("https://vimeo.com/")) {
                view.getTitle();
                new VimeoLoadTask(this, this.fragment.getActivity(), currentUrl).start();
            } else if ((currentUrl.startsWith("https://www.dailymotion.com") && currentUrl.contains("video")) || currentUrl.contains("?playlist")) {
                // A URL containing "?playlist" takes this branch whatever its host. This branch
                // and the one above test the page URL; the branches below test pageUrl and the
                // resource url.
                String title = view.getTitle();
                new DailymotionLoadTask(this, this.fragment.getActivity(), currentUrl, title).start();
            } else if (!this.fragment.pageUrl.contains("facebook.com")) {
                // On other non-facebook pages every resource goes to PageLoadTask with the page
                // URL and title. An m.youtube.com resource runs onPageFinished instead and starts
                // no task.
                if (url.contains("m.youtube.com")) {
                    onPageFinished(view, url);
                    return;
                }
                new PageLoadTask(this, this.fragment.getActivity(), url, view.getUrl(), view.getTitle()).start();
            } else if (this.fragment.pageUrl.contains("video") || this.fragment.pageUrl.contains("story.php")) {
                // Facebook: hand inline videos straight to the download interface
                this.fragment.webView.loadUrl("javascript:(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){var jsonData = JSON.parse(el[i].dataset.store);var pageTitle = document.title;DownloaderInterface.processVideoToDownload(jsonData['src'],jsonData['videoID'],pageTitle);}}})()");
                this.fragment.webView.loadUrl("javascript:( window.onload=prepareVideo;)()");
            } else {
                // Other facebook pages only get an onClick on each inline video, so a download
                // starts when the user taps it; the branch above passes every video at once.
                this.fragment.webView.loadUrl("javascript:(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){var jsonData = JSON.parse(el[i].dataset.store);var pageTitle = document.title;el[i].setAttribute('onClick', 'DownloaderInterface.processVideoToDownload(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\",\"'+pageTitle+'\");');}}})()");
                this.fragment.webView.loadUrl("javascript:( window.onload=prepareVideo;)()");
            }
        } catch (Exception e) {
            Log.e("BrowserWindow", "" + e.getMessage());
        }
    }

    /**
     * Tests pageUrl rather than the url argument, so a direct call from onPageStarted sees the
     * previous page's URL, because pageUrl is assigned only after that call.
     */
    public void onPageFinished(WebView view, String url) {
        if (this.fragment.pageUrl.contains("facebook.com") || this.fragment.pageUrl.contains("story.php")) {
            if (this.fragment.pageUrl.contains("video")) {
                this.fragment.webView.loadUrl("javascript:(function() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){var jsonData = JSON.parse(el[i].dataset.store);var pageTitle = document.title;DownloaderInterface.processVideoToDownload(jsonData['src'],+jsonData['src'],pageTitle);}}})()");
            } else {
                this.fragment.webView.loadUrl("javascript:(function() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){var jsonData = JSON.parse(el[i].dataset.store);var pageTitle = document.title;el[i].setAttribute('onClick', 'DownloaderInterface.processVideoToDownload(\"'+jsonData['src']+'\",\"'+pageTitle+'\");');}}})()");
            }
        } else {
            super.onPageFinished(view, url);
        }
        // Runs on every path, including direct calls; onPageStarted shows the indicator again once
        // its early call returns.
        this.fragment.loadingIndicator.setVisibility(View.GONE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TextView searchBar = (TextView) this.fragment.rootView.findViewById(R.id.searchBar);
        // For youtube URLs the search panel is hidden, the player reset and the fragment
        // registered with the ad filter before onPageFinished runs early.
        if (url.contains("youtube")) {
            this.fragment.searchPanel.setVisibility(View.GONE);
            this.fragment.resetPlayer();
            this.fragment.getMainActivity().getAdFilter().register(this.fragment);
            onPageFinished(this.fragment.getWebView(), url);
        }
        searchBar.setText(url);
        this.fragment.pageUrl = url;
        this.fragment.loadingIndicator.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Returning an empty WebResourceResponse blocks a request, and returning null lets the WebView
     * load it. A request is blocked only when the filter setting is on (true when unset), the URL
     * contains "ad", "banner" or "pop", and the ad filter's isBlocked agrees. A path containing
     * "download" contains "ad", so it is still checked by isBlocked.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || this.fragment.getMainActivity() == null) {
            return shouldInterceptRequest(view, request.getUrl().toString());
        }
        if (!AllVideoApp.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(this.fragment.getString(R.string.filter_on), true) || !((request.getUrl().toString().contains("ad") || request.getUrl().toString().contains("banner") || request.getUrl().toString().contains("pop")) && this.fragment.getMainActivity().getAdFilter().isBlocked(request.getUrl().toString()))) {
            return null;
        }
        Log.i("codeinfix", "Ads detected: " + request.getUrl().toString());
        return new WebResourceResponse(null, null, null);
    }

    /**
     * Serves older API levels and the fallback above. It checks getActivity instead of
     * getMainActivity and passes unblocked requests to the default implementation.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (this.fragment.getActivity() == null || !this.fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(this.fragment.getString(R.string.filter_on), true) || !((url.contains("ad") || url.contains("banner") || url.contains("pop")) && this.fragment.getMainActivity().getAdFilter().isBlocked(url))) {
            return super.shouldInterceptRequest(view, url);
        }
        Log.i("codeinfix", "Ads detected: " + url);
        return new WebResourceResponse(null, null, null);
    }

    /**
     * Keeps the default behaviour, which lets the WebView load every link itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
