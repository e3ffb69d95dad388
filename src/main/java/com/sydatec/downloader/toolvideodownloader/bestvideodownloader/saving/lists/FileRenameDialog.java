/*
 * Prefills the input with the row's base name. On confirm it renames the real file first, and only
 * on success updates the list entry, saves it and refreshes the row.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.os.Environment;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.TextInputDialog;

import java.io.File;

/**
 * Renames the file of a finished row in the Downloads folder and in the list, keeping its
 * extension.
 */
class FileRenameDialog extends TextInputDialog {
    final FinishedFragment.FinishedViewHolder holder;
    final FinishedFragment owner;

    FileRenameDialog(FinishedFragment.FinishedViewHolder holder, FinishedFragment owner) {
        super(owner.getActivity(), holder.fileBaseName);
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onTextConfirmed(String text) {
        int position = holder.getAdapterPosition();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // For example, text "holiday" with extension "mp4" gives "holiday.mp4"; the user edits
        // only the base name.
        String newName = text + "." + holder.fileExtension;
        // renameTo returns false on failure, for example when the old file is missing, and then
        // nothing else changes.
        if (new File(dir, owner.fileNames.get(position)).renameTo(new File(dir, newName))) {
            owner.fileNames.set(position, newName);
            owner.finishedDownloads.save(owner.getActivity());
            owner.recyclerView.getAdapter().notifyItemChanged(position);
            if (owner.changeListener != null) {
                owner.changeListener.onChanged();
            }
        }
    }
}
