package com.selsadex.zb.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selsadex.zb.model.Article;

/** Shares articleToShare (set by the caller before it starts this screen): its title and link. */
public class ShareActivity extends Activity {
	public static Article articleToShare = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (articleToShare != null) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, articleToShare.getSubject());
			send.putExtra(Intent.EXTRA_TEXT, articleToShare.getSubject() + " " + articleToShare.getUrl());
			startActivity(Intent.createChooser(send, null));
		}
		finish();
	}
}
