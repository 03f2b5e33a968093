/*
 * Stores bookmarked articles in a local SQLite table keyed by a unique link, behind one shared
 * instance. Callers get the instance with getInstance, call openDatabase before any write or
 * query, and call closeDatabase when done, because every other method uses the handle that
 * openDatabase sets. Writes store only title and link and let SQLite fill in the bookmark date,
 * while reads rebuild items from title, link and date, newest first.
 */
package com.almevik.dantrinews.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.almevik.dantrinews.rss.RSSItem;

import java.util.ArrayList;
import java.util.List;

public class BookmarkUtils {

    private static final String DATABASE_NAME = "ALMEVIK_VNEXPRESS_DB";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_BOOKMARK = "bookmarks";
    private static final String COLUMN_ID = "bookmark_id";
    private static final String COLUMN_TITLE = "bookmark_title";
    private static final String COLUMN_LINK = "bookmark_link";
    private static final String COLUMN_DATE = "bookmark_date";

    /**
     * The UNIQUE constraint on the link blocks a second bookmark of the same article, and the date
     * defaults to SQLite's CURRENT_DATE, a YYYY-MM-DD text in UTC, so dates sort and compare as
     * plain strings.
     */
    private static final String DATABASE_CREATE = "create table " + TABLE_BOOKMARK + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_TITLE + " TEXT NOT NULL,"
            + COLUMN_LINK + " TEXT NOT NULL UNIQUE,"
            + COLUMN_DATE + " DATETIME DEFAULT CURRENT_DATE"
            + ");";
    private static BookmarkUtils instance;
    private SQLiteDatabase db;
    private Context context;
    private BookMarkDBHelper dbHelper;


    /**
     * Lazily creates the single instance; later calls keep it but swap in the newest context,
     * which the next openDatabase uses to build its helper.
     */
    public static BookmarkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkUtils(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    private BookmarkUtils(Context context) {
        this.context = context;
    }

    /**
     * Must run before any insert, delete or query, since those use db; each call builds a new
     * helper, and getWritableDatabase runs onCreate to make the table on first use.
     */
    public BookmarkUtils openDatabase() {
        dbHelper = new BookMarkDBHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes through the helper from the latest openDatabase, so openDatabase must have run first.
     */
    public void closeDatabase() {
        dbHelper.close();
    }

    public long insertNewBookmark(RSSItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE, item.getTitle());
        values.put(COLUMN_LINK, item.getLink());
        // Returns the new row id, or -1 when the insert fails, as when the link is already stored;
        // the date column takes its default.
        return db.insert(TABLE_BOOKMARK, null, values);
    }

    public long deleteBookmark(RSSItem item) {
        // Deletes by link rather than id and returns the number of rows removed: 0 if the link was
        // absent, at most 1 under the UNIQUE link.
        return db.delete(TABLE_BOOKMARK, COLUMN_LINK + "= ?",
                new String[]{item.getLink()});
    }

    public int checkUnique(RSSItem item) {
        Cursor cursor = db.query(TABLE_BOOKMARK, new String[]{COLUMN_ID,
                        COLUMN_TITLE, COLUMN_LINK, COLUMN_DATE}, COLUMN_LINK + "= ?",
                new String[]{item.getLink()}, null, null, null);
        // Given the UNIQUE link, the count is 0 for a new link and 1 for one already bookmarked.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<RSSItem> getAllBookmarks() {
        List<RSSItem> rssItems = new ArrayList<>();
        Cursor cursor = db.query(TABLE_BOOKMARK, new String[]{COLUMN_ID,
                COLUMN_TITLE, COLUMN_LINK, COLUMN_DATE}, null, null, null, null, COLUMN_ID + " desc");
        // On an empty table the cursor is already past the last row after moveToFirst, so the loop
        // is skipped and an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Indexes follow the projection above: 1 is title, 2 is link and 3 is date; the id at
            // 0 serves only the ordering.
            RSSItem item = new RSSItem(cursor.getString(1), "", cursor.getString(3), cursor.getString(2), "", "");
            rssItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return rssItems;
    }

    public List<String> getAllBookmarkDate() {
        List<String> dates = new ArrayList<>();
        // The distinct flag yields each date once, and because dates are YYYY-MM-DD text,
        // descending order puts the latest day first.
        Cursor cursor = db.query(true, TABLE_BOOKMARK, new String[]{COLUMN_DATE},
                null, null, null, null,
                COLUMN_DATE + " desc", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            dates.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return dates;
    }

    public List<RSSItem> getAllBookmarksByDate(String date) {
        List<RSSItem> rssItems = new ArrayList<>();
        // Matches the stored date text exactly, so the argument must use the same YYYY-MM-DD form,
        // such as a value from getAllBookmarkDate.
        Cursor cursor = db.query(TABLE_BOOKMARK, new String[]{COLUMN_ID,
                COLUMN_TITLE, COLUMN_LINK, COLUMN_DATE}, COLUMN_DATE + "= ?", new String[]{date}, null, null, COLUMN_ID + " desc");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            RSSItem item = new RSSItem(cursor.getString(1), "", cursor.getString(3), cursor.getString(2), "", "");
            rssItems.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return rssItems;
    }



    private class BookMarkDBHelper extends SQLiteOpenHelper {
        public BookMarkDBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs only when DATABASE_VERSION is raised above the stored version; it drops and
            // recreates the table, so every bookmark is lost.
            Log.w(BookMarkDBHelper.class.getName(),
                    "Upgrading database from version " + oldVersion + " to "
                            + newVersion + ", this will delete all old data");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
            onCreate(db);
        }
    }
}
