/*
 * Comparator on File objects by lastModified, with larger timestamps first.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/**
 * The one order of the video list, newest first by last-modified time. MainActivity and
 * VideoPlayerActivity both sort with it, so an index names the same file on both screens.
 */
class VideoFileComparator implements Comparator<File> {

    VideoFileComparator(Context context) {
    }

    @Override
    public int compare(File first, File second) {
        // The arguments are swapped to get descending order. Long.compare avoids the overflow that
        // subtracting and casting to int could cause. Equal times compare as 0.
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
