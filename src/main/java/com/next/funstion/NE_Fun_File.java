package com.next.funstion;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class NE_Fun_File {
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	// Has the media scanner scan path, so the gallery matches what is on disk.
	public static void scanFile(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
