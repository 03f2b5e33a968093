// Stand-in for the Facebook SDK (a sign-in service): only what the app calls.
// There is no profile unless a test sets one.
package com.facebook;

public final class Profile {
	private static Profile current;

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}
}
