package com.next.store;

import android.app.Activity;

public class NE_Store_Common {
	public static NE_AppCenter appCenter = new NE_AppCenter();

	// This app's own store page, where the user rates it.
	public static void gotoDetailApp(Activity activity) {
		new NE_Installer(activity).goTOAppGP(activity.getPackageName(), activity.getPackageName());
	}
}
