package com.mivavel.FarmRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsMainViews() {
		FarmRecords activity = Robolectric.buildActivity(FarmRecords.class).setup().get();
		assertNotNull(activity.drawerLayout);
		assertEquals("file:///android_asset/www/index.html",
				shadowOf((WebView) activity.webView.getView()).getLastLoadedUrl());
		assertNotNull(activity.findViewById(R.id.topOptionsMenu));
		assertNotNull(activity.findViewById(R.id.bottomOptionsMenu));
		assertNotNull(activity.rightMenuManager);
		assertNotNull(activity.findViewById(R.id.rightMenu));
	}
}
