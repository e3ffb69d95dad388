/*
 * Seeks the main activity's video when the user drags the seek bar, treating the bar's progress as
 * a percentage of the video's length.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.widget.SeekBar;

class MainSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    MainSeekListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made from code are ignored so they don't trigger seeks.
        if (fromUser) {
            activity.lastInteractionTime = System.currentTimeMillis();
            // Example: progress 25 on a 200000 ms video seeks to 25 * 200000 / 100 = 50000 ms;
            // multiplying first keeps integer division from rounding the result to zero.
            activity.videoView.seekTo(progress * activity.videoDuration / 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
