/*
 * Empty holder of the nested Download type; neither class has state or behaviour.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving;

/**
 * Only named by ActiveDownloads.downloads, which nothing reads.
 */
public class DownloadManager {

    public static class Download {
    }
}
