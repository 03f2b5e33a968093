// Stand-in for the Fabric kit registry (not served here): only what the app calls.
package io.fabric.sdk.android;

public abstract class Kit {
}
