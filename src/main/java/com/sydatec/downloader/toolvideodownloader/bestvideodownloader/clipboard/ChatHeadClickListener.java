/*
 * Tapping the floating head hands the service's latest stored link and pasted text to
 * openMainWithUrl, which hides the head and opens MainActivity.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.clipboard;

import android.view.View;

class ChatHeadClickListener implements View.OnClickListener {

    final ClipBoardMonitorService service;

    ChatHeadClickListener(ClipBoardMonitorService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.openMainWithUrl(service.copiedUrl, service.copiedText);
    }
}
