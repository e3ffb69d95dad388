/*
 * Copies the video's length in milliseconds into the main activity once playback is prepared, for
 * the seek listener to scale against.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.media.MediaPlayer;

class MainPreparedListener implements MediaPlayer.OnPreparedListener {

    final MainActivity activity;

    MainPreparedListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoDuration = activity.videoView.getDuration();
    }
}
