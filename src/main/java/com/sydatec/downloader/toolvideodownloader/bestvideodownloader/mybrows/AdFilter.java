/*
 * Reads a set of host names once from the app's adhosts.txt asset and, for a URL, reports whether
 * its host or any parent domain is in that set.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * The ad filter: a URL is blocked when its host, or a domain it lies under, is listed in the
 * asset adhosts.txt (one host a line).
 */
public class AdFilter {
    private final Set<String> hosts = new HashSet<>();
    private BrowserFragment window;

    public AdFilter(Context context) {
        // Lines are trimmed and blank lines skipped. If reading fails, the set holds whatever was
        // read before the IOException.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("adhosts.txt")));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    hosts.add(line.trim());
                }
            }
            reader.close();
        } catch (IOException e) {
        }
    }

    /**
     * "ad.doubleclick.net" is blocked when "ad.doubleclick.net", "doubleclick.net" or "net" is
     * listed.
     */
    public boolean isBlocked(String url) {
        // A URL with no host yields null, and such a URL is never blocked.
        String host = Uri.parse(url).getHost();
        while (host != null) {
            if (hosts.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            // Each pass strips one leading label until no dot remains. Matching is exact and
            // case-sensitive.
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return false;
    }

    public void register(BrowserFragment window) {
        this.window = window;
    }
}
