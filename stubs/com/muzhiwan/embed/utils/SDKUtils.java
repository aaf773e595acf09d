// Stand-in for the outside embedded ad/pop-up SDK, which no registry serves: this call installs no
// handler and does nothing, so that the activities that call it can run.
package com.muzhiwan.embed.utils;

import android.content.Context;

public class SDKUtils {
	public static void setUnCaughtHandler(Context context) {
	}
}
