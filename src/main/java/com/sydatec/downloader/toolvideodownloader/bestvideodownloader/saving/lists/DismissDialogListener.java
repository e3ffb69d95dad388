package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.content.DialogInterface;

/**
 * "No" button of the clear-list dialog. It does nothing, and AlertDialog closes itself after the
 * click.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final FilterSwitchListener filter;

    DismissDialogListener(FilterSwitchListener filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
