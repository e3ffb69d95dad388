/*
 * Closes the dialog it was built with when the view it listens to is clicked, leaving the activity
 * open.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    CancelDialogListener(final MainActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
