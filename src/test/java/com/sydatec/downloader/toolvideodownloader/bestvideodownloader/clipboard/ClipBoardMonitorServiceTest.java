/*
 * Robolectric test of ClipBoardMonitorService, which watches the clipboard and shows a floating
 * head for copied video links. The constructor allows overlays and starts the service once per
 * test. copy puts plain text on the clipboard and asks headShown whether the head's layout is
 * attached to a window. Tests check which links show the head, that tapping it opens MainActivity
 * with the link, and that closing the head or destroying the service stops it.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.clipboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainActivity;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainScreenTest;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipBoardMonitorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceController<ClipBoardMonitorService> controller;
    private final ClipBoardMonitorService service;

    public ClipBoardMonitorServiceTest() {
        // Without overlay permission the head could not be added, so every copy would report
        // false.
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildService(ClipBoardMonitorService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    private boolean copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        return headShown();
    }

    private List<?> views() {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The shadow's view list shows what the service has added to the WindowManager.
        return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    /** Attached once: the shadow's list keeps a view that a device refuses to add twice. */
    private boolean headShown() {
        // Clipboard callbacks are posted to the main looper; idling runs them before the parent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return service.floatingLayout.getParent() != null;
    }

    @Test
    public void copiedVideoLinkShowsHeadThatOpensIt() {
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        String link = "https://m.facebook.com/watch/?v=1";
        assertTrue(copy("https://m.facebook.com/watch/?v=0"));
        // A second link copied while the head is shown keeps it shown.
        assertTrue(copy(link));
        service.floatingLayout.findViewById(R.id.chathead_img).performClick();
        // The tap removes the head and starts MainActivity with the latest copied link in
        // "copied_url".
        assertFalse(headShown());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("copied_url"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        old.pause().stop(); // FLAG_ACTIVITY_CLEAR_TASK stops the old screen within the 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The new screen must have loaded the copied link.
        assertEquals(link, MainScreenTest.loaded(main));
    }

    @Test
    public void plainTextOrUnlistedSiteShowNothingCloseRemovesHeadAndDestroyStopsWatching() {
        assertFalse(copy("some words"));
        // Plain text and a site outside the service's list leave the head hidden, while the
        // Instagram link shows it.
        assertFalse(copy("https://www.dailymotion.com/video/x1"));
        assertTrue(copy("https://www.instagram.com/p/1"));
        // A second start command must neither detach the head nor add it again.
        controller.startCommand(0, 2);
        assertTrue(headShown());
        service.floatingLayout.findViewById(R.id.close_btn).performClick();
        // The close button removes every view the service added.
        assertTrue(views().isEmpty());

        controller.destroy();
        // After destroy the clipboard is no longer watched, so even a listed link shows nothing.
        assertFalse(copy("https://www.instagram.com/p/2"));
    }
}
