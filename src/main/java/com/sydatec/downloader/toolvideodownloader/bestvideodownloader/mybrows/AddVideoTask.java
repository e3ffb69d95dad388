/*
 * Adds one VideoInfo to a BrowserFragment's videoList unless a video with the same URL is already
 * there.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

/**
 * Runs on the UI thread: adds a found video to the window's list, once per video URL, and
 * refreshes the window.
 */
class AddVideoTask implements Runnable {
    final BrowserFragment fragment;
    final VideoInfo video;

    AddVideoTask(BrowserFragment fragment, VideoInfo video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void run() {
        // A linear scan on every call; equal url strings decide, not object identity.
        for (VideoInfo found : fragment.videoList) {
            if (video.url.equals(found.url)) {
                return;
            }
        }
        fragment.videoList.add(video);
        // Updates the count text and any open playlist dialog.
        fragment.refreshVideoList();
    }
}
