/*
 * Immutable pair of a drawable resource id and a URL string, both set once in the constructor and
 * only read afterwards.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving;

/**
 * One shortcut site: its icon and the address it opens.
 */
public class WebSite {
    private final int iconResId;
    private final String url;

    public WebSite(int iconResId, String url) {
        this.iconResId = iconResId;
        this.url = url;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getUrl() {
        return url;
    }
}
