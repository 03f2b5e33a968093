// Stand-in for the Twitter kit (a sign-in service): only what the app calls.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
	private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

	public TwitterCore(TwitterAuthConfig authConfig) {
	}

	/**
	 * The instance last registered with Fabric.with.
	 */
	public static TwitterCore getInstance() {
		return Fabric.getKit(TwitterCore.class);
	}

	public SessionManager<TwitterSession> getSessionManager() {
		return sessionManager;
	}
}
