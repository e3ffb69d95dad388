/*
 * A refresh task that also carries the changed item's VideoInfo. Its run is inherited unchanged
 * from RowsRefreshTask, so it rebuilds the row ids and notifies the same listeners.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;

/**
 * Runs on the UI thread after one item changed (paused): rebuilds the row ids, since a resume may
 * have re-keyed the map, and refreshes the rows.
 */
class ItemUpdatedTask extends RowsRefreshTask {
    final VideoInfo videoInfo;

    ItemUpdatedTask(InProgressFragment fragment, VideoInfo videoInfo) {
        super(fragment);
        this.videoInfo = videoInfo;
    }
}
