// Stand-in for the Flurry analytics SDK: only the members the app calls. It sends nothing anywhere.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void setLogEnabled(boolean logEnabled) {
	}

	/**
	 * Does nothing here; the real call sets up the SDK.
	 */
	public static void init(Context context, String apiKey) {
	}
}
