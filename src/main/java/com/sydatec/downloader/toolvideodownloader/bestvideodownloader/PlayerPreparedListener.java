/*
 * Media-ready callback for VideoPlayerActivity that records the duration and writes it as text.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.media.MediaPlayer;

/**
 * Stores the duration in ms once the media is ready and shows it in totalDuration as
 * hh:mm:ss, the form PlaybackTicker uses for currentTime.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayerActivity activity;

    PlayerPreparedListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.duration = activity.videoView.getDuration();
        // Integer division drops the milliseconds: 3725500 ms gives 3725 s, which shows as
        // 01:02:05.
        int seconds = activity.duration / 1000;
        // The hours field is not capped, so 100 hours or more shows three digits.
        activity.totalDuration.setText(String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60));
    }
}
