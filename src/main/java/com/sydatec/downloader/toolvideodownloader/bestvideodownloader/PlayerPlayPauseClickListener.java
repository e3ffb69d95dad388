/*
 * Toggles VideoPlayerActivity's full-screen VideoView between playing and paused, using
 * play_player and paused_player as the icons.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

/**
 * The full-screen play/pause button. Pausing keeps the position in savedCurrentPosition and
 * shows the play icon; resuming shows the pause icon and restarts the hide clock.
 */
class PlayerPlayPauseClickListener implements View.OnClickListener {

    final VideoPlayerActivity activity;

    PlayerPlayPauseClickListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.videoView.isPlaying()) {
            // Taken before pause, so it is the exact point where the video stopped.
            activity.savedCurrentPosition = activity.videoView.getCurrentPosition();
            activity.videoView.pause();
            activity.pausePlayButton.setImageResource(R.drawable.play_player);
        } else {
            activity.videoView.start();
            activity.pausePlayButton.setImageResource(R.drawable.paused_player);
            // Only resuming resets controlsShownAt. A pause leaves the hide clock unchanged, so
            // the controls may still hide on the earlier schedule.
            activity.controlsShownAt = System.currentTimeMillis();
        }
    }
}
