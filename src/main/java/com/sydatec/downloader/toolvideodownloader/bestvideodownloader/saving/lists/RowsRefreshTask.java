/*
 * The base UI-thread refresh for the in-progress list. It snapshots the map's keys into itemIds,
 * then notifies the adapter and the count listener.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import java.util.ArrayList;

/**
 * Runs on the UI thread on a progress tick: rebuilds the row ids, since a started or resumed
 * download adds a key, and refreshes the rows.
 */
class RowsRefreshTask implements Runnable {
    final InProgressFragment fragment;

    RowsRefreshTask(InProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This is a fresh copy, so rows keep stable positions until the next run, even if the map
        // changes in between.
        fragment.itemIds = new ArrayList<>(fragment.videoInfos.keySet());
        // The ids are rebuilt even when no adapter or listener is attached yet.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.countListener != null) {
            fragment.countListener.onCountChanged();
        }
    }
}
