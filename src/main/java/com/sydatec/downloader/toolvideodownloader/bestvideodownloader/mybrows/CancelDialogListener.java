/*
 * Handles the NO button of a row's delete prompt: its click handler is empty, so the dialog just
 * closes and the list stays unchanged.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final VideoListView.VideoAdapter.VideoViewHolder holder;
    CancelDialogListener(VideoListView.VideoAdapter.VideoViewHolder videoViewHolder) {
        this.holder = videoViewHolder;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
