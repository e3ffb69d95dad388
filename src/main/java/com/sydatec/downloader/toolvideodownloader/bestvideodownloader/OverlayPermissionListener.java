/*
 * When the dialog button is pressed, sends the user to the system screen where this app can be
 * allowed to draw over other apps, unless it already can.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

class OverlayPermissionListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    OverlayPermissionListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Before Android 6.0 the overlay permission is granted at install, so there is nothing to
        // ask for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                // The package: URI opens the settings page for this app rather than the general
                // list.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                // The result comes back to the main activity's onActivityResult with request code
                // 123.
                activity.startActivityForResult(intent, 123);
            }
        }
    }
}
