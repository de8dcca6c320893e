/*
 * Exposes native actions to the web page through Cordova. execute compares the action name with
 * each constant in turn and hands the work to a small runnable: sent with runOnUiThread, posted to
 * the plugin's own handler, or called directly. It returns true once an action is accepted, and
 * false for an unknown name or unreadable arguments. In the other direction, sendJavascript,
 * sendAlert, showPage and showMenu post runnables to the web view that load javascript: URLs.
 * Runnables such as HideMenuRunnable and LogoutRunnable reach the activity through ActivityHolder
 * or FarmRecords.getInstance(), not through the plugin reference they carry.
 */
package com.mivavel.cordovaplugins;

import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.WebView;

import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.data.Member;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for providing methods that should be able to be called from javascript
 */
public class NativeCallbackFunctions extends CordovaPlugin {
	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds the plugin; every mHandler.post runs there, not on the thread that called execute.
	 */
	Handler mHandler = new Handler();
	/**
	 * Prefix for the showMenu and showPage calls built in ShowMenuJsRunnable and ShowPageRunnable;
	 * the generated call fails in the page if no object of this name exists there.
	 */
	public static final String NAME_OF_JAVASCRIPT_OBJECT = "native_control";

	//Javascript functions
	public static final String ACTION_HIDE_MENU = "hideMenu";
	/**
	 * Action names are compared with equals, so the page must send them with exactly this spelling
	 * and case.
	 */
	public static final String ACTION_SHOW_MENU = "showMenu";
	public static final String ACTION_SET_BOTTOM_MENU_TEXT = "setBottomMenuText";
	public static final String ACTION_LOCK_CORDOVA_WEBVIEW = "lockCordovaWebview";
	public static final String ACTION_UNLOCK_CORDOVA_WEBVIEW = "unlockCordovaWebview";
	public static final String ACTION_SCREEN_LOADED = "screenLoaded";
	public static final String ACTION_UPDATE_USER_INFO = "updateUserInformation";
	public static final String ACTION_DEVICE_CAN_SLEEP = "deviceCanSleep";
	public static final String ACTION_DEVICE_SET_OFFLINE_MODE = "deviceSetOfflineMode";
	public static final String ACTION_LOGIN_ATTEMPT = "loginAttempt";
	public static final String ACTION_OPEN_CONV_WITH_DATA = "openNewConversationWithData";
	public static final String ACTION_SET_CHECK_THREAD_INTERVAL = "setCheckThreadInterval";
	public static final String ACTION_GET_USERS = "getUsers";
	//Menu button values
	public static final String MENU_SETTINGS = "page_menu_settings";
	public static final String MENU_REFRESH = "page_menu_refresh";
	public static final String MENU_LOGOUT = "page_menu_logout";
	public static final String MENU_HELP = "page_menu_help";
	public static final String MENU_UPLOAD = "page_menu_upload";

	public static final String PAGE_OBSERVATION = "page_observation";
	public static final String PAGE_RECOMENDED = "page_recommended";
	public static final String PAGE_MAP = "page_map";
	public static final String PAGE_CLIENT = "page_client";

	/**
	 * Role strings accepted by loginAttempt; any other value logs the user out.
	 */
	public static final String LOGIN_CONSULTANT = "Consultant";
	public static final String LOGIN_GROWER = "Grower";

	PowerManager mPowerManagement;
	PowerManager.WakeLock mWakeLock;

	/**
	 * Constructor for the NativeCallbackFunctions class
	 */
	public NativeCallbackFunctions()
	{
		// Needs the application instance to exist already; if getInstance returns null, this
		// constructor throws NullPointerException.
		this.mPowerManagement = (PowerManager)FarmRecords.getInstance().getSystemService(FarmRecords.POWER_SERVICE);
	}

