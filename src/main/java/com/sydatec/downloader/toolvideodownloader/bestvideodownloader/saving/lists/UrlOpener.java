package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

/**
 * Runs on the UI thread after an item left the map; onListChanged has already rebuilt the row
 * ids. Refreshes the rows and the count.
 */
class UrlOpener implements Runnable {
    final CancelDialogListener fragment;

    UrlOpener(CancelDialogListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.pauseListener != null) {
            fragment.pauseListener.onPrepared();
        }
    }
}
