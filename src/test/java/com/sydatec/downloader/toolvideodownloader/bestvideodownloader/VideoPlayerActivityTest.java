/*
 * Robolectric test of VideoPlayerActivity playing files from the public Downloads folder.
 * makeVideos fills that folder with timestamped files and points external storage and the
 * FileProvider at it. The activity is then started with a "fileIndex" and a "currentPosition"
 * extra and driven through its buttons, a recreation and its destruction. uri checks that each
 * video reaches the VideoView as a FileProvider content URI, and returns only the file name so
 * tests can compare names.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Writes v0.mp4 (oldest) .. v{n-1}.mp4 into dir. Robolectric puts the public Downloads folder
     * outside getExternalStorageDirectory, so the FileProvider root is moved over it, as on a device.
     */
    static void makeVideos(File dir, int n) throws Exception {
        // Earlier files are deleted so the folder holds exactly n videos, whatever ran before.
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        // FileProvider caches its roots per authority in this static map; emptying it makes the
        // next URI use the moved storage directory.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "v" + i + ".mp4");
            Files.write(f.toPath(), new byte[]{1});
            // Each file is one minute newer than the one before, so v{n-1}.mp4 is the newest and
            // the order by modification time is fixed.
            f.setLastModified(1_500_000_000_000L + i * 60_000L);
        }
    }

    static String uri(VideoView v) {
        String s = shadowOf(v).getVideoURIString();
        // The prefix is the package's ".fileprovider" authority with the "downloads" root; if the
        // check fails, its message shows the actual URI.
        assertTrue(s, s.startsWith("content://" + v.getContext().getPackageName() + ".fileprovider/downloads/"));
        return s.substring(s.lastIndexOf('/') + 1);
    }

    @Test
    public void playsTheListBrowsesAndKeepsState() throws Exception {
        makeVideos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("fileIndex", 1).putExtra("currentPosition", 4000);
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity a = c.get();
        // Three files ordered newest first are v2, v1, v0, so index 1 is v1.mp4 and both previous
        // and next must be enabled.
        assertEquals("v1.mp4", uri(a.videoView));
        assertEquals(4000, a.videoView.getCurrentPosition());
        assertTrue(a.findViewById(R.id.previousVideo).isEnabled());
        assertTrue(a.findViewById(R.id.nexVideo).isEnabled());

        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, which the prepared listener shows as
        // "01:02:05".
        shadowOf(a.videoView).setDuration(3725000);
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(null);
        assertEquals("01:02:05", a.totalDuration.getText().toString());

        a.pausePlayButton.performClick();
        assertFalse(a.videoView.isPlaying());
        assertEquals(R.drawable.play_player, shadowOf(a.pausePlayButton.getDrawable()).getCreatedFromResId());
        a.pausePlayButton.performClick();
        assertTrue(a.videoView.isPlaying());

        // Each click flips the requested orientation between 1 and 0, the ActivityInfo values for
        // portrait and landscape.
        a.screenOrientationButton.performClick();
        assertEquals(1, a.getRequestedOrientation());
        a.screenOrientationButton.performClick();
        assertEquals(0, a.getRequestedOrientation());

        a.videoView.seekTo(7000);
        // Runs 100 ms of main-looper work so the new position is kept; after recreation it must
        // win over the 4000 from the intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        a = c.recreate().get();
        assertEquals(1, a.fileIndex);
        assertEquals("v1.mp4", uri(a.videoView));
        assertEquals(7000, a.videoView.getCurrentPosition());

        // Next moves toward older files: index 2 is v0.mp4, the last one, so next is disabled and
        // a further click leaves the index at 2.
        a.findViewById(R.id.nexVideo).performClick();
        assertEquals("v0.mp4", uri(a.videoView));
        assertFalse(a.findViewById(R.id.nexVideo).isEnabled());
        a.findViewById(R.id.nexVideo).performClick();
        assertEquals(2, a.fileIndex);

        a.findViewById(R.id.previousVideo).performClick();
        assertEquals("v1.mp4", uri(a.videoView));
        // Switching videos resets the saved position to -1 instead of carrying the old one over.
        assertEquals(-1, a.currentPosition);
        c.pause().stop().destroy();
        // After destroy, no ticker callback may stay queued on the handler.
        assertFalse(a.handler.hasCallbacks(a.ticker));
    }

    @Test
    public void closesWithoutAnIndex() {
        // Without a "fileIndex" extra the activity finishes at once.
        assertTrue(Robolectric.buildActivity(VideoPlayerActivity.class).setup().get().isFinishing());
    }
}