	/* (non-Javadoc)
	 * @see org.apache.cordova.CordovaPlugin#execute(java.lang.String, org.json.JSONArray, org.apache.cordova.CallbackContext)
	 */
	@Override
	public boolean execute(String action, JSONArray arguments, CallbackContext callbackContext)
	{

		// Each matching branch returns, so only the first matching action is handled.
		if (action.equals(ACTION_HIDE_MENU))
		{
			// runOnUiThread runs the task at once when already on the UI thread, and otherwise
			// queues it there.
			cordova.getActivity().runOnUiThread(new HideMenuRunnable(this));
			return true;
		}

		if (action.equals(ACTION_SHOW_MENU))
		{
			cordova.getActivity().runOnUiThread(new ShowMenuRunnable(this));
			return true;
		}

		if (action.equals(ACTION_SET_BOTTOM_MENU_TEXT))
		{
			cordova.getActivity().runOnUiThread(new SetBottomMenuTextRunnable(this, arguments));
			return true;
		}

		// Touch listeners are swapped directly on the calling thread rather than posted; the lock
		// listener swallows every touch.
		if (action.equals(ACTION_LOCK_CORDOVA_WEBVIEW))
		{
			((WebView) ActivityHolder.get().webView.getView()).setOnTouchListener(new BlockTouchListener(this));
			return true;
		}

		// PassTouchListener replaces the blocking one and hands each event to the view itself.
		if (action.equals(ACTION_UNLOCK_CORDOVA_WEBVIEW))
		{
			((WebView) ActivityHolder.get().webView.getView()).setOnTouchListener(new PassTouchListener(this));
			return true;
		}

		if (action.equals(ACTION_SCREEN_LOADED))
		{
			// The page name is read here, so a missing argument is reported as a false return
			// instead of failing later inside the runnable.
			String page = null;
			try
			{
				page = arguments.getString(0);
				mHandler.post(new ScreenLoadedRunnable(this, page));
				return true;
			}
			catch (JSONException e)
			{
				Log.e("NativeCallbackFunctions", "Error getting setItem text.");
				e.printStackTrace();
			}

			// Cordova treats a false return as an invalid action and reports that back to the
			// page.
			return false;
		}

		if (action.equals(ACTION_UPDATE_USER_INFO))
		{
			// The raw array is handed over unread, so bad arguments are only logged later inside
			// the runnable, while execute still returns true.
			mHandler.post(new UpdateUserInfoRunnable(this, arguments));
			return true;
		}

		if (action.equals(ACTION_DEVICE_CAN_SLEEP))
		{
			String value = null;
			try
			{
				// Only the first argument is read; if it is missing, nothing is posted and false
				// is returned.
				value = arguments.getString(0);
				mHandler.post(new DeviceCanSleepRunnable(this, value));
				return true;
			}
			catch (JSONException e)
			{
				Log.e("NativeCallbackFunctions", "Error getting deviceCanSleep value.", e);
			}

			return false;
		}

		if (action.equals(ACTION_DEVICE_SET_OFFLINE_MODE))
		{
			String value = null;
			try
			{
				value = arguments.getString(0);
				mHandler.post(new DeviceSetOfflineModeRunnable(this, value));
				return true;
			}
			catch (JSONException e)
			{
				Log.e("NativeCallbackFunctions", "Error getting offline mode value.", e);
			}

			return false;
		}

		if (action.equals(ACTION_LOGIN_ATTEMPT))
		{
			String role = null;
			try
			{
				role = arguments.getString(0);
				// Consultant and Grower take the same path: login state is set to false and data
				// is refreshed directly on the calling thread. Any other role string posts a
				// logout.
				if (role.equals(LOGIN_CONSULTANT) || role.equals(LOGIN_GROWER))
				{

					if (role.equals(LOGIN_CONSULTANT))
						FarmRecords.getInstance().mainMenuController.setLoginState(false);
					else
					{
						FarmRecords.getInstance().mainMenuController.setLoginState(false);
					}

					FarmRecords.getInstance().refreshData();
				}
				else
				{
					mHandler.post(new LogoutRunnable(this));
				}
				return true;
			}
			catch (JSONException e)
			{
				Log.e("NativeCallbackFunctions", "Error getting login role.", e);
			}

			return false;
		}

		if (action.equals(ACTION_OPEN_CONV_WITH_DATA))
		{
			String userids, subject, message, type;
			try
			{
				// All four values must be present in this order: user ids, subject, message, type.
				// If any is missing, nothing is posted and false is returned; the user ids stay
				// one unparsed string.
				userids = arguments.getString(0);
				subject = arguments.getString(1);
				message = arguments.getString(2);
				type = arguments.getString(3);
				mHandler.post(new OpenConversationRunnable(this, userids, subject, message, type));
				return true;
			}
			catch (JSONException e)
			{
				Log.e("NativeCallbackFunctions", "Error getting conversation data.", e);
			}

			return false;
		}

		if (action.equals(ACTION_SET_CHECK_THREAD_INTERVAL))
		{

			String appVersion, webVersion, debugVersion;
			int intervalMs, debugMode;
			try
			{
				appVersion = arguments.getString(0);
				webVersion = arguments.getString(1);
				debugVersion = arguments.getString(2);
				// debugMode becomes true only for the value 1, so ["a","w","d",1,30000] passes
				// debug true and interval 30000 to startVersionCheck, while 0 or 2 pass false.
				debugMode = arguments.getInt(3);
				intervalMs = arguments.getInt(4);

				// Called directly instead of through mHandler, so it runs on the thread that
				// invoked execute.
				FarmRecords.getInstance().startVersionCheck(appVersion, webVersion, debugVersion, (debugMode == 1), intervalMs);

				return true;
			}
			catch (JSONException e)
			{
				Log.e("NativeCallbackFunctions", "Error getting check thread interval values.", e);
			}

			return false;
		}
		if (action.equals(ACTION_GET_USERS)) {

			try {
				JSONArray users = new JSONArray();
				// Builds one object with "userid" and "name" for each entry of userData, in the
				// map's iteration order.
				Iterator<Integer> userIdIterator = ConversationStore.userData.keySet().iterator();

				Integer id;
				Member m;

				while (userIdIterator.hasNext()) {
					id = userIdIterator.next();
					m = ConversationStore.userData.get(id);

					JSONObject user = new JSONObject();
					user.put("userid", id);
					user.put("name", m.getName());

					users.put(user);
				}

				// Unlike the other actions, this one answers through callbackContext, so the page
				// receives data back.
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, users));
				return true;
			} catch (JSONException e) {

			}

