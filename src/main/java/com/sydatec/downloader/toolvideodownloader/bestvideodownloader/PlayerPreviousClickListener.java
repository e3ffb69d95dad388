/*
 * Previous button of VideoPlayerActivity: moves fileIndex one back through files and plays that
 * video.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class PlayerPreviousClickListener implements android.view.View.OnClickListener
{
	final VideoPlayerActivity activity;
	PlayerPreviousClickListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }
        /**
         * The first video has no previous one, so the tap does nothing. The saved resume position
         * is reset to -1 before the index moves.
         */
        @Override
        public void onClick(View view) {
        // With fileIndex 0, i is -1 and the first test stops the tap. The second test stops it
        // when fileIndex is beyond files.size().
        int i = activity.fileIndex - 1;
        if(i <= -1 || i >= activity.files.size())
        { 
            return;
        } else
        { 
            activity.currentPosition = -1;
            activity.fileIndex = i;
            // Runs only after both fields are set.
            activity.playCurrentVideo();
            return;
        }
    }
}
