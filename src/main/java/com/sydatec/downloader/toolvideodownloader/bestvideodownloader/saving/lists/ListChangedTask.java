/*
 * A RowsRefreshTask with no state of its own; running it rebuilds ids and notifies listeners.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

/**
 * Runs on the UI thread after an item left the map: refreshes the rows and the count.
 */
class ListChangedTask extends RowsRefreshTask {

    ListChangedTask(InProgressFragment fragment) {
        super(fragment);
    }
}
