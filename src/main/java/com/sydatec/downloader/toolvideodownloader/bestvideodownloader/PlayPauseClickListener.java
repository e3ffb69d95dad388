/*
 * Toggles MainActivity's inline VideoView between playing and paused and keeps the button icon in
 * step with it.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

/**
 * The inline player's play/pause button. Pausing keeps the position in savedPosition and shows
 * the play icon; resuming shows the pause icon. Either way the idle clock restarts.
 */
class PlayPauseClickListener implements View.OnClickListener {

    final MainActivity activity;

    PlayPauseClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            // Read before pause, so the stored value is the exact point where playback stopped.
            activity.savedPosition = activity.videoView.getCurrentPosition();
            activity.videoView.pause();
            activity.pausePlayButton.setImageResource(R.drawable.play);
        } else {
            // start resumes from where the VideoView paused; savedPosition is not read here.
            activity.videoView.start();
            activity.pausePlayButton.setImageResource(R.drawable.pause);
        }
        // Reset on both branches, so ProgressUpdater's idle check counts from this tap.
        activity.lastInteractionTime = System.currentTimeMillis();
    }
}
