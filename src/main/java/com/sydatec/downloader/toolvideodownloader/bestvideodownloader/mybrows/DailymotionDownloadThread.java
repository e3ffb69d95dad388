package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs on its own thread and reports each mp4 stream in the video's player metadata through
 * onVideoFound, which is called on this thread.
 */
public abstract class DailymotionDownloadThread extends Thread {

    /**
     * Static, so shared by every instance; only a URL equal to the last one started is skipped, so
     * A, B, A fetches A twice. A failed fetch clears it.
     */
    private static String lastUrl = "";
    private final String tag = "codeinfix";
    private String url = "";
    private Context context;

    public DailymotionDownloadThread(Context context, String url, String title) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {

        //Double request prevention
        if (url.equals(lastUrl))
            return;
        lastUrl = url;

        //Get the id for the video
        // Read from this thread's own url, which another thread cannot change.
        int start = url.lastIndexOf("/");
        // For ".../video/x7abc?playlist=x9" the id is "x7abc"; without "?playlist" the id runs to
        // the end.
        int end = url.lastIndexOf("?playlist");
        end = end > start + 1 ? end : url.length();
        String id = url.substring(start + 1, end);
        String requestURL = "https://www.dailymotion.com/player/metadata/video/" + id;
        URL obj;

        try {
            obj = new URL(requestURL);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            InputStreamReader i = new InputStreamReader(con.getInputStream());
            BufferedReader reader = new BufferedReader(i);
            String line = reader.readLine();
            StringBuilder builder = new StringBuilder();
            while (line != null) {
                builder.append(line);
                line = reader.readLine();
            }
            String res = builder.toString();
            // Any failure up to here ends the thread with no callback.
            JSONObject json = new JSONObject(res);
            String title = json.getString("title");
            JSONObject qualities = json.getJSONObject("qualities");


            Iterator<String> keys = qualities.keys();
            while (keys.hasNext()) {
                String quality = keys.next();
                String urlArray = qualities.getString(quality);
                JSONArray jsonArray = new JSONArray(urlArray);
                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(i1);

                    String type = jsonArrayJSONObject.getString("type").trim();

                    if (type.equals("video/mp4")) {
                        String q_url = jsonArrayJSONObject.getString("url").trim();
                        // A failed size probe drops only this stream.
                        try {
                            URL mURL = new URL(q_url);
                            URLConnection connection = mURL.openConnection();
                            connection.connect();
                            // Null when the server sends no length.
                            String sizeString = connection.getHeaderField("content-length");
                            // The page URL fills both page and website; a quality key "720"
                            // becomes "720p".
                            onVideoFound(sizeString, "mp4", q_url, title, url, false, url, quality + "p");
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A failed fetch may be tried again.
            lastUrl = "";
        }
    }

    public abstract void onVideoFound(String size, String type, String link, String name, String page, boolean chunked, String website, String quality);
}
