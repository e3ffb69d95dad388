package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.VideoDetails;

import java.util.ArrayList;

/**
 * Runs on the UI thread after a download finished: hands its name to the finished list, then
 * rebuilds the row ids (the item has left the map) and refreshes the rows.
 */
class OpenUrlListener implements Runnable {
    final CancelDialogListener fragment;
    final VideoDetails details;

    OpenUrlListener(CancelDialogListener fragment, VideoDetails details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public void run() {
        if (fragment.itemClickListener != null) {
            fragment.itemClickListener.onItemClick(details.name, details.extension);
        }
        if (fragment.activeDownloads != null) {
            fragment.activeDownloads.onEvent(details);
        }
        fragment.itemIds = new ArrayList<>(fragment.videoInfos.keySet());
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.pauseListener != null) {
            fragment.pauseListener.onPrepared();
        }
    }
}
