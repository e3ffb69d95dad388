package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class OrientationToggleListener implements android.view.View.OnClickListener{
	final VideoPlayerActivity activity;
	OrientationToggleListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

        /**
         * Flips the requested orientation between 0 and 1. The char is widened to int for
         * setRequestedOrientation.
         */
        @Override
        public void onClick(View view) {
        char c = activity.screenOrientation != 0 ? '\0' : '\001';
        activity.screenOrientation = c;
        activity.setRequestedOrientation(c);
    }
}
