/*
 * Dialog button listener whose handler takes no action for any button; it only holds the
 * ClearListClickListener it was built with.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ClearListClickListener clearListener;

    DismissDialogListener(ClearListClickListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
