/*
 * Click handler for the video player that toggles the activity's requested screen orientation,
 * keeping the activity's screenOrientation field as the record of the last request made.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.pm.ActivityInfo;
import android.view.View;

class OrientationToggleListener implements android.view.View.OnClickListener{
	final VideoPlayerActivity activity;
	OrientationToggleListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

        /**
         * Flips the requested orientation between landscape and portrait.
         */
        @Override
        public void onClick(View view) {
        // Any value other than landscape, including an unset or sensor value, changes to
        // landscape; only landscape changes back to portrait.
        int orientation = activity.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.screenOrientation = orientation;
        activity.setRequestedOrientation(orientation);
    }
}
