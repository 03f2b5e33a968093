// Stand-in for the QuickReturn library, which no registry here serves: moves the footer down by
// what the page scrolled down and up by what it scrolled up, between 0 and minFooterTranslation.
package com.etiennelawlor.quickreturn.library.listeners;

import android.view.View;
import android.webkit.WebView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.views.NotifyingWebView;

public class QuickReturnWebViewOnScrollChangedListener implements NotifyingWebView.OnScrollChangedListener {
	private final View footer;
	private final int minFooterTranslation;

	private QuickReturnWebViewOnScrollChangedListener(Builder builder) {
		footer = builder.footer;
		minFooterTranslation = builder.minFooterTranslation;
	}

	@Override
	public void onScrollChanged(WebView view, int x, int y, int oldX, int oldY) {
		float translation = footer.getTranslationY() + y - oldY;
		footer.setTranslationY(Math.max(0, Math.min(minFooterTranslation, translation)));
	}

	public static class Builder {
		private View footer;
		private int minFooterTranslation;

		public Builder(QuickReturnViewType type) {
		}

		public Builder footer(View footer) {
			this.footer = footer;
			return this;
		}

		public Builder minFooterTranslation(int minFooterTranslation) {
			this.minFooterTranslation = minFooterTranslation;
			return this;
		}

		public QuickReturnWebViewOnScrollChangedListener build() {
			return new QuickReturnWebViewOnScrollChangedListener(this);
		}
	}
}
