/*
 * Applies a confirmed new name to the row's video, keeping only the text before the first dot,
 * then redraws just that row.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.Context;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.TextInputDialog;

class RenameDialog extends TextInputDialog {
    final VideoListView.VideoAdapter.VideoViewHolder holder;
    RenameDialog(VideoListView.VideoAdapter.VideoViewHolder videoViewHolder, Context context, String text) {
        super(context, text);
        this.holder = videoViewHolder;
    }

    @Override
    public void onTextConfirmed(String text) {
        holder.renamePending = false;
        // Example: "clip.mp4" gives "clip" and "my.clip.mp4" gives "my"; text with no dot is kept
        // whole.
        String[] parts = text.split("\\.");
        holder.adapter.listView.videos.get(holder.getAdapterPosition()).name = parts[0];
        holder.adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
