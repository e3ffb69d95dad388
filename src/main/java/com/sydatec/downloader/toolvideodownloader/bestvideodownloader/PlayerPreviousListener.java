/*
 * Previous button of MainActivity's inline player: plays the video before currentIndex in
 * videoFiles and highlights it in the playlist.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class PlayerPreviousListener implements View.OnClickListener {

    final MainActivity activity;

    PlayerPreviousListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Restarts the idle clock before the bounds check, so a tap on the first video still
        // counts as interaction.
        activity.lastInteractionTime = System.currentTimeMillis();
        final int previousIndex = activity.currentIndex - 1;
        // Index 0 stays playable. The highlight uses whatever currentIndex holds after playVideoAt
        // returns.
        if (previousIndex > -1 && previousIndex < activity.videoFiles.size()) {
            activity.playVideoAt(previousIndex);
            activity.playlistAdapter.selectItem(activity.currentIndex);
        }
    }
}
