/*
 * Seeks the player's video to the point where the user drags the seek bar, reading the bar value
 * as a percentage of the duration.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final VideoPlayerActivity activity;

    VideoSeekBarListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

        @Override
        public void onProgressChanged(SeekBar seekBar, int value, boolean flag) {
        // Only user drags cause a seek, so progress set from code does not trigger one; a drag
        // also stamps controlsShownAt with the current time. Example: a value of 25 with a 120000
        // ms duration seeks to 30000 ms.
        if(flag) 
        { 
            activity.controlsShownAt = System.currentTimeMillis();
            activity.videoView.seekTo((value * activity.duration) / 100);
        }
    }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) 
    { 
    }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) 
    { 
    }
}
