package com.mivavel.FarmRecords.rightMenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.FarmRecords.AppUtils;
import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.FarmRecords.R;
import com.mivavel.data.MessageThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale")
public class RightMenuAdapter extends BaseAdapter implements Filterable {
	List visibleNames;// titles of rows to show; when null all rows are shown
	ArrayList rows = new ArrayList();
	private LayoutInflater inflater;

	public RightMenuAdapter(Activity context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void removeRow(int position) {
		// The caller must call notifyDataSetChanged afterwards.
		rows.remove(position);

	}

	public void addConversation(ListItemTag listItemTag) {
		listItemTag.type = 1;
		rows.add(listItemTag);

		// Every insert re-sorts all rows, so positions can shift after any add.
		Collections.sort(rows, new RowComparator(this));
		notifyDataSetChanged();
	}

	public void addTitle(String text) {
		ListItemTag listItemTag = new ListItemTag();
		listItemTag.type = 0;
		listItemTag.title = text;
		// Titles are appended unsorted and keep their place only until the next conversation
		// insert re-sorts the list.
		rows.add(listItemTag);
		notifyDataSetChanged();
	}

	public ListItemTag getRow(int index) {
		if (rows.get(index) == null) {
			return null;
		} else {
			return (ListItemTag) rows.get(index);
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@SuppressLint("DefaultLocale")
	@Override
	public Filter getFilter() {
		Filter myFilter = new RowFilter(this);

		return myFilter;
	}

	@Override
	public Object getItem(int position) {
		return getRow(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change after sorting or removal.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int index, View view, ViewGroup viewgroup) {
		// The recycled view is not reused. Each call inflates a new view and rebinds the row's
		// view fields.
		ListItemTag newView = null;
		newView = getRow(index);

		View filteredView = null;
		// Rows missing from visibleNames become placeholders, but titles always show.
		if ((visibleNames != null) && (!visibleNames.contains(newView.title))
				&& (newView.type != 0)) {
			filteredView = this.inflater.inflate(R.layout.rightmenu_row_item_null,
					null);
		} else if (newView.type == 1) {

			filteredView = this.inflater.inflate(R.layout.rightmenu_row_item,
					null);
			newView.titleView = (TextView) filteredView
					.findViewById(R.id.rightMenu_rowTitle);
			newView.titleView.setText(newView.title);
			newView.descriptionView = (TextView) filteredView
					.findViewById(R.id.rightMenu_rowDescription);
			newView.descriptionView.setText(newView.description);
			newView.rowLayout = (RelativeLayout) filteredView
					.findViewById(R.id.rightmenu_rowID);
			newView.statusView = filteredView
					.findViewById(R.id.rightMenu_rowStatus);
			// Status 1 shows green, 2 shows gray, and any other value hides the dot.
			if (newView.statusCode == 1) {
				newView.statusView
						.setBackgroundResource(R.drawable.conversations_circle_green);
			} else if (newView.statusCode == 2) {
				newView.statusView
						.setBackgroundResource(R.drawable.conversations_circle_gray);
			} else {
				newView.statusView.setVisibility(View.INVISIBLE);
			}
			// Conversation rows hide the dot and are highlighted only when the stored thread is
			// unread. A missing thread keeps the default background.
			if (newView.conversationRow == 1) {
				newView.statusView.setVisibility(View.INVISIBLE);
				MessageThread thread = (MessageThread) ConversationStore.conversationData
						.get(newView.conversationId);
				if(thread!=null && thread.isUnread()){
					newView.rowLayout.setBackgroundResource(R.color.notificaiton_dark_green);
				}
			}
			filteredView.setTag(newView);


		} else {
			filteredView = this.inflater.inflate(R.layout.rightmenu_row_title,
					null);
			newView.titleView = (TextView) filteredView
					.findViewById(R.id.rightMenuTitle);
			newView.titleView.setText(newView.title);

			// The title text picks the extra control: "Users" gets the connect button,
			// "Conversations" gets the network icon.
			if (newView.title.equals("Users")) {
				View connectButton = filteredView
						.findViewById(R.id.rightMenuConnectBtn);
				connectButton
						.setOnClickListener(FarmRecords.getInstance().rightMenuManager);
				connectButton.setVisibility(View.VISIBLE);
			}else if(newView.title.equals("Conversations")){
				ImageView networkStatus=(ImageView)filteredView.findViewById(R.id.rightMenuNetworkStatus);
				// The icon reflects AppUtils.connected at bind time, so the row must be rebound to
				// update it.
				if(AppUtils.connected){
					networkStatus.setImageResource(R.drawable.network_connected);
				}else{
					networkStatus.setImageResource(R.drawable.network_offline);
				}
				networkStatus.setVisibility(View.VISIBLE);
			}
			filteredView.setTag(newView);
		}
		return filteredView;
	}
}
