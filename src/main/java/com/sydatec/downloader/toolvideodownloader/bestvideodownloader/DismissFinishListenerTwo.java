/*
 * Dismisses the dialog passed to its callback, then finishes the main activity, so closing the
 * dialog closes the screen too.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

class DismissFinishListenerTwo implements b.b.a.i.a_2.e {

    final MainActivity activity;

    DismissFinishListenerTwo(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final b.b.a.i animatedDialog, final float v, final boolean b) {
        animatedDialog.dismiss();
        activity.finish();
    }
}
