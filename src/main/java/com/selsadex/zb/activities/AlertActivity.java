package com.selsadex.zb.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows an error handed over in the "ERROR" extra (title from the optional "TITLE" extra) and
 * closes when the message is dismissed.
 */
public class AlertActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("TITLE");
		new AlertDialog.Builder(this)
				.setTitle(title != null ? title : "Error")
				.setMessage(getIntent().getStringExtra("ERROR"))
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				}).show();
	}
}
