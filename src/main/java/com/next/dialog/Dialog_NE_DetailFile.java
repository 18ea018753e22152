/*
 * Builds the whole message once, in the constructor, from the File: its name, parent folder, size
 * as Formatter.formatFileSize renders it, and last-modified time in the default locale's date-time
 * format. show() displays it with one OK button that only dismisses.
 */
package com.next.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

// A dialog with the file's name, folder, size and date.
public class Dialog_NE_DetailFile {
	private AlertDialog.Builder builder;

	public Dialog_NE_DetailFile(Context context, File file) {
		builder = new AlertDialog.Builder(context).setTitle(file.getName()).setPositiveButton(android.R.string.ok, null)
				.setMessage("Name: " + file.getName() + "\nFolder: " + file.getParent() + "\nSize: " + Formatter.formatFileSize(context, file.length())
						+ "\nDate: " + DateFormat.getDateTimeInstance().format(new Date(file.lastModified())));
	}

	public void show() {
		builder.show();
	}
}
