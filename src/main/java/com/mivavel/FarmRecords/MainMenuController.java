/*
 * Controls the header bar, the sliding top and bottom option menus and the contents of the
 * navigation drawer. Tapping the logo slides both option menus out or back together. While they
 * are out, each page button tells the web page to show its page, switches the drawer's items and
 * title to match, and closes the menus. The web page can also report the page it loaded through
 * onScreenLoaded. refresh() and setMenuVisible post their work through a Handler.
 */
package com.mivavel.FarmRecords;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.mivavel.FarmRecords.network.ConnectionCallback;
import com.mivavel.cordovaplugins.DialogHelper;

import java.util.ArrayList;

public class MainMenuController implements View.OnClickListener {

    /**
     * Both are set in the constructor from AppUtils.getDefaultTextSize, so AppUtils.initialize
     * must have run before this controller is built.
     */
    static public float topOffset = 0f;
    static public float bottomOffset = 0f;
    public AdManager adSpace;
    String resetUrl = "file:///android_asset/www/index.html?reset=true";
    /**
     * Holds MenuItemHolder entries, one per page button in the option menus.
     */
    ArrayList menuButtons = new ArrayList();
    View.OnClickListener refreshClickListener = new ReloadUrlClickListener(this);
    private FarmRecords activity;
    private SlidingMenuLinearLayout topMenu;
    private SlidingMenuLinearLayout bottomMenu;
    private View logoView;
    private View leftMenuButton;
    private View observationsButton;
    private View headerView;
    private TextView clientNameText;
    private TextView paddockNameText;
    private TextView menuNameText;
    private ImageView refreshButton;
    /**
     * True while the option menus are slid out; the logo toggles it and closeMenu clears it.
     */
    private boolean menuOpen = false;
    private boolean refreshing;
    boolean loggedIn;
    /**
     * Told by the network layer when the chat session has connected after a login.
     */
    public ConnectionCallback listener = new LoginStateListener(this);
    /**
     * Created at the end of the constructor with the constructing thread's looper, so posted
     * updates run on that thread.
     */
    private Handler handler;
    private ArrayList mapMenuItems;
    private ArrayList recommendationMenuItems;
    private ArrayList observationMenuItems;
    private ArrayList clientMenuItems;

    public MainMenuController(FarmRecords fr) {
        activity = fr;

        topOffset = (float)AppUtils.getDefaultTextSize(60);
        bottomOffset = (float)AppUtils.getDefaultTextSize(120);

        logoView = fr.findViewById(R.id.logoIV);
        logoView.setOnClickListener(this);
        leftMenuButton = fr.findViewById(R.id.leftMenuBtn);
        leftMenuButton.setOnClickListener(this);
        topMenu = (SlidingMenuLinearLayout)fr.findViewById(R.id.topOptionsMenu);
        bottomMenu = (SlidingMenuLinearLayout)fr.findViewById(R.id.bottomOptionsMenu);
        observationsButton = fr.findViewById(R.id.observationsBtn);
        observationsButton.setOnClickListener(this);
        headerView = fr.findViewById(R.id.argoPlanHeader);
        clientNameText = ((TextView)fr.findViewById(R.id.clientNameTV));
        paddockNameText = ((TextView)fr.findViewById(R.id.paddockNameTV));
        menuNameText = ((TextView)fr.findViewById(R.id.drawerHeaderMenuNameTv));
        adSpace = (AdManager)fr.findViewById(R.id.bottomAdSpace);

        // Each label is both the page name passed to nativeCallbacks and the key that showPageMenu
        // matches.
        menuButtons.add(new MenuItemHolder(this, (ImageView)fr.findViewById(R.id.clientBtn), "page_client"));
        menuButtons.add(new MenuItemHolder(this, (ImageView)fr.findViewById(R.id.observationsBtn), "page_observation"));
        menuButtons.add(new MenuItemHolder(this, (ImageView)fr.findViewById(R.id.recommendedBtn), "page_recommended"));
        menuButtons.add(new MenuItemHolder(this, (ImageView)fr.findViewById(R.id.mapBtn), "page_map"));
        menuButtons.add(new MenuItemHolder(this, (ImageView)fr.findViewById(R.id.bottomMenu_help), "page_menu_help"));
        menuButtons.add(new MenuItemHolder(this, (ImageView)fr.findViewById(R.id.bottomMenu_logout), "page_menu_logout"));
        menuButtons.add(new MenuItemHolder(this, (ImageView)fr.findViewById(R.id.bottomMenu_settings), "page_menu_settings"));
        refreshButton = (ImageView)fr.findViewById(R.id.bottomMenu_refresh);
        // The refresh button is kept out of menuButtons, so opening and closing the menus never
        // rebinds its listener.
        refreshButton.setOnClickListener(refreshClickListener);

        initMenuItems();
        // The drawer starts with the observation items.
        showPageMenu("page_observation");
        handler = new Handler();
    }

