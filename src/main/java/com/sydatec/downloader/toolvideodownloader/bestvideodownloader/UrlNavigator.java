/*
 * Turns the URL bar text into an address and opens it in a fresh browser window through the
 * activity's BrowserManager, preparing the window before loading into it.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.net.Uri;
import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Matcher;

public class UrlNavigator {
    private EditText urlInput;
    private MainActivity activity;
    public UrlNavigator(EditText urlInput, MainActivity activity) {
        this.urlInput = urlInput;
        this.activity = activity;
    }

    public void navigate() {
        String url = urlInput.getText().toString();
        Matcher urlMatcher = Patterns.WEB_URL.matcher(url);
        if (urlMatcher.matches()) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
        } else if (url.contains("https://m.youtube.com/")) {
            return;
        } else {
            url = "https://google.com/search?q=" + Uri.encode(url);
        }
        activity.getBrowserManager().prepareNewWindow();
        activity.getBrowserManager().loadUrl(url);
    }
}
