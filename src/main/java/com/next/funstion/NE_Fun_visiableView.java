/*
 * Sets the visibility of the activity's view with that id, if one is found.
 */
package com.next.funstion;

import android.app.Activity;

public class NE_Fun_visiableView {
	public static void set(Activity activity, int id, int visibility) {
		NE_Fun_ItemActivity.setVisiableView(activity.findViewById(id), visibility);
	}
}
