/*
 * Shows a comments page in a JavaScript-enabled WebView. It takes a query string, a title and a
 * toolbar color from the launching intent and appends the query to the bundled HTML asset URL. A
 * missing title or color falls back to the defaults in DisqusConstants. The custom web client
 * keeps all navigation inside the view and sends the login-success redirect back to the comments
 * page.
 */
package com.valtatro;

import android.content.Intent;
import com.zb.sph.zaobaochina.R;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class DisqusActivity extends AppCompatActivity {
    private static String TAG = DisqusActivity.class.getSimpleName();

    private WebView mCommentsWebView;
    Toolbar mToolbar;
    TextView mPageTitleTextView;
    private String mCommentsUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disqus);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mPageTitleTextView = (TextView) findViewById(R.id.toolbar_title);

        mCommentsWebView = (WebView) findViewById(R.id.commentsWebView);
        mCommentsWebView.getSettings().setJavaScriptEnabled(true);
        mCommentsWebView.setWebViewClient(new DisqusWebViewClient());

        Intent intent = getIntent();
        if (intent == null) {
            Log.i(TAG, "Intent is null");
            finish();
        } else {

            // If the extra is absent, getStringExtra returns null and the concatenation ends in
            // "?null".
            mCommentsUrl = DisqusConstants.DISQUS_HTML_FILE_PATH + intent.getStringExtra(DisqusConstants.INTENT_EXTRA_COMMENT_URL);

            String pageTitle = intent.getStringExtra(DisqusConstants.INTENT_EXTRA_PAGE_TITLE);
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = DisqusConstants.DISQUS_ACTIVITY_PAGE_TITLE;
            }

            String toolBarBgColor = intent.getStringExtra(DisqusConstants.INTENT_EXTRA_TOOL_BAR_COLOR);
            if (TextUtils.isEmpty(toolBarBgColor)) {
                toolBarBgColor = DisqusConstants.TOOL_BAR_BACKGROUND_COLOR;
            }

            // Load webview with comment url
            mCommentsWebView.loadUrl(mCommentsUrl);
            mPageTitleTextView.setText(pageTitle + "");


            setSupportActionBar(mToolbar);

            // Get a support ActionBar corresponding to this toolbar
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                // Enable the Up button
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);//hide default title
                // Color.parseColor throws IllegalArgumentException for a value it cannot parse,
                // such as "#12".
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(toolBarBgColor)));
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The Up arrow closes this screen and returns to whatever launched it.
            case android.R.id.home:
                finish();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    class DisqusWebViewClient extends WebViewClient {

        /**
         * Returning true tells the WebView the app handled the URL. Loading it by hand keeps every
         * page inside this view instead of opening a browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            /**
             * After a successful login the comments page is loaded again
             * instead of the login success page.
             *
             * **/
            if (url.contains(DisqusConstants.DISQUS_LOGIN_URL_SUCCESS_RESPONSE)) {
                view.loadUrl(mCommentsUrl);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

}
