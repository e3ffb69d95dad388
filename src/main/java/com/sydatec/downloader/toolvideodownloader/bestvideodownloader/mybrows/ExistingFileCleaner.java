/*
 * Deletes a file that already sat at the download path; the row posts it to run one second after
 * starting the download service, and any exception is ignored.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import java.io.File;

class ExistingFileCleaner implements Runnable {
    final VideoListView.VideoAdapter.VideoViewHolder holder;
    final File file;
    ExistingFileCleaner(VideoListView.VideoAdapter.VideoViewHolder videoViewHolder, File file) {
        this.holder = videoViewHolder;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            file.delete();
        } catch (Exception ex) {}
    }
}
