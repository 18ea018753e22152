/*
 * Fixed package and display name of the photo editor that the app offers, plus the path of the
 * save folder, where the tests also place their pictures.
 */
package com.next.data;

import android.content.Context;
import android.os.Environment;

import com.next.collagelib.R;

import java.io.File;

public class NE_Common {
	public static String getHDPhotoEditorPackage() {
		return "com.next.hdphotoeditor";
	}

	public static String getHDPhotoEditorName() {
		return "HD Photo Editor";
	}

	// The app's folder, named after app_name, in the public Pictures folder.
	public static String getPathToSave(Context context) {
		return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name)).getPath();
	}
}
