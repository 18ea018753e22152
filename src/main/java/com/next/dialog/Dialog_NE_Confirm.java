/*
 * Wraps an AlertDialog.Builder for a confirmation whose buttons report to a ReadyListener. Callers
 * set the title, message and button labels, then call show(). A button whose label setter is never
 * called does not appear. The optional Close button is added only inside show(), so setShowClose
 * must be called first. Cancelling the dialog, for example with back, reaches onCancel.
 */
package com.next.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.next.collagelib.R;

public class Dialog_NE_Confirm {
	public interface ReadyListener {
		void onRememberChecked(boolean isCheck);

		void onOkProgress();

		void onOkDone();

		void onNo();

		void onClose();

		void onCancel();
	}

	private AlertDialog.Builder builder;
	private ReadyListener listener;
	private boolean showClose = true;

	public Dialog_NE_Confirm(Context context, ReadyListener listener) {
		this.builder = new AlertDialog.Builder(context);
		this.listener = listener;
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Dialog_NE_Confirm.this.listener.onCancel();
			}
		});
	}

	public void setContent(int resId) {
		builder.setMessage(resId);
	}

	public void setTitle(int resId) {
		builder.setTitle(resId);
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}

	public void setNameBtnOk(int resId) {
		builder.setPositiveButton(resId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// OK reports onOkProgress and then onOkDone, in that order, within the same click.
				listener.onOkProgress();
				listener.onOkDone();
			}
		});
	}

	public void setNameBtnNo(int resId) {
		builder.setNegativeButton(resId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onNo();
			}
		});
	}

	public void show() {
		// Close is on by default; turning it off after show() leaves the dialog that was already
		// built unchanged.
		if (showClose) {
			builder.setNeutralButton(R.string.Close, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onClose();
				}
			});
		}
		builder.show();
	}
}
