/*
 * Static helpers shared across the app. initialize captures the activity, display density, screen
 * size and network state, and dpToPx, getDefaultTextSize and getScreenRect depend on it having
 * run. The rest stand alone: bitmap resizing by width or height, sampled decoding of image files,
 * timestamp formatting, and reading, writing and copying files by path.
 */
package com.mivavel.FarmRecords;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

	/**
	 * Pixels per dp, taken from the display metrics; it stays 0 until initialize runs.
	 */
	public static float density;
	
	/**
	 * initialize changes this only when an active network is reported, so it stays false unless a
	 * connection was seen.
	 */
	public static boolean connected = false;
	
	public static int SCALE_BY_WIDTH = 1;
	public static int SCALE_BY_HEIGHT = 2;
	
	
	private static RectF screenRect; 
	private static RectF pageRect = new RectF();
	
	private static Activity activity;
	
	
	public static double getDefaultTextSize(double px)
    {
    	// Converts 14 dp to pixels with the activity's metrics, so initialize must have run first.
    	return (double)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
    }
	
	
	public static int dpToPx(int dp) {
	    // The result is truncated: with density 1.5, 15 dp gives 22.5 and returns 22.
	    return (int) (dp * density);
	}
	
	/**
	 * Takes the smaller rounded ratio. A 4000x3000 image requested at 1000x1000 gives ratios 4 and
	 * 3 and returns 3, and an image within both limits keeps 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

		}
		return inSampleSize;
	}
	
	public static Bitmap scaleResourceBitmap(Context context, double scale, int source, int scaleBy)
	{
	    double width = 0;
	    double height = 0;
	    
	    // A bounds-only decode fills outWidth and outHeight without allocating pixels, which gives
	    // the aspect ratio before the full decode below.
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(context.getResources(), source, opts);

	    double oh = opts.outHeight;
	    double ow = opts.outWidth;

	    double ratio = ow / oh;
	    
	    // By width, a 200x100 source at scale 50 gives ratio 2 and 50x25. By height the scale is
	    // truncated first, so 50.7 gives 100x50. Sizes round up, and any other scaleBy leaves both
	    // at 0.
	    if(scaleBy == SCALE_BY_WIDTH){
	        width = scale;
	        height = scale / ratio;
	    }
	    else if(scaleBy == SCALE_BY_HEIGHT){
	    	width = ratio * (int)scale;
	    	height = (int) scale;
	    }

	    return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), source), (int)Math.ceil(width),
	            (int)Math.ceil(height), true);
	}

	/**
	 * Uses the same sizing as scaleResourceBitmap, applied to a bitmap that is already decoded.
	 */
	public static Bitmap scaleBitmap(Context context, double scale, Bitmap bitmap, int scaleBy)
	{
		double width = 0;
	    double height = 0;
		
	    double oh = bitmap.getHeight();
	    double ow = bitmap.getWidth();

	    double ratio = ow / oh;
	    
	    if(scaleBy == SCALE_BY_WIDTH){
	        width = scale;
	        height = scale / ratio;
	    }
	    else if(scaleBy == SCALE_BY_HEIGHT){
	    	width = ratio * (int)scale;
	    	height = (int) scale;
	    }
                  
   	    return Bitmap.createScaledBitmap(bitmap,(int)Math.ceil(width),(int)Math.ceil(height), true); 
       
	}
	
	public static Bitmap decodeSampledBitmap(String filePath, int reqHeight, int reqWidth) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath,options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		
		return BitmapFactory.decodeFile(filePath,options);
	}
	
	/**
	 * Null until initialize runs; it spans 0,0 to the default display's width and height.
	 */
	public static RectF getScreenRect(){
		return screenRect;
	}
	
	/**
	 * Renders the value as HH:mm dd/MM/yyyy in the default time zone.
	 */
	public static String formatDate(long timestamp){
	    String timeDisplay = "Unknown Date";
        try{
            // Any failure yields "Unknown Date".
            final SimpleDateFormat fmt = new SimpleDateFormat("HH:mm dd/MM/yyyy");
            final Date date = new Date(timestamp);
            String timeValue = fmt.format(timestamp);
            timeDisplay = timeValue;
        }
        catch (Exception ignored){}

        return timeDisplay;
	}
	
    public static String readStream(InputStream is) throws IOException {

        // Decodes with the platform default charset. readLine drops line terminators, so lines are
        // joined with no separator and "a\nb" returns "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        try {
            for (String line = null; (line = reader.readLine()) != null;) {
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        
        return sb.toString();
        
    } 
    
    public static String readFile(String filepath) throws IOException {

    	File f = new File(filepath);
    	
    	FileInputStream is = new FileInputStream(f);
    	
    	String fileStr = AppUtils.readStream(is);
    	
    	is.close();
    	
    	return fileStr;
    } 
    
	/**
	 * Must run before the helpers that read activity, density or screenRect. Connectivity is read
	 * through FarmRecords.getInstance(), so that instance must already exist.
	 */
	public static void initialize(RectF pageRect, Activity activity){
	
		AppUtils.pageRect = pageRect;
		AppUtils.activity = activity;
		
        density = AppUtils.activity.getResources().getDisplayMetrics().density;
        
        Display display = AppUtils.activity.getWindowManager().getDefaultDisplay();
    	
    	Point size = new Point();
    	
    	display.getSize(size);
    	
    	int width = size.x;
    	
    	int height = size.y;
    	
    	ConnectivityManager cm = 
        	        (ConnectivityManager)FarmRecords.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

    	NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    	
    	if(activeNetwork != null){
    		connected = activeNetwork.isConnected();
    	}
    	
    	screenRect = new RectF(0,0,width, height);
	}
	
	public static void copyFile(String src, String dst) throws IOException {
	    // The input channel is opened before the try, so a missing source throws before any output
	    // file is created.
	    FileChannel inChannel = new FileInputStream(src).getChannel();
	    FileChannel outChannel = null;
	    try {
	    	outChannel = new FileOutputStream(dst).getChannel();
	    	// Copies the whole source in one transfer from position 0. An existing destination is
	    	// truncated because the output stream opens without append.
	    	outChannel.transferFrom(inChannel, 0, inChannel.size());
	    } finally {
	    	inChannel.close();
	    	if (outChannel != null)
	    		outChannel.close();
	    }
	}
	
	/**
	 * Writes the string's bytes in the default charset, appending when append is true and
	 * replacing the file otherwise. Exceptions are caught and ignored, so a failed write is silent
	 * to callers.
	 */
	public static void writeFile(String filename, boolean append, String filedata) {
		try{
	        File file = new File(filename);
	         
	        FileOutputStream fOut = new FileOutputStream(filename, append);
	        try {
	        	fOut.write(filedata.getBytes());
	        } finally {
	        	fOut.close();
	        }
		}
		catch(Exception ignored){
			
		}
	}
	
	public static String getFileExtension(String filename){
		// Takes the text after the last dot, so "a.tar.gz" gives "gz". With no dot, lastIndexOf
		// returns -1 and "README" returns the whole name.
		return filename.substring(filename.lastIndexOf('.') + 1, filename.length());
	}
}
