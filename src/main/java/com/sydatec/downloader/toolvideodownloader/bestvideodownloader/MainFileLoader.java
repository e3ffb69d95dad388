/*
 * Once the permission request it inherits reports success, scans the download folder for videos
 * and stores the list on the main activity.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.app.Activity;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.PermissionRequester;

import java.io.File;

class MainFileLoader extends PermissionRequester {

    final MainActivity activity;

    MainFileLoader(final MainActivity activity, final Activity useActivity) {
        super(useActivity);
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // Only replaces the list; the playlist shows the new files once AdapterSetupTask next
        // runs, since that task reads videoFiles.
        activity.videoFiles = activity.scanVideos(new File(MainActivity.downloadDir));
    }
}
