/*
 * Starts the row's download once the storage permission is granted; the request itself goes
 * through the inherited PermissionRequester when the row's save button is tapped.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.app.Activity;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.PermissionRequester;

class DownloadPermissionTask extends PermissionRequester {
    final VideoListView.VideoAdapter.VideoViewHolder holder;
    DownloadPermissionTask(VideoListView.VideoAdapter.VideoViewHolder videoViewHolder, Activity activity) {
        super(activity);
        this.holder = videoViewHolder;
    }

    @Override
    public void onPermissionGranted() {
        holder.download();
    }
}
