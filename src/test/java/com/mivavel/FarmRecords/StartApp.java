/*
 * Starts FarmServer before the activity so the activity's first requests find a server, and stops
 * it only after printing. The loop alternates advancing the Robolectric main looper with real
 * sleeps, so background threads can post results that the looper then delivers.
 */
package com.mivavel.FarmRecords;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the server replacement and FarmRecords under Robolectric, keeps
 * the main looper running for -Dseconds (default 20), then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void run() throws Exception {
		farmserver.FarmServer.start();
		FarmRecords activity = Robolectric.buildActivity(FarmRecords.class).setup().get();
		// Long.getLong reads the system property seconds, so -Dseconds=5 puts the deadline 5000 ms
		// from now.
		long end = System.currentTimeMillis() + Long.getLong("seconds", 20) * 1000;
		while (System.currentTimeMillis() < end) {
			// idleFor runs main-looper tasks due within the next 100 ms of simulated time, and the
			// real sleep that follows gives other threads time to post more work.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		System.out.println("Web view: " + shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadedUrl());
		print(activity.getWindow().getDecorView(), "");
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
		}
		farmserver.FarmServer.stop();
	}

	/**
	 * Depth-first: a view that is not VISIBLE hides its whole subtree.
	 */
	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only positive ids are looked up, so a view with NO_ID (-1) prints an empty name.
		String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + " " + name + text);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
