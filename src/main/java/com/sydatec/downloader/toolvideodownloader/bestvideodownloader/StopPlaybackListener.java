/*
 * Stops the inline video, hides the player and clears the playlist selection.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class StopPlaybackListener implements View.OnClickListener {

    final MainActivity activity;

    StopPlaybackListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoView.stopPlayback();
        activity.playerLayout.setVisibility(View.GONE);
        // Deselect must run before currentIndex is reset, since it needs the old index; -1 then
        // marks that nothing is playing.
        activity.playlistAdapter.deselectItem(activity.currentIndex);
        activity.currentIndex = -1;
    }
}
