/*
 * Robolectric tests of DownloadFileService and the downloads screens of MainActivity. setUp runs a
 * local HTTP server whose replies are held back by two semaphores. It starts the service
 * downloading "clip" from "/slow" and binds the activity to that same service instance. Each
 * request first takes a permit from started and records its Range header in ranges; "/slow" then
 * stops halfway until gate gets a permit, so tests can act while a download is in progress.
 * waitFor polls with main-looper idling until a download thread ends or a list changes, and tests
 * click rows and alert dialogs as a user would.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainActivity;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.store.FinishedDownloads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileServiceTest {
    /**
     * Filled in setUp from a seeded Random, so every run serves the same 40000 bytes and files can
     * be compared byte for byte.
     */
    static final byte[] BODY = new byte[40000];
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Range headers in request order, null where absent; synchronized because handlers run on pool
     * threads.
     */
    final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * gate releases the second half of a "/slow" reply; started lets one request through per
     * permit.
     */
    final Semaphore gate = new Semaphore(0);
    final Semaphore started = new Semaphore(0);
    HttpServer server;
    File dir;
    DownloadFileService service;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        new Random(1).nextBytes(BODY);
        // The service writes to <external storage>/Download, the lists read the public Download
        // folder: one folder on a device, made one here.
        dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a handler that is blocked on a semaphore run beside the next request
        // instead of holding it back.
        server.setExecutor(Executors.newCachedThreadPool());
        // "/slow" sends 20000 bytes, then waits for the gate; a Range "bytes=N-" gets the rest.
        // "/whole" ignores the Range and sends everything at once.
        server.createContext("/", ex -> {
            // The service starts a thread before recording it: answer once the start
            // call has returned.
            started.acquireUninterruptibly();
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            if (ex.getRequestURI().getPath().equals("/whole")) {
                ex.sendResponseHeaders(200, BODY.length);
                ex.getResponseBody().write(BODY);
                ex.close();
                return;
            }
            if (!ex.getRequestURI().getPath().equals("/slow")) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            // Removing every non-digit turns "bytes=20000-" into 20000; with no header the body
            // starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // The length sent is what remains from the offset: 40000 for a full reply, or 20000
            // with status 206 for a resume from 20000.
            ex.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            OutputStream out = ex.getResponseBody();
            if (from == 0) {
                out.write(BODY, 0, 20000);
                out.flush();
                gate.acquireUninterruptibly();
                // After the gate the reply goes on from byte 20000, just as a Range request from
                // there would.
                from = 20000;
            }
            out.write(BODY, from, BODY.length - from);
            ex.close();
        });
        server.start();
        service = Robolectric.buildService(DownloadFileService.class, video("clip", "/slow"))
                .create().startCommand(0, 1).get();
        // One permit for the first "clip" request, which the service started.
        started.release();
        // Robolectric hands this binder to bindService calls for the service, so the activity
        // talks to the instance the tests inspect.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadFileService.class), service.onBind(null));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Spare permits free any handler still waiting, so a blocked download can end before the
        // server stops.
        gate.release(10);
        started.release(10);
        waitFor(() -> !downloadThreadAlive());
        server.stop(0);
    }

    Intent video(String name, String path) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // The declared size is the body length as text, "40000".
        return new Intent(app, DownloadFileService.class).putExtra("video",
                new VideoInfo("" + BODY.length, "mp4", url, name, null, true, "site"));
    }

    static boolean downloadThreadAlive() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Any live DownloadFileService.DownloadThread counts, whichever service started it.
            if (t instanceof DownloadFileService.DownloadThread && t.isAlive()) return true;
        }
        return false;
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds; the main looper is idled before each check so that posted UI
        // updates are visible to the condition.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A shown notification whose title or text is this. */
    boolean notified(String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Shown on a device only when its channel exists with an importance above NONE.
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))
                    || title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                // The first notification whose title or text matches decides the answer.
                return nm.getNotificationChannel(n.getChannelId()).getImportance() > NotificationManager.IMPORTANCE_NONE;
            }
        }
        return false;
    }

    RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    View row(int listId, int position, int viewId) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first applies pending adapter updates, so the holder at that position is current.
        return list(listId).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadShowsProgressAndJoinsFinishedListUnderItsNewName() throws Exception {
        activity.showDownloads();
        // The progress notification names the file with its extension, "clip.mp4".
        waitFor(() -> notified("Downloading clip.mp4"));
        assertEquals(1, list(R.id.saveItems).getAdapter().getItemCount());
        // Renamed while downloading: the finished file takes the new name.
        row(R.id.saveItems, 0, R.id.renameDownloadVideo).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("movie");
        yes();
        // Releasing the gate sends the remaining 20000 bytes and lets the download finish.
        gate.release();
        waitFor(() -> list(R.id.saveDoneItems).getAdapter().getItemCount() == 1);
        assertEquals("movie", ((TextView) row(R.id.saveDoneItems, 0, R.id.saveDones)).getText().toString());
        // The finished file holds all 40000 bytes under the new name, and no clip.mp4 is left
        // behind.
        assertArrayEquals(BODY, Files.readAllBytes(new File(dir, "movie.mp4").toPath()));
        assertFalse(new File(dir, "clip.mp4").exists());
        assertEquals(0, list(R.id.saveItems).getAdapter().getItemCount());
        // The stored finished list records the new file name with its extension.
        assertEquals("movie.mp4", FinishedDownloads.load(app).getFiles().get(0));
        // Each title shows the count of its list.
        assertEquals("In progress (0)", ((TextView) activity.findViewById(R.id.inProgressTitle)).getText().toString());
        assertEquals("Finished (1)", ((TextView) activity.findViewById(R.id.finishedTitle)).getText().toString());
    }

    @Test
    public void pauseKeepsItemAndResumeFinishesWithRange() throws Exception {
        activity.showDownloads();
        File file = new File(dir, "clip.mp4");
        // Waits until the first bytes arrive, so the pause hits a download that holds a partial
        // file.
        waitFor(() -> file.length() > 0);
        activity.findViewById(R.id.savePlayPauseButton).performClick();
        // The gate lets the held reply go on so the paused thread can end, leaving the file
        // shorter than 40000.
        gate.release();
        waitFor(() -> !downloadThreadAlive());
        VideoInfo item = service.getDownloadItems().values().iterator().next();
        assertFalse(item.isDownloaded());
        assertEquals(1, list(R.id.saveItems).getAdapter().getItemCount());
        long partial = file.length();
        assertTrue(partial < BODY.length);
        // Resuming sends a second request, which needs its own started permit.
        activity.findViewById(R.id.savePlayPauseButton).performClick();
        started.release();
        waitFor(() -> list(R.id.saveDoneItems).getAdapter().getItemCount() == 1);
        // The resume asks for the bytes after the partial file, and the result matches the full
        // body.
        assertEquals("bytes=" + partial + "-", ranges.get(1));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));

        // A server that ignores the Range rewrites the partial file; a finished file of the same
        // name stays beside a new one.
        File whole = new File(dir, "whole.mp4");
        // whole.mp4 holds the first 10000 bytes, so starting "whole" sends "bytes=10000-", which
        // "/whole" answers in full; the file must be replaced, not appended to.
        Files.write(whole.toPath(), Arrays.copyOf(BODY, 10000));
        service.onStartCommand(video("whole", "/whole"), 0, 3);
        started.release();
        waitFor(() -> !downloadThreadAlive());
        assertEquals("bytes=10000-", ranges.get(2));
        assertArrayEquals(BODY, Files.readAllBytes(whole.toPath()));
        // clip.mp4 is already finished, so a new download of "clip" writes clip_1.mp4 and keeps
        // the old file.
        service.onStartCommand(video("clip", "/whole"), 0, 4);
        started.release();
        waitFor(() -> !downloadThreadAlive());
        assertTrue(new File(dir, "clip_1.mp4").exists());
        assertTrue(file.exists());
    }

    @Test
    public void cancelWhileConnectingStopsTheDownload() throws Exception {
        // Lets the first download finish so no other thread is alive when "late" starts.
        gate.release();
        waitFor(() -> !downloadThreadAlive());
        service.onStartCommand(video("late", "/slow"), 0, 2);
        // The cancel comes while the request is still held on started, before any reply.
        service.cancelDownload(service.getDownloadItems().keySet().iterator().next());
        started.release();
        gate.release();
        waitFor(() -> !downloadThreadAlive());
        assertFalse(notified("Download Error"));
        // length() is 0 if the file was never made, so the check holds either way while showing
        // the body was not completed.
        assertTrue(new File(dir, "late.mp4").length() < BODY.length);
    }

    @Test
    public void cancelRemovesItemAndNotFoundEndsInError() throws Exception {
        activity.showDownloads();
        waitFor(() -> notified("Downloading clip.mp4"));
        // Removing the in-progress row cancels it: the service's item map empties, and the reply
        // that later finishes raises no error.
        row(R.id.saveItems, 0, R.id.removeSaveList).performClick();
        waitFor(() -> list(R.id.saveItems).getAdapter().getItemCount() == 0);
        assertTrue(service.getDownloadItems().isEmpty());
        gate.release();
        waitFor(() -> !downloadThreadAlive());
        assertFalse(notified("Download Error"));

        service.onStartCommand(video("gone", "/missing"), 0, 2);
        started.release();
        // "/missing" gets a 404, shown as "Download Error", and the failed item stays in the map
        // as not downloaded.
        waitFor(() -> notified("Download Error"));
        VideoInfo item = service.getDownloadItems().values().iterator().next();
        assertEquals("gone", item.getName());
        assertFalse(item.isDownloaded());

        // No folder can be made for the file: reported as an error too.
        ShadowEnvironment.setExternalStorageDirectory(new File(dir, "missing/deeper").toPath());
        // A second service instance is started for this case, and its failure notification names
        // the file with its extension.
        Robolectric.buildService(DownloadFileService.class, video("lost", "/slow")).create().startCommand(0, 1);
        waitFor(() -> notified("lost.mp4 downloading failed"));
    }

    /** Lets the first download finish, adds a.mp4 and b.mp4, and shows the three finished rows. */
    void showThreeFinished() throws Exception {
        gate.release();
        waitFor(() -> !downloadThreadAlive());
        FinishedDownloads helper = FinishedDownloads.load(app);
        // Writing each file and adding it to FinishedDownloads makes a.mp4, b.mp4 and the finished
        // clip.mp4 the three rows.
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            Files.write(new File(dir, name).toPath(), new byte[1]);
            helper.addFile(app, name);
        }
        activity.showDownloads();
        waitFor(() -> list(R.id.saveDoneItems).getAdapter().getItemCount() == 3);
    }

    @Test
    public void finishedListDeletesClearsAndRenames() throws Exception {
        showThreeFinished();
        // Row 0 is b.mp4, the last one added, so the list runs newest first; renaming writes
        // renamed.mp4 and updates the stored list.
        row(R.id.saveDoneItems, 0, R.id.changeItems).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("renamed");
        yes();
        assertTrue(new File(dir, "renamed.mp4").exists());
        assertFalse(new File(dir, "b.mp4").exists());
        assertEquals("renamed.mp4", FinishedDownloads.load(app).getFiles().get(0));

        // Row 1 is now a.mp4; deleting it leaves renamed.mp4 and clip.mp4 in that order.
        row(R.id.saveDoneItems, 1, R.id.deleteFinished).performClick();
        yes();
        waitFor(() -> list(R.id.saveDoneItems).getAdapter().getItemCount() == 2);
        assertEquals("[renamed.mp4, clip.mp4]", FinishedDownloads.load(app).getFiles().toString());

        // Once confirmed, the remove-all button empties both the list and the store.
        activity.findViewById(R.id.removeAllList).performClick();
        yes();
        waitFor(() -> list(R.id.saveDoneItems).getAdapter().getItemCount() == 0);
        assertTrue(FinishedDownloads.load(app).getFiles().isEmpty());
    }

    @Test
    public void finishedRowsOfVanishedFilesLeaveTheList() throws Exception {
        showThreeFinished();
        new File(dir, "a.mp4").delete();
        new File(dir, "clip.mp4").delete();
        RecyclerView done = list(R.id.saveDoneItems);
        // Rebinding after a.mp4 and clip.mp4 are deleted lets the adapter find their files
        // missing.
        done.getAdapter().notifyDataSetChanged();
        // One layout pass that binds all three rows.
        done.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        done.layout(0, 0, 480, 1600);
        // 400 ms of looper time lets any delayed work from binding run; only b.mp4 then stays in
        // the list and in the store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, list(R.id.saveDoneItems).getAdapter().getItemCount());
        assertEquals("[b.mp4]", FinishedDownloads.load(app).getFiles().toString());
    }
}
