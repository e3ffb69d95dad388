/*
 * Touch handler for VideoPlayerActivity's video view that brings back its hidden controls.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the full-screen video shows the control panel, the progress panel and the
 * orientation button, and restarts the hide clock that PlaybackTicker checks.
 */
class VideoPlayerTouchListener implements View.OnTouchListener {

    final VideoPlayerActivity activity;

    VideoPlayerTouchListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.controlPanel.setVisibility(View.VISIBLE);
        activity.progressPanel.setVisibility(View.VISIBLE);
        activity.screenOrientationButton.setVisibility(View.VISIBLE);
        // controlsShownAt is shared with PlayerPlayPauseClickListener, which also resets it on
        // resume.
        activity.controlsShownAt = System.currentTimeMillis();
        // Returning false leaves the touch to the view and any other handlers.
        return false;
    }
}
