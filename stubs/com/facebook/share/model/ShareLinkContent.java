// Stand-in for the Facebook SDK (a sign-in service): only what the app calls.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
	/**
	 * The title and URL are public fields in this stub, unlike the Facebook SDK class, which keeps
	 * them private behind getters such as getContentTitle.
	 */
	public final String contentTitle;
	public final Uri contentUrl;

	private ShareLinkContent(String contentTitle, Uri contentUrl) {
		this.contentTitle = contentTitle;
		this.contentUrl = contentUrl;
	}

	public static class Builder {
		private String contentTitle;
		private Uri contentUrl;

		public Builder setContentTitle(String contentTitle) {
			this.contentTitle = contentTitle;
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(contentTitle, contentUrl);
		}
	}
}
