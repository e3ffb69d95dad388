/*
 * Builds the public Downloads path from the holder's name parts, turns it into a content URI
 * through the app's FileProvider, and starts a viewer for it as video.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * Open button of a finished row: views the file through its FileProvider URI.
 */
class StartItemListener implements View.OnClickListener {
    final FinishedFragment.FinishedViewHolder holder;
    final FinishedFragment owner;

    StartItemListener(FinishedFragment.FinishedViewHolder holder, FinishedFragment owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The name is base + "." + extension; for example, "clip" and "mp4" give
        // Downloads/clip.mp4. The fields are read at click time, so a rebound holder opens its
        // current file.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), holder.fileBaseName + "." + holder.fileExtension);
        // The authority is the package name plus ".fileprovider". The file must lie under a path
        // that provider declares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(owner.getActivity(), owner.getActivity().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        // Without this grant, the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        owner.startActivity(intent);
    }
}
