// Stand-in for the Twitter kit (a sign-in service): only what the app calls.
// show starts an intent that carries the text and the URL.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import io.fabric.sdk.android.Kit;

import java.net.URL;

public class TweetComposer extends Kit {
	public static final String ACTION_TWEET = "com.twitter.sdk.android.TWEET";
	public static final String EXTRA_URL = "url";

	public static class Builder {
		private final Context context;
		private final Intent intent = new Intent(ACTION_TWEET);

		public Builder(Context context) {
			this.context = context;
		}

		public Builder text(String text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder url(URL url) {
			intent.putExtra(EXTRA_URL, url.toString());
			return this;
		}

		public void show() {
			context.startActivity(intent);
		}
	}
}
