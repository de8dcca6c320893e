/*
 * A list adapter for the right menu that holds title rows (type 0) and item rows (type 1) in one
 * list. Items are re-sorted with RowComparator on each add, while titles are simply appended.
 * getView picks a layout for each row from its type, its status fields and the optional
 * visibleNames filter, inflating a fresh view on every call. getFilter hands a new RowFilter this
 * adapter.
 */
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

	/**
	 * Does not notify observers. When removing several positions, remove the highest first and
	 * call notifyDataSetChanged afterwards.
	 */
	public void removeRow(int position) {
		rows.remove(position);

	}

	public void addRow(ListItemTag listItemTag) {
		// Forces the item type, so any type the caller set is overwritten.
		listItemTag.type = 1;
		rows.add(listItemTag);

		// The whole list, titles included, is re-sorted on each add, so row positions can shift
		// after any addRow call.
		Collections.sort(rows, new RowComparator(this));
		notifyDataSetChanged();
	}

	public void addTitle(String text) {
		ListItemTag listItemTag = new ListItemTag();
		listItemTag.type = 0;
		listItemTag.title = text;
		// Titles are not sorted on insert; their final place depends on the next addRow sort.
		rows.add(listItemTag);
		notifyDataSetChanged();
	}

	public ListItemTag getRow(int index) {
		// rows.get throws for an out-of-range index; this check only covers null elements stored
		// in the list.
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
		// The id is the position, so it changes whenever rows are added, removed or re-sorted.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int index, View view, ViewGroup viewgroup) {
		ListItemTag row = null;
		row = getRow(index);

		View rowView = null;
		// Item rows hidden by the filter get the empty placeholder layout, and titles always
		// render. When visibleNames is null, every row renders.
		if ((visibleNames != null) && (!visibleNames.contains(row.title))
				&& (row.type != 0)) {
			rowView = this.inflater.inflate(R.layout.rightmenu_row_item_null,
					null);
		} else if (row.type == 1) {

			rowView = this.inflater.inflate(R.layout.rightmenu_row_item,
					null);
			row.titleView = (TextView) rowView
					.findViewById(R.id.rightMenu_rowTitle);
			row.titleView.setText(row.title);
			row.descriptionView = (TextView) rowView
					.findViewById(R.id.rightMenu_rowDescription);
			row.descriptionView.setText(row.description);
			row.rowLayout = (RelativeLayout) rowView
					.findViewById(R.id.rightmenu_rowID);
			row.statusView = rowView
					.findViewById(R.id.rightMenu_rowStatus);
			// statusCode 1 shows a green dot, 2 shows a gray one, and any other value hides the
			// dot.
			if (row.statusCode == 1) {
				row.statusView
						.setBackgroundResource(R.drawable.conversations_circle_green);
			} else if (row.statusCode == 2) {
				row.statusView
						.setBackgroundResource(R.drawable.conversations_circle_gray);
			} else {
				row.statusView.setVisibility(View.INVISIBLE);
			}
			// Conversation rows never show the status dot. Their background turns dark green when
			// the stored thread is unread, for example after onMessage marks it.
			if (row.conversationRow == 1) {
				row.statusView.setVisibility(View.INVISIBLE);
				MessageThread thread = (MessageThread) ConversationStore.conversationData
						.get(row.id);
				if(thread!=null && thread.isUnread()){
					row.rowLayout.setBackgroundResource(R.color.notificaiton_dark_green);
				}
			}
			// The row is stored as the view's tag and the row keeps references to its views, so
			// code holding the view can get the row back.
			rowView.setTag(row);


		} else {
			rowView = this.inflater.inflate(R.layout.rightmenu_row_title,
					null);
			row.titleView = (TextView) rowView
					.findViewById(R.id.rightMenuTitle);
			row.titleView.setText(row.title);

			// Only the titles "Users" and "Conversations" get extra controls; the match is exact
			// and case-sensitive.
			if (row.title.equals("Users")) {
				View connectButton = rowView
						.findViewById(R.id.rightMenuConnectBtn);
				connectButton
						.setOnClickListener(FarmRecords.getInstance().rightMenuManager);
				connectButton.setVisibility(View.VISIBLE);
			}else if(row.title.equals("Conversations")){
				ImageView networkStatus=(ImageView)rowView.findViewById(R.id.rightMenuNetworkStatus);
				// The icon reflects AppUtils.connected at the moment the row is built, and changes
				// only when the list is drawn again.
				if(AppUtils.connected){
					networkStatus.setImageResource(R.drawable.network_connected);
				}else{
					networkStatus.setImageResource(R.drawable.network_offline);
				}
				networkStatus.setVisibility(View.VISIBLE);
			}
			rowView.setTag(row);
		}
		return rowView;
	}
}
