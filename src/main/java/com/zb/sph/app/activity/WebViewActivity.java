package com.zb.sph.app.activity;

import android.os.Bundle;

import com.selsadex.zb.activities.WebShareActivity;

/**
 * Shows the page in the "url" extra under the "title" extra (ZBUtil.openWebViewActivity).
 */
public class WebViewActivity extends WebShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getIntent().getStringExtra("url"));
        setTitle(getIntent().getStringExtra("title"));
        super.onCreate(savedInstanceState);
    }
}
