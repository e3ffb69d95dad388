/*
 * Dismisses the dialog handed to its callback and then finishes the main activity, ignoring the
 * float and boolean arguments.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

class DismissFinishListener implements b.b.a.i.a_2.f {

    final MainActivity activity;

    DismissFinishListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(final b.b.a.i animatedDialog, final float v, final boolean b) {
        animatedDialog.dismiss();
        activity.finish();
    }
}
