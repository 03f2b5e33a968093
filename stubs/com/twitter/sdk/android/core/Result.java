// Stand-in for the Twitter kit (a sign-in service): only what the app calls.
package com.twitter.sdk.android.core;

public class Result<T> {
}
