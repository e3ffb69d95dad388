/*
 * The overlay's close button removes the floating head without opening anything; the clipboard
 * listener stays registered, so the next matching copy shows the head again.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.clipboard;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

    final ClipBoardMonitorService service;

    CloseButtonListener(ClipBoardMonitorService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.windowManager.removeView(service.floatingLayout);
    }
}
