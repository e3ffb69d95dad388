/*
 * Robolectric tests of the in-app browser inside MainActivity. setUp loads a page through the
 * browser manager and keeps the BrowserFragment and WebView that it shows. Tests then call the
 * WebView's client, its "DownloaderInterface" JavaScript object, and the page and Vimeo tasks
 * directly. serve starts a local HTTP server so that video detection reads real Content-Type and
 * length headers, and tearDown stops it. The found-videos dialog opens from the fragment's counter
 * view; its rows rename, remove and save entries, and saving starts DownloadFileService.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.suke.widget.SwitchButton;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.AllVideoApp;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainActivity;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.DownloadFileService;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private MainActivity activity;
    private BrowserFragment window;
    private WebView webView;
    private HttpServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getBrowserManager().loadUrl("http://example.com/page");
        // The load has put a BrowserFragment into R.id.home, which this lookup reads.
        window = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.home);
        webView = window.getWebView();
    }

    @After
    public void tearDown() {
        // server is set only by tests that call serve.
        if (server != null) server.stop(0);
    }

    /** Serves every path: ".mp4" as video/mp4, anything else as text/html, 1234 bytes each. */
    private String serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the returned base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean video = ex.getRequestURI().getPath().endsWith(".mp4");
            ex.getResponseHeaders().set("Content-Type", video ? "video/mp4" : "text/html");
            // The declared length of 1234 is what detection reports as the video size.
            ex.sendResponseHeaders(200, 1234);
            try {
                ex.getResponseBody().write(new byte[1234]);
            } finally {
                ex.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadReachesWindowTypedAddressGetsNewWindowAndBackClearsCallback() {
        assertEquals("http://example.com/page", shadowOf(webView).getLastLoadedUrl());
        // Loading registers a callback on the application object, and a back press must clear it.
        assertNotNull(AllVideoApp.getInstance().getCallback());
        activity.onBackPressed();
        assertNull(AllVideoApp.getInstance().getCallback());

        window.videoList.add(new VideoInfo("1", "mp4", "http://x/a.mp4", "a", null, false, "p"));
        // After prepareNewWindow, the next load opens a new fragment with its own empty video list
        // instead of reusing the first one.
        activity.getBrowserManager().prepareNewWindow();
        activity.getBrowserManager().loadUrl("http://example.org/");
        BrowserFragment second = (BrowserFragment) activity.getFragmentManager().findFragmentById(R.id.home);
        assertNotSame(window, second);
        assertTrue(second.videoList.isEmpty());
        assertEquals("http://example.org/", shadowOf(second.getWebView()).getLastLoadedUrl());
    }

    /**
     * Only the URL matters to the client; the other fields are fixed as a GET that is not for the
     * main frame.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void adFilterEmptiesListedHostsOnlyWhileSwitchOn() {
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // A listed ad host gets a response with no data, an empty body, while any other host gets
        // null so the WebView loads it as usual.
        assertNull(client.shouldInterceptRequest(webView, request("https://ad.doubleclick.net/ad.js")).getData());
        assertNull(client.shouldInterceptRequest(webView, request("https://example.com/ad.js")));
        SwitchButton filter = (SwitchButton) activity.findViewById(R.id.filterButton);
        filter.toggle();
        // Advances one second so work queued by the toggle finishes; the switch then reads off and
        // the ad host passes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(filter.isChecked());
        assertNull(client.shouldInterceptRequest(webView, request("https://ad.doubleclick.net/ad.js")));
    }

    @Test
    public void pageLoadTaskAddsVideoResourcesOnly() throws Exception {
        String base = serve();
        // Each task runs on its own thread and is joined, so both requests are done before idling
        // applies the posted list updates.
        BrowserViewClient client = (BrowserViewClient) shadowOf(webView).getWebViewClient();
        for (String path : new String[] {"v.mp4", "p.html"}) {
            Thread task = new PageLoadTask(client, activity, base + path, "http://example.com/page", "Clip");
            task.start();
            task.join();
        }
        idle();
        // Only the mp4 response counts; the html page is ignored.
        assertEquals(1, window.videoList.size());
        VideoInfo found = window.videoList.get(0);
        // The size comes from the server's length of 1234, and the name from the title argument.
        assertEquals("1234", found.getSize());
        assertEquals("mp4", found.getExtension());
        assertEquals("Clip", found.getName());
        assertEquals("1", ((TextView) window.rootView.findViewById(R.id.foundVideos)).getText().toString());
    }

    @Test
    public void javascriptInterfaceAddsEachSourceOnce() throws Exception {
        String base = serve();
        DownloaderInterface js = (DownloaderInterface) shadowOf(webView).getJavascriptInterface("DownloaderInterface");
        js.processVideoToDownload(base + "a.mp4", "7", "Page");
        // The second call repeats a.mp4 through the overload without a size and must not add it
        // again; b.mp4 makes the second entry.
        js.processVideoToDownload(base + "a.mp4", "Page");
        js.processVideoToDownload(base + "b.mp4", "Page");
        idle();
        assertEquals(2, window.videoList.size());
        // The size is the server's 1234, not the "7" passed with the first call.
        assertEquals("1234", window.videoList.get(0).getSize());
        assertEquals("Page", window.videoList.get(1).getName());
    }

    @Test
    public void findConfigScriptReadsSavedPage() {
        String page = "<html><head><script>var a = 1; loadPlayer(window.config);</script>"
                + "<script>var config = {\"video\":{\"title\":\"T\"}}; play(config);</script></head></html>";
        // Built with a null first argument because only its script parsing is used here.
        VimeoFetcher fetcher = new VimeoLoadTask(null, activity, "https://vimeo.com/1");
        // The script that only reads window.config is skipped; the one that assigns config yields
        // its JSON object literal, and a page without one gives an empty string.
        assertEquals("{\"video\":{\"title\":\"T\"}}", fetcher.findConfigScript(Jsoup.parse(page).getElementsByTag("script")));
        assertEquals("", fetcher.findConfigScript(Jsoup.parse("<script>var a;</script>").getElementsByTag("script")));
    }

    private View firstRow(int id) {
        // Tapping the counter opens the dialog that lists found videos.
        window.rootView.findViewById(R.id.foundVideos).performClick();
        RecyclerView rows = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.playlistItems);
        // A dialog's RecyclerView binds no rows until it is measured and laid out, so without this
        // the view holder lookup returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void rowsRenameRemoveAndSave() {
        window.videoList.add(new VideoInfo("10", "mp4", "http://127.0.0.1:1/a.mp4", "a", null, false, "p"));
        VideoInfo second = new VideoInfo("20", "mp4", "http://127.0.0.1:1/b.mp4", "b", null, false, "p");
        window.videoList.add(second);

        firstRow(R.id.itemSearchChange).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("clip.mp4");
        confirm();
        assertEquals("clip", window.videoList.get(0).getName());

        firstRow(R.id.itemSearchRemove).performClick();
        confirm();
        assertEquals(1, window.videoList.size());
        // Removing row 0 leaves the very object that was added second.
        assertSame(second, window.videoList.get(0));

        // Granting storage permission lets save go ahead, and clearing earlier started services
        // makes the next one come from this click.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.getApplication()).clearStartedServices();
        firstRow(R.id.itemSearchSave).performClick();
        idle();
        android.content.Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadFileService.class.getName(), started.getComponent().getClassName());
        // The started service gets the saved entry as a serializable "video" extra.
        assertEquals(second.getUrl(), ((VideoInfo) started.getSerializableExtra("video")).getUrl());
    }
}
