/*
 * Opens a rename dialog prefilled with the row item's current name. The dialog applies the
 * confirmed text by reaching back through this listener's adapter and position.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.view.View;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;

/**
 * Rename-button listener for one row. It keeps the row position so the dialog can find the item
 * once text is confirmed.
 */
class RenameClickListener implements View.OnClickListener {
    final InProgressFragment.DownloadsAdapter adapter;
    final VideoInfo videoInfo;
    /**
     * Captured when the listener was made. The dialog resolves it through the fragment's itemIds
     * only at confirm time, so it meets whatever list is current then.
     */
    final int position;

    RenameClickListener(InProgressFragment.DownloadsAdapter adapter, VideoInfo videoInfo, int position) {
        this.adapter = adapter;
        this.videoInfo = videoInfo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog gets this listener so it can reach the adapter and position later. The dialog
        // object itself is not kept here.
        new RenameDownloadDialog(this, adapter.fragment.getActivity(), videoInfo.getName());
    }
}
