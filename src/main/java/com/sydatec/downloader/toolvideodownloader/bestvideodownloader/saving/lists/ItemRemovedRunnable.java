/*
 * Drops one finished file name from the owning fragment's list when run. It finds the name's
 * current index, removes that entry, saves the stored list and notifies the adapter and any change
 * listener.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.AllVideoApp;

/**
 * Posted by a finished row whose file is gone, once the row's bind has returned: drops the name
 * from the list, saves it and tells the list's adapter that its row was removed.
 */
class ItemRemovedRunnable implements Runnable {
    final FinishedFragment owner;
    final String name;

    ItemRemovedRunnable(FinishedFragment owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void run() {
        // The index is looked up at run time, not when the runnable was made, because earlier
        // removals may have shifted rows since then.
        int index = owner.fileNames.indexOf(name);
        // Already dropped, by another bind of the same name or by onResume's folder check.
        if (index == -1) {
            return;
        }
        owner.fileNames.remove(index);
        owner.finishedDownloads.save(AllVideoApp.getInstance().getApplicationContext());
        // This uses the index read before removal, which was the row's position; for example,
        // removing index 3 moves later rows up by one.
        owner.recyclerView.getAdapter().notifyItemRemoved(index);
        if (owner.changeListener != null) {
            owner.changeListener.onChanged();
        }
    }
}
