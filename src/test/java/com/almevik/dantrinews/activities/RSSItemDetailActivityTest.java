/*
 * Drives RSSItemDetailActivity under Robolectric, opened with fixed url and title extras. The
 * tests cover loading and refreshing the page, the offline toast, bookmarking with its icon
 * change, the share chooser, the sliding menu's category, bookmark and contact rows, swipe-back,
 * the up button toggling the menu, the footer sliding with scroll, and both social buttons when
 * signed out and signed in. open, noNetwork and string are static so RSSListActivityTest can reuse
 * them, and signOut clears the access token after each test so a signed-in state can't leak into
 * the next.
 */
package com.almevik.dantrinews.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.almevik.dantrinews.R;
import com.almevik.dantrinews.utilities.BookmarkUtils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

@RunWith(RobolectricTestRunner.class)
public class RSSItemDetailActivityTest {
	/**
	 * Passed as the url extra and expected back from the WebView, the saved bookmark and every
	 * share intent.
	 */
	static final String URL = "http://localhost:8731/bai-viet.html";
	static final String TITLE = "Bài viết thử";
	private RSSItemDetailActivity activity;
	private WebView webView;
	private ListView menuList;

	/**
	 * Builds an intent carrying both extras the screen reads and runs the activity through resume.
	 */
	static RSSItemDetailActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSItemDetailActivity.class)
				.putExtra("url", URL).putExtra("title", TITLE);
		return Robolectric.buildActivity(RSSItemDetailActivity.class, intent).setup().get();
	}

	static void noNetwork() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what makes ConnectionDetector report offline.
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Before
	public void openTheArticle() {
		activity = open();
		webView = (WebView) activity.findViewById(R.id.webView);
		menuList = (ListView) activity.findViewById(R.id.menu_list);
	}

	@After
	public void signOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	/** The menu's footer rows follow the categories: the bookmark row, then the contact row. */
	private void clickMenuRowFromEnd(int fromEnd) {
		// Count minus 1 is the contact row and minus 2 the bookmark row; the row's own view is
		// clicked instead of going through the list's item click.
		menuList.getAdapter().getView(menuList.getAdapter().getCount() - fromEnd, null, menuList).performClick();
	}

	private static int bookmarkIcon(Activity screen) {
		// Gives the drawable resource the bookmark menu item's current icon was made from, so the
		// test can tell the plain and bookmarked icons apart.
		return shadowOf(shadowOf(screen).getOptionsMenu().findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId();
	}

	@Test
	public void openAndRefreshLoadTheUrl() {
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// A dialog is expected to be showing right after the page is opened.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Loading a blank page first makes the next check prove that refresh loaded the article
		// url again.
		webView.loadUrl("about:blank");
		shadowOf(activity).clickMenuItem(R.id.action_refresh);
		assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void withoutNetworkOpenAndRefreshShowTheToastAndLoadNothing() {
		noNetwork();
		RSSItemDetailActivity offline = open();
		assertEquals(string(R.string.network_error), ShadowToast.getTextOfLatestToast());
		shadowOf(offline).clickMenuItem(R.id.action_refresh);
		// Two toasts: one when the screen opened offline, one for the refresh.
		assertEquals(2, ShadowToast.shownToastCount());
		// A null last url means the WebView was never asked to load anything.
		assertNull(shadowOf((WebView) offline.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void bookmarkSavesOnceAndMarksTheIcon() {
		assertEquals(R.drawable.ic_action_bookmark, bookmarkIcon(activity));
		// The real menu item, whose icon the screen changes.
		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.action_bookmark, 0);
		assertEquals(R.drawable.ic_action_bookmarked_button, bookmarkIcon(activity));
		assertEquals(string(R.string.bookmark_success_message), ShadowToast.getTextOfLatestToast());
		// Bookmarking again shows a second toast but adds no second row, as the count of 1 below
		// shows.
		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.action_bookmark, 0);
		assertEquals(2, ShadowToast.shownToastCount());

		BookmarkUtils utils = BookmarkUtils.getInstance(activity).openDatabase();
		assertEquals(1, utils.getAllBookmarks().size());
		assertEquals(URL, utils.getAllBookmarks().get(0).getLink());
		utils.closeDatabase();
		// A freshly opened screen for a url that is already saved starts with the bookmarked icon.
		assertEquals(R.drawable.ic_action_bookmarked_button, bookmarkIcon(open()));
	}

	@Test
	public void shareButtonOffersTitleAndLink() {
		activity.findViewById(R.id.share_button).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(TITLE, send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text is the title, a newline, then the url.
		assertEquals(TITLE + "\n" + URL, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void categoryRowReturnsItsPosition() {
		// Position 2 is the third category; the result's "menu" extra carries the clicked
		// position.
		menuList.performItemClick(null, 2, 2);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("menu", -1));
	}

	@Test
	public void bookmarkRowOpensTheListAndPassesItsChoiceOn() {
		clickMenuRowFromEnd(2);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BookmarkActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);

		// The bookmark list's choice of category 1 comes back and is passed on as this screen's
		// own result.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("menu", 1));
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("menu", -1));
	}

	@Test
	public void contactRowWritesToTheContactAddress() {
		clickMenuRowFromEnd(1);
		// The chooser wraps the email intent, which is read out of its EXTRA_INTENT.
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals(string(R.string.contact_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(string(R.string.contact_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	private void swipe(float fromX, float toX) throws InterruptedException {
		// A press at x=fromX and a release at x=toX 300 ms later, both at y=300.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		// The screen times the swipe with the real clock.
		Thread.sleep(300);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void slowRightSwipeGoesBackAndLeftSwipeDoesNot() throws InterruptedException {
		// A drag from 400 to 100 (leftward) leaves the screen open; one from 100 to 400
		// (rightward) finishes it.
		swipe(400, 100);
		assertFalse(activity.isFinishing());
		swipe(100, 400);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upTogglesTheMenu() {
		// The menu starts hidden; each up press flips it.
		assertFalse(menuList.isShown());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(menuList.isShown());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(menuList.isShown());
	}

	@Test
	public void footerSlidesOutByItsHeightAndBack() {
		int height = activity.getResources().getDimensionPixelSize(R.dimen.web_footer_height);
		// Scrolling 100 pixels past the footer height moves the footer down by exactly its height,
		// so the translation is capped there; scrolling back to the top restores 0.
		webView.scrollTo(0, height + 100);
		assertEquals(height, activity.findViewById(R.id.footer).getTranslationY(), 0);
		webView.scrollTo(0, 0);
		assertEquals(0, activity.findViewById(R.id.footer).getTranslationY(), 0);
	}

	@Test
	public void signedOutButtonsStartSignIn() {
		activity.findViewById(R.id.facebook_button).performClick();
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
		// Sign-in asks for publish_actions and nothing else.
		assertEquals(Arrays.asList("publish_actions"), login.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
		activity.findViewById(R.id.twitter_button).performClick();
		assertEquals(TwitterLoginButton.ACTION_LOGIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void signedInButtonsShareTitleAndLink() {
		// A token holding publish_actions plus an active session make both buttons share instead
		// of starting sign-in.
		AccessToken.setCurrentAccessToken(new AccessToken(Collections.singleton("publish_actions")));
		TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession());
		activity.findViewById(R.id.facebook_button).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareDialog.ACTION_SHARE, share.getAction());
		assertEquals(TITLE, share.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(URL, share.getStringExtra(Intent.EXTRA_TEXT));
		activity.findViewById(R.id.twitter_button).performClick();
		Intent tweet = shadowOf(activity).getNextStartedActivity();
		assertEquals(TweetComposer.ACTION_TWEET, tweet.getAction());
		assertEquals(TITLE, tweet.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(URL, tweet.getStringExtra(TweetComposer.EXTRA_URL));
	}
}
