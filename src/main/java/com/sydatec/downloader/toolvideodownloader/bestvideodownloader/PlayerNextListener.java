/*
 * Next button of MainActivity's inline player: plays the video after currentIndex in videoFiles
 * and highlights it in the playlist.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class PlayerNextListener implements View.OnClickListener {

    final MainActivity activity;

    PlayerNextListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int nextIndex = activity.currentIndex + 1;
        // The idle clock restarts even when there is no next video.
        activity.lastInteractionTime = System.currentTimeMillis();
        // nextIndex must be above 0. When currentIndex is -1, the result is 0, so nothing plays.
        if (nextIndex > 0 && nextIndex < activity.videoFiles.size()) {
            activity.playVideoAt(nextIndex);
            // Reads currentIndex after playVideoAt has returned, so the highlight follows whatever
            // index it stored.
            activity.playlistAdapter.selectItem(activity.currentIndex);
        }
    }
}