			// A JSONException is swallowed above, so the page gets false and no user list.
			return false;
		}
		// Unknown action names fall through to false.
		return false;
	}

	/**
	 * Adds Javascript to WebView to interplay with the loaded website
	 */
	public void sendJavascript(String js)
	{
		((WebView) ActivityHolder.get().webView.getView()).post(new EvaluateJsRunnable(this, js));
	}

	/**
	 * Shows dialog containing text parsed to it.
	 */
	public void sendAlert(String alert)
	{
		((WebView) ActivityHolder.get().webView.getView()).post(new AlertJsRunnable(this, alert));
	}

	/**
	 * Asks the loaded website to show the selected page
	 */
	public void showPage(String selectedPage)
	{
		((WebView) ActivityHolder.get().webView.getView()).post(new ShowPageRunnable(this, selectedPage));
	}

	/**
	 * Asks the loaded website to show the menu for the selected button
	 */
	public void showMenu(String selectedButton)
	{
		((WebView) ActivityHolder.get().webView.getView()).post(new ShowMenuJsRunnable(this, selectedButton));
	}

	/**
	 * Allows the portal over https; anything else is left to Cordova's default policy, which
	 * allows only local files and data.
	 */
	@Override
	public Boolean shouldAllowRequest(String url)
	{
		// Matches by prefix, so any path under that https origin is allowed.
		return url.startsWith("https://www.agri-ledger.example/") ? Boolean.TRUE : null;
	}
}
