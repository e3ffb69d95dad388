/*
 * MediaPlayer completion callback for MainActivity's inline player; it changes only the play
 * button icon and the visibility of the seek bar panel.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.media.MediaPlayer;
import android.view.View;

/**
 * At the end of an inline video, shows the play icon and the seek bar panel.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {

    final MainActivity activity;

    CompletionListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With the play icon shown, the next tap on PlayPauseClickListener takes its start branch.
        activity.pausePlayButton.setImageResource(R.drawable.play);
        activity.seekBarPanel.setVisibility(View.VISIBLE);
    }
}
