// Stand-in for the Fabric kit registry (not served here): only what the app calls.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
	private static final Map<Class<?>, Kit> kits = new HashMap<>();

	public static void with(Context context, Kit... registered) {
		for (Kit kit : registered) {
			kits.put(kit.getClass(), kit);
		}
	}

	public static <T extends Kit> T getKit(Class<T> type) {
		return type.cast(kits.get(type));
	}
}
