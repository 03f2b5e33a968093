// Stand-in for the Facebook SDK (a sign-in service): only what the app calls.
// A link can always be shown: show starts an intent that carries its title and URL.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	public static final String ACTION_SHARE = "com.facebook.share.SHARE";
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public static boolean canShow(Class<ShareLinkContent> contentType) {
		return true;
	}

	public void show(ShareLinkContent content) {
		Intent intent = new Intent(ACTION_SHARE);
		intent.putExtra(Intent.EXTRA_TITLE, content.contentTitle);
		intent.putExtra(Intent.EXTRA_TEXT, content.contentUrl.toString());
		activity.startActivity(intent);
	}
}
