/*
 * Resolves its bound position through the fragment's itemIds to a download id and asks the service
 * to cancel it. With no bound service the click does nothing.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.view.View;

/**
 * Remove button of an in-progress row: cancels that row's download.
 */
class CancelClickListener implements View.OnClickListener {
    final InProgressFragment.DownloadsAdapter adapter;
    final int position;

    CancelClickListener(InProgressFragment.DownloadsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.downloadService != null) {
            adapter.fragment.downloadService.cancelDownload(adapter.fragment.itemIds.get(position));
        }
    }
}
