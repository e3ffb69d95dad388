/*
 * Handles YES on a row's delete prompt by dropping that row's video from the shared list,
 * redrawing the adapter, then passing the removed index to the list view.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final VideoListView.VideoAdapter.VideoViewHolder holder;
    DeleteConfirmListener(VideoListView.VideoAdapter.VideoViewHolder videoViewHolder) {
        this.holder = videoViewHolder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // getAdapterPosition returns -1 once the row is no longer bound, so the range check skips
        // the removal instead of throwing.
        int n = holder.getAdapterPosition();
        if (n > -1 && n < holder.adapter.listView.videos.size()){
            holder.adapter.listView.videos.remove(n);
            holder.adapter.notifyDataSetChanged();
            holder.adapter.listView.onItemRemoved(n);
        }
    }
}
