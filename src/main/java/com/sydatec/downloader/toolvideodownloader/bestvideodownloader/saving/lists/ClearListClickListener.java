/*
 * Builds a fresh confirm dialog on each click and passes itself to both buttons, so the Yes
 * handler can reach the owner.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.app.AlertDialog;
import android.view.View;

/**
 * Clear-list button. It asks for confirmation, and only "Yes" changes anything.
 */
class ClearListClickListener implements View.OnClickListener {

    /**
     * The finished list the dialog acts on; ClearConfirmListener reads it.
     */
    final FinishedFragment owner;
    ClearListClickListener(FinishedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner.getActivity())
                .setMessage("Clear this list?")
                .setPositiveButton("Yes", new ClearConfirmListener(this))
                .setNegativeButton("No", new DismissDialogListener(this))
                .create()
                .show();

    }
}
