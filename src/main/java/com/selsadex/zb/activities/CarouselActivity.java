/*
 * Shows the articles of the current feed in a swipeable pager, starting at the index passed in the
 * launch intent, with a page counter, font size buttons, a share button and a banner ad. The
 * article list is the shared static list in ArticleListForCurrentFeed, and the pager, breadcrumb,
 * sharing and font changes all index into it with currentPage. Banner ads come from the shared
 * ArticlePageBannerManager. This activity registers as its delegate while in the foreground and
 * asks for a new ad on each page change. It loads the returned HTML into a WebView that it builds
 * itself in onCreate and destroys in onDestroy. On resume it closes itself once it has lived
 * longer than a set limit.
 */
package com.selsadex.zb.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zbcommon.R;
import com.selsadex.zb.advertisement.AdControlSingleton;
import com.selsadex.zb.advertisement.AdData;
import com.selsadex.zb.advertisement.AdWebViewClient;
import com.selsadex.zb.advertisement.ArticlePageBannerManager;
import com.selsadex.zb.advertisement.ArticlePageBannerReadyCallback;
import com.selsadex.zb.analytics.Analytics;
import com.selsadex.zb.articlecarousel.CarouselFragmentPagerAdapter;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.CommonConstants;
import com.selsadex.zb.model.Article;
import com.selsadex.zb.model.ArticleListForCurrentFeed;
import com.selsadex.zb.userpreference.UserPreference;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class CarouselActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, ArticlePageBannerReadyCallback {

	private CarouselFragmentPagerAdapter mCarouselFragmentPagerAdapter;

	private ViewPager carouselViewPager;

	private TextView breadcrumb;

	/**
	 * Article count taken once in onCreate and used as the breadcrumb total.
	 */
	int numberOfArticles;

	/**
	 * Index into the shared article list of the page now shown; set from the intent, then from
	 * scroll callbacks.
	 */
	private int currentPage;

	/**
	 * Page index seen by the last scroll callback; a different index marks a page change.
	 */
	private int lastPage;

	/**
	 * Font size read from user preferences and stepped by 5 with the plus and minus buttons.
	 */
	Integer fontSize;

	/**
	 * Set once the user changes the font size; from then on every scroll callback reapplies the
	 * size to the page shown.
	 */
	boolean fontSizeHasChange;
	
	private ZBBaseActivity.DeviceSize mDeviceSize;
	
	/**
	 * Smaller of the display's width and height, used as the banner width on non-tablet devices.
	 */
	private int screenWidth;
	
	/**
	 * Set at the end of onCreate; onResume measures the activity's age from it.
	 */
	private Date activityCreateTime;
	
	ArticlePageBannerManager articlePageBannerManager;

	/**
	 * Banner WebView built with the application context in place of the layout's placeholder; null
	 * until triggerAd runs and after onDestroy.
	 */
	private WebView adWebViewCreatedProgramaticallyWithApplicationContext;


	private Random random;

	/**
	 * Finishes the activity once more than TREAT_AS_LAUNCH_NEXT_DAY_AFTER milliseconds have passed
	 * since it was created.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		if(activityCreateTime != null)
		{		
			Date dt = Calendar.getInstance().getTime();
			long diff = (dt.getTime() - activityCreateTime.getTime());
			if (diff > CommonConstants.TREAT_AS_LAUNCH_NEXT_DAY_AFTER) {
				finish();
			}		
		}
	}

	/**
	 * Clears the banner manager's same-ad check whenever the activity leaves the screen.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		ArticlePageBannerManager.instance.resetSameAdCheck();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carousel_view);
		
		Bundle bundle = getIntent().getExtras();

		// The launching intent must carry extras; CURRENT_PAGE is the index of the tapped article,
		// and 0 when absent.
		currentPage = bundle.getInt("CURRENT_PAGE");
		
		// An index past the end of the list shows only a toast and leaves the pager and breadcrumb
		// unset, while the buttons below are still wired.
		if (ArticleListForCurrentFeed.articleListOfCurrentFeed.size() <= currentPage) {
			Toast.makeText(this, "article not found", Toast.LENGTH_LONG).show();

		} else {

			Article articleTouchByUser = ArticleListForCurrentFeed.articleListOfCurrentFeed.get(currentPage);
	

			// Records a view of the tapped article under the current feed's Chinese name; later
			// page changes record theirs in onPageScrolled.
			Analytics.NETRATION_SEND(CarouselActivity.this,ZBBaseActivity.mFeedDetails.getChineseName() , articleTouchByUser.getSubject());
			
			breadcrumb = (TextView) findViewById(R.id.textViewBreadCrumbs);

			numberOfArticles = ArticleListForCurrentFeed.articleListOfCurrentFeed.size();

			carouselViewPager = (ViewPager) findViewById(R.id.carouselviewpager);
			carouselViewPager.setOnPageChangeListener(this);
			mCarouselFragmentPagerAdapter = new CarouselFragmentPagerAdapter(getSupportFragmentManager());

			carouselViewPager.setAdapter(mCarouselFragmentPagerAdapter);


			carouselViewPager.setCurrentItem(currentPage);
			// The breadcrumb is 1-based: index 0 of 12 articles reads "1 of 12".
			breadcrumb.setText((currentPage + 1) + " of " + numberOfArticles);

		}

		fontSizeHasChange = false;

		fontSize = UserPreference.getInstance(this).getFontSize();

		ImageButton fontPlusButton = (ImageButton) findViewById(R.id.fontPlusButton);

		fontPlusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps up by 5 only while the size is at most 25, so 20 goes to 25, then 30, and
				// further presses do nothing.
				if (fontSize <= 25) {
					fontSizeHasChange = true;
					fontSize = fontSize + 5;
					UserPreference.getInstance(CarouselActivity.this).setFontSize(fontSize);

					adjustFontSize(fontSize);

				}

			}
		});
		
		ImageButton fontMinusButton = (ImageButton) findViewById(R.id.fontMinusButton);

		fontMinusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps down by 5 only while the size is at least 15, so 15 becomes 10 and the
				// button then stops.
				if (fontSize >= 15) {
					fontSizeHasChange = true;
					fontSize = fontSize - 5;

					UserPreference.getInstance(CarouselActivity.this).setFontSize(fontSize);

					adjustFontSize(fontSize);
				}

			}
		});
		
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CarouselActivity.this.finish();

			}
		});
		
		ImageButton shareButton = (ImageButton) findViewById(R.id.shareButton);

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ArticleListForCurrentFeed.articleListOfCurrentFeed.size() <= currentPage) {
					Toast.makeText(CarouselActivity.this, "article not found", Toast.LENGTH_LONG).show();

				} else {

					// processInnerJson runs on the article before it goes to ShareActivity.
					// ShareActivity receives the article through its static field rather than the
					// intent, so the field is set before startActivity.
					Article articleToshare = ArticleListForCurrentFeed.articleListOfCurrentFeed.get(currentPage);
					articleToshare.processInnerJson(CarouselActivity.this);



					Intent shareIntent = new Intent(CarouselActivity.this, ShareActivity.class);
					ShareActivity.articleToShare = articleToshare;

					CarouselActivity.this.startActivity(shareIntent);

				}
			}
		});
		
		DisplayMetrics metrics = new DisplayMetrics();

		int screenWidth1 = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		// Takes the shorter side so the value is the same in either orientation: 1080 by 1920 and
		// 1920 by 1080 both give 1080.
		if(screenWidth1 < screenHeight){
			this.screenWidth = screenWidth1;
		}
		else{
			this.screenWidth = screenHeight;
		}
		
		this.mDeviceSize = ZBBaseActivity.mDeviceSize;
		
		articlePageBannerManager = ArticlePageBannerManager.instance;
		// Ads are requested only when the control flag is exactly the string ON.
		if (AdControlSingleton.instance.getArticleBannerAdOn().compareTo("ON") == 0) {
			triggerAd();
		}
		
		// Set last, so the age check in onResume counts from the end of setup.
		activityCreateTime = Calendar.getInstance().getTime();
		
	}

	/**
	 * Builds the banner WebView hidden, with JavaScript on and an AdWebViewClient, then asks for
	 * the first ad; the view stays hidden until an ad arrives in articlePageBannerReady.
	 */
	private void triggerAd() {
		
		
		this.lastPage = 0;
		createWebViewProgramatically();
		adWebViewCreatedProgramaticallyWithApplicationContext.setVisibility(View.INVISIBLE);
		adWebViewCreatedProgramaticallyWithApplicationContext.setWebViewClient(new AdWebViewClient(this, adWebViewCreatedProgramaticallyWithApplicationContext));
		adWebViewCreatedProgramaticallyWithApplicationContext.getSettings().setJavaScriptEnabled(true);
		adWebViewCreatedProgramaticallyWithApplicationContext.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		this.random = new Random();
 		this.refreshAd();
	}

	/**
	 * Sets this activity as delegate before each fetch so the result comes back here through
	 * articlePageBannerReady or sameOldAd.
	 */
	private void refreshAd() {
		articlePageBannerManager.setDelegate(this);
		articlePageBannerManager.triggerAdFetch(this);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * The pager calls this many times during a swipe, and arg0 is the page index it reports. The
	 * lastPage check makes the breadcrumb update, ad refresh and analytics event happen once per
	 * change of that index.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

		currentPage = arg0;

		// adjustFontSize affects only the WebView of currentPage, so repeating it here carries a
		// changed size to each page as it comes into view.
		if (fontSizeHasChange) {
			adjustFontSize(fontSize);
		}
		if (lastPage != arg0) {
			breadcrumb.setText((arg0 + 1) + " of " + numberOfArticles);
			lastPage = arg0;
			refreshAd();
			
			Article articleViewByUser = ArticleListForCurrentFeed.articleListOfCurrentFeed.get(arg0);
			Analytics.NETRATION_SEND(CarouselActivity.this,ZBBaseActivity.mFeedDetails.getChineseName() , articleViewByUser.getSubject());
		}
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	/**
	 * Applies the size to the current article's WebView; does nothing if the index is past the
	 * list or the article holds no WebView reference.
	 */
	private void adjustFontSize(Integer fontSize) {

		if (ArticleListForCurrentFeed.articleListOfCurrentFeed.size() <= currentPage) {
			return;
		}

		WebView webview = ArticleListForCurrentFeed.articleListOfCurrentFeed.get(currentPage).getWebViewReference();

		if (webview != null) {
			webview.getSettings().setDefaultFontSize(fontSize);
		}

	}

	/**
	 * The delegate is set here and cleared in onPause, so banner callbacks reach this activity
	 * only while it is resumed.
	 */
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		ArticlePageBannerManager.instance.setDelegate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ArticlePageBannerManager.instance.setDelegate(null);
	}

    @Override
    public void onBackPressed() 
    {
        super.onBackPressed();
    }
	
	/**
	 * Every activity started from here, including ShareActivity, opens with a fade.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}	


	/**
	 * Does nothing when the ad has no encoded HTML or the banner WebView has not been built or was
	 * already released.
	 */
	@Override
	public void articlePageBannerReady(final AdData ad) {
		
		final String adHtmlEncoded = ad.getHtmlStringEncoded();
		
		if (adHtmlEncoded != null && adWebViewCreatedProgramaticallyWithApplicationContext != null) {
			
			// View changes are posted to the UI thread, since views may only be touched there;
			// runOnUiThread runs the block at once if already on it.
			runOnUiThread(new Runnable() { public void run() {
				adWebViewCreatedProgramaticallyWithApplicationContext.setVisibility(View.VISIBLE);
				
				// On phones the banner is stretched to the shorter screen side; tablets keep the
				// layout's width.
				if(mDeviceSize != ZBBaseActivity.DeviceSize.TABLET)
				{
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) adWebViewCreatedProgramaticallyWithApplicationContext.getLayoutParams();
					if (param != null) {
						param.width = screenWidth;
						adWebViewCreatedProgramaticallyWithApplicationContext.setLayoutParams(param);	
					}
				}

				adWebViewCreatedProgramaticallyWithApplicationContext.loadData(adHtmlEncoded, "text/html","UTF-8");
				
				
				// Development builds show the ad HTML in a toast, cut to its first 300 characters
				// when longer.
				if(BuildSetting.buildType == BuildSetting.BUILD_TYPE.DEVELOPMENT)
				{
					if (ad.getHtmlString().length() > 300) {
						Toast.makeText(CarouselActivity.this, "Banner ad first 300 chars: "+ad.getHtmlString().subSequence(0, 300), Toast.LENGTH_LONG).show();
					}
					else {
						Toast.makeText(CarouselActivity.this, "Banner ad: "+ad.getHtmlString(), Toast.LENGTH_LONG).show();
					}	
				}
				
				
				}});
			
		}

		
	}

	@Override
	public void sameOldAd() {
		if (BuildSetting.buildType == BuildSetting.BUILD_TYPE.DEVELOPMENT) {
			runOnUiThread(new Runnable() {public void run() {
				Toast.makeText(CarouselActivity.this, "Same ad", Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}

	/**
	 * Swaps the layout's placeholder view for a new WebView at the same child index so it keeps
	 * its place among its siblings. Nothing is created when parentView or the placeholder is
	 * missing.
	 */
	private void createWebViewProgramatically() {
		ViewGroup parentView = (ViewGroup) this.findViewById(R.id.parentView);
		
		if (parentView != null) {
			
			parentView.setVisibility(View.VISIBLE);
			
			
			
			View view2Remove = parentView.findViewById(R.id.webViewToBeCreatedProgramatically);
			if (view2Remove != null) {
				int iWebView = parentView.indexOfChild(view2Remove);
				
				this.adWebViewCreatedProgramaticallyWithApplicationContext = new WebView(this.getApplicationContext());
				
				// remove the webview already defined in the layout file
				parentView.removeView(view2Remove);
				
				// add a program created webview using application context
				parentView.addView(adWebViewCreatedProgramaticallyWithApplicationContext, iWebView);
				adWebViewCreatedProgramaticallyWithApplicationContext.loadUrl("");
				
				
			}
		}
		
		
	}

	/**
	 * Hides, stops and destroys the banner WebView, then clears the field so
	 * articlePageBannerReady skips any ad that arrives later.
	 */
	private void releaseWebViewToAvoidLeak() {
		
		if (adWebViewCreatedProgramaticallyWithApplicationContext != null) {

			this.adWebViewCreatedProgramaticallyWithApplicationContext.getSettings()
					.setBuiltInZoomControls(true);
			this.adWebViewCreatedProgramaticallyWithApplicationContext.setVisibility(View.GONE);
			this.adWebViewCreatedProgramaticallyWithApplicationContext.stopLoading();
			this.adWebViewCreatedProgramaticallyWithApplicationContext.destroy();
			this.adWebViewCreatedProgramaticallyWithApplicationContext = null;
		
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseWebViewToAvoidLeak();

	}
	
}
