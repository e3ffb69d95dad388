/*
 * Turns a tap on a playlist item into playback of the video at that position in the main activity;
 * long presses do nothing.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class AdapterItemClickListener implements OnItemClickListener {

    final AdapterSetupTask task;

    AdapterItemClickListener(final AdapterSetupTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(int position, View view) {
        task.activity.playVideoAt(position);
    }

    @Override
    public void onItemLongClick(View view) {

    }
}
