/*
 * Sends pauseAll or resumeAll to the fragment's download service, chosen by the toggle's checked
 * state as read when the click is handled.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.lists;

import android.view.View;

/**
 * The pause-all/resume-all toggle: checked pauses every download, unchecked resumes them.
 */
class PauseAllClickListener implements View.OnClickListener {
    final InProgressFragment fragment;

    PauseAllClickListener(InProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // While downloadService is null, for example before binding, the click reaches no
        // download.
        if (fragment.downloadService != null) {
            if (fragment.playPauseButton.isChecked()) {
                fragment.downloadService.pauseAll();
            } else {
                fragment.downloadService.resumeAll();
            }
        }
    }
}
