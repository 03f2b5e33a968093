/*
 * Shows stored bookmarks in an expandable list and opens the chosen one in RSSItemDetailActivity,
 * passing its link and title. Results travel back up the stack. Pressing Up returns RESULT_OK with
 * a "menu" extra of 0. Any RESULT_OK from the detail screen under request code 1 is forwarded
 * unchanged to this screen's caller before this screen finishes, so a menu choice made deeper down
 * reaches the screen that started this one.
 */
package com.almevik.dantrinews.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.almevik.dantrinews.R;
import com.almevik.dantrinews.adapters.BookmarkAdapter;
import com.almevik.dantrinews.rss.RSSItem;

public class BookmarkActivity extends Activity {
	/**
	 * Built in setUpList and read by the child-click listener to find the RSSItem behind a clicked
	 * row.
	 */
	BookmarkAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_list_activity);
		setUpActionBar(getResources().getString(R.string.bookmark_button_title));
		setUpList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
            Intent data = new Intent();
            // Uses the same "menu" key that the detail screen's side menu fills with a list
            // position, so 0 selects the first position.
            data.putExtra("menu", 0);
            setResult(Activity.RESULT_OK, data);
            finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private void setUpActionBar(String title) {
		ActionBar actionBar = getActionBar();
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		TextView txtTitle = (TextView) view.findViewById(R.id.title);
		txtTitle.setText(title);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setCustomView(view, layoutParams);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	private void setUpList() {
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.rss_list);
		adapter = new BookmarkAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
		        Intent intent = new Intent(BookmarkActivity.this,
		                RSSItemDetailActivity.class);
		        // The adapter's children are cast directly to RSSItem; only its link and title are
		        // passed on.
		        RSSItem item=(RSSItem) adapter.getChild(groupPosition, childPosition);
		        intent.putExtra("url", item.getLink());
		        intent.putExtra("title", item.getTitle());
		        // Request code 1 is the one onActivityResult forwards.
		        startActivityForResult(intent, 1);
		        overridePendingTransition(R.anim.right_in, R.anim.left_out);
		        
				// Returning false reports the click as not consumed by this listener.
				return false;
			}
		});
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The detail screen's result data, such as its "menu" choice, is passed through
				// untouched so the caller sees what was picked there.
				setResult(Activity.RESULT_OK, data);
				finish();
				overridePendingTransition(R.anim.fast_right_in, R.anim.fast_left_out);
				break;

			default:
				break;
			}
		} else {
			// Non-OK results, such as a back press on the detail screen, leave this list open.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
