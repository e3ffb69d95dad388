/*
 * Opens the stored URL in a viewing app when its callback fires with a string tag, which it
 * ignores.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

class UrlOpener implements b.b.a.i.a_2.c_2 {

    final MainActivity activity;
    final String url;

    UrlOpener(final MainActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void a(String tag) {
        // If no app can view the URL, the exception is dropped and nothing happens.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
