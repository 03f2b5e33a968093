/*
 * Downloads the feed at the first URL and pull-parses it into RSSItems on a background thread,
 * then hands the list to the observer in onPostExecute on the main thread. Any read or parse error
 * clears whatever was gathered, so the observer gets an empty list instead.
 */
package com.almevik.dantrinews.rss;

import android.os.AsyncTask;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches one feed off the main thread and hands its items to the observer on the main thread.
 * A feed that can't be read hands an empty list.
 */
public class RSSReader extends AsyncTask<String, Void, List<RSSItem>> {
	private RSSObserver observer;

	public RSSReader(RSSObserver observer) {
		this.observer = observer;
	}

	@Override
	protected List<RSSItem> doInBackground(String... urls) {
		List<RSSItem> items = new ArrayList<>();
		try {
			// Only urls[0] is read; further arguments are ignored.
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			try {
				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser take it from the XML declaration.
				parser.setInput(connection.getInputStream(), null);
				// Non-null only between an item's start and end tags, so end tags outside an item,
				// such as the channel's own title, are skipped.
				Map<String, String> fields = null;
				String text = "";
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG) {
						// Cleared at every start tag so an element with no text records an empty
						// value rather than the previous element's text.
						text = "";
						if ("item".equals(parser.getName())) {
							fields = new HashMap<>();
						}
					} else if (event == XmlPullParser.TEXT) {
						// next reports a CDATA section as TEXT, so a title wrapped in CDATA
						// arrives here too.
						text = parser.getText().trim();
					} else if (event == XmlPullParser.END_TAG && fields != null) {
						if ("item".equals(parser.getName())) {
							items.add(new RSSItem(fields.get("title"), fields.get("description"),
									fields.get("pubDate"), fields.get("link"), "", ""));
							fields = null;
						} else {
							// Keyed by tag name, so a tag repeated within one item keeps its last
							// value; image and category are never read from the feed and are
							// passed as empty strings above.
							fields.put(parser.getName(), text);
						}
					}
				}
			} finally {
				// Runs whether parsing finishes or throws.
				connection.disconnect();
			}
		} catch (IOException | XmlPullParserException e) {
			// Items already parsed from a feed that breaks partway are dropped.
			items.clear();
		}
		return items;
	}

	@Override
	protected void onPostExecute(List<RSSItem> items) {
		observer.update(items);
	}
}
