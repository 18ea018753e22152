package com.next.funstion;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.next.data.NE_Common;
import com.next.store.NE_Installer;

import java.io.File;

public class NE_Fun_Edior {
	// Sends the picture to the editor app as this screen receives one: ACTION_SEND with its Uri as data.
	public static void gotoEditor(Activity activity, String packageName, String name, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setData(Uri.fromFile(new File(path)));
		intent.setPackage(packageName);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, name, Toast.LENGTH_LONG).show();
		}
	}

	// The editor is missing: offers it from the store.
	public static void submitEditor(Activity activity, View view, String path, Object extra) {
		new NE_Installer(activity).goTOAppGP(NE_Common.getHDPhotoEditorPackage(), NE_Common.getHDPhotoEditorPackage());
	}
}
