/*
 * Builds the query string for the comments page and launches DisqusActivity from the stored
 * application context. openDisqusComments checks that the short name, article URL and title are
 * present, joins them and adds the identifier if one is given. It passes the query, the title and
 * the toolbar color as extras, and shows a toast when a check fails. A color set through
 * setToolBarBackgroundColor applies to later opens; while it is null the activity uses its
 * default.
 */
package com.valtatro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.zb.sph.zaobaochina.R;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Process-wide entry point. The application Context of the first getInstance call is kept for all later
 * calls.
 */
public class SPHDisqusManager {
    private static String TAG = SPHDisqusManager.class.getSimpleName();
    private static SPHDisqusManager mInstance = null;
    private Context mContext;
    private String mDisqusURL = "";
    private String mToolBarBgColor;


    private SPHDisqusManager(Context context) {
        this.mContext = context;

    }

    public static SPHDisqusManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPHDisqusManager(context.getApplicationContext());
        }
        return mInstance;
    }

    //method to start disqus comments request
    public void openDisqusComments(String disqusShortName, String articleUrl, String pageTitle, String customIdentifier) {
        if (validateData(disqusShortName, articleUrl, pageTitle)) {
            mDisqusURL = "shortname=" + replaceBlankSpace(disqusShortName) + "&url=" + Uri.encode(articleUrl) + "&title=" + Uri.encode(pageTitle);

            if (!TextUtils.isEmpty(customIdentifier)) {
                mDisqusURL += "&identifier=" + replaceBlankSpace(customIdentifier);
            }

            //Intent to start DisqusActivity
            Intent intent = new Intent(mContext, DisqusActivity.class);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These literal keys match the INTENT_EXTRA values in DisqusConstants, which
            // DisqusActivity reads.
            intent.putExtra("comments_url", mDisqusURL);
            intent.putExtra("page_title", pageTitle);
            intent.putExtra("tool_bar_color", mToolBarBgColor);
            mContext.startActivity(intent);

        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.comments_not_found), Toast.LENGTH_LONG).show();
        }
    }

    //method to validate the disqus mandatory parameters
    private boolean validateData(String mySHortName, String commendURl, String pageTitle) {
        // Checks run in order, so only the first missing value is logged.
        boolean isValid = true;

        if (TextUtils.isEmpty(mySHortName)) {
            Log.e(TAG, mContext.getResources().getString(R.string.short_name_not_found));
            isValid = false;
        } else if (TextUtils.isEmpty(commendURl)) {
            Log.e(TAG, mContext.getResources().getString(R.string.article_url_not_found));
            isValid = false;
        } else if (TextUtils.isEmpty(pageTitle)) {
            Log.e(TAG, mContext.getResources().getString(R.string.page_title_not_found));
            isValid = false;
        }

        return isValid;
    }

    public void setToolBarBackgroundColor(String colorCode) {
        this.mToolBarBgColor = colorCode;
    }

    /**
     * Removes only plain spaces, not tabs or other whitespace. Callers pass only values already
     * checked as non-empty.
     */
    private String replaceBlankSpace(String myShortName) {
        return myShortName.replace(" ", "");
    }
}
