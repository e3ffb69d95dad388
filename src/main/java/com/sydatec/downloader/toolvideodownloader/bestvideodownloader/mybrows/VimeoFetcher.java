/*
 * Finds the MP4 files of a Vimeo video on a background thread and reports each one through
 * onVideoFound, which subclasses implement. run takes the numeric id from the end of the given url
 * and loads the player page for that id. It then pulls the config JSON out of the page's scripts
 * with findConfigScript and walks the progressive file list inside it.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.mybrows;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VimeoFetcher extends Thread{
    private String url = "";
    /**
     * Static, so it is shared by every fetcher: the same url twice in a row is skipped even by a
     * new instance, unless the first fetch failed.
     */
    private static String lastUrl = "";
    private final String tag="codeinfix";
    private Context context;
    public VimeoFetcher(Context context, String videoUrl){
        this.context = context;
        this.url = videoUrl;
    }

    /**
     * Returns the text between "var config = " and the next ";" in the first script that contains
     * "var config = ", or "" when none does.
     */
    public String findConfigScript(org.jsoup.select.Elements elements){
        // Example: a script holding 'var config = {"a":1}; start();' yields {"a":1}.
        for(int i = 0;i < elements.size(); i++){
            String codes = elements.get(i).data();
            if(codes.contains("var config = ")){
                return codes.split("var config = ")[1].split(";")[0];
            }
        }
        return "";
    }

    /**
     * Called from run once for each MP4 entry, on the fetcher's own thread when it was started
     * with start(). size is null when the server sends no content-length. page and website both
     * get the original url, chunked is always false and type is "mp4".
     */
    public abstract void onVideoFound(String size, String type, String link, String name, String page, boolean chunked,
                                  String website, String quality);

    @Override
    public void run() {
        // Once a fetch has stored its url below, a later call with the same url returns here, even
        // while that first fetch is still running.
        if(url.equals(lastUrl)){
            return;
        }
        try {
            final String headstr = "https://player.vimeo.com/video/";
            int index = url.lastIndexOf("/");
            // Example: a url ending in /123456 gives id 123456; a trailing slash or other
            // non-digits make parseLong throw, which lands in the outer catch.
            long videoid = Long.parseLong(url.substring(index + 1));
            String requestUrl = headstr + videoid;

            // Set before the network request, so a fetch started meanwhile for the same url stops
            // at once; the catch clears it again on failure.
            lastUrl = url;

            URL obj = new URL(requestUrl);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            con.setRequestMethod("GET");
            InputStreamReader inr = new InputStreamReader(con.getInputStream());
            BufferedReader br = new BufferedReader(inr);
            String line = br.readLine();
            StringBuilder response = new StringBuilder();
            // Lines are joined with no separator, and the config is pulled from the whole body
            // only after reading ends.
            while (line != null){
                response.append(line);
                line = br.readLine();
            }
            String el = findConfigScript(org.jsoup.Jsoup.parse(response.toString()).getElementsByTag("script"));
            // An empty result means no script held the config, and run ends with nothing reported.
            if(!el.isEmpty()){
                JSONObject jsonObject = new JSONObject(el);
                JSONObject videoVimeo = jsonObject.getJSONObject("video");
                String title = videoVimeo.getString("title");
                JSONObject request = jsonObject.getJSONObject("request");
                JSONObject files = request.getJSONObject("files");
                JSONArray progressive = files.getJSONArray("progressive");
                for (int j = 0; j < progressive.length(); j++) {
                    JSONObject item = progressive.getJSONObject(j);
                    String type = item.getString("mime");
                    // Only entries whose mime is video/mp4 are reported, and each opens its own
                    // connection just to read its content-length header.
                    if (type.equals("video/mp4")) {
                        String quality = item.getString("quality");
                        String videoLink = item.getString("url");
                        // Errors are caught per entry, so one unreachable file does not stop the
                        // remaining entries.
                        try {
                            URL url = new URL(videoLink);
                            URLConnection connection = url.openConnection();
                            connection.connect();
                            String size = connection.getHeaderField("content-length");
                            type = "mp4";
                            onVideoFound(size, type, videoLink, title, this.url, false, this.url, quality);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e2) {
            // A failed fetch may be tried again.
            lastUrl = "";
            Log.e("Vimeo",""+e2.getMessage());
        }
    }
}
