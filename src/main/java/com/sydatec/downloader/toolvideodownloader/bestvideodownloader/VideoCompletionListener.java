/*
 * When playback ends in the video player activity, shows the play icon and brings back the
 * orientation button, the progress panel and the control panel.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements android.media.MediaPlayer.OnCompletionListener
{
	final VideoPlayerActivity activity;

    VideoCompletionListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

        @Override
        public void onCompletion(MediaPlayer mediaplayer) {
        activity.pausePlayButton.setImageResource(R.drawable.play_player);
        activity.screenOrientationButton.setVisibility(View.VISIBLE);
        activity.progressPanel.setVisibility(View.VISIBLE);
        activity.controlPanel.setVisibility(View.VISIBLE);
    }
}
