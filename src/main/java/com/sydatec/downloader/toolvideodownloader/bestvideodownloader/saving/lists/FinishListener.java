package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;

import java.util.ArrayList;

/**
 * Runs on the UI thread after one item changed (paused): rebuilds the row ids, since a resume may
 * have re-keyed the map, and refreshes the rows.
 */
class FinishListener implements Runnable {
    final CancelDialogListener fragment;
    final VideoInfo videoInfo;

    FinishListener(CancelDialogListener fragment, VideoInfo videoInfo) {
        this.fragment = fragment;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        fragment.itemIds = new ArrayList<>(fragment.videoInfos.keySet());
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.pauseListener != null) {
            fragment.pauseListener.onPrepared();
        }
    }
}
