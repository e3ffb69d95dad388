/*
 * Touch handler for MainActivity's inline video view.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the inline video shows the seek bar panel and restarts the idle clock that
 * ProgressUpdater checks.
 */
class ControlsTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    ControlsTouchListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.seekBarPanel.setVisibility(View.VISIBLE);
        // lastInteractionTime is the shared idle clock, also reset by the player buttons.
        activity.lastInteractionTime = System.currentTimeMillis();
        // Returning false leaves the touch unconsumed, so the video view still receives it.
        return false;
    }
}
