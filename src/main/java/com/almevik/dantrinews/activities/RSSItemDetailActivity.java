/*
 * Displays one article's web page in a WebView, with a left sliding menu, a bookmark action,
 * swipe-to-go-back and share buttons for a generic share sheet, Facebook and Twitter. onCreate
 * copies the "url" and "title" extras into a fresh RSSItem, which the bookmark, share and tweet
 * code all read. It then builds the menu, action bar, WebView, share buttons and a loading dialog,
 * and only then starts loading the page. Side-menu picks end the screen with RESULT_OK and a
 * "menu" extra. RESULT_OK results from screens started with request code 1 are forwarded upward
 * the same way. Every activity result is also handed to the Facebook callback manager and the
 * Twitter login button, so setShareButtons must have run in onCreate before any result arrives.
 */
package com.almevik.dantrinews.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnWebViewOnScrollChangedListener;
import com.etiennelawlor.quickreturn.library.views.NotifyingWebView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.almevik.dantrinews.R;
import com.almevik.dantrinews.adapters.CategoryAdapter;
import com.almevik.dantrinews.rss.RSSItem;
import com.almevik.dantrinews.utilities.BookmarkUtils;
import com.almevik.dantrinews.utilities.ConnectionDetector;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class RSSItemDetailActivity extends Activity {

	private NotifyingWebView webView;
	private SlidingMenu menu;
	private String url;
	private ProgressDialog dialog;
	private RSSItem item;
	/**
	 * Obtained in the field initializer, which runs during construction before onCreate.
	 * onCreateOptionsMenu uses it to decide the bookmark icon.
	 */
	BookmarkUtils utils=BookmarkUtils.getInstance(this);
	private CallbackManager callbackManager;
	/**
	 * The key and secret are handed to TwitterAuthConfig in setUpTwitter.
	 */
	private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
	private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
	private TwitterLoginButton twitterLoginButton;
	/**
	 * x1 and down hold the position and time of the last ACTION_DOWN, and x2 holds the position of
	 * the matching ACTION_UP, for swipe detection in dispatchTouchEvent.
	 */
	private float x1, x2;
    /**
     * Minimum horizontal travel for a back swipe, in the pixel units MotionEvent.getX reports.
     */
    private static final int MIN_DISTANCE = 250;
    private long down;

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_detail_activity);
		// set url
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		String title=intent.getStringExtra("title");
		// The item carries only the title and link from the extras. Bookmark checks, inserts and
		// every share path read these two fields.
		item=new RSSItem();
		item.setTitle(title);
		item.setLink(url);

		// set up menu
		setUpMenu();
		// set up actionbar
		setUpActionBar("");
		// setUpWebview must run before the load below. The dialog is created after it, which is
		// why onPageFinished checks the dialog for null.
		setUpWebview();
		// Initializes callbackManager and twitterLoginButton, which onActivityResult dereferences
		// on every result.
		setShareButtons();
		// set up dialog
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading));
		dialog.setIndeterminate(false);
		// onPageFinished dismisses this dialog. With no network no load starts, so it stays up
		// until a refresh loads a page or the screen closes.
		dialog.show();
		
		// check for network availability
		if (ConnectionDetector.isNetworkAvailable(this)) {
			webView.loadUrl(url);
		} else {
			Toast.makeText(this, getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog in case a page never finished, so it is not left attached
		// to a destroyed window.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is used for BookmarkActivity. Its RESULT_OK, carrying the user's menu
		// choice, is forwarded and this screen closes as well.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				setResult(Activity.RESULT_OK, data);
				finish();
				overridePendingTransition(R.anim.fast_right_in,
						R.anim.fast_left_out);
				break;
			default:
				break;
			}
		}
        // Every result, including one already handled above, still goes to super and to both SDK
        // handlers, because the login flows report back through this method.
        super.onActivityResult(requestCode, resultCode, data); 
        callbackManager.onActivityResult(requestCode, resultCode, data);
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The animation is set after super.onBackPressed has finished the activity, so it replaces
		// the default exit transition.
		overridePendingTransition(R.anim.fast_left_in, R.anim.fast_right_out);
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details_menu, menu);
        MenuItem item_bookmark = menu.findItem(R.id.action_bookmark);
        
	    // A non-zero checkUnique result means the article is already stored, so the filled icon is
	    // shown. The database is opened just for this check and closed again.
	    utils.openDatabase();
	    if(utils.checkUnique(item)!=0)
	    	item_bookmark.setIcon(R.drawable.ic_action_bookmarked_button);
	    utils.closeDatabase();		
	    return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to true so home, refresh and bookmark all report the item as consumed. Only the
		// default branch asks super.
		boolean result = true;
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        // Here the home button opens or closes the side menu instead of navigating up.
	        menu.toggle();
	        break;
	    case R.id.action_refresh:
			// The dialog is shown again. As in onCreate, with no network no load starts and it
			// stays up.
			dialog.show();
			if (ConnectionDetector.isNetworkAvailable(this)) {
				webView.loadUrl(url);
			} else {
				Toast.makeText(this, getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}    
        	break;
	    case R.id.action_bookmark:
	    	// This local variable shadows the field of the same name.
	    	BookmarkUtils utils=BookmarkUtils.getInstance(this);
		    utils.openDatabase();
		    // A checkUnique of 0 means the article is not yet stored, so it is inserted. An insert
		    // result of -1 is treated as failure and shows nothing. An already-stored article
		    // shows the same success message without inserting again.
		    if(utils.checkUnique(this.item)==0){
		    	if(utils.insertNewBookmark(this.item)!=-1){
		    		// Inside this method, item is the MenuItem parameter, not the article field.
		    		// That is why the article is referenced as this.item above.
		    		item.setIcon(R.drawable.ic_action_bookmarked_button);
		    		Toast.makeText(this, getResources().getString(R.string.bookmark_success_message), Toast.LENGTH_SHORT).show();
		    	}
		    }
		    else{
	    		Toast.makeText(this, getResources().getString(R.string.bookmark_success_message), Toast.LENGTH_SHORT).show();
		    }
		    utils.closeDatabase();		
			break;
	    default:
	        result=super.onOptionsItemSelected(item);
	        break;
	    }

		return result;
	}
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                x1 = ev.getX();
                down=System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                x2 = ev.getX();
                long up=System.currentTimeMillis();
                long diff=up-down;
                // Example: down at x=100 and up at x=400 after 300 ms gives deltaX 300, which is
                // over 250, with diff over 200 and x2>x1, so the screen goes back. A leftward
                // swipe, or any swipe lasting 200 ms or less, never does.
                float deltaX = x2 - x1;

                // a slow enough rightward swipe goes back
                if (Math.abs(deltaX) > MIN_DISTANCE
                        && diff>200 && x2>x1)
                {
                	onBackPressed();
                }
                break;
            }

        }
		// The swipe check above runs on every event. Dispatch then short-circuits: the sliding
		// menu sees the event first, the normal view tree only if the menu did not consume it, and
		// the WebView directly only if neither did.
		return menu.onTouchEvent(ev) || 
				super.dispatchTouchEvent(ev) || 
				webView.onTouchEvent(ev);
    }

	/**
	 * onCreate passes an empty title, so the custom bar shows no text but keeps the home-as-up
	 * icon that onOptionsItemSelected maps to toggling the menu.
	 */
	private void setUpActionBar(String title) {
		ActionBar actionBar = getActionBar();
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		TextView txtTitle = (TextView) view.findViewById(R.id.title);
		txtTitle.setText(title);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setCustomView(view, layoutParams);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	private void setUpMenu() {
		// The menu is attached over the activity's content and its layout set before findViewById,
		// so that menu_list exists when it is looked up.
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu);

		ListView menuListView = (ListView) menu.findViewById(R.id.menu_list);

		View bookmark = LayoutInflater.from(this)
				.inflate(R.layout.menu_item, null);
		TextView bookmarkText = (TextView) bookmark.findViewById(R.id.menu_title);
		ImageView bookmarkIcon = (ImageView) bookmark.findViewById(R.id.menu_image);
		bookmarkIcon.setImageResource(R.drawable.bookmark);
		bookmarkText.setText(getResources().getString(
				R.string.bookmark_button_title));
		bookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.toggle();
		        Intent intent = new Intent(RSSItemDetailActivity.this,
		                BookmarkActivity.class);
		        // Request code 1 makes onActivityResult forward the bookmark screen's OK result
		        // and close this screen too.
		        startActivityForResult(intent, 1);
			}
		});

		// Both footers are added before setAdapter, which ListView required on older Android
		// versions.
		menuListView.addFooterView(bookmark);

		// add footer to menu
		View footer = LayoutInflater.from(this).inflate(R.layout.menu_footer,
				null);
		TextView textView = (TextView) footer.findViewById(R.id.menu_title);
		textView.setText(getResources().getString(
				R.string.contact_button_title));
		ImageView footerIcon = (ImageView) footer.findViewById(R.id.menu_image);
		footerIcon.setImageResource(R.drawable.email);
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent email = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle mail.
				email.setType("message/rfc822");
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { getResources()
						.getString(R.string.contact_email) });
				email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.contact_email_subject));
				startActivity(Intent.createChooser(email, getResources().getString(R.string.contact_email_subject)));
			}
		});
		menuListView.addFooterView(footer);

		CategoryAdapter menuAdapter = CategoryAdapter.getInstance(this);
		menuListView.setAdapter(menuAdapter);

		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which,
					long id) {
				menu.toggle();
				Intent data = new Intent();
				// No header views are added, and each footer handles its own clicks, so which is
				// the tapped category's position in the adapter.
				data.putExtra("menu", which);
				
				setResult(Activity.RESULT_OK, data);
				finish();
				overridePendingTransition(R.anim.fast_right_in,
						R.anim.fast_left_out);
			}
		});
	}

	public void setUpWebview() {
		webView = (NotifyingWebView) findViewById(R.id.webView);
		// JavaScript, pop-up windows, plugins and file access are enabled. Zoom works by gesture,
		// with the on-screen zoom buttons hidden.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.setWebViewClient(new RssItemDetailWebClient());
		// The footer is made visible and handed to the quick-return listener, with
		// web_footer_height as its minimum footer translation, so it reacts to the WebView's
		// scrolling.
		quickReturnView = findViewById(R.id.footer);
		int webViewFooterHeight = getResources().getDimensionPixelSize(R.dimen.web_footer_height);
		quickReturnView.setVisibility(View.VISIBLE);
		QuickReturnWebViewOnScrollChangedListener footerListener = new QuickReturnWebViewOnScrollChangedListener.Builder(QuickReturnViewType.FOOTER)
        .footer(quickReturnView)
        .minFooterTranslation(webViewFooterHeight)
        .build();
		
		webView.setOnScrollChangedListener(footerListener);
        webView.setOverScrollEnabled(false);
	}
	
    /**
     * Assigned in setUpWebview, which is the only place it is read.
     */
    private View quickReturnView;
    private class RssItemDetailWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same WebView, and returning true keeps it from opening
			// elsewhere. The url field is not changed, so refresh still reloads the original
			// article.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url_) {
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	private void setShareButtons() {
		// The SDKs are set up before the listeners, so callbackManager and twitterLoginButton
		// exist before any button tap or activity result.
		setUpFacebook();
		setUpTwitter();
		ImageButton shareButton = (ImageButton)findViewById(R.id.share_button);
		ImageButton facebookButton = (ImageButton)findViewById(R.id.facebook_button);
		ImageButton twitterButton = (ImageButton)findViewById(R.id.twitter_button);
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				share();
				
			}
		});
		
		facebookButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When not logged in, a tap only starts login. No login callback starts a share,
				// so the user must tap again once logged in.
				if(isLoginFacebook()) 
					shareFacebook();
				else
					loginFacebook();
			}
		});
		
		twitterButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isLoginTwitter())
					shareTwitter();
				else
					loginTwitter();
					
				
			}
		});
	}
	
	private void share(){
		Intent i=new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
		String text=item.getTitle()+"\n"+item.getLink();
		i.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(i, ""));        
	}

	private void setUpFacebook(){
		FacebookSdk.sdkInitialize(this);
		// No login callback is registered on this manager. It only receives the results passed in
		// from onActivityResult.
		callbackManager = CallbackManager.Factory.create();
	}
	
	private boolean isLoginFacebook(){
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// Any current access token counts as logged in, whatever permissions it holds.
		if(accessToken!=null)
			return true;
		return false;
	}
	
	private boolean hasPublishPermission() {
	    AccessToken accessToken = AccessToken.getCurrentAccessToken();
	    return accessToken != null && accessToken.getPermissions().contains("publish_actions");
	}

	private void loginFacebook(){
		// Login asks for the publish_actions permission that hasPublishPermission later checks.
		LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
	}
	
	// Sharing
	private void shareFacebook() {
	    Profile profile = Profile.getCurrentProfile();
		ShareLinkContent content = new ShareLinkContent.Builder()
        .setContentTitle(item.getTitle())
        .setContentUrl(Uri.parse(item.getLink()))
        .build();

	    ShareDialog shareDialog = new ShareDialog(this);
	    // The share dialog is preferred. The direct ShareApi post, with no callback, is used only
	    // with a profile and publish permission. Otherwise the tap does nothing.
	    if (ShareDialog.canShow(ShareLinkContent.class)) {
	        shareDialog.show(content);
	    } else if (profile != null && hasPublishPermission()) {
	        ShareApi.share(content, null);
	    }
	}

	private void setUpTwitter() {
        TwitterAuthConfig authConfig =  new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
		// Fabric is initialized with the Twitter kit on every onCreate of this screen.
		Fabric.with(this, new TwitterCore(authConfig));
        // The login button is created in code and never added to the layout. loginTwitter clicks
        // it programmatically, and its result arrives through onActivityResult.
        twitterLoginButton = new TwitterLoginButton(this);
        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
			
			@Override
			public void success(Result<TwitterSession> result) {
				
			}
			
			@Override
			public void failure(TwitterException exception) {
				
			}
		});
	}
	private boolean isLoginTwitter(){
		// Any active session counts as logged in.
		TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
		if(twitterSession!=null)
			return true;
		return false;
	}

	private void loginTwitter(){
		twitterLoginButton.performClick();
	}

	private void shareTwitter() {
		// The TweetComposer kit is initialized on each share, not at setup.
		Fabric.with(this, new TweetComposer());
		TweetComposer.Builder builder = new TweetComposer.Builder(this).text(item.getTitle());
		try {
			// If the link cannot be parsed as a URL, the exception is swallowed and the tweet
			// carries only the title.
			URL link = new URL(item.getLink());
			builder.url(link);
		} catch (MalformedURLException e) {
		}
		builder.show();
	}

	
}
