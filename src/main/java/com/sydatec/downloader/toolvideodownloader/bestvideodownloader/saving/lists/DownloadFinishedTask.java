/*
 * RowsRefreshTask subclass that adds two notifications before the inherited row refresh; each one
 * is skipped when its listener is unset.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.VideoDetails;


/**
 * Runs on the UI thread after a download finished: hands its name to the finished list, then
 * rebuilds the row ids (the item has left the map) and refreshes the rows.
 */
class DownloadFinishedTask extends RowsRefreshTask {
    final VideoDetails details;

    DownloadFinishedTask(InProgressFragment fragment, VideoDetails details) {
        super(fragment);
        this.details = details;
    }

    @Override
    public void run() {
        if (fragment.finishedListener != null) {
            fragment.finishedListener.onDownloadFinished(details.name, details.extension);
        }
        if (fragment.activeDownloads != null) {
            fragment.activeDownloads.onEvent(details);
        }
        // Called last, so the inherited refresh runs after the finished list has the new name.
        super.run();
    }
}
