/*
 * Runnable that hands MainActivity's urlInput to a new UrlNavigator and starts navigation.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

class NavigateTask implements Runnable {
    final MainActivity activity;

    NavigateTask(final MainActivity activity) {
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
