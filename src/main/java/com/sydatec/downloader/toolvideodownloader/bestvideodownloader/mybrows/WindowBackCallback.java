/*
 * Installed as MainActivity's back handler while a page is shown, it walks the WebView history
 * first and hands Back to the activity only at its start.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainActivity;

/**
 * Back while the browser window shows a page: go back in its history, or, with none left, clear
 * the callback and let the same Back take MainActivity's own path.
 */
class WindowBackCallback implements MainActivity.BackCallback {
    final BrowserFragment window;

    WindowBackCallback(BrowserFragment window) {
        this.window = window;
    }

    @Override
    public void onAction() {
        if (window.getWebView().canGoBack()) {
            window.getWebView().goBack();
        } else {
            MainActivity activity = window.getMainActivity();
            // Cleared first, so the following onBackPressed takes the activity's own path instead
            // of reaching this callback again.
            activity.setBackCallback(null);
            activity.onBackPressed();
        }
    }
}
