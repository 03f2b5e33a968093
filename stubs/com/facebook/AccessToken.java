// Stand-in for the Facebook SDK (a sign-in service): only what the app calls.
// Nobody is signed in unless a test sets a current token.
package com.facebook;

import java.util.Set;

public final class AccessToken {
	private static AccessToken current;
	private final Set<String> permissions;

	public AccessToken(Set<String> permissions) {
		this.permissions = permissions;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