    /**
     * Binds each page button to the given controller. It is called when the menus open and is
     * paired with clearButtonSelection when they close.
     */
    private void updateButtons(MainMenuController controller){
        for(Object item:menuButtons){
            ((MenuItemHolder)item).setClickListener(controller);
        }
    }

    /**
     * Drawer entries for each page; Change Season and Filter Farm appear in both the client and
     * observation lists.
     */
    private void initMenuItems(){
        clientMenuItems = new ArrayList();
        clientMenuItems.add("Change Client");
        clientMenuItems.add("Add / Edit Paddock");
        clientMenuItems.add("Change Season");
        clientMenuItems.add("Filter Farm");
        clientMenuItems.add("View Online");
        clientMenuItems.add("Email Report");

        observationMenuItems = new ArrayList();
        observationMenuItems.add("Change Paddock");
        observationMenuItems.add("Change Season");
        observationMenuItems.add("Filter Farm");
        observationMenuItems.add("History");

        recommendationMenuItems = new ArrayList();
        recommendationMenuItems.add("Show All");
        recommendationMenuItems.add("Client Only");
        recommendationMenuItems.add("Delete Uploaded Rec");

        mapMenuItems = new ArrayList();
        mapMenuItems.add("Track");
        mapMenuItems.add("Refresh");
    }

    private void clearButtonSelection(){

        for(Object item:menuButtons){
            ((MenuItemHolder)item).clearClickListener();
        }

    }

    /**
     * Posts a LoginIconUpdater so the update runs on the handler's thread; setLoginState calls
     * this after storing loggedIn.
     */
    public void refresh() {
        handler.post(new LoginIconUpdater(this));

    }

    /**
     * Only the four page labels match here. The help, logout and settings labels leave the drawer
     * and title unchanged and send no event. Each match also sends a Menu analytics event through
     * the app's tracker.
     */
    public void showPageMenu(String target) {
        if(target.equals("page_client")){
            FarmRecords.getInstance().setDrawerItems(clientMenuItems);
            menuNameText.setText("CLIENT MENU");
            FarmRecords.getInstance().tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Client").setLabel("Menu client clicked").build());
        }
        else if(target.equals("page_observation")){
            FarmRecords.getInstance().setDrawerItems(observationMenuItems);
            menuNameText.setText("OBSERVATION MENU");
            FarmRecords.getInstance().tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Observations").setLabel("Menu Observations clicked").build());
        }
        else if(target.equals("page_recommended")){
            FarmRecords.getInstance().setDrawerItems(recommendationMenuItems);
            menuNameText.setText("RECOMMENDATION MENU");
            FarmRecords.getInstance().tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Recommendations").setLabel("Menu recommendations clicked").build());
        }
        else if(target.equals("page_map")){
            FarmRecords.getInstance().setDrawerItems(mapMenuItems);
            menuNameText.setText("MAP MENU");
            FarmRecords.getInstance().tracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Map").setLabel("Menu map clicked").build());
        }
    }

    /**
     * The refresh button shows busy until the login has connected the chat session.
     */
    public void setLoginState(boolean loggedIn) {
        this.loggedIn = loggedIn;
        refresh();
    }

