/*
 * Opens the stored URL in a viewing app when its callback fires, ignoring the float and boolean it
 * receives.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

class OpenUrlListener implements b.b.a.i.a_2.d {

    final MainActivity activity;
    final String url;

    OpenUrlListener(final MainActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void a(final float v, final boolean b) {
        // When no app can view the URL, the exception is dropped and nothing happens.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
