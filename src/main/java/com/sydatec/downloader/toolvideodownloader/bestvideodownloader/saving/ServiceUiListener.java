/*
 * Implementers must move view work to the UI thread themselves, because DownloadFileService may
 * call any method from a download thread; InProgressFragment does this with runOnUiThread.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;

/**
 * The UI side of DownloadFileService. Calls may come from a download thread.
 */
public interface ServiceUiListener {
    /** One item's state changed (paused). */
    void onItemUpdated(VideoInfo videoInfo);

    void onHelperUpdated(VideoDetails details);

    /** An item left the download map (cancelled). */
    void onListChanged();

    /** A download finished; the item has left the download map. */
    void onItemFinished(VideoInfo videoInfo);

    /** Progress changed. */
    void onRefresh();
}
