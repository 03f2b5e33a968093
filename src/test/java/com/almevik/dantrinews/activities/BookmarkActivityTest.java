/*
 * Drives BookmarkActivity under Robolectric over three bookmarks saved on two days by
 * BookmarkUtilsTest.saveOnTwoDays. The tests check the grouping and order of the expandable list,
 * that tapping a child opens the article screen for a result, that an article result or the up
 * button finishes with a menu choice, and that remove takes a bookmark out of both list and
 * database.
 */
package com.almevik.dantrinews.activities;

import static com.almevik.dantrinews.utilities.BookmarkUtilsTest.article;
import static com.almevik.dantrinews.utilities.BookmarkUtilsTest.saveOnTwoDays;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.almevik.dantrinews.R;
import com.almevik.dantrinews.rss.RSSItem;
import com.almevik.dantrinews.utilities.BookmarkUtils;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {
	private BookmarkActivity activity;
	private ExpandableListView list;

	@Before
	public void saveOnTwoDaysAndOpen() {
		saveOnTwoDays();
		// setup runs the activity through resume, so the list is filled from the bookmarks saved
		// just before.
		activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		list = (ExpandableListView) activity.findViewById(R.id.rss_list);
	}

	private String title(int group, int child) {
		return ((RSSItem) list.getExpandableListAdapter().getChild(group, child)).getTitle();
	}

	@Test
	public void groupsByDayNewestFirst() {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		// Binding a group with no recycled view gives a fresh row whose text1 shows the day.
		TextView day = (TextView) adapter.getGroupView(0, false, null, list).findViewById(android.R.id.text1);
		assertEquals("2026-12-10", day.getText().toString());
		assertEquals("Tin mới hơn", title(0, 0));
		assertEquals("Tin mới", title(0, 1));
		assertEquals("2026-12-01", adapter.getGroup(1));
		assertEquals("Tin cũ", title(1, 0));
	}

	@Test
	public void childClickOpensTheArticle() {
		list.expandGroup(0);
		// With group 0 expanded, flat position 0 is its header, 1 its first child "Tin mới hơn"
		// and 2 its second child "Tin mới", whose link and title are checked below.
		list.performItemClick(null, 2, 0);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RSSItemDetailActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("http://localhost/new", started.intent.getStringExtra("url"));
		assertEquals("Tin mới", started.intent.getStringExtra("title"));
		assertEquals(1, started.requestCode);
	}

	@Test
	public void upAndArticleResultsFinishWithTheMenuChoice() {
		list.expandGroup(0);
		// Flat position 1 is the first child of the expanded newer day.
		list.performItemClick(null, 1, 0);
		// Feeds back RESULT_OK with menu 2 as if the article screen had returned it; the bookmark
		// screen must pass that choice on as its own result.
		shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("menu", 2));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("menu", -1));

		BookmarkActivity second = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
		// Up finishes with menu 0, the first category.
		shadowOf(second).clickMenuItem(android.R.id.home);
		assertTrue(second.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
		assertEquals(0, shadowOf(second).getResultIntent().getIntExtra("menu", -1));
	}

	@Test
	public void removeTakesTheBookmarkOutOfListAndDatabase() {
		// Group 1, child 0 is the only bookmark of the older day, so removing it leaves a single
		// group.
		list.getExpandableListAdapter().getChildView(1, 0, true, null, list)
				.findViewById(R.id.remove_button).performClick();
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		BookmarkUtils utils = BookmarkUtils.getInstance(activity).openDatabase();
		// A checkUnique of 0 means no row with that link is left, while the other two bookmarks
		// remain.
		assertEquals(0, utils.checkUnique(article("Tin cũ", "http://localhost/old")));
		assertEquals(2, utils.getAllBookmarks().size());
		utils.closeDatabase();
	}
}
