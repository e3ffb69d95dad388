/*
 * Reaches the finished list only through the ClearListClickListener that created it; its owner
 * holds the file names, the store, the view and the change listener.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.content.DialogInterface;

/**
 * "Yes" button of the clear-list dialog. It empties the list, saves it, then updates the view and
 * notifies.
 */
class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ClearListClickListener listener;

    ClearConfirmListener(ClearListClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The size is read before clearing, because clearing sets it to zero.
        int oldSize = listener.owner.fileNames.size();
        listener.owner.fileNames.clear();
        // Without a loaded store, the list is cleared only in memory.
        if (listener.owner.finishedDownloads != null) {
            listener.owner.finishedDownloads.save(listener.owner.getActivity());
        }
        // Notifying the old range lets the view drop every row at once; when oldSize is 0 the
        // range is empty.
        listener.owner.recyclerView.getAdapter().notifyItemRangeRemoved(0, oldSize);
        if (listener.owner.changeListener != null) {
            listener.owner.changeListener.onChanged();
        }
    }
}
