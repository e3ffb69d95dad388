/*
 * Holds its DeleteClickListener only as the peer of DeleteConfirmListener; the empty body means No
 * leaves the list unchanged.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.content.DialogInterface;

/**
 * "No" button of the delete dialog. It does nothing, and AlertDialog closes itself after the
 * click.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteCancelListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
