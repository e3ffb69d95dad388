/*
 * Holds one process-wide map from a string key to a DownloadManager.Download; HashMap does no
 * locking, so callers must coordinate any use across threads.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.DownloadManager;

import java.util.HashMap;

public class ActiveDownloads {

    public static HashMap<String, DownloadManager.Download> downloads = new HashMap<>();

}
