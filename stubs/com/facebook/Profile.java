// Stand-in for the Facebook SDK (a sign-in service): only what the app calls. No profile: nobody signs in here.
package com.facebook;

public final class Profile {
	public static Profile getCurrentProfile() {
		return null;
	}
}
