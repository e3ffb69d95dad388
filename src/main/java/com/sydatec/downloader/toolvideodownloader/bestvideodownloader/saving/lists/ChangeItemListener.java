/*
 * Each click builds a new FileRenameDialog from the holder and the owning fragment; the dialog
 * handles the rest, so this listener keeps no state.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.view.View;

/**
 * Rename button of a finished row: opens the rename dialog for it.
 */
class ChangeItemListener implements View.OnClickListener {
    final FinishedFragment.FinishedViewHolder holder;
    final FinishedFragment owner;

    ChangeItemListener(FinishedFragment.FinishedViewHolder holder, FinishedFragment owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new FileRenameDialog(holder, owner);
    }
}
