/*
 * Base activity that other screens extend to share font wrapping, analytics lifecycle hooks, up
 * and back handling, and login-page button actions. On each resume it attaches the AT Internet
 * debugger when that tracker is enabled and reports entering the foreground to comScore; on each
 * pause it removes the debugger and reports leaving the foreground. Leaving through the home
 * button or back sets the resend flag on MainActivity's instance. The button handlers open pages
 * in a custom tab and log Answers events.
 */
package com.zb.sph.app.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.atinternet.tracker.Debugger;
import com.atinternet.tracker.Tracker;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.selsadex.atinternet.SphATInternet;
import com.zb.sph.app.R;
import com.zb.sph.app.util.AppPref;
import com.zb.sph.app.util.ScreenUtility;
import com.zb.sph.app.util.ZBUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /**
     * Flag exposed through isResendATTag and setResendATTag; the home and back handlers below set
     * it on MainActivity.INSTANCE, not on this activity.
     */
    private boolean resendATTag = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context here, before any view is inflated, so inflated views
        // pick up its configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Toolbar toolbar;
        if (findViewById(R.id.toolbar) != null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (AppPref.isATInternetEnable()) {
            Tracker tracker = SphATInternet.getTracker();
            // The debugger is attached here and removed in onPause, so it is present only while
            // this activity is in the foreground.
            Debugger.create(BaseActivity.this, tracker);
        }
        // comScore errors are logged to Crashlytics and swallowed, so an analytics failure cannot
        // stop the activity from resuming.
        try{
            comScore.onEnterForeground();
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if (AppPref.isATInternetEnable()) {
            Debugger.remove();
        }
        // Mirrors onResume: each foreground entry reported there is paired with an exit reported
        // here.
        try{
            comScore.onExitForeground();
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow flags MainActivity and then closes this activity the way back
            // does; the null check covers the case where no MainActivity instance is set.
            case android.R.id.home:
                if (MainActivity.INSTANCE != null) {
                    MainActivity.INSTANCE.setResendATTag(true);
                }
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the default back handling, which may already have finished this activity; the
        // flag is still set on MainActivity.
        if (MainActivity.INSTANCE != null) {
            MainActivity.INSTANCE.setResendATTag(true);
        }
    }

    /**
     * Opens the free trial page
     *
     * @param view
     */
    public void onTrialButtonClicked(View view) {
        String freeTrailUrl = "http://subscription.example/eshop/?r=registerevent/zbchfreetrial2016&utm_medium=Evergreen&utm_source=androidloginpage&utm_campaign=zbcnfreetrialevergreen";
        // Opens the page in a custom tab through ZBUtil, then logs a "Free Trial" Answers event.
        ZBUtil.openCustomTab(this, freeTrailUrl);
        Answers.getInstance().logCustom(new CustomEvent("Free Trial"));
    }

    public void onRegisterButtonClicked(View view) {
        ScreenUtility screenUtility = new ScreenUtility(this);

        String registrationURL = "http://subscription.example/eshop/?r=registerevent/zbchina2016&utm_medium=cnaphone&utm_source=loginpage&utm_campaign=zbproductpage&utm_term=tactical";
        // Tablets get the same registration link with a different utm_medium value; phones keep
        // the default.
        if(screenUtility.isTablet()){
            registrationURL = "http://subscription.example/eshop/?r=registerevent/zbchina2016&utm_medium=cnatablet&utm_source=loginpage&utm_campaign=zbproductpage&utm_term=tactical";
         }

        ZBUtil.openCustomTab(this, registrationURL);
        Answers.getInstance().logCustom(new CustomEvent("Register"));
    }

    public void onForgotPasswordClicked(View view) {
        // Opens the password page without logging an analytics event, unlike the trial and
        // register actions.
        String forgetPasswordURL = "https://accounts.example/RegAuth2/passwordChallenge.html";
        ZBUtil.openCustomTab(this, forgetPasswordURL);
    }


    public boolean isResendATTag() {
        return resendATTag;
    }

    public void setResendATTag(boolean resendATTag) {
        this.resendATTag = resendATTag;
    }
}
