/*
 * Window setup for an activity: hides the title bar, sets the full-screen flag, and colours the
 * status bar from a colour string.
 */
package com.next.funstion;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class NE_Fun_Setting {
	// Must run before setContentView.
	public static void setFullScreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	// color is "#rrggbb".
	public static void setStatusBarColor(Activity activity, String color) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		activity.getWindow().setStatusBarColor(Color.parseColor(color));
	}
}
