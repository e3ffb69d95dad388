package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.os.Environment;
import android.view.View;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.TextInputDialog;

import java.io.File;

/**
 * Rename button of a finished row: renames the file in the Downloads folder and in the list,
 * keeping its extension.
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
        new TextInputDialog(owner.getActivity(), holder.fileBaseName) {
            @Override
            public void onTextConfirmed(String text) {
                int position = holder.getAdapterPosition();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String newName = text + "." + holder.fileExtension;
                if (new File(dir, owner.fileNames.get(position)).renameTo(new File(dir, newName))) {
                    owner.fileNames.set(position, newName);
                    owner.mediaScanner.save(owner.getActivity());
                    owner.recyclerView.getAdapter().notifyItemChanged(position);
                    if (owner.changeListener != null) {
                        owner.changeListener.onChanged();
                    }
                }
            }
        };
    }
}
