// Stand-in for the Twitter kit (a sign-in service): only what the app calls.
// A click starts the sign-in screen for a result; nothing answers it here.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
	public static final String ACTION_LOGIN = "com.twitter.sdk.android.LOGIN";
	public static final int REQUEST_LOGIN = 140;
	private Callback<TwitterSession> callback;

	public TwitterLoginButton(final Context context) {
		super(context);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_LOGIN);
			}
		});
	}

	public void setCallback(Callback<TwitterSession> callback) {
		this.callback = callback;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
