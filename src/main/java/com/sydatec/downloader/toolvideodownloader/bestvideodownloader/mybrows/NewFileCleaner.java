/*
 * Deletes the empty file a row created to test a download name, one second after the download
 * service starts; any exception is ignored.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import java.io.File;

class NewFileCleaner implements Runnable {
    final VideoListView.VideoAdapter.VideoViewHolder holder;
    final File file;
    NewFileCleaner(VideoListView.VideoAdapter.VideoViewHolder videoViewHolder, File file) {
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
