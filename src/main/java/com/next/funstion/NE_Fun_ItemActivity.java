/*
 * Sets a view's visibility, doing nothing when the view is null.
 */
package com.next.funstion;

import android.view.View;

public class NE_Fun_ItemActivity {
	public static void setVisiableView(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}
}
