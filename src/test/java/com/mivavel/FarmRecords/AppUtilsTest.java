/*
 * Runs under Robolectric and checks AppUtils helpers: date formatting, file extensions, sampled
 * bitmap decoding and width-based scaling. It also checks the activity's writeLog, which appends a
 * line with time and message and then the stack trace to a log file.
 */
package com.mivavel.FarmRecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	@Test
	public void formatDateAndFileExtension() {
		assertEquals("21:05 02/01/2024", AppUtils.formatDate(new GregorianCalendar(2024, 0, 2, 21, 5).getTimeInMillis()));
		// Only the text after the last dot counts; the dot in a folder name is ignored.
		assertEquals("gz", AppUtils.getFileExtension("/sd/a.b/clip.tar.gz"));
	}

	@Test
	public void decodeSampledBitmapTakesHeightThenWidth() throws Exception {
		File f = File.createTempFile("big", ".png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 300, 1), "png", f);
		// For a 400×300 image, a sample factor of 4 gives 100×75, which still covers the requested
		// 50 high and 100 wide; asking for 300 by 400 keeps the full size.
		assertEquals(100, AppUtils.decodeSampledBitmap(f.getPath(), 50, 100).getWidth());
		assertEquals(400, AppUtils.decodeSampledBitmap(f.getPath(), 300, 400).getWidth());
	}

	@Test
	public void scaleByWidthSetsTheWidthAndKeepsTheAspect() {
		android.graphics.Bitmap wide = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
		// Scaling 200×100 to width 50 keeps the 2:1 ratio, so the height becomes 25.
		wide = AppUtils.scaleBitmap(null, 50, wide, AppUtils.SCALE_BY_WIDTH);
		assertEquals(50, wide.getWidth());
		assertEquals(25, wide.getHeight());
	}

	@Test
	public void writeLogAppendsTimeMessageAndStackTrace() throws Exception {
		FarmRecords a = Robolectric.buildActivity(FarmRecords.class).setup().get();
		File log = File.createTempFile("error", ".log");
		SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd HH");
		String before = hour.format(new Date());
		// The first call returns the stack trace text; the second logs an exception that has no
		// message.
		String trace = a.writeLog(log.getPath(), new IllegalStateException("boom"));
		a.writeLog(log.getPath(), new RuntimeException());
		List<String> lines = Files.readAllLines(log.toPath());
		String stamp = lines.get(0).substring(0, 13);
		// The hour is formatted both before and after the call, so the check still passes if the
		// hour changes in between.
		assertTrue(stamp, stamp.equals(before) || stamp.equals(hour.format(new Date())));
		assertTrue(lines.get(0), lines.get(0).matches(".{13}:\\d\\d:\\d\\d - boom"));
		assertEquals("java.lang.IllegalStateException: boom", lines.get(1));
		assertTrue(trace.startsWith(lines.get(1)));
		// An exception with a null message is logged with a fixed note in place of the message.
		assertTrue(lines.stream().anyMatch(l -> l.endsWith(" - Exception information message was null!")));
	}
}
