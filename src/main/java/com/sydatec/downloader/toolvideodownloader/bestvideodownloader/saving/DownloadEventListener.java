/*
 * Reports one download's life on its own thread: start and progress carry ids and byte counts,
 * while completion, error and pause also name the file.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving;

/**
 * Callbacks of a DownloadFileService.DownloadThread, made on the download thread.
 */
public interface DownloadEventListener {
    void onDownloadStarted(long threadId);

    void onProgress(int percent, long downloadId, long downloadedBytes);

    void onDownloadComplete(long threadId, String fileName);

    void onDownloadError(String message, long threadId, String fileName);

    void onDownloadPaused(long downloadId, String fileName);
}
