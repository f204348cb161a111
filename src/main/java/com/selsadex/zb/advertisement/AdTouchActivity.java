/*
 * Full-screen ad screen around a single web view, with its mode chosen by the launching intent.
 * With a "SPLASH_AD" extra it shows the splash HTML from SplashAdData, hides the close button and
 * counts down 15 seconds before closing itself. Otherwise it loads the "URL" extra as a page with
 * a close button. onCreate swaps a layout placeholder for a SphCustomisedHTML5WebView, attaches
 * FullPageAdClient and wires the navigation buttons, and onDestroy cancels the countdown and
 * destroys the web view.
 */
package com.selsadex.zb.advertisement;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zbcommon.R;
import com.selsadex.zb.html5webview.SphCustomisedHTML5WebView;

import java.util.Timer;
import java.util.TimerTask;

public class AdTouchActivity extends Activity implements LoadingIndictorProtocol{
	
	
	/**
	 * Read in finish to choose the slide or fade exit animation.
	 */
	boolean isSplashAd ;
	/**
	 * Null whenever no countdown is running; the stop paths check this before cancelling.
	 */
	private Timer timer  ;
	private TextView adTimerText;
	/**
	 * Decremented on the timer thread and displayed on the UI thread.
	 */
	private int timeRemaining;
	private ProgressBar loadingIndicator;
	/**
	 * Null until onCreate builds it and after onDestroy releases it.
	 */
	private  SphCustomisedHTML5WebView webViewCreatedProgramaticallyWithApplicationContext;
	WebSettings webSettings ;
	
