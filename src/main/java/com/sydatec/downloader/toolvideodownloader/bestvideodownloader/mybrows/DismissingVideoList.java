/*
 * VideoListView subclass whose only change is the removal hook, which reaches the owning
 * fragment's videoList through the dialog field; that field is set in the constructor and never
 * changes.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Video list shown inside the playlist dialog. Removing an item updates the fragment's list and
 * closes the dialog.
 */
class DismissingVideoList extends VideoListView {
    final BrowserFragment.PlaylistDialog dialog;

    DismissingVideoList(BrowserFragment.PlaylistDialog playlistDialog, Activity activity, RecyclerView recyclerView, List videoList) {
        super(activity, recyclerView, videoList);
        this.dialog = playlistDialog;
    }

    @Override
    void onItemRemoved(int index) {

        // An out-of-range index removes nothing, but the list is still refreshed and the dialog
        // still closed.
        if(this.dialog.fragment.videoList.size()>0) {
            if(index<this.dialog.fragment.videoList.size()) {
                this.dialog.fragment.videoList.remove(index);
            }
        }
        // Refresh comes before dismiss, so the fragment's list view is current whether or not an
        // item was removed.
        this.dialog.fragment.refreshVideoList();
        this.dialog.dismiss();
    }
}
