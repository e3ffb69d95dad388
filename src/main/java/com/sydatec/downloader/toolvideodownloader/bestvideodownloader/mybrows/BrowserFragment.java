/*
 * A retained fragment holding one WebView with JavaScript enabled, a BrowserViewClient and a
 * DownloaderInterface bridge, both given this fragment so they can fill videoList and fields such
 * as pageUrl. Found videos collect in videoList. refreshVideoList shows their count and updates an
 * open PlaylistDialog, which lists a copy of them. Because the instance is retained, its fields
 * outlive the view, and onCreateView rebuilds the views and reloads pageUrl.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.ActivityFragment;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One browser window: the page address, a count of the videos found on the page (a tap opens the
 * playlist dialog), a loading indicator and the WebView.
 */
public class BrowserFragment extends ActivityFragment implements View.OnClickListener {
    String lastUrl;
    /**
     * Empty until the first page starts, because BrowserViewClient reads it before then.
     */
    String pageUrl = "";
    TextView urlBar;
    /**
     * Changed on the UI thread by AddVideoTask and resetPlayer; the dialog only ever receives
     * copies of it.
     */
    List<VideoInfo> videoList = new ArrayList<>();
    WebView webView;
    View loadingIndicator;
    View rootView;
    View searchPanel;
    private TextView videoCount;
    /**
     * Only the latest dialog is kept, and refreshVideoList updates it while it is showing.
     */
    private PlaylistDialog playlistDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps pageUrl and videoList across activity recreation; the views are rebuilt in
        // onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.browser_window, container, false);
        searchPanel = rootView.findViewById(R.id.searchPanel);
        urlBar = (TextView) rootView.findViewById(R.id.searchBar);
        videoCount = (TextView) rootView.findViewById(R.id.foundVideos);
        loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
        webView = (WebView) rootView.findViewById(R.id.browserView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserViewClient(this));
        // Pages reach the bridge under the name DownloaderInterface, which needs JavaScript
        // enabled as set above.
        webView.addJavascriptInterface(new DownloaderInterface(this), "DownloaderInterface");
        videoCount.setOnClickListener(this);
        // Shows the count kept from before a recreation, since videoList survives it.
        refreshVideoList();
        // A retained window gets a new WebView when the activity is recreated; it reloads its page.
        if (!pageUrl.isEmpty()) {
            webView.loadUrl(pageUrl);
        }
        return rootView;
    }

    /**
     * A tap on the count opens the playlist dialog.
     */
    @Override
    public void onClick(View v) {
        // A new dialog on each tap, built from a copy of the list as it is at that moment.
        playlistDialog = new PlaylistDialog(this);
        playlistDialog.show();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Shows the number of found videos and updates the list of an open playlist dialog.
     */
    void refreshVideoList() {
        // Needs onCreateView to have run first, since videoCount is assigned there.
        videoCount.setText(String.valueOf(videoList.size()));
        if (playlistDialog != null && playlistDialog.isShowing()) {
            playlistDialog.refresh();
        }
    }

    /**
     * YouTube videos are not offered, so a YouTube page empties the found-video list.
     */
    void resetPlayer() {
        videoList.clear();
        refreshVideoList();
    }

    /**
     * Lists a copy of the window's videos, so that a removed row is taken out of each list once.
     */
    static class PlaylistDialog extends Dialog {
        final BrowserFragment fragment;
        private final RecyclerView recyclerView;
        private final DismissingVideoList listView;

        PlaylistDialog(BrowserFragment fragment) {
            super(fragment.getActivity());
            this.fragment = fragment;
            setContentView(R.layout.playlist_dialog);
            recyclerView = (RecyclerView) findViewById(R.id.playlistItems);
            // The dialog's list works on its own copy, so changes there do not touch videoList.
            listView = new DismissingVideoList(this, fragment.getActivity(), recyclerView, new ArrayList<>(fragment.videoList));
            findViewById(R.id.closePlaylist).setOnClickListener(new DismissClickListener(this));
        }

        void refresh() {
            listView.setData(recyclerView, new ArrayList<>(fragment.videoList));
        }
    }
}
