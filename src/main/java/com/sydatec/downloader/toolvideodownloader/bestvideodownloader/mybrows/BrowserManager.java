/*
 * Owns the single BrowserFragment and is the entry point other screens use to load a page, read
 * the current address, hide or show the browser, and refresh its video count. loadUrl creates the
 * window on first use through prepareNewWindow, asks MainActivity to show the browser, loads the
 * page, records it in history, and installs a WindowBackCallback for that window. Every method
 * uses getFragmentManager or getActivity, so the fragment must be attached.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainActivity;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.history.HistoryFragment;

/**
 * Headless fragment (tag "BM") that holds the browser window, a BrowserFragment shown in
 * R.id.home. It is retained, so the window survives the activity's recreation.
 */
public class BrowserManager extends Fragment {
    /**
     * Null until the first loadUrl or prepareNewWindow; until then hide, show and refresh do
     * nothing and getCurrentUrl returns null.
     */
    private BrowserFragment window;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void hideCurrentWindow() {
        if (window != null) {
            // commit schedules the transaction to run later on the main thread, not immediately.
            getFragmentManager().beginTransaction().hide(window).commit();
        }
    }

    public void unhideCurrentWindow() {
        if (window != null) {
            getFragmentManager().beginTransaction().show(window).commit();
        }
    }

    /**
     * Loads url in the window, creating one when there is none, shows the browser (window shown,
     * panels removed), records the address for the History panel and lets Back go back in the
     * window's history.
     */
    public void loadUrl(String url) {
        if (window == null) {
            prepareNewWindow();
        }
        ((MainActivity) getActivity()).showBrowser();
        window.getWebView().loadUrl(url);
        // Recorded when the load starts, so addresses that fail to load are in the history too.
        HistoryFragment.record(getActivity(), url);
        ((MainActivity) getActivity()).setBackCallback(new WindowBackCallback(window));
    }

    public void refreshWindows() {
        if (window != null) {
            window.refreshVideoList();
        }
    }

    /**
     * Replaces the window by a new, empty one. It is committed at once, so that the loadUrl
     * which follows finds the new window's WebView.
     */
    public void prepareNewWindow() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (window != null) {
            transaction.remove(window);
        }
        window = new BrowserFragment();
        // R.id.home must exist in the activity's layout, and commitNow must not be called while
        // another transaction is running.
        transaction.add(R.id.home, window).commitNow();
    }

    /**
     * The address the window shows, or null when there is no window or page.
     */
    public String getCurrentUrl() {
        // getUrl can also return null before the WebView has loaded a page.
        return window == null ? null : window.getWebView().getUrl();
    }
}
