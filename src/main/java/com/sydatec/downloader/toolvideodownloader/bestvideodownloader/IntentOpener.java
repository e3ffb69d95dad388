/*
 * Opens the stored URL in whatever app handles viewing it when its no-argument callback fires.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

class IntentOpener implements b.b.a.i.a_2.b_2 {

    final MainActivity activity;
    final String url;

    IntentOpener(final MainActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void a() {
        // If no installed app can view the URL, the exception is swallowed and the tap has no
        // effect.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
