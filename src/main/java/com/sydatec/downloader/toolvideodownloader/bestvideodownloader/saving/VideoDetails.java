/*
 * Mutable public fields with no checks, filled one by one in InProgressFragment.onItemFinished.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving;

/**
 * Plain copy of a finished VideoInfo, handed to the UI.
 */
public class VideoDetails {
    public String name;
    public String url;
    public String thumbnail;
    public String size;
    public String extension;
}
