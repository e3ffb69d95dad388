/*
 * Keeps the in-memory names, the saved store and the adapter in step by removing by index, saving,
 * then notifying, in that order.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

/**
 * "Yes" button of the delete dialog. It removes this holder's entry, saves the list, then updates
 * the view and notifies.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteClickListener listener;
    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row index is read from the holder when Yes is pressed, not when the dialog opened.
        int position = listener.holder.getAdapterPosition();
        // NO_POSITION when the row is already gone, for example removed from a second dialog.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Removal by index relies on fileNames matching the adapter's order, since the adapter
        // reads this same list.
        listener.owner.fileNames.remove(position);
        // Saved before the view update, so the stored list already lacks the name.
        listener.owner.finishedDownloads.save(listener.owner.getActivity());

        listener.owner.recyclerView.getAdapter().notifyItemRemoved(position);
        if (listener.owner.changeListener != null) {
            listener.owner.changeListener.onChanged();
        }
    }
}
