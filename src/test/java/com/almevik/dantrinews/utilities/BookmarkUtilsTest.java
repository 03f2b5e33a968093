/*
 * Checks BookmarkUtils' insert, uniqueness check, listing order, delete and grouping by day
 * against the app's database under Robolectric. article and saveOnTwoDays are public static so
 * BookmarkActivityTest can build the same fixtures.
 */
package com.almevik.dantrinews.utilities;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.almevik.dantrinews.rss.RSSItem;

@RunWith(RobolectricTestRunner.class)
public class BookmarkUtilsTest {

	/**
	 * Only title and link are set; the other fields stay null.
	 */
	public static RSSItem article(String title, String link) {
		RSSItem item = new RSSItem();
		item.setTitle(title);
		item.setLink(link);
		return item;
	}

	/**
	 * Saves "Tin cũ" on 2026-12-01, then "Tin mới" and "Tin mới hơn" on 2026-12-10, the days set
	 * with the test's own SQL on the app's database.
	 */
	public static void saveOnTwoDays() {
		BookmarkUtils utils = BookmarkUtils.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
		utils.insertNewBookmark(article("Tin cũ", "http://localhost/old"));
		utils.insertNewBookmark(article("Tin mới", "http://localhost/new"));
		utils.insertNewBookmark(article("Tin mới hơn", "http://localhost/newer"));
		utils.closeDatabase();
		// Opens the app's database file by name and rewrites bookmark_date directly, so the two
		// days don't depend on when the test runs.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("ALMEVIK_VNEXPRESS_DB",
				Context.MODE_PRIVATE, null);
		db.execSQL("UPDATE bookmarks SET bookmark_date = ? WHERE bookmark_link = ?",
				new Object[] { "2026-12-01", "http://localhost/old" });
		// Every row except the old link gets the later day, giving two bookmarks on it.
		db.execSQL("UPDATE bookmarks SET bookmark_date = ? WHERE bookmark_link != ?",
				new Object[] { "2026-12-10", "http://localhost/old" });
		db.close();
	}

	@Test
	public void insertFindListAndDelete() {
		BookmarkUtils utils = BookmarkUtils.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
		RSSItem first = article("Tin một", "http://localhost/1");
		// 0 before the insert and 1 after it, counted by link.
		assertEquals(0, utils.checkUnique(first));
		utils.insertNewBookmark(first);
		utils.insertNewBookmark(article("Tin hai", "http://localhost/2"));
		assertEquals(1, utils.checkUnique(first));
		// The same link under another title is refused with -1, so uniqueness goes by link.
		assertEquals(-1, utils.insertNewBookmark(article("Tin khác", "http://localhost/1")));

		List<RSSItem> all = utils.getAllBookmarks();
		assertEquals(2, all.size());
		// The bookmark inserted later comes first in the full list.
		assertEquals("Tin hai", all.get(0).getTitle());
		assertEquals("http://localhost/2", all.get(0).getLink());
		assertEquals("http://localhost/1", all.get(1).getLink());

		// delete returns rows removed: 1 the first time, 0 once the bookmark is gone.
		assertEquals(1, utils.deleteBookmark(first));
		assertEquals(0, utils.deleteBookmark(first));
		utils.closeDatabase();
	}

	@Test
	public void datesGroupByDayNewestFirst() {
		saveOnTwoDays();
		BookmarkUtils utils = BookmarkUtils.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
		// Days come back newest first, each listed once.
		assertEquals(Arrays.asList("2026-12-10", "2026-12-01"), utils.getAllBookmarkDate());
		List<RSSItem> day = utils.getAllBookmarksByDate("2026-12-10");
		assertEquals(2, day.size());
		// Within a day, the bookmark inserted later comes first.
		assertEquals("Tin mới hơn", day.get(0).getTitle());
		assertEquals("Tin mới", day.get(1).getTitle());
		assertEquals("Tin cũ", utils.getAllBookmarksByDate("2026-12-01").get(0).getTitle());
		utils.closeDatabase();
	}
}
