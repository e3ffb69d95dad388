package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.view.View;

/**
 * The pause-all/resume-all toggle: checked pauses every download, unchecked resumes them.
 */
class NextClickListener implements View.OnClickListener {
    final CancelDialogListener fragment;

    NextClickListener(CancelDialogListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.downloadService != null) {
            if (fragment.playPauseButton.isChecked()) {
                fragment.downloadService.pauseAll();
            } else {
                fragment.downloadService.resumeAll();
            }
        }
    }
}
