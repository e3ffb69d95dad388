/*
 * Runs as a started service that watches the clipboard and shows a floating overlay when a
 * matching video link is copied. onCreate fetches the clipboard manager, and onStartCommand
 * registers ClipboardChangeListener and builds the overlay once. That listener then stores the
 * link in copiedUrl and copiedText and adds floatingLayout to the window manager. The
 * package-private fields are the state that the three listener classes share, so buildChatHead
 * must set windowManager, floatingLayout and layoutParams before a matching clip arrives. A tap on
 * the head goes through openMainWithUrl to MainActivity, while the close button only removes the
 * overlay.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.clipboard;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.MainActivity;
import com.sydatec.downloader.toolvideodownloader.bestvideodownloader.R;

public class ClipBoardMonitorService extends Service {

	private final String tag = "ClipBoardMonitorService";

	ClipboardManager clipboardManager;

	WindowManager windowManager;


	RelativeLayout floatingLayout;
	private View chatHeadImg;
	private ImageView closeButton;

	RipplePulseLayout ripplePulseLayout;

	WindowManager.LayoutParams layoutParams;

	/**
	 * Set by ClipboardChangeListener: copiedUrl holds the lowercased link and copiedText holds the
	 * clip text with its case kept.
	 */
	String copiedUrl;
	String copiedText;

	boolean hidden = true;

	private Point screenSize = new Point();

	private boolean enabled = true;

	final ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardChangeListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		clipboardManager =
				(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

	}

	/**
	 * Inflates the overlay, finds its tap, pulse and close views, and prepares the window
	 * parameters the head is later added with; nothing is put on screen here.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void buildChatHead(){

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		LayoutInflater layoutInflater = (LayoutInflater)
				getSystemService(LAYOUT_INFLATER_SERVICE);

		floatingLayout = (RelativeLayout) layoutInflater.inflate(R.layout.service_download_view, null);

		chatHeadImg = floatingLayout.findViewById(R.id.chathead_img);
		ripplePulseLayout = floatingLayout.findViewById(R.id.layout_ripplepulse);
		closeButton = floatingLayout.findViewById(R.id.close_btn);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			windowManager.getDefaultDisplay().getSize(screenSize);
		} else {
			int w = windowManager.getDefaultDisplay().getWidth();
			int h = windowManager.getDefaultDisplay().getHeight();
			screenSize.set(w, h);
		}

		int layoutType;
		// API 26 and up uses TYPE_APPLICATION_OVERLAY because apps may no longer use TYPE_PHONE
		// there; either type needs the draw-over-other-apps permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutType = WindowManager.LayoutParams.TYPE_PHONE;
		}

		// FLAG_NOT_FOCUSABLE leaves key input with the app underneath, so the head floats without
		// taking the keyboard.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				layoutType,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		// With BOTTOM|RIGHT gravity, x and y are offsets from that corner, so the head sits flush
		// with the right edge and 100 px above the bottom.
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		layoutParams.x = 0;
		layoutParams.y = 100;

		chatHeadImg.setOnClickListener(new ChatHeadClickListener(this));

        closeButton.setOnClickListener(new CloseButtonListener(this));

		WindowManager.LayoutParams buttonLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		buttonLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	}

    final void openMainWithUrl(String copiedUrl, String copiedText){

        hidden = true;
        ripplePulseLayout.b();
        // The head must be showing when this runs, because removeView throws for a view that is
        // not currently added.
        windowManager.removeView(floatingLayout);

        final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("is_called_by_ClipBoardService", true);
        // The extra carries the pasted text with its original case.
        intent.putExtra("copied_url", copiedText);

        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK together
        // with it replaces any existing task, so MainActivity starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        Log.e("MyMessage", "STOPING SERVICE : CHAT HEAD CLICK");
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Removed first, so a repeated start keeps a single listener.
		clipboardManager.removePrimaryClipChangedListener(clipListener);
		clipboardManager.addPrimaryClipChangedListener(clipListener);
		// The head is built once, so a shown head stays the one that close and tap remove.
		if (floatingLayout == null) {
			buildChatHead();
		}

		// START_STICKY asks the system to restart the service after it is killed; the intent is
		// not read here, so a restart's null intent takes the same path.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here stops clipboard callbacks from reaching a destroyed service.
		clipboardManager.removePrimaryClipChangedListener(clipListener);
	}

}
