package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.support.v7.widget.RecyclerView;
import android.view.ViewParent;

/**
 * Posted by a finished row whose file is gone: tells the list's adapter that the row at index was
 * removed. The list is the row's parent, if the row is still shown.
 */
class ItemRemovedRunnable implements Runnable {
    final ItemPlayListener.FinishedViewHolder holder;
    final int index;

    ItemRemovedRunnable(ItemPlayListener.FinishedViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run() {
        ViewParent parent = holder.itemView.getParent();
        if (parent instanceof RecyclerView) {
            ((RecyclerView) parent).getAdapter().notifyItemRemoved(index);
        }
    }
}