	/**
	 * Each ', % and # becomes %27, %25 or %23, and every other character is copied, so "50%#"
	 * becomes "50%25%23". The 200 extra buffer chars leave room for that growth. baseUrl serves as
	 * both the base and the history URL.
	 */
	private void customEncodeAndLoadWebView(String baseUrl)
	{
		String splashAdDataString   = SplashAdData.instance.getHtmlString();
		final int len = splashAdDataString.length();

		//the % character needs to be encoded even though the encoded version will still need to be more encoded by Android WebView
		//'#' needs to be encoded as well
		final StringBuilder buf = new StringBuilder(len + 200);
		
		for(int i = 0; i < len; ++i)
		{
			final char chr = splashAdDataString.charAt(i);
			switch(chr)
			{
				case '\'':
				buf.append("%27");
				break;
				
				case '%':
				buf.append("%25");
				break;
				
				case '#':
				buf.append("%23");
				break;
				
				default:
				buf.append(chr);
			}
		}
		webViewCreatedProgramaticallyWithApplicationContext.getSettings().setDomStorageEnabled(true);
		webViewCreatedProgramaticallyWithApplicationContext.loadDataWithBaseURL(baseUrl, buf.toString(), "text/html", "UTF-8", baseUrl);
	
	
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	    // requestWindowFeature must come before setContentView, which rejects it once content is
	    // set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.ad_touch_activity_layout);
	    final Button closeButton = (Button) findViewById(R.id.closebutton1);

	    
	    closeButton.setOnClickListener(new Button.OnClickListener() {
	    	
			@Override
			public void onClick(View v) {
				finish();				
			} 
	    });
	    
        final Button skipButton = (Button) findViewById(R.id.buttonSkipSplashAd);
        skipButton.setOnClickListener(new View.OnClickListener()
        {
             @Override
             public void onClick(View v)
             {
                     AdTouchActivity.this.finish();
             }
        });
		
		FrameLayout splashAdRelatedItems = (FrameLayout) findViewById(R.id.splashAdRelatedItems);

	    
	    createWebViewProgramatically();
	    webViewCreatedProgramaticallyWithApplicationContext.getSettings().setJavaScriptEnabled(true);//webview common settings	    
	    webViewCreatedProgramaticallyWithApplicationContext.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    
	    loadingIndicator = (ProgressBar) findViewById(R.id.progressBar1);
	    webViewCreatedProgramaticallyWithApplicationContext.setWebViewClient(new FullPageAdClient(this, this, webViewCreatedProgramaticallyWithApplicationContext));
	  
	    // getExtras() must be non-null. AdActionLauncher always supplies "URL", so its launches
	    // take the non-splash branch.
	    String splashTagParameter = getIntent().getExtras().getString("SPLASH_AD");
	    
	    if(splashTagParameter != null )
	    {
	    	isSplashAd = true;
	    	//also load a WebView displaying the splash ad
	    	
	    	splashAdRelatedItems.setVisibility(View.VISIBLE);
	    	closeButton.setVisibility(View.INVISIBLE);
	    	
	    	
	    	// loadData with "UTF-8" reads its string as URL-encoded data, so the pre-encoded copy
	    	// is used.
	    	String splashAdDataStringEncoded   = SplashAdData.instance.getHtmlStringEncoded();
	    	
	    	webViewCreatedProgramaticallyWithApplicationContext.loadData(splashAdDataStringEncoded, "text/html", "UTF-8");

	    	
	        skipButton.setVisibility(View.VISIBLE);
	        
	        adTimerText = (TextView) findViewById(R.id.textViewTimer);
	        adTimerText.setText("15 s");
	        adTimerText.setVisibility(View.VISIBLE);
	        
	        timer = new Timer();
	    	// The first tick comes one second after scheduling and then one each second. Starting
	    	// from 15, the 15th tick reaches 0, cancels the timer and finishes, about 15 seconds
	    	// after launch.
	    	timeRemaining = 15;
	    	
	        TimerTask timerTask = new TimerTask()
				{
					@Override
					public void run() 
					{   
						// Runs on the Timer thread; only the label update is posted to the UI
						// thread.
						timeRemaining--;
						if (timeRemaining <= 0)
						{
							timer.cancel();
							timer = null;
							finish();
						}
						AdTouchActivity.this.runOnUiThread(new Runnable() 
						{
								public void run() 
								{ 
									adTimerText.setText(" "+timeRemaining+" s");
								} 	
					   });
					} 
					   
				};
				
	        
	        timer.schedule(timerTask, 1000, 1000);
	    }
	    else
	    { 
	    	isSplashAd = false; 
	    	splashAdRelatedItems.setVisibility(View.GONE);
	    	closeButton.setVisibility(View.VISIBLE);
	    	//load the requested URL directly
	    	String  url = getIntent().getExtras().getString("URL");
	    	// No timer runs in this mode, so the close button is the way out.
	    	webViewCreatedProgramaticallyWithApplicationContext.loadUrl(url);
	    }
	    
	    webSettings = webViewCreatedProgramaticallyWithApplicationContext.getSettings(); 
	    
	    final Button backButton = (Button) findViewById(R.id.backButton);
	    backButton.setOnClickListener(new Button.OnClickListener() {
	    	
			@Override
			public void onClick(View v) {
					// Each navigation button stops the current load before moving through history
					// or reloading. The null check covers clicks after the web view has been
					// released.
					if(webViewCreatedProgramaticallyWithApplicationContext != null){
						webViewCreatedProgramaticallyWithApplicationContext.stopLoading();
						webViewCreatedProgramaticallyWithApplicationContext.goBack();
					}
			} 
	    });
	    
	    final Button forwardButton = (Button) findViewById(R.id.forwardButton);
	    forwardButton.setOnClickListener(new Button.OnClickListener() {
	    	
			@Override
			public void onClick(View v) {
				if(webViewCreatedProgramaticallyWithApplicationContext != null){
					webViewCreatedProgramaticallyWithApplicationContext.stopLoading();
					webViewCreatedProgramaticallyWithApplicationContext.goForward();
				}
			} 
	    });
	    
	    final Button refreshButton = (Button) findViewById(R.id.refreshButton);
	    refreshButton.setOnClickListener(new Button.OnClickListener() {
	    	
			@Override
			public void onClick(View v) {
				if(webViewCreatedProgramaticallyWithApplicationContext != null){
					webViewCreatedProgramaticallyWithApplicationContext.stopLoading();
					webViewCreatedProgramaticallyWithApplicationContext.reload();
				}
			} 
	    });
	}
	

	

	@Override
	public void adTouchStopTimer() {
		if(timer != null){			
			timer.cancel();
			timer = null;
		}
		if(adTimerText != null){	
			this.runOnUiThread(new Runnable() {
		        public void run() {
		          adTimerText.setText("");
		        }
		    });
		}
	}
	
