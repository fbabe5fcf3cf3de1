/*
 * Support-library AlertDialog whose constructor and Builder both apply twAlertDialogTheme, so
 * dialogs created either way share that style.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.renlavan.xunbaozl.R;

public class TWAlertDialog extends AlertDialog {
	
	public TWAlertDialog(Context context) {
		super(context, R.style.twAlertDialogTheme);
		init();
	}

	private void init() {

	}
	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context, R.style.twAlertDialogTheme);
		}

	}
}
