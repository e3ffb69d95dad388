/*
 * A TextInputDialog built with the current name as starting text. It maps the saved row position
 * to an id through itemIds, then to the map entry through videoInfos, and renames that entry.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.content.Context;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics.TextInputDialog;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;

/**
 * Rename dialog for one row of the in-progress list. Confirmed text becomes the name of that row's
 * item.
 */
class RenameDownloadDialog extends TextInputDialog {
    final RenameClickListener clickListener;

    RenameDownloadDialog(RenameClickListener clickListener, Context activity, String name) {
        super(activity, name);
        this.clickListener = clickListener;
    }

    /**
     * Looks the item up by row position at confirm time. It edits the entry in the fragment's map,
     * not the VideoInfo held by the click listener.
     */
    @Override
    public void onTextConfirmed(String text) {
        // itemIds is the key list RowsRefreshTask copies from videoInfos, so a position names a
        // key only as long as that copy keeps its order.
        clickListener.adapter.fragment.videoInfos.get(clickListener.adapter.fragment.itemIds.get(clickListener.position)).setName(text);
    }
}
