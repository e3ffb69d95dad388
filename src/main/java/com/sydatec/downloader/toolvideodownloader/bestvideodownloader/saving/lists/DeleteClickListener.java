/*
 * Opens a Yes/No dialog on each click. Both handlers receive this listener, whose holder and owner
 * let the Yes handler find the row and the list to change.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete button of a finished row. Nothing is removed until the user confirms.
 */
class DeleteClickListener implements View.OnClickListener {
    /**
     * A holder rather than a fixed position, so the row index can be read at the moment the user
     * confirms.
     */
    final FinishedFragment.FinishedViewHolder holder;
    final FinishedFragment owner;

    DeleteClickListener(FinishedFragment.FinishedViewHolder holder, FinishedFragment owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner.getActivity())
                .setMessage("Delete?")
                .setPositiveButton("Yes", new DeleteConfirmListener(this))
                .setNegativeButton("No", new DeleteCancelListener(this))
                .create()
                .show();
    }
}
