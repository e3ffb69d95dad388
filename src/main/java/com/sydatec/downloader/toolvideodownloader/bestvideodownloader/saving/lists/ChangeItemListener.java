package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.view.View;

/**
 * Rename button of a finished row: opens the rename dialog for it.
 */
class ChangeItemListener implements View.OnClickListener {
    final ItemPlayListener.FinishedViewHolder holder;
    final ItemPlayListener owner;

    ChangeItemListener(ItemPlayListener.FinishedViewHolder holder, ItemPlayListener owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new FileRenameDialog(holder, owner);
    }
}
