/*
 * Checks whether a package is installed, and opens a store listing through the activity given to
 * the constructor.
 */
package com.next.store;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class NE_Installer {
	private Activity activity;

	public NE_Installer(Activity activity) {
		this.activity = activity;
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, which is how
			// absence becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Opens the store's page of packageId, or its web page where no app takes the market Uri.
	public void goTOAppGP(String packageName, String packageId) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
		}
	}
}
