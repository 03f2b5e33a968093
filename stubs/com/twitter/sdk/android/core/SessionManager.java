// Stand-in for the Twitter kit (a sign-in service): only what the app calls.
// There is no active session unless a test sets one.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
	private T activeSession;

	public T getActiveSession() {
		return activeSession;
	}

	public void setActiveSession(T session) {
		activeSession = session;
	}
}