	/**
	 * Removes the first child of whatever ViewGroup currently holds the new web view. This runs
	 * before the web view is added to the main layout.
	 */
	private void removeHtml5WebViewsParent()
	{
		 ViewGroup parent = ((ViewGroup) webViewCreatedProgramaticallyWithApplicationContext.getParent());
       parent.removeViewAt(0);
	}
	
	/**
	 * Puts the new web view at the placeholder's index, so layout order is kept. If the parent or
	 * the placeholder is missing, nothing is created and the field stays null.
	 */
	private void createWebViewProgramatically()
	{
		 ViewGroup mainViewGroup = (ViewGroup) findViewById(R.id.parentView);
		 
		 if (mainViewGroup != null) {
		 
			View	//needs to exist in the xml layout so that it can be removed programmatically
				viewToBeReplaced = mainViewGroup.findViewById(R.id.webViewToBeCreatedProgramatically);
			 
			if(viewToBeReplaced != null)
			{
				int indexOfSwappedView = mainViewGroup.indexOfChild(viewToBeReplaced);
				
				webViewCreatedProgramaticallyWithApplicationContext = new SphCustomisedHTML5WebView(
							  this);
				webViewCreatedProgramaticallyWithApplicationContext.getSettings().setLoadWithOverviewMode(false);

				mainViewGroup.removeView(viewToBeReplaced);
				removeHtml5WebViewsParent();
				mainViewGroup.addView(
							 webViewCreatedProgramaticallyWithApplicationContext,
							 indexOfSwappedView);
			}
		 }
	}
	
	/**
	 * Hides, stops, then destroys the web view. Clearing the field afterwards makes the button
	 * handlers skip it.
	 */
	private void releaseWebViewToAvoidLeak()
	{
		if(webViewCreatedProgramaticallyWithApplicationContext != null)
	    {
			webViewCreatedProgramaticallyWithApplicationContext.getSettings().setBuiltInZoomControls(true);
			webViewCreatedProgramaticallyWithApplicationContext.setVisibility(View.GONE);
	    	webViewCreatedProgramaticallyWithApplicationContext.stopLoading();
	    	webViewCreatedProgramaticallyWithApplicationContext.destroy();
	    	webViewCreatedProgramaticallyWithApplicationContext = null;
	    }

	}

    
	@Override
	protected void  onDestroy()
	{
	    super.onDestroy();
	    // Cancelling here keeps a pending tick from calling finish or posting label updates after
	    // destruction.
	    if(timer != null){
	    	timer.cancel();
	    	timer = null;
	    }
	    //get rid of WebView leak
	    releaseWebViewToAvoidLeak();
	    
	}

	/**
	 * After finish clears loadingIndicator, these calls do nothing.
	 */
	@Override
	public void showLoadingIndicator() {
		if(loadingIndicator != null){
			loadingIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoadingIndicator() {
		if(loadingIndicator != null){
			loadingIndicator.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onBackPressed() 
	{ 
		super.onBackPressed();
		this.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  	} 
	
	/**
	 * Every activity started through this activity's startActivity fades in and out.
	 */
	@Override    
	public void startActivity(Intent intent) 
	{ 
		super.startActivity(intent);        
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	} 
	
	
	
	/**
	 * Splash ads leave with the slide animation, pages with a fade.
	 */
	@Override
	public void finish() { 
		super.finish();
		loadingIndicator = null;
		if (isSplashAd)
			overridePendingTransition(R.anim.slide_up, R.anim.slide_down); 
		else{
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	} 
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Logs available memory, the low-memory flag and the threshold reported by ActivityManager.
	 */
	public void trackMemoryUsage()
	{
		
		
		ActivityManager activityManager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		
		activityManager.getMemoryInfo( memoryInfo );
		
		Log.i("MEMORY", " memoryInfo.availMem " + memoryInfo.availMem + "\n");
		
		Log.i("MEMORY", " memoryInfo.lowMemory " + memoryInfo.lowMemory + "\n");
		
		Log.i("MEMORY", " memoryInfo.threshold " + memoryInfo.threshold + "\n");
		
		
	}
	

}
