package com.almevik.dantrinews.activities;

import static com.almevik.dantrinews.activities.RSSListActivityTest.awaitList;
import static com.almevik.dantrinews.activities.RSSListActivityTest.rowText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

/**
 * The start, not a test: the launcher screen under Robolectric, its first screen printed. The start
 * script runs it with the feed server's stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		RSSListActivity activity = Robolectric.buildActivity(RSSListActivity.class).setup().get();
		awaitList(activity, null);
		ListView list = activity.getListView();
		System.out.println("== " + activity.getTitle());
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(rowText(list, i, android.R.id.text1) + "  (" + rowText(list, i, android.R.id.text2) + ")");
		}
	}
}
