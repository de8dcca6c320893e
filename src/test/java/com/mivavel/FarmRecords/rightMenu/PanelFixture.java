package com.mivavel.FarmRecords.rightMenu;

import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivavel.FarmRecords.ChatSession;
import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.FarmRecords.R;
import com.mivavel.FarmRecords.network.HttpClientHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The chat panel on a tall screen with the server replacement running, mostly as Anna (7): Ben (8) and Carla (9) are
 * linked with her, not with each other. A test fails when the app wrote a crash log.
 */
@Config(qualifiers = "w400dp-h1200dp")
abstract class PanelFixture {
	FarmRecords a;
	ConversationPanel panel;
	ListView list;

	void start(String cookie) throws Exception {
		a = ChatSession.start(cookie);
		panel = a.rightMenuManager;
		list = a.findViewById(R.id.leftMenuListView);
	}

	@After
	public void stop() throws Exception {
		HttpClientHelper.offlineMode = false;
		if (a != null) {
			ChatSession.stop();
			assertFalse("crash logged", new File(FarmRecords.storageDir + "error.log").exists());
		}
	}

	void click(View v) throws Exception {
		v.performClick();
		ChatSession.idle(700);
	}

	void click(int id) throws Exception {
		click(a.findViewById(id));
	}

	void type(int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	View row(String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ListItemTag tag = (ListItemTag) list.getChildAt(i).getTag();
			if (tag != null && title.equals(tag.title))
				return list.getChildAt(i);
		}
		return null;
	}

	void tap(String title) throws Exception {
		View v = row(title);
		list.performItemClick(v, list.getPositionForView(v), 0);
		ChatSession.idle(300);
	}

	/** Drags a finger across the list from the row's left part, dx and dy pixels. */
	void drag(View row, float dx, float dy) throws Exception {
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 20 + dx, y + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 20 + dx, y + dy, 0));
		ChatSession.idle(300);
	}

	/** Ben starts a conversation with Anna on the server; returns its id once Anna's app has it as unread. */
	String fromBen(String subject, String text) throws Exception {
		String id = ((JSONObject) server("chat", "NewConversation", 8, params("conversation_name", subject, "users", "[7]",
				"message", new JSONArray().put(text).toString()))).getJSONObject("data").getString("id");
		ChatSession.waitFor(() -> ConversationStore.conversationData.containsKey(id) && ConversationStore.conversationData.get(id).isUnread());
		ChatSession.idle(200);
		return id;
	}

	/** Runs a static method of the server replacement under its lock, as a request of another device would. */
	static Object server(String method, Object... args) throws Exception {
		Class<?> c = Class.forName("farmserver.FarmServer");
		for (Method m : c.getDeclaredMethods())
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				synchronized (c) {
					return m.invoke(null, args);
				}
			}
		throw new NoSuchMethodException(method);
	}

	static Map<String, String> params(String... pairs) {
		Map<String, String> p = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			p.put(pairs[i], pairs[i + 1]);
		return p;
	}

	/** The server replacement's state of that name. */
	static <T> T state(String field) throws Exception {
		return ReflectionHelpers.getStaticField(Class.forName("farmserver.FarmServer"), field);
	}
}
