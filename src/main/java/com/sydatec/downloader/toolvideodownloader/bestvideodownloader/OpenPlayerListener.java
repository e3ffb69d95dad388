/*
 * Hands the video playing in the main activity over to VideoPlayerActivity, passing which file and
 * where playback stood.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.Intent;
import android.view.View;

class OpenPlayerListener implements View.OnClickListener {
    final MainActivity activity;

    OpenPlayerListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The position is read before pausing so the player can resume from the same point.
        activity.savedPosition = activity.videoView.getCurrentPosition();
        activity.videoView.pause();
        // Shows the play icon and the seek panel so the inline player looks paused when the user
        // comes back.
        activity.pausePlayButton.setImageResource(R.drawable.play);
        activity.seekBarPanel.setVisibility(View.VISIBLE);
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        // VideoPlayerActivity reads both extras under these keys and looks the index up in its own
        // listing of the Downloads folder, so currentIndex must name the same file there.
        intent.putExtra("fileIndex", activity.currentIndex);
        intent.putExtra("currentPosition", activity.savedPosition);
        activity.startActivity(intent);
        // startActivity returns at once, so this seek leaves the inline video at the saved spot.
        activity.videoView.seekTo(activity.savedPosition);
    }
}
