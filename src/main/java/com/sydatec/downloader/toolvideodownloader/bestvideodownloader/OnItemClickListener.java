/*
 * Callbacks an adapter raises for a tap on an item, with its position, and for a long press.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(final int position, final View view);
    void onItemLongClick(final View view);
}
