/*
 * Downloads video files over HTTP into a Download folder on external storage as a started and
 * bound Android service, with one DownloadThread and one progress notification per item.
 * onStartCommand takes an item from its "video" extra, and startDownload creates a thread whose id
 * becomes the key in the maps downloadItems, threads, notificationIds and notificationBuilders.
 * Each thread reports back on its own thread through the DownloadEventListener callbacks, which
 * update notifications, items and the bound UI listener. Pause and cancel go through stopDownload.
 * Resume starts a new thread under a new id, and that thread continues the partial file with an
 * HTTP Range request. The service leaves the foreground and stops itself when the last item
 * finishes.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.AllVideoApp;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.FileSizeFormatter;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainActivity;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows.VideoInfo;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.saving.store.FinishedDownloads;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadFileService extends Service implements DownloadEventListener {
    /**
     * Id of the foreground notification posted by startForegroundNotification.
     */
    private static final int SERVICE_ID = 1;

    /**
     * Next progress-notification id. It cycles through 455 to 25000, so it never meets the
     * finished and error ids, which cycle through 25001 to 49000.
     */
    private static int downloadNotificationId=455;
    private static int finishedNotificationId=25001;
    /**
     * Items keyed by download thread id. The field is static, but onCreate replaces it, so each
     * service instance starts with an empty map; getDownloadItems hands out this map itself.
     */
    private static HashMap<Long,VideoInfo> downloadItems;
    private NotificationManager notificationManager;
    /**
     * Per-download notification id, thread and builder, all keyed by the same thread id: threads
     * is filled in startDownload, the other two in onDownloadStarted.
     */
    private HashMap<Long,Integer> notificationIds;
    private HashMap<Long,DownloadThread> threads;
    private HashMap<Long,Notification.Builder> notificationBuilders;
    private File downloadDir;
    /**
     * Shared by all downloads, so progress notifications are refreshed at most once per 500 ms
     * across every running download, not once per download.
     */
    private long lastUpdateTime;
    private String logTag= DownloadFileService.class.getSimpleName();
    /**
     * UI callbacks. While this is null, finished downloads are recorded through FinishedDownloads
     * instead.
     */
    private ServiceUiListener listener=null;
    // Binder given to clients
    private final IBinder binder = new LocalBinder();
    /**
     * Set once startForeground has run, so later start commands do not post the foreground
     * notification again.
     */
    private boolean isForeground=false;

    private FinishedDownloads finishedDownloads=null;


    /**
     * Used only on API 26 and above, for the IMPORTANCE_NONE channel that carries the foreground
     * notification; it returns the id it was given.
     */
    private String createChannel(String channelID, String channelName)
    {
        NotificationChannel chan = new NotificationChannel(channelID,
                channelName, NotificationManager.IMPORTANCE_NONE);

        notificationManager.createNotificationChannel(chan);

        return channelID;
    }


    /**
     * Stops a download thread and clears its notification. Pausing keeps the item,
     * cancelling removes it.
     */
    private synchronized void stopDownload(final long downloadId, boolean isPausing){
        // Both clear the thread's running flag, which the read loop checks between chunks; an
        // interrupt alone does not stop a blocking read. Cancelling also interrupts the thread.
        // Errors are dropped so the cleanup below always runs.
        try{
            if(threads.containsKey(downloadId)){
                DownloadThread thread=threads.get(downloadId);
                if(isPausing){
                    thread.setPaused(true);
                }else{
                    thread.setPaused(true);
                    thread.interrupt();
                }
             }
        }catch (Exception e){}
        // Removing the thread entry is what lets resumeDownload start a new thread for this item
        // later, since it skips ids that still have a thread.
        try{
            if(threads.containsKey(downloadId)){
                threads.remove(downloadId);
            }
            if(notificationIds.containsKey(downloadId)){
                int notificationId=notificationIds.get(downloadId);
                notificationManager.cancel(notificationId);
            }

            if(notificationIds.containsKey(downloadId)){
                notificationIds.remove(downloadId);
            }
            if(notificationBuilders.containsKey(downloadId)){
                notificationBuilders.remove(downloadId);
            }

            // Cancelling drops the item and reports a list change. Pausing keeps the item, marked
            // not downloading, and reports that one item.
            if(!isPausing){
                if(downloadItems.containsKey(downloadId)){
                    downloadItems.remove(downloadId);
                }
                if(listener != null){
                    listener.onListChanged();
                }
            }else{
                if(downloadItems.containsKey(downloadId)){
                    downloadItems.get(downloadId).setDownloaded(false);
                }
                if(listener != null){
                    listener.onItemUpdated(downloadItems.get(downloadId));
                }
            }
        }catch (Exception e){}
    }

    /**
     * The new thread's id becomes the download id in every map, and both callers here pass
     * addToItems true. A non-numeric size makes the DownloadThread constructor throw, and then
     * nothing is started or stored.
     */
    private synchronized void startDownload(VideoInfo item,boolean addToItems){
        DownloadThread thread=new DownloadThread(this,item);
        thread.setListener(this);
        thread.start();
        threads.put(thread.getId(),thread);
        if(addToItems) {
            downloadItems.put(thread.getId(), item);
        }
    }

    /**
     * Use This method to start service in foreground
     */
    private void startForegroundNotification() {

        PendingIntent.getActivity(this, 0,
                new Intent(), 0);
        Notification.Builder notification = null;
        // On API 26 and above this creates all three channels the service posts to, before any
        // download notification needs them. Tapping the foreground notification opens
        // MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("Downloading", "File Download Service");
            // The progress (01) and finished/error (02) channels need an importance that shows.
            notificationManager.createNotificationChannel(new NotificationChannel("download_01", "Download progress", NotificationManager.IMPORTANCE_LOW));
            notificationManager.createNotificationChannel(new NotificationChannel("download_02", "Download result", NotificationManager.IMPORTANCE_DEFAULT));

            notification = new Notification.Builder(this, "Downloading");

        } else {
            notification = new Notification.Builder(AllVideoApp.getInstance().getApplicationContext());
        }
        Intent intent = new Intent(AllVideoApp.getInstance().getApplicationContext(),MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(AllVideoApp.getInstance().getApplicationContext(), 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setContentIntent(pendingIntent);

        startForeground(SERVICE_ID, notification.build());
        isForeground=true;
    }

    /**
     * Downloads one item into one file. Its running flag is the only thing the service changes
     * from outside while it works.
     */
    class DownloadThread extends Thread {
        private String url;
        private File file;
        private String fileName;
        private String extension;
        private long totalBytes;
        private long downloadedBytes;
        private DownloadEventListener listener=null;
        private DownloadFileService service;
        // True from the start, so a pause that arrives while connecting is not overwritten.
        private volatile boolean running = true;
        public DownloadThread(DownloadFileService service,VideoInfo item) {
            this.service=service;
            // Name and extension are made path-safe so the file is created directly inside
            // downloadDir.
            this.fileName=toFileName(item.getName());
            this.extension=toFileName(item.getExtension());
            // Throws NumberFormatException for a size that is not a whole number. totalBytes is
            // later the divisor for progress.
            this.totalBytes= Long.parseLong(item.getSize());
            this.url=item.getUrl();
            // Runs on the constructing thread, so the file and the start offset are fixed before
            // start().
            prepareFile();
        }

        /**
         * Keeps a name part to a single path element inside the download folder
         */
        private String toFileName(String name){
            if(name==null){
                return null;
            }
            // Replaces both slash kinds and the platform separator, so "a/b\\c" becomes "a_b_c";
            // null stays null.
            return name.replace('/','_').replace('\\','_').replace(File.separatorChar,'_');
        }

        /**
         * Prepare File for downloading
         */
        private void prepareFile(){
           // Picks the file and the offset to start at. With name clip, extension mp4 and size
           // 1000: a missing clip.mp4 is used fresh, and a clip.mp4 of 400 bytes is continued from
           // byte 400. A clip.mp4 of 1000 bytes or more moves on to clip_1.mp4, clip_2.mp4 and so
           // on, until one is missing or shorter. Errors are dropped and leave file null.
           try{
               boolean isDirectoryCreated = downloadDir.exists();
               if (!isDirectoryCreated) {
                   isDirectoryCreated = downloadDir.mkdir();
               }
               if (!isDirectoryCreated) {
                   isDirectoryCreated = downloadDir.createNewFile();
               }
               if (isDirectoryCreated) {
                   boolean isCreated = false;
                   File newFile=null;
                   String newName=fileName+"."+extension;
                   int counter = 1;
                   do {
                       //prepare file to save
                       newFile=new File(downloadDir,newName);
                       if(newFile.exists()){
                           if(totalBytes>newFile.length()){
                               //download remaining bytes
                               downloadedBytes = newFile.length();
                               isCreated=true;
                           }else{
                               newName=fileName+"_"+counter+"."+extension;
                               counter++;
                           }
                       }else{
                           isCreated=true;
                       }
                   } while (!isCreated);
                   file=newFile;
               }
           }catch (Exception e){}
        }

        public void setListener(DownloadEventListener listener){
            this.listener=listener;
        }

        /**
         * running is volatile so the download thread sees a pause set from another thread.
         */
        public void setPaused(boolean isPaused){
            this.running =!isPaused;
        }

        @Override
        public void run() {
            try {
                URL url1 = new URL(url);
                URLConnection connection = url1.openConnection();
                // A continued file sends a Range from its current length, such as "bytes=400-"; a
                // new file sends no Range.
                if(file.exists()) {
                    connection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
                }
                connection.connect();
                // A server that ignores the Range sends the whole file, which then replaces the
                // partial one.
                if(downloadedBytes>0 && ((HttpURLConnection) connection).getResponseCode()!=HttpURLConnection.HTTP_PARTIAL){
                    downloadedBytes=0;
                }
                InputStream input = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(input);
                FileOutputStream output;
                // The write mode follows downloadedBytes: only a continued partial file is appended
                // to.
                if(downloadedBytes==0) {
                    output = new FileOutputStream(file);
                }else{
                    //append to the partly downloaded file
                    output = new FileOutputStream(file,true);
                }
                BufferedOutputStream bos=new BufferedOutputStream(output,12048);
                // Reads 2048-byte chunks into a 12048-byte output buffer.
                byte data[] = new byte[2048];
                 if(listener!=null){
                     listener.onDownloadStarted(getId());
                 }
                int count =0;
                // The read comes before the running test, so the chunk read when a pause is seen
                // is dropped unwritten. The file length then still equals the bytes written, and
                // that length is the offset the next resume starts from.
                while ((count = bis.read(data,0,2048)) >= 0 && running) {
                    bos.write(data, 0, count);
                    downloadedBytes+=count;
                    // Uses long arithmetic: 512000 of 2048000 bytes gives 25. A totalBytes of 0
                    // throws ArithmeticException, which is reported through onDownloadError.
                    int progress=(int)((downloadedBytes*100)/totalBytes);
                    if(listener!=null){
                        listener.onProgress(progress,getId(),downloadedBytes);
                    }
                    Log.e("Downloading",""+file.getName()+" Downloading");
                }
                // Closed on pause too, so the bytes read so far reach the file.
                bis.close();
                bos.flush();
                bos.close();
                // A paused thread reports onDownloadPaused instead of completion; a finished one
                // clears running afterwards.
                if(listener!=null && running){
                    listener.onDownloadComplete(getId(),file.getName());
                }
                if(!running){
                    listener.onDownloadPaused(getId(), file.getName());
                }else{
                    running=false;
                }

            }catch (Exception ex){
                // Exceptions thrown inside the listener callbacks, including onDownloadComplete,
                // also land here.
                Log.e("DownloadThread",""+ex.getMessage());
                if(listener!=null){
                    // file is null when prepareFile could not make it.
                    listener.onDownloadError(ex.getMessage(),getId(),file != null ? file.getName() : fileName+"."+extension);
                }
                running=false;
            }
        }
    }

    /**
     * Binder handing bound clients this service instance.
     */
    public class LocalBinder extends Binder {
        public DownloadFileService getService() {
            return DownloadFileService.this;
        }
    }

    /**
     * Returns the live map, so callers see and change the service's own entries.
     */
    public HashMap<Long,VideoInfo> getDownloadItems(){
        return downloadItems;
    }


    /**
     * Called for every chunk on the download thread. Exceptions are dropped, so a download with no
     * notification recorded by onDownloadStarted simply gets no updates.
     */
    @Override
    public void onProgress(int percent,long downloadId,long downloadByte) {
        if (System.currentTimeMillis() - lastUpdateTime > 500)
            try {
                Notification.Builder notificationBuilder = notificationBuilders.get(downloadId);
                VideoInfo fileVO = downloadItems.get(downloadId);
                int notificationId = notificationIds.get(downloadId);
                long size = Long.parseLong(fileVO.getSize());
                // The percent and this text are stored on the item before the UI's onRefresh is
                // called.
                String progress=(FileSizeFormatter.formatProgress(downloadByte,size))+"   "+percent+"%";
                downloadItems.get(downloadId).setProgress(percent);
                downloadItems.get(downloadId).setFolder(progress);
                notificationBuilder.setProgress(100, percent, false)
                        .setContentInfo(progress)
                        .setContentText(progress);
                this.notificationManager.notify(notificationId, notificationBuilder.build());
                if(listener!=null) {
                    listener.onRefresh();
                }
                //update time
                lastUpdateTime = System.currentTimeMillis();

            } catch (Exception e) {}
    }

    /**
     * Runs on the download thread once the connection is open. It posts an ongoing notification
     * with an indeterminate bar and records its builder and id for onProgress and for the stop,
     * finish and error paths. It then advances the id counter. With no item for this id, nothing
     * is recorded.
     */
    @Override
    public void onDownloadStarted(long threadId) {
        //reset lastupdate time
        lastUpdateTime=System.currentTimeMillis();
        VideoInfo item= downloadItems.get(threadId);
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(AllVideoApp.getInstance().getApplicationContext(), "download_01").setStyle(new Notification.BigTextStyle());
        }else{
            notificationBuilder = new Notification.Builder(AllVideoApp.getInstance().getApplicationContext());
        }
        Intent   intent = new Intent(AllVideoApp.getInstance().getApplicationContext(),MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_called_by_download",true);
        intent.putExtra("is_download_complete",false);
        // Every PendingIntent to MainActivity in this service uses request code 10 with
        // FLAG_UPDATE_CURRENT, so the one built last sets the extras that all of them deliver.
        PendingIntent pendingIntent = PendingIntent.getActivity(AllVideoApp.getInstance().getApplicationContext(), 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (item != null) {
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContentTitle("Downloading " + item.getName()+"."+item.getExtension())
                    .setSmallIcon(R.drawable.app_icon)
                    .setOngoing(true)
                    .setLargeIcon(BitmapFactory.decodeResource(AllVideoApp.getInstance().getApplicationContext().getResources(),
                            R.drawable.app_icon));
            notificationBuilder.setProgress(100, 0, true)
                    .setContentInfo("wait")
                    .setContentText("wait...");
            notificationManager.notify(downloadNotificationId, notificationBuilder.build());
            notificationBuilders.put(threadId,notificationBuilder);
            notificationIds.put(threadId,downloadNotificationId);
            downloadNotificationId++;
            if(downloadNotificationId>25000){
                downloadNotificationId=455;
            }
            downloadItems.get(threadId).setDownloaded(true);
        }
    }

    /**
     * Runs on the download thread; anything it throws ends in the thread's catch and is reported
     * as an error.
     */
    @Override
    public void onDownloadComplete(long threadId, String path) {
        int notificationId=notificationIds.get(threadId);
        // Copies the item so it can still be used after its map entry is removed below.
        VideoInfo videoInfo = new VideoInfo(downloadItems.get(threadId));
        notificationManager.cancel(notificationId);
        //remove id
        notificationIds.remove(threadId);
        notificationBuilders.remove(threadId);
        // Download Finished
        File insideFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(insideFile,videoInfo.getName()+"."+videoInfo.getExtension());
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        Intent intent;
        Notification.Builder notificationBuilder;
        int finishedId=finishedNotificationId;
        String downloadedFileName=videoInfo.getName()+"."+videoInfo.getExtension();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(AllVideoApp.getInstance().getApplicationContext(), "download_02")
                    .setTimeoutAfter(1500)
                    .setContentTitle("Download Finished")
                    .setContentText(downloadedFileName)
                    .setSmallIcon(R.drawable.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(AllVideoApp.getInstance().getApplicationContext().getResources(),
                            R.drawable.app_icon));
            intent = new Intent(AllVideoApp.getInstance().getApplicationContext(), MainActivity.class);
        }else{
            notificationBuilder = new Notification.Builder(AllVideoApp.getInstance().getApplicationContext())
                    .setTicker("Download Finished")
                    .setContentTitle("Download Finished")
                    .setContentText(downloadedFileName)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(AllVideoApp.getInstance().getApplicationContext().getResources(),
                            R.drawable.app_icon));
            intent = new Intent(AllVideoApp.getInstance().getApplicationContext(), MainActivity.class);
            intent.putExtra("is_called_by_download",true);
            intent.putExtra("is_download_complete",true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(),10,intent,PendingIntent.FLAG_UPDATE_CURRENT));
        // Uses the finished-id counter that error notifications also advance.
        notificationManager.notify(finishedNotificationId, notificationBuilder.build());
        finishedNotificationId++;
        if(finishedNotificationId>49000){
            finishedNotificationId=25001;
        }
        String downloadedFile=videoInfo.getName()+"."+videoInfo.getExtension();
        // path is the name prepareFile chose. For example, "clip_1.mp4" is renamed to "clip.mp4"
        // if no clip.mp4 exists now; otherwise it keeps its suffix.
        if(!downloadedFile.equals(path)){
            File existingFile=new File(new File(downloadDir.getAbsolutePath()), path);
            File namedFile=new File(new File(downloadDir.getAbsolutePath()), downloadedFile);
            // A file already under that name is another download: it is kept.
            if(existingFile.exists() && !namedFile.exists()) {
                existingFile.renameTo(namedFile);
            }
        }

        // The service stops only when no items remain. Paused or failed items keep it running.
        // Runs on the download thread, so it waits for the main thread's changes to the map.
        synchronized (this) {
            downloadItems.remove(threadId);
        }
        // With a UI attached, the finished notification is cancelled right after the UI is told.
        if(listener!=null){
            listener.onItemFinished(videoInfo);
            notificationManager.cancel(finishedId);
        }else {
            /*
            No UI listener attached: add the downloaded file to the stored finished list
             */
            if(finishedDownloads == null) {
                finishedDownloads = new FinishedDownloads();
            }
            finishedDownloads.addToStored(getApplicationContext(),videoInfo.getName()+"."+videoInfo.getExtension());
        }

        if (downloadItems.isEmpty()){
            stopForeground(true);
            stopSelf();
        }

    }
    public void setListener(ServiceUiListener listener){
        this.listener=listener;
    }

    /**
     * Clears the notification and the thread entry but keeps the item, marked not downloading, so
     * resumeDownload can start it again. It then posts an error notification, which times out
     * after 1500 ms on API 26 and above.
     */
    @Override
    public void onDownloadError(String message,long threadId, String filename) {
        if(notificationIds!=null) {
            if (notificationIds.containsKey(threadId)) {
                int notificationId = notificationIds.get(threadId);
                notificationManager.cancel(notificationId);
                notificationIds.remove(threadId);
            }
            if (notificationBuilders.containsKey(threadId)) {
                notificationBuilders.remove(threadId);
            }
            if (downloadItems.containsKey(threadId)) {
                downloadItems.get(threadId).setDownloaded(false);
            }
            if (threads.containsKey(threadId)) {
                threads.remove(threadId);
            }
        }
        Intent intent;
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(AllVideoApp.getInstance().getApplicationContext(), "download_02")
                    .setTimeoutAfter(1500)
                    .setContentTitle("Download Error")
                    .setContentText(filename + " downloading failed")
                    .setSmallIcon(R.drawable.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(AllVideoApp.getInstance().getApplicationContext().getResources(),
                            R.drawable.app_icon));
            intent = new Intent(AllVideoApp.getInstance().getApplicationContext(), MainActivity.class);
        }else{
            notificationBuilder = new Notification.Builder(AllVideoApp.getInstance().getApplicationContext())
                    .setTicker("Download Error")
                    .setContentTitle(filename)
                    .setContentText(filename + " downloading failed")
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(AllVideoApp.getInstance().getApplicationContext().getResources(),
                            R.drawable.app_icon));
            intent = new Intent(AllVideoApp.getInstance().getApplicationContext(), MainActivity.class);
            intent.putExtra("is_called_by_download",true);
            intent.putExtra("is_download_complete",true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(),10,intent,PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(finishedNotificationId, notificationBuilder.build());
        finishedNotificationId++;
        if(finishedNotificationId>49000){
            finishedNotificationId=25001;
        }
    }

    /**
     * pause all downloads
     */
    public synchronized void pauseAll(){
        // Pausing never removes from downloadItems, and a finishing download removes its item only
        // under this lock, so iterating it here cannot hit a ConcurrentModificationException.
        for (HashMap.Entry<Long, VideoInfo> entry : downloadItems.entrySet()) {
                // Only items with a thread entry are paused; failed or already paused ones are
                // skipped.
                if(threads.containsKey(entry.getKey())){
                    stopDownload(entry.getKey(),true);
                }
        }
    }

    /**
     * cancel download
     */
    public void cancelDownload(long downloadId){
        // Removes the item outright; nothing in this path deletes the partial file from disk.
        stopDownload(downloadId,false);
    }

    @Override
    public void onDownloadPaused(long downloadId, String filename) {
        if(downloadItems.containsKey(downloadId)) {
            downloadItems.get(downloadId).setDownloaded(false);
        }
        //notify ui
        if(listener != null){
            listener.onItemUpdated(downloadItems.get(downloadId));
        }
    }

    public synchronized void resumeAll(){
        // Copies the keys first because each resume removes an entry and adds one under a new id.
        // Iterating the map itself would fail, and new ids are not in the copy, so each item is
        // resumed at most once.
        List<Long> ids=new ArrayList<>(downloadItems.keySet());
        for(int i=0;i<ids.size();i++){
            resumeDownload(ids.get(i));
        }
    }

    public void pauseDownload(long downloadId){
        stopDownload(downloadId,true);
    }

    /**
     * Restarts a stored item under a new thread id, so any id held elsewhere for it no longer
     * matches. prepareFile finds the partial file, so a download paused at 400 of 1000 bytes asks
     * for "bytes=400-".
     */
    public synchronized void resumeDownload(long downloadId){
        //check if isn't running
        if(downloadItems.containsKey(downloadId) && !threads.containsKey(downloadId)){
            VideoInfo item=new VideoInfo(downloadItems.get(downloadId));
            downloadItems.remove(downloadId);
            startDownload(item,true);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        // Download folder under the external storage root; prepareFile creates it if it is
        // missing.
        downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                "Download");
        this.notificationManager = (NotificationManager) AllVideoApp.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every map is rebuilt here, including the static downloadItems.
        downloadItems=new HashMap<>();
        notificationIds=new HashMap<>();
        notificationBuilders=new HashMap<>();
        threads=new HashMap<>();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag,"onStartCommand");
        Log.d(logTag,"onStartCommand video download list size : "+downloadItems.size()+"");
        if(intent!=null && intent.getExtras()!=null){
            VideoInfo item= (VideoInfo) intent.getExtras().getSerializable("video");
            startDownload(item,true);
        }
        if(!isForeground) {
            startForegroundNotification();
        }
        return Service.START_STICKY;
    }

}
