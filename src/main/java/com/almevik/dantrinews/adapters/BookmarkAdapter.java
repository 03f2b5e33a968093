/*
 * Builds a two-level list of saved bookmarks: group rows are bookmark dates and child rows are the
 * bookmarks saved on each date. load opens the database, reads the date list and then one bookmark
 * list per date, and closes it again, so dates and items stay parallel by index. Each child row's
 * remove button deletes its bookmark, reloads both lists and notifies the view, so a day whose
 * last bookmark is removed drops out.
 */
package com.almevik.dantrinews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.almevik.dantrinews.R;
import com.almevik.dantrinews.rss.RSSItem;
import com.almevik.dantrinews.utilities.BookmarkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved bookmarks grouped by day, newest day first. Each child row has a remove button.
 */
public class BookmarkAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Kept in the order BookmarkUtils returns them; items.get(i) holds the bookmarks for
	 * dates.get(i).
	 */
	private List<String> dates;
	private List<List<RSSItem>> items;

	public BookmarkAdapter(Context context) {
		this.context = context;
		load();
	}

	private void load() {
		// Opened and closed inside this call, so the adapter holds no open database between loads.
		BookmarkUtils utils = BookmarkUtils.getInstance(context).openDatabase();
		dates = utils.getAllBookmarkDate();
		items = new ArrayList<>();
		for (String date : dates) {
			items.add(utils.getAllBookmarksByDate(date));
		}
		utils.closeDatabase();
	}

	@Override
	public int getGroupCount() {
		return dates.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return items.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dates.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and shift after a remove, which is why hasStableIds reports
		// false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is handed in; the text is set on every call
			// because a recycled row still shows its old date.
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(dates.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false);
		}
		// Final so the listener below deletes the bookmark this row showed when bound; rebinding a
		// recycled row attaches a new listener for its new item.
		final RSSItem item = (RSSItem) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.bookmark_title)).setText(item.getTitle());
		convertView.findViewById(R.id.remove_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BookmarkUtils utils = BookmarkUtils.getInstance(context).openDatabase();
				utils.deleteBookmark(item);
				utils.closeDatabase();
				// Reloading from the database rather than removing one entry keeps grouping and
				// order exactly as BookmarkUtils gives them; notifyDataSetChanged then redraws
				// groups and children.
				load();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
