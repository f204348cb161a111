/*
 * Builds its layout in code: a WebView with the terms page on top and two buttons below it. Each
 * button ends the screen with the same RESULT_OK and gives the answer only through the "result"
 * extra, while leaving by Back sets no result.
 */
package com.selsadex.zb.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selsadex.zb.buildsetting.ZbChinaContstants;
import com.selsadex.zb.buildsetting.ZbSingaporeContstants;

/**
 * Shows the terms and conditions page of the app type; the caller (ZBBaseActivity.showTnc) gets
 * RESULT_OK with "result" = "YES" when they are accepted and "NO" when they are declined.
 */
public class TncActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		WebView webView = new WebView(this);
		// ZBCHINA loads the China page, and every other app type gets the Singapore one.
		webView.loadUrl(ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA
				? ZbChinaContstants.TNC_URL : ZbSingaporeContstants.TNC_URL);
		// Height 0 with weight 1 lets the WebView take all the space the button row leaves.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(answerButton("Accept", "YES"));
		buttons.addView(answerButton("Decline", "NO"));
		root.addView(buttons);
		setContentView(root);
	}

	private Button answerButton(String label, final String result) {
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("result", result));
				finish();
			}
		});
		return button;
	}
}