    /**
     * The page reports the page it now shows, so the drawer and menu title follow it.
     */
    public void onScreenLoaded(String page) {
        showPageMenu(page);
    }

    /**
     * With reload, accepting loads the start page again, which fetches the new version.
     */
    public void showUpdateDialog(boolean reload) {
        DialogHelper.showConfirmDialog(activity, "Update available", "A new version is available. Reload now?",
                "Reload", "Later", reload ? new ReloadUrlClickListener(this) : null, null);
    }

    public void setClientInfo(String clientName, String paddockName) {
        clientNameText.setText(clientName);
        paddockNameText.setText(paddockName);
    }

    /**
     * Looks each text view up again on every call; each argument goes to the bottom-menu corner
     * named after it.
     */
    public void setBottomMenuTexts(String topLeftText, String topRightText, String bottomLeftText, String bottomRightText){
        ((TextView)activity.findViewById(R.id.menuBottom_topLeftText)).setText(topLeftText);
        ((TextView)activity.findViewById(R.id.menuBottom_topRightText)).setText(topRightText);
        ((TextView)activity.findViewById(R.id.menuBottom_bottomRightText)).setText(bottomRightText);
        ((TextView)activity.findViewById(R.id.menuBottom_bottomLeftText)).setText(bottomLeftText);
    }

    /**
     * Stores the flag and swaps the refresh button between its busy and normal icons.
     */
    public void setRefreshing(boolean isRefreshing) {

        refreshing = isRefreshing;
        if (isRefreshing)
            refreshButton.setImageResource(R.drawable.bottommenu_refresh_av);
        else
            refreshButton.setImageResource(R.drawable.bottommenu_refresh);
    }

    /**
     * Hides both header menu buttons; showMenuButtons makes them visible again.
     */
    public void hideMenuButtons() {
        activity.findViewById(R.id.leftMenuBtn).setVisibility(View.GONE);
        activity.findViewById(R.id.rightMenuBtn).setVisibility(View.GONE);
    }

    public void setMenuVisible(boolean visible) {
        // Posted so the change runs on the handler's thread, after work already queued there.
        handler.post(new MenuItemVisibilityUpdater(this, visible));
    }

    public void showMenuButtons() {
        activity.findViewById(R.id.leftMenuBtn).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.rightMenuBtn).setVisibility(View.VISIBLE);
    }

    /**
     * Unbinds the page buttons, slides the top menu up and the bottom menu down, then brings the
     * header back to the front. It does nothing when the menus are already closed.
     */
    public void closeMenu(){
        if(menuOpen){
            clearButtonSelection();
            ArrayList exclusion = new ArrayList();
            topMenu.animateSlide(exclusion, headerView, "up", 4);
            bottomMenu.animateSlide(exclusion, activity.webView.getView(), "down", 4);
            menuOpen = false;
            headerView.bringToFront();
        }
    }

    @Override
    public void onClick(View view) {
    	// The logo toggles both menus. Opening binds the page buttons, slides the top menu down
    	// and the bottom menu up, and then asks the ad space to load ads.
    	if(view == logoView){
	        if (!menuOpen) {
	            updateButtons(this);
	            ArrayList exclusion = new ArrayList();
	            topMenu.animateSlide(exclusion, headerView, "down", 0);
	            bottomMenu.animateSlide(exclusion, activity.webView.getView(), "up", 0);
	            menuOpen = true;
	            headerView.bringToFront();
	            adSpace.loadAds();
	        }
	        else if (menuOpen){
	            closeMenu();
	        }
    	}
    	else if(view.getId() == leftMenuButton.getId()){
    		FarmRecords.getInstance().openDrawer();
    	}
    	else if(view.getTag() instanceof MenuItemHolder){
    		MenuItemHolder tagData = (MenuItemHolder)view.getTag();
            activity.nativeCallbacks.showPage(tagData.label);
            showPageMenu(tagData.label);
            closeMenu();
    	}
    }
}
