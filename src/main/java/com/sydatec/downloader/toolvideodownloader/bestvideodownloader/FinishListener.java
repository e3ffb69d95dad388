/*
 * Finishes the main activity when its no-argument callback fires.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

class FinishListener implements b.b.a.i.a_2.a_3 {

    final MainActivity activity;

    FinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.finish();
    }
}
