/*
 * Static helpers shared by the app's screens: RecyclerView divider factories, a readable duration
 * formatter, a default TLS setup for HttpsURLConnection, and keyboard hiding.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.v7.widget.DividerItemDecoration;
import android.view.inputmethod.InputMethodManager;

import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class AppUtils {

    public static DividerItemDecoration createBlackDivider(Context context) {
        // The context is passed twice because BlackDividerDecoration keeps the second copy to
        // convert its spacing into pixels.
        DividerItemDecoration blackDecoration = new BlackDividerDecoration(context, DividerItemDecoration.VERTICAL, context);
        blackDecoration.setDrawable(context.getResources().getDrawable(R.drawable.blackdivider));
        return blackDecoration;
    }

    public static DividerItemDecoration createViewLineDecoration(Context context) {
        DividerItemDecoration viewLineDecoration = new ViewLineDecoration(context, DividerItemDecoration.VERTICAL, context);
        viewLineDecoration.setDrawable(context.getResources().getDrawable(R.drawable.viewline));
        return viewLineDecoration;
    }

    /**
     * Each unit is what remains after the larger one is taken out. For example, 3,725,000 ms gives
     * 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, so "1h 2m 5s", while 45,000 ms
     * gives "45s".
     */
    public static String formatDuration(long millis) {

        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long hourMinutes = TimeUnit.HOURS.toMinutes(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - hourMinutes;
        long minuteSeconds = TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - minuteSeconds;

        if (hours > 0)
            return hours + "h " + minutes + "m " + seconds + "s";
        else if (minutes > 0)
            return minutes + "m " + seconds + "s";
        else
            return seconds + "s";
    }

    /**
     * Null key and trust managers make init use the platform defaults, and the resulting factory
     * becomes the default for every HttpsURLConnection created afterwards. On failure the stack
     * trace is printed and the previous default stays.
     */
    public static void installDefaultSslContext() {

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (KeyManagementException|NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the input service or the token is null, for example for a view not yet
     * attached to a window.
     */
    public static void hideKeyboard(Activity activity, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager)(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        if(manager != null && windowToken != null)
            manager.hideSoftInputFromWindow(windowToken, 0);
    }

}
