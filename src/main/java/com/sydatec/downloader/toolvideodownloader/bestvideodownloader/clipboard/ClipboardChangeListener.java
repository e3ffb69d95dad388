/*
 * Reacts to each primary-clip change by reading the first item's text. If that text is an http or
 * https link containing one of the listed site keywords, it stores the link on the service and
 * shows the floating head.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;

class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final ClipBoardMonitorService service;

    ClipboardChangeListener(ClipBoardMonitorService service) {
        this.service = service;
    }

    @Override
    public void onPrimaryClipChanged() {

        ClipData clipData = service.clipboardManager.getPrimaryClip();

        // only text clips can hold a link
        if (clipData != null && clipData.getItemAt(0).getText() != null) {
            String pasteData = clipData.getItemAt(0).getText().toString();
            String url = clipData.getItemAt(0).getText().toString().toLowerCase();

            service.hidden = false;
            // Keywords are plain substring tests on the whole lowercased text, so any http link
            // that contains "vk" anywhere passes; the scheme and at least one dot must also be
            // present.
            if ((url.contains("facebook") || url.contains("teachertube") || url.contains("instagram")
                    || url.contains("twitter") || url.contains("vk") || url.contains("vube") || url.contains("vlive") ||
                    url.contains("funnyjunk") || url.contains("flickr") || url.contains("tumblr") || url.contains("liveleak")
                    || url.contains("aol") || url.contains("thechive") || url.contains("bitchute") || url.contains("tv.com")) &&
                    (url.startsWith("http://") || url.startsWith("https://")) && url.contains(".")) {

                // Taken first, so a head that is already shown opens the latest link.
                service.copiedUrl = url;
                service.copiedText = pasteData;
                try {
                    // Adding a view that is already showing throws, and the catch drops that
                    // error, so a second matching copy only updates the stored link.
                    service.windowManager.addView(service.floatingLayout, service.layoutParams);
                    service.ripplePulseLayout.a();
                } catch (Exception ex) {
                    // failures to show the overlay are ignored
                }
            }
        }
    }
}
