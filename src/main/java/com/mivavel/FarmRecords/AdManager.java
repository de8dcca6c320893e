/*
 * Shows downloaded ad images in an ImageView that cycles through them and opens a link when
 * tapped. loadAds reads ads/ads.json under FarmRecords.storageDir into adInfos and starts
 * downloads of images that are missing; when that file is absent, it asks the network manager for
 * the list instead. reloadAds decodes the images on disk into bitmaps and adNames and posts
 * rotateTask. showNextAd shows the current image and schedules rotateTask again after three
 * seconds. Each entry's label is both its map key and its link.
 */
package com.mivavel.FarmRecords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mivavel.FarmRecords.network.ChatApi;
import com.mivavel.FarmRecords.network.ChatNetworkManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager extends ImageView implements View.OnClickListener {
    private Context context;
    private int currentIndex = 0;
    Handler handler = new Handler();
    /**
     * Maps each label to its decoded image. A label that appears twice keeps only the later image
     * but is listed twice in adNames.
     */
    private Map bitmaps = new LinkedHashMap();
    private ArrayList adNames = new ArrayList();
    /**
     * Entries read from ads.json, in file order; reloadAds walks this list.
     */
    private ArrayList adInfos = new ArrayList();
    private Runnable rotateTask = new AdManagerRefreshRunnable(this);

    /**
     * Removing pending callbacks before posting again keeps a single rotation chain. The view is
     * shown first and hidden again when no image file exists. An image that exists but fails to
     * decode is stored as null.
     */
    final void reloadAds() {
        String str = String.valueOf(FarmRecords.storageDir) + "ads/";
        this.currentIndex = 0;
        this.handler.removeCallbacks(this.rotateTask);
        this.bitmaps.clear();
        this.adNames.clear();
        setVisibility(View.VISIBLE);
        Iterator it = this.adInfos.iterator();
        while (it.hasNext()) {
            StoredFile storedFile = (StoredFile) it.next();
            String str2 = String.valueOf(str) + storedFile.getFileName();
            File file = new File(str2);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(str2, null);
                this.bitmaps.put(storedFile.getLabel(), bitmap);
                this.adNames.add(storedFile.getLabel());
            } else {
                Log.e("AdManager:reloadAds()", "Filepath does not exist: " + str2);
            }
        }
        if (this.adNames.size() == 0) {
            setVisibility(View.GONE);
        } else {
            this.handler.post(this.rotateTask);
        }
    }

    final void showNextAd() {
        setImageBitmap((Bitmap) this.bitmaps.get(this.adNames.get(this.currentIndex)));
        // Advances with wraparound: with three ads the index goes 0, 1, 2, 0. After this line it
        // points to the ad that shows next, not the one just set, so onClick steps back one.
        this.currentIndex = this.adNames.size() + (-1) > this.currentIndex ? this.currentIndex + 1 : 0;
        this.handler.postDelayed(this.rotateTask, 3000L);
    }

    public void loadAds() {
        String str = String.valueOf(FarmRecords.storageDir) + "ads/" + "ads.json";
        if (!new File(str).exists()) {
            String str2 = String.valueOf(FarmRecords.storageDir) + "ads/";
            File file = new File(str2);
            if (!file.exists()) {
                file.mkdirs();
            }
            // With no ads.json and no logged-in user nothing happens. Otherwise the list request
            // gets a listener built with this view and the ads.json path.
            if (ChatApi.getInstance().isLoggedIn()) {
                FarmRecords.getInstance().networkStatus.getAdsList(new AdLoadedListener(this, str));
                return;
            }
            return;
        }
        String str3 = "";
        try {
            str3 = AppUtils.readFile(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray jSONArray = null;
        try {
            jSONArray = new JSONArray(str3);
        } catch (JSONException e2) {
            // An unreadable or malformed ads.json leaves the ads as they are.
            e2.printStackTrace();
            return;
        }
        // The old entries are dropped only after the file has parsed as a JSON array.
        this.currentIndex = 0;
        this.adInfos.clear();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = null;
            try {
                jSONObject = jSONArray.getJSONObject(i);
            } catch (JSONException e3) {
                // An entry that is not an object is skipped.
                e3.printStackTrace();
                continue;
            }
            try {
                // An object missing name, url, from or to, or whose from or to cannot be read as a
                // number, throws and is skipped.
                StoredFile storedFile = new StoredFile(-1, jSONObject.getString("name"), jSONObject.getString("url"), jSONObject.getLong("from"), jSONObject.getLong("to"));
                File file2 = new File(String.valueOf(FarmRecords.storageDir) + "ads/" + storedFile.getFileName());
                if (!isInsideFolder(new File(String.valueOf(FarmRecords.storageDir) + "ads/"), file2)) {
                    Log.e("AdManager:loadAds()", "Ad file outside ads folder: " + storedFile.getFileName());
                    continue;
                }
                this.adInfos.add(storedFile);
                // A missing image is downloaded into the ads folder. An image already present
                // triggers reloadAds, which rebuilds the display from the entries added so far.
                if (!file2.exists()) {
                    FarmRecords farmRecords = FarmRecords.getInstance();
                    ChatNetworkManager networkManager = farmRecords.networkStatus;
                    String str4 = storedFile.url;
                    String str5 = String.valueOf(FarmRecords.storageDir) + "ads/" + storedFile.getFileName();
                    networkManager.downloadAdsFile(str4, str5, new AdDownloadListener(this));
                } else {
                    reloadAds();
                }
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths, which resolve '..' and links, so a name like '../x.png' is
     * rejected. The trailing separator keeps a sibling folder such as 'adsOld' from matching the
     * 'ads' prefix. A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public AdManager(Context context) {
        super(context);
        initialize(context);
    }

    public AdManager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    public AdManager(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initialize(context);
    }

    /**
     * Runs from every constructor. adInfos is still empty here, so reloadAds leaves the view
     * hidden until loadAds fills it.
     */
    public void initialize(Context context) {
        this.context = context;
        if (!isInEditMode()) {
            setOnClickListener(this);
        }
        reloadAds();
    }

    /**
     * The screen is closing: the rotation stops, so the task no longer holds this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        this.handler.removeCallbacks(this.rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        String str = (String) this.adNames.get((this.currentIndex + this.adNames.size() - 1) % this.adNames.size());
        if (!str.startsWith("http://") && !str.startsWith("https://")) {
            str = "http://" + str;
        }
        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
    }
}
