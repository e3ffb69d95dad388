/*
 * Drives the main screen's inline video player in one ordered test, because each step depends on
 * the player state the previous step left. Three files are written into the download folder, and
 * the playlist must list them as v2, v1, v0. The test then exercises a row tap, pause and resume,
 * the auto-hiding seek panel, a seek, the full-screen hand-off, next and close, and checks the
 * progress callback is gone after destroy.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainPlayerTest {

    MainActivity a;

    /**
     * Measures and lays out the list at 2000x200 on every call, so view holders exist; without a
     * layout, findViewHolderForAdapterPosition returns null.
     */
    View row(int i) {
        RecyclerView list = a.findViewById(R.id.webPagesName);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * A row is marked when its background is a grey_500 ColorDrawable; any other drawable type
     * makes the cast throw.
     */
    boolean marked(int i) {
        return ((ColorDrawable) row(i).getBackground()).getColor() == a.getResources().getColor(R.color.grey_500);
    }

    /**
     * Returns the resource id the pause/play drawable was created from, for comparison with
     * R.drawable.play or R.drawable.pause.
     */
    int icon() {
        return shadowOf(a.pausePlayButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playlistDrivesTheInlinePlayer() throws Exception {
        // Permissions are granted before the activity is built, because setup runs its creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoPlayerActivityTest.makeVideos(new File(MainActivity.downloadDir), 3);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        // Runs posted main-thread work so the playlist is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.webPagesName)).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("v" + (2 - i) + ".mp4", ((TextView) row(i)).getText().toString());
        }

        row(1).performClick();
        assertEquals("v1.mp4", VideoPlayerActivityTest.uri(a.videoView));
        assertTrue(a.videoView.isPlaying());
        assertTrue(a.findViewById(R.id.back).isEnabled());
        assertTrue(a.findViewById(R.id.next).isEnabled());
        assertTrue(marked(1));
        assertFalse(marked(0));

        // Pausing stores the current position in savedPosition, and resuming seeks back to it, so
        // 1500 appears in both the field and the player.
        a.videoView.seekTo(1500);
        a.pausePlayButton.performClick();
        assertFalse(a.videoView.isPlaying());
        assertEquals(R.drawable.play, icon());
        assertEquals(1500, a.savedPosition);
        a.pausePlayButton.performClick();
        assertTrue(a.videoView.isPlaying());
        assertEquals(R.drawable.pause, icon());
        assertEquals(1500, a.videoView.getCurrentPosition());

        // ProgressUpdater reads the wall clock, which the looper's fake time does not move.
        a.lastInteractionTime -= 2100;
        // A 100 ms looper tick lets ProgressUpdater run once. With interaction pushed 2100 ms into
        // the past, it hides the panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, a.seekBarPanel.getVisibility());
        long t = SystemClock.uptimeMillis();
        // A touch on the video shows the panel again.
        a.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, a.seekBarPanel.getVisibility());

        // With a 120000 ms duration, a user-set progress of 25 moves playback to 30000 ms, which
        // is 25 of 100 times 120000.
        shadowOf(a.videoView).setDuration(120000);
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(null);
        SeekBar seekBar = a.findViewById(R.id.seekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 25, true);
        assertEquals(30000, a.videoView.getCurrentPosition());

        a.findViewById(R.id.fullView).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The full-screen intent carries the playing index 1 and the 30000 ms position from the
        // seek.
        assertEquals(1, started.getIntExtra("fileIndex", -1));
        assertEquals(30000, started.getIntExtra("currentPosition", -1));

        // From index 1, next plays v0 and marks row 2. A second next at the last row leaves
        // currentIndex at 2.
        a.findViewById(R.id.next).performClick();
        assertEquals("v0.mp4", VideoPlayerActivityTest.uri(a.videoView));
        assertTrue(marked(2));
        a.findViewById(R.id.next).performClick();
        assertEquals(2, a.currentIndex);

        // Closing stops playback, hides the player, resets currentIndex to -1 and clears the mark.
        // After destroy, no progressUpdater callback may still be posted.
        a.findViewById(R.id.closePlayer).performClick();
        assertEquals(ShadowVideoView.STOP, shadowOf(a.videoView).getCurrentVideoState());
        assertEquals(View.GONE, a.playerLayout.getVisibility());
        assertEquals(-1, a.currentIndex);
        assertFalse(marked(2));
        c.pause().stop().destroy();
        assertFalse(a.handler.hasCallbacks(a.progressUpdater));
    }
}
