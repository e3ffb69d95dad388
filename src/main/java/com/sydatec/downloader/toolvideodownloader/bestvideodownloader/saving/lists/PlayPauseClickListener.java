/*
 * Click handler for one row of the in-progress downloads list that pauses or resumes that row's
 * download, using the download service and item id list held by the adapter's fragment.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.view.View;
import android.widget.Toast;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;

class PlayPauseClickListener implements View.OnClickListener {
    final InProgressFragment.DownloadsAdapter adapter;
    final int position;
    final VideoInfo videoInfo;

    PlayPauseClickListener(InProgressFragment.DownloadsAdapter adapter, int position, VideoInfo videoInfo) {
        this.adapter = adapter;
        this.position = position;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(View v) {
        // A null service or negative position makes the click do nothing, so no item id lookup
        // runs.
        if (adapter.fragment.downloadService != null && position > -1) {
            // A true isDownloaded() means pause and return early; otherwise resume and show a
            // toast.
            if (videoInfo.isDownloaded()) {
                adapter.fragment.downloadService.pauseDownload(adapter.fragment.itemIds.get(position));
                return;
            }
            adapter.fragment.downloadService.resumeDownload(adapter.fragment.itemIds.get(position));
            Toast.makeText(adapter.fragment.getMainActivity(), "Downloading will be resume in a moments.", Toast.LENGTH_LONG).show();
        }
    }
}
