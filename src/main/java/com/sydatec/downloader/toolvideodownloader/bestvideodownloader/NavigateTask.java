package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

class ScanFilesTask implements Runnable {
    final MainActivity activity;

    ScanFilesTask(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Navigates to whatever urlInput holds.
     */
    @Override
    public void run() {
       new UrlNavigator(activity.urlInput, activity).navigate();
    }
}
