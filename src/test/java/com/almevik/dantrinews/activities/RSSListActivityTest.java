/*
 * Runs RSSListActivity against a local HTTP server on port 8731 that answers every path with a
 * one-item feed naming that path and records each path requested. The tests check the first
 * category's title and row texts, that a tap opens the article and a menu result loads another
 * category, that an unreadable feed gives no rows, and that offline nothing is requested.
 * awaitList and rowText are static so StartApp can reuse them.
 */
package com.almevik.dantrinews.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almevik.dantrinews.R;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class RSSListActivityTest {
	private HttpServer server;
	/**
	 * Written from the server's handler thread and read on the test thread, hence a copy-on-write
	 * list.
	 */
	private final List<String> asked = new CopyOnWriteArrayList<>();

	/** Serves, for each path, a feed of one item titled after the path, published two hours ago. */
	@Before
	public void serveFeeds() throws Exception {
		// Same pattern DateUtilsTest feeds to dateConvert, set two hours back so the date row
		// reads in hours.
		String twoHoursAgo = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US)
				.format(new Date(System.currentTimeMillis() - 2 * 3600000L));
		// The app's feed_server address must point at this port for its feed requests to reach
		// this handler.
		server = HttpServer.create(new InetSocketAddress(8731), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			asked.add(path);
			// The title is wrapped in CDATA and the link is built from the path, so each
			// category's feed can be told apart.
			byte[] feed = ("<rss><channel><item><title><![CDATA[Tin " + path + "]]></title><pubDate>"
					+ twoHoursAgo + "</pubDate><link>http://localhost/bai" + path + "</link></item></channel></rss>")
					.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, feed.length);
			exchange.getResponseBody().write(feed);
			// Closing the exchange ends the response once the body is written.
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		// Stops at once so the next test can bind the same port again.
		server.stop(0);
	}

	/** Runs the main looper until the screen shows a list other than the one given. */
	static ListAdapter awaitList(RSSListActivity activity, ListAdapter old) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 seconds; each round runs tasks posted to the main
		// looper, which is where the reader's onPostExecute hands over the list.
		for (int i = 0; i < 200 && (activity.getListAdapter() == null || activity.getListAdapter() == old); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Fails if time ran out before a new adapter appeared.
		assertNotSame(old, activity.getListAdapter());
		return activity.getListAdapter();
	}

	static String rowText(ListView list, int position, int textId) {
		// Binds a fresh row view at that position and reads one of its two text views.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	@Test
	public void showsTheFirstCategoryWithTimeText() throws Exception {
		RSSListActivity activity = Robolectric.buildActivity(RSSListActivity.class).setup().get();
		awaitList(activity, null);
		assertEquals("Tin mới nhất", activity.getTitle().toString());
		assertEquals("Tin /tin-moi-nhat.rss", rowText(activity.getListView(), 0, android.R.id.text1));
		// A gap of two hours renders as the hour text, matching DateUtilsTest's cases.
		assertEquals("2 giờ trước", rowText(activity.getListView(), 0, android.R.id.text2));
	}

	@Test
	public void tapOpensTheArticleAndAMenuResultLoadsThatCategory() throws Exception {
		RSSListActivity activity = Robolectric.buildActivity(RSSListActivity.class).setup().get();
		ListAdapter first = awaitList(activity, null);
		shadowOf(activity.getListView()).performItemClick(0);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RSSItemDetailActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("http://localhost/bai/tin-moi-nhat.rss", started.intent.getStringExtra("url"));
		assertEquals("Tin /tin-moi-nhat.rss", started.intent.getStringExtra("title"));
		assertEquals(1, started.requestCode);

		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("menu", 2));
		// Waiting for an adapter other than first proves the result actually triggered a reload.
		awaitList(activity, first);
		assertEquals("Thể thao", activity.getTitle().toString());
		assertEquals("Tin /the-thao.rss", rowText(activity.getListView(), 0, android.R.id.text1));
	}

	@Test
	public void aFeedThatCannotBeReadShowsNoRows() throws Exception {
		// With the server stopped, the connection fails, the reader returns an empty list and the
		// screen shows an adapter with 0 rows.
		server.stop(0);
		RSSListActivity activity = Robolectric.buildActivity(RSSListActivity.class).setup().get();
		assertEquals(0, awaitList(activity, null).getCount());
	}

	@Test
	public void withoutNetworkShowsTheToastAndAsksNothing() throws Exception {
		RSSItemDetailActivityTest.noNetwork();
		Robolectric.buildActivity(RSSListActivity.class).setup();
		// Gives any stray background request time to reach the server before asked is checked.
		Thread.sleep(200);
		assertEquals(RSSItemDetailActivityTest.string(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertTrue(asked.isEmpty());
	}
}
