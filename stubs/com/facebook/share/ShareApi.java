// Stand-in for the Facebook SDK (a sign-in service): only what the app calls.
// Nothing is posted: there is no service behind it.
package com.facebook.share;

import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {
	public static void share(ShareLinkContent content, Object callback) {
	}
}
