/*
 * Opens a shortcut site when its item is tapped. It first pauses and hides MainActivity's inline
 * player, then loads the site's address through BrowserManager.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

class ShortcutSiteClickListener implements OnItemClickListener {

    final MainActivity activity;

    ShortcutSiteClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final int position, final View v) {
        // The position is saved before pausing so playback can resume there later. The player is
        // hidden even when nothing was playing.
        if (activity.videoView.isPlaying() && activity.videoView.canPause()) {
            activity.savedPosition = activity.videoView.getCurrentPosition();
            activity.videoView.pause();
            activity.pausePlayButton.setImageResource(R.drawable.play);
        }
        activity.playerLayout.setVisibility(View.GONE);

        // position indexes shortcutSites directly, so that list must be in the same order as the
        // tapped items.
        activity.getBrowserManager().loadUrl(activity.shortcutSites.get(position).getUrl());

    }

    /**
     * Long presses do nothing.
     */
    @Override
    public void onItemLongClick(View view) {

    }
}
