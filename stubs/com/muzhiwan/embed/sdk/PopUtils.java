// Stand-in for the outside embedded ad/pop-up SDK, which no registry serves: these calls show no
// ads and do nothing, so that the activities that call them can run.
package com.muzhiwan.embed.sdk;

import android.app.Activity;

public class PopUtils {
	public static void xiaozemaliya(Activity activity) {
	}

	public static void showWindow(Activity activity) {
	}

	public static void hideWindow(Activity activity) {
	}
}
