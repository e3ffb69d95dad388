/*
 * Click listener that closes the playlist dialog it was given and keeps no other state.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BrowserFragment.PlaylistDialog dialog;

    DismissClickListener(BrowserFragment.PlaylistDialog playlistDialog) {
        this.dialog = playlistDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
