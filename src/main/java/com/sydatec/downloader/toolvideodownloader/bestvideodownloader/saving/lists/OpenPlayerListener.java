package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete button of a finished row. Nothing is removed until the user confirms.
 */
class OpenPlayerListener implements View.OnClickListener {
    final ItemPlayListener.FinishedViewHolder holder;
    final ItemPlayListener owner;

    OpenPlayerListener(ItemPlayListener.FinishedViewHolder holder, ItemPlayListener owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner.getActivity())
                .setMessage("Delete?")
                .setPositiveButton("Yes", new StopPlaybackListener(this))
                .setNegativeButton("No", new ScanFilesTask(this))
                .create()
                .show();
    }
}
