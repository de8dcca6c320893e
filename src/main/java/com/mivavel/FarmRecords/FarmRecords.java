/*
 * Hosts the app's main screen: an Android activity that runs a Cordova web view and acts as its
 * CordovaInterface, with a side drawer, conversation and menu panels, a first-start walk-through
 * and a background version check. onCreate sets up the Cordova config, the web view with a
 * 'jsCallback' JavaScript bridge, the drawer and the controllers, and publishes the activity
 * through the static instance. onResume loads stored conversation data and creates the chat
 * network manager, and pause, resume and destroy are forwarded to the web view. Activity results
 * go to a waiting Cordova plugin, a route that survives recreation through the saved
 * 'callbackClass' name.
 */
package com.mivavel.FarmRecords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.iid.InstanceID;
import com.mivavel.FarmRecords.network.ChatNetworkManager;
import com.mivavel.FarmRecords.network.VersionChecker;
import com.mivavel.FarmRecords.rightMenu.NotificationButtonView;
import com.mivavel.cordovaplugins.NativeCallbackFunctions;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class FarmRecords extends FragmentActivity implements CordovaInterface {
    /**
     * deviceId and storageDir are filled in by onCreate; AdManager builds its ads folder from
     * storageDir.
     */
    public static String deviceId;
    public static String storageDir = "";
    /**
     * Set in onCreate. getInstance returns null before the first onCreate and the most recent
     * activity after it.
     */
    private static FarmRecords instance;
    public MainMenuController mainMenuController;
    public InstanceID instanceIdClient;
    public ConnectivityManager connectivityManager;
    public Tracker tracker;
    private SharedPreferences prefs;
    protected CordovaPreferences cordovaConfig;
    protected ArrayList pluginEntries;
    protected CordovaInterfaceImpl cordovaInterface;
    protected boolean keepRunningBackup;
    /**
     * Created in the first onResume and reused afterwards; refreshData and clearSession need it to
     * exist.
     */
    public ChatNetworkManager networkStatus;
    public Handler mainHandler = new Handler();
    private FarmRecordsRef jsCallbackInterface;
    private WalkThroughDialog walkThroughDialog;
    public com.mivavel.FarmRecords.rightMenu.ConversationPanel rightMenuManager;
    public SlideMenuController slideMenuController;
    public LocationTracker locationTracker;
    public NativeCallbackFunctions nativeCallbacks;
    public CordovaWebView webView;
    public VersionChecker versionChecker;
    public Thread versionCheckThread;
    ActionBarDrawerToggle drawerToggle;
    DrawerListAdapter drawerAdapter;
    private String callbackClass;
    DrawerLayout drawerLayout;
    private ListView drawerList;
    AdapterView.OnItemClickListener drawerItemClickListener = new DrawerItemClickListener(this);
    /**
     * Handed to the web view at each pause and resume; it is true until a plugin waits for a
     * result.
     */
    protected boolean keepWebViewRunning = true;

    public int pendingRequest = 0;

    /**
     * The plugin waiting for an activity result, or null. After recreation, onActivityResult finds
     * it again by callbackClass.
     */
    protected org.apache.cordova.CordovaPlugin activityResultPlugin = null;

    /**
     * Shared with Cordova through getThreadPool. onDestroy shuts it down so it accepts no new
     * tasks.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    public boolean appStarted = false;
    private final String prefsName = "agprefs";
    private final String walkThroughKey = "showWalkThrough";

    /**
     * Every message is ignored and null is returned.
     */
    @Override
    public Object onMessage(final String id, final Object data) {
        return null;
    }

    public static FarmRecords getInstance()
    {
        return instance;
    }
    /**
     * Returns the file path in the DATA column of the first row the query gives for the uri; the
     * activity manages the cursor's lifetime.
     */
    public String getPathFromUri(Uri uri)
    {
        Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        startManagingCursor(cursor);
        int i = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(i);
    }
    //region Exception handling
    public void setupExceptionHandler()
    {
        // Setup handler for any uncaught exception
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
    }
    /**
     * Appends to the file rather than replacing it. It writes a local-time stamp as year-month-day
     * hour:minute:second, then the message or a placeholder when the message is null, then the
     * stack trace on a new line. Returns that stack trace, or null when the file cannot be
     * written.
     */
    public String writeLog(String path, Throwable t)
    {
        File logFile = new File(path);
        try (FileWriter logWriter = new FileWriter(logFile, true))
        {
            Calendar c = new GregorianCalendar();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(c.getTimeZone());
            String timeStamp = dateFormat.format(c.getTime());
            logWriter.write(timeStamp + " - ");

            String message = t.getMessage();
            if(message != null)
            {
                logWriter.write(message);
            }
            else
            {
                logWriter.write("Exception information message was null!");
            }

            StringWriter stackTrace = new StringWriter();
            t.printStackTrace(new PrintWriter(stackTrace));

            String stackTraceString = stackTrace.toString();

            logWriter.write("\n" + stackTraceString);

            return stackTraceString;

        } catch (Exception e) {
            Log.e("ErrorLog", e.getMessage());
        }
        return null;
    }
    //endregion

    //region Version check
    public void startVersionCheck(String appVersion, String webVersion, String debugVersion, boolean debugMode, int intervalMs)
    {
        // A checker that is still running is stopped and its thread interrupted, so the old loop
        // is asked to end before these fields are replaced.
        if(versionCheckThread != null && versionCheckThread.isAlive())
        {
            versionChecker.stop();
            versionCheckThread.interrupt();
        }

        // The checker gets the web view's cookies as they are at this moment, through
        // getCookieStore.
        versionChecker = new VersionChecker(getCookieStore(), appVersion, webVersion, debugVersion, debugMode, intervalMs);
        versionCheckThread = new Thread(versionChecker);
        versionCheckThread.setPriority(Thread.MIN_PRIORITY);
        versionCheckThread.start();
    }

    //region Drawer Menu
    public void setDrawerItems(ArrayList items)
    {
        // Replaces the whole list; drawerAdapter exists only after onCreate.
        drawerAdapter.clear();
        drawerAdapter.addAll(items);
        drawerAdapter.notifyDataSetChanged();
    }
    //endregion

    //region Cordova override methods
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode)
    {
        // Remembers command so onActivityResult can route the result to it. The current
        // keepWebViewRunning is saved in keepRunningBackup, and while a plugin waits it is set to
        // false, so onPause passes false to handlePause.
        this.activityResultPlugin = command;
        this.keepRunningBackup = this.keepWebViewRunning;
        if (command != null) {
            this.keepWebViewRunning = false;
        }
        super.startActivityForResult(intent, requestCode);
    }
    @Override
    public void setActivityResultCallback(CordovaPlugin plugin)
    {
        this.activityResultPlugin = plugin;
    }
    /**
     * The InstanceID client is created on first use and kept. Any failure is logged and null is
     * returned.
     */
    public String getGcmToken()
    {
        String gcmToken = null;
        try
        {
            if (instanceIdClient == null)
            {
                instanceIdClient = InstanceID.getInstance(this);
            }
            gcmToken = instanceIdClient.getToken(getResources().getString(R.string.gcmSenderID), "GCM");
        }
        catch (Throwable ex)
        {
            Log.e("FarmRecords", "Exception while trying to acquire GCM token: " + ex.getMessage());
        }
        return gcmToken;
    }
    protected void initCordova()
    {
        // Runs before super.onCreate in onCreate. The Cordova preferences from the parsed config
        // are combined with the launching intent's extras, and the plugin list is kept for
        // initWebView.
        ConfigXmlParser builder = new ConfigXmlParser();
        builder.parse(this);
        this.cordovaConfig = builder.getPreferences();
        this.cordovaConfig.setPreferencesBundle(getIntent().getExtras());
        this.cordovaConfig.copyIntoIntentExtras(this);
        this.pluginEntries = builder.getPluginEntries();
    }
    /**
     * Needs cordovaInterface to be set beforehand; onCreate assigns it just before calling this. A web
     * view that is already initialized is not initialized again.
     */
    protected void initWebView()
    {
        this.webView = new CordovaWebViewImpl(new SystemWebViewEngine((SystemWebView) findViewById(R.id.cordovaWebview)));
        if (!this.webView.isInitialized()) {
            this.webView.init(this, this.pluginEntries, this.cordovaConfig);
        }
        // Hands the web view's plugin manager to the CordovaInterfaceImpl.
        this.cordovaInterface.onCordovaInit(this.webView.getPluginManager());
    }
    //endregion

    public void disableWalkThrough()
    {
        // Written with commit, so the flag is stored before this returns. The next onCreate then
        // skips the walk-through and unlocks orientation.
        this.prefs.edit().putBoolean(walkThroughKey, false).commit();
    }

    public void openDrawer()
    {
        drawerLayout.openDrawer(drawerList);
    }
    public void refreshNotificationButton()
    {
        // Update notification button
        NotificationButtonView notificationBtn = (NotificationButtonView)findViewById(R.id.rightMenuBtn);
        // The button is looked up on each call in the content view set by onCreate.
        notificationBtn.incrementNotificationNumber();
    }

    public void refreshData()
    {
        networkStatus.disconnect();
        // Posted rather than run directly, so NetworkInitRunnable runs on the main thread after
        // the current message finishes.
        mainHandler.post(new NetworkInitRunnable(FarmRecords.this));
    }

    public void clearSession()
    {
        // Disconnects before the stored user, conversation and offline data are cleared. Because
        // the maps are then empty, the next onResume reloads them.
        networkStatus.disconnect();
        ConversationStore.clearLastUserId();
        ConversationStore.conversationData.clear();
        ConversationStore.userData.clear();
        ConversationStore.offlineData.clear();
        this.rightMenuManager.populateConversationList();
    }
    @Override
    public Activity getActivity()
    {
        return this;
    }

    //region Overridden methods
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // 232: an image picked from the gallery
        if (requestCode == 0 || requestCode == 232)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // Request code 0 compresses and attaches the pending image instead of reading a
                // picked path. A result code other than OK leaves the panel untouched.
                if (requestCode != 232)
                {
                    rightMenuManager.compressAndAttachImage();
                }
                else if (requestCode == 232)
                {
                    rightMenuManager.attachImage(getPathFromUri(intent.getData()));
                }
            }
        }

        CordovaPlugin plugin = this.activityResultPlugin;
        // After recreation only the plugin's name survives, so the plugin is looked up again by
        // that name.
        if ((plugin == null) && (this.callbackClass != null))
        {
            this.activityResultPlugin = this.webView.getPluginManager().getPlugin(this.callbackClass);
            plugin = this.activityResultPlugin;
        }
        if (plugin != null) {
            // The plugin's wait is over: later results are not routed to it, and the web view
            // runs in the background again as before.
            this.activityResultPlugin = null;
            this.callbackClass = null;
            this.keepWebViewRunning = this.keepRunningBackup;
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }
    @Override
    public void onBackPressed()
    {
        // History is cleared on every back press. The conversation panel is closed first, then the
        // right menu; the default back action runs only when neither was open.
        this.webView.clearHistory();
        if(!rightMenuManager.closeIfOpen() && !slideMenuController.closeRightMenu())
        {
            super.onBackPressed();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the main menu.
        closeMainMenu();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The Cordova config is parsed before super.onCreate so its preferences are ready when the
        // web view is built.
        this.initCordova();

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.callbackClass = savedInstanceState.getString("callbackClass");
        }

        setContentView(R.layout.layout_main_activity);



        // Must be set before the orientation lock below, which goes through getInstance.
        instance = this;
        setupExceptionHandler();
        CookieManager.getInstance().setAcceptCookie(true);

        this.tracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        this.tracker.enableExceptionReporting(true);
        this.tracker.enableAdvertisingIdCollection(true);
        this.tracker.enableAutoActivityTracking(true);
        this.tracker.send(new HitBuilders.EventBuilder().setCategory("General").setAction("App start").setLabel("The app has started").build());

        // Lock phone orientation initially
        FarmRecords.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Get device id
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        storageDir = Environment.getExternalStorageDirectory().getPath() + "/farmrecords/";
        prefs = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);

        jsCallbackInterface = new FarmRecordsRef(this);

        this.cordovaInterface = new CordovaHostBridge(this, this);

        // The web view must be built before the JavaScript bridge on the next line is attached;
        // page script then reaches FarmRecordsRef as the global jsCallback.
        this.initWebView();
        ((WebView) this.webView.getView()).addJavascriptInterface(jsCallbackInterface, "jsCallback");

        Config.init(this);
        AppUtils.initialize(null, this);



        // the views in the layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // Set the list's click listener
        drawerList.setOnItemClickListener(drawerItemClickListener);
        ViewGroup drawerHeader = (ViewGroup)getLayoutInflater().inflate(R.layout.drawer_header, drawerList, false);
        // The header is added before setAdapter and cannot be selected.
        drawerList.addHeaderView(drawerHeader, null, false);
        ArrayList items = new ArrayList<>();
        drawerAdapter = new DrawerListAdapter(this, R.layout.drawer_list_item, R.id.fileNameTv, items);
        drawerList.setAdapter(drawerAdapter);

        drawerToggle = new DrawerToggle(this, this, drawerLayout,R.drawable.agroplan_menu_active, R.string.drawer_open, R.string.drawer_closed);

        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);


        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Run walk through dialog on first start (only first time user opens app)
        if (prefs.getBoolean(walkThroughKey, true))
        {
            walkThroughDialog = new WalkThroughDialog(this);
            walkThroughDialog.show();
        }
        else
        {
            // Disable orientation locking
            FarmRecords.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        this.webView.loadUrl(Config.getStartUrl());

        // The panel and menu controllers are built after the start page is requested. onResume,
        // which runs after onCreate, relies on rightMenuManager.
        slideMenuController = new SlideMenuController(this);
        rightMenuManager = new com.mivavel.FarmRecords.rightMenu.ConversationPanel(this);
        mainMenuController = new MainMenuController(this);
        com.mivavel.cordovaplugins.PluginSetup.init(this);
        nativeCallbacks = new NativeCallbackFunctions();
        locationTracker = new LocationTracker(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // onCreate reads this back, so a recreated activity still routes the result to the plugin.
        if (this.activityResultPlugin != null) {
            outState.putString("callbackClass", this.activityResultPlugin.getServiceName());
        }
    }

    @Override
    protected void onDestroy()
    {
        // The web view is torn down and the thread pool stopped before the activity itself.
        this.webView.handleDestroy();
        executor.shutdown();
        super.onDestroy();
    }
    @Override
    protected void onPause()
    {
        // Pauses the web view, passing whether it may keep running in the background.
        this.webView.handlePause(this.keepWebViewRunning);

        super.onPause();
    }
    @Override
    protected void onResume()
    {
        // Load conversation data and user Data
        ConversationStore.loadLastUserId();
        // Each map is loaded only while it is empty, so a normal resume keeps the data already in
        // memory.
        if (ConversationStore.userData.size() == 0)
        {
            ConversationStore.loadUserData();
        }
        if (ConversationStore.conversationData.size() == 0)
        {
            ConversationStore.loadConversationData();
        }

        rightMenuManager.populateConversationList();

        // The manager is built once, for the user id loaded just above.
        if (networkStatus == null)
        {
            networkStatus = new ChatNetworkManager(ConversationStore.userId, this);
        }
        networkStatus.hasSession();
        boolean hasSession = networkStatus.hasSession();
        // The page's setLastUpdateTime is called only when there is a session, web cookies and a
        // connection.
        if(hasSession && CookieManager.getInstance().hasCookies() && AppUtils.connected)
        {
            this.webView.loadUrl("javascript:setLastUpdateTime()");
        }

        // Resumed after the conversation data is ready, with the same keep-running flag as
        // onPause.
        this.webView.handleResume(this.keepWebViewRunning);

        super.onResume();
    }
    //endregion

    @Override
    public ExecutorService getThreadPool()
    {
        return executor;
    }
    //endregion

    public BasicCookieStore getCookieStore()
    {
        // Splits the web view's cookie header on ';' into cookies and each at its first '=' into
        // name and value: "a=1; b=x==" gives a→1 and b→x==. A cookie without '=' gets an empty
        // value. Every cookie gets the fixed domain. With no cookies, the store is empty.
        BasicCookieStore cookieStore = new BasicCookieStore();

        String domain = "www.agri-ledger.example";
        if(CookieManager.getInstance().hasCookies())
        {
            String rawCookieHeader = CookieManager.getInstance().getCookie("https://www.agri-ledger.example/wsw.aspx");
            if(rawCookieHeader != null)
            {
                String[] cookieValues;
                cookieValues = rawCookieHeader.split(";");
                for (int i = 0; i < cookieValues.length;  i++)
                {
                    String[] pair = cookieValues[i].trim().split("=", 2);
                    BasicClientCookie cookie = new BasicClientCookie(pair[0], (pair.length > 1) ? pair[1]: "");
                    cookie.setDomain(domain);
                    cookieStore.addCookie(cookie);
                }
            }
        }
        return cookieStore;
    }

    /**
     * Needs mainMenuController from onCreate; onConfigurationChanged calls this.
     */
    public void closeMainMenu()
    {
        mainMenuController.closeMenu();
    }
}
