/*
 * Shows one news category as a two-line list of titles and relative publish times. loadCategory
 * sets the screen title from CategoryAdapter and, when a network is up, starts an RSSReader on the
 * feed server address plus that category's path. The reader calls update back on the main thread,
 * which replaces items and rebuilds the adapter. A tap opens the article screen with request code
 * 1, and a RESULT_OK reply from it reloads whichever category it names.
 */
package com.almevik.dantrinews.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.almevik.dantrinews.R;
import com.almevik.dantrinews.adapters.CategoryAdapter;
import com.almevik.dantrinews.rss.RSSItem;
import com.almevik.dantrinews.rss.RSSObserver;
import com.almevik.dantrinews.rss.RSSReader;
import com.almevik.dantrinews.utilities.ConnectionDetector;
import com.almevik.dantrinews.utilities.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start screen: one category's articles, category 0 first. A menu choice made on the article
 * screen comes back as RESULT_OK with "menu" and loads that category.
 */
public class RSSListActivity extends ListActivity implements RSSObserver {
	/**
	 * Replaced as a whole by update; a list position indexes straight into it because rows are
	 * built from it in the same order.
	 */
	private List<RSSItem> items = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each creation starts at category 0; the category picked later is not kept in any saved
		// state.
		loadCategory(0);
	}

	private void loadCategory(int category) {
		// One index picks both the title from the adapter and the path from feed_paths, so the
		// categories and feed_paths arrays must list categories in the same order.
		setTitle(CategoryAdapter.getInstance(this).getItem(category));
		if (ConnectionDetector.isNetworkAvailable(this)) {
			new RSSReader(this).execute(getString(R.string.feed_server)
					+ getResources().getStringArray(R.array.feed_paths)[category]);
		} else {
			// Offline, only the toast shows and no request is made, so whatever list was on screen
			// stays.
			Toast.makeText(this, getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void update(List<RSSItem> items) {
		this.items = items;
		List<Map<String, String>> rows = new ArrayList<>();
		for (RSSItem item : items) {
			Map<String, String> row = new HashMap<>();
			row.put("title", item.getTitle());
			row.put("date", DateUtils.dateConvert(item.getPubDate()));
			rows.add(row);
		}
		// The keys route title to text1 and the relative date to text2 of the platform's two-line
		// row.
		setListAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "title", "date" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		RSSItem item = items.get(position);
		Intent intent = new Intent(this, RSSItemDetailActivity.class);
		intent.putExtra("url", item.getLink());
		intent.putExtra("title", item.getTitle());
		// Request code 1 is the only one onActivityResult acts on.
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// A reply without a "menu" extra falls back to category 0.
			loadCategory(data.getIntExtra("menu", 0));
		}
	}
}
