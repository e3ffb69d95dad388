package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class PreviousClickListener implements android.view.View.OnClickListener
{
	final VideoPlayerActivity activity;
	PreviousClickListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }
        /**
         * The first video has no previous one, so the tap does nothing. The saved resume position
         * is reset to -1 before the index moves.
         */
        @Override
        public void onClick(View view) {
        int i = activity.currentIndex - 1;
        if(i <= -1 || i >= activity.videoFiles.size())
        { 
            return;
        } else
        { 
            activity.resumePosition = -1;
            activity.currentIndex = i;
            activity.playCurrentVideo();
            return;
        }
    }
}
