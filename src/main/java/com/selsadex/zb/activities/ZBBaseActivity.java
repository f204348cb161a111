/*
 * Runs the app's article listing screen: a top row of section buttons, a swipeable header of image
 * articles with dot indicators, a scrolling article list, and ad slots. onCreate wires the
 * buttons, shows a progress dialog and schedules a feed fetch 100 ms later. triggerFeedFetch maps
 * the selected button's tag to a feed and asks FeedFetchController for it. The controller calls
 * back into feedReady, which splits the articles between the header pager and a LazyAdapter list,
 * then starts the blurb and bottom banner ads. The feedFetchInProgress flag and the static
 * menuButtonCurrentlySelected tie these steps together, and onResume decides whether to pull
 * settings again and force a refresh.
 */
package com.selsadex.zb.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zbcommon.R;
import com.flurry.android.FlurryAgent;
import com.selsadex.zb.advertisement.AdControlSingleton;
import com.selsadex.zb.advertisement.AdData;
import com.selsadex.zb.advertisement.AdWebViewClient;
import com.selsadex.zb.advertisement.BlurbAdData;
import com.selsadex.zb.advertisement.BlurbAdManager;
import com.selsadex.zb.advertisement.BlurbAdReadyCallback;
import com.selsadex.zb.advertisement.ListingPageBottomBannerManager;
import com.selsadex.zb.advertisement.ListingPageBottomBannerReadyCallback;
import com.selsadex.zb.advertisement.SplashAdManager;
import com.selsadex.zb.analytics.Analytics;
import com.selsadex.zb.appupdate.AppUpdateSingleton;
import com.selsadex.zb.appupdate.AppUpdatesAvailableCallBack;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.CommonConstants;
import com.selsadex.zb.controller.FeedDetails;
import com.selsadex.zb.controller.FeedFetchController;
import com.zb.sph.app.pdf.controller.NetworkMonitorSingleton;
import com.selsadex.zb.custom.CustomListView;
import com.selsadex.zb.custom.ListViewTouchEventListener;
import com.selsadex.zb.custom.PullMonitorEnableChecking;
import com.selsadex.zb.custom.TopMenuScrollViewListener;
import com.selsadex.zb.headerview.MyFragmentPagerAdapter;
import com.selsadex.zb.headerview.NotifyDataSetChangedTask;
import com.selsadex.zb.headerview.SetAdapterTask;
import com.selsadex.zb.list.LazyAdapter;
import com.selsadex.zb.model.Article;
import com.selsadex.zb.model.ArticleListForCurrentFeed;
import com.selsadex.zb.model.ArticleTouchByUser;
import com.selsadex.zb.model.FeedFetchCallBack;
import com.selsadex.zb.subscription.AccessControlSingleton;
import com.selsadex.zb.userpreference.UserPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Acts as the callback target for feed fetches, header paging, blurb and bottom banner ads, and
 * app update checks, so most of its public methods are entry points called by other components.
 */
public class ZBBaseActivity extends FragmentActivity implements
		FeedFetchCallBack, ViewPager.OnPageChangeListener, BlurbAdReadyCallback,
		ListingPageBottomBannerReadyCallback, AppUpdatesAvailableCallBack,
		ListViewTouchEventListener {

	/**
	 * Set by determineDeviceSize; createWebViewProgramatically uses it to decide whether the
	 * banner width is forced to the screen's short side.
	 */
	public static enum DeviceSize {
		PHONE, SMALL_TABLET, HIGH_DENSITY_SMALL_TABLET, TABLET
	}

	/**
	 * Static, so every instance shares it; onCreate sets it from the intent before the analytics
	 * thread and Analytics.appSetup read it.
	 */
	public static APP_TYPE appType;

	public static enum APP_TYPE {
		ZBCHINA, ZBSINGAPORE
	}

	protected LinearLayout headerArea;
	protected CustomListView newslist;

	/**
	 * screenWidth holds the shorter display side in pixels; density is filled in only for
	 * normal-size screens.
	 */
	private float aspectRatio;
	private float density;
	private int screenWidth;

	private APP_TYPE getAppType() {
		return appType;
	}

	private void setAppType(APP_TYPE appType) {
		ZBBaseActivity.appType = appType;
	}

	/**
	 * Maps the configuration's screen size bucket to a DeviceSize: xlarge gives TABLET, large
	 * gives SMALL_TABLET, normal gives HIGH_DENSITY_SMALL_TABLET when density is at least 1.9 and
	 * PHONE otherwise, and small or any other bucket gives PHONE. For example, a normal screen of
	 * 720x1280 at density 2.0 sets screenWidth to 720 and the size to HIGH_DENSITY_SMALL_TABLET.
	 */
	private void determineDeviceSize(Context context) {
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;

		// Takes the shorter side so the result does not depend on orientation: 1280x720 in
		// landscape also yields 720.
		if (width < height)
			screenWidth = width;
		else
			screenWidth = height;

		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		if (xlarge) {
			mDeviceSize = DeviceSize.TABLET;
		} else {
			boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
			if (large) {
				mDeviceSize = DeviceSize.SMALL_TABLET;
			} else {
				boolean normal = ((context.getResources()
						.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
				if (normal) {

					density = getResources().getDisplayMetrics().density;

					if (density >= 1.9) {
						mDeviceSize = DeviceSize.HIGH_DENSITY_SMALL_TABLET;
					} else {
						mDeviceSize = DeviceSize.PHONE;
					}


				} else {
					boolean small = ((context.getResources()
							.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
					if (small) {
						mDeviceSize = DeviceSize.PHONE;
					} else {
						mDeviceSize = DeviceSize.PHONE;
					}
				}
			}
		}
	}

	/**
	 * mArticleList holds the feed just received and is emptied at the end of feedReady;
	 * mImageArticleList holds the header articles; mArticleListSorted ends up as the list
	 * adapter's data.
	 */
	ArrayList<Article> mArticleList = null;
	ArrayList<Article> mImageArticleList = new ArrayList<Article>();
	ArrayList<Article> mArticleListSorted = new ArrayList<Article>();

	/**
	 * One dot per header page, indexed by pager position; createRadioButton appends to it and
	 * clearRadioButtons empties it.
	 */
	ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();

	private MyFragmentPagerAdapter mMyFragmentPagerAdapter;

	boolean swipeViewPagerInProgress = false;

	private boolean splashAdShowing;

	/**
	 * Bottom banner view that replaces a placeholder in the layout; created once and destroyed in
	 * onDestroy.
	 */
	private WebView adWebViewForCreatedProgramatically = null;

	/**
	 * True between onResume and onPause; update dialogs are shown only while this is set.
	 */
	private boolean isInFront;

	private Random random;

	float lastX = 0, lastY = 0;

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	View header;
	int headerViewOriginalHeight;

	/**
	 * Inflates the header layout and adds it to the list. feedReady calls this only for the first
	 * feed, before it looks up the pager. The height is read right after inflation, before any
	 * layout pass.
	 */
	public void setHeaderImageViewSize() {
		header = getLayoutInflater().inflate(R.layout.header_view, null);
		newslist.addHeaderView(header);
		headerViewOriginalHeight = header.getHeight();
	}

	/**
	 * Does nothing if no header has been inflated yet.
	 */
	public void removeHeaderView() {
		if (header != null) {
			newslist.removeHeaderView(header);
		}
	}

	public void setButtons() {
		Button button = (Button) findViewById(R.id.button1);
	}

	@Override
	public void cancelledByUser() {
		Toast.makeText(this, "feed fetch cancelled by user", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Receives the fetched feed. It closes the loading dialog, drops the result if the user
	 * cancelled, and rebuilds the header pager, dots and list from the articles. It then starts
	 * the ads and clears the fetch guard so the next fetch can run.
	 */
	@Override
	public void feedReady(ArrayList<Article> articleList) {

		// Errors while cancelling the dialog are ignored so the feed still renders.
		if (mDialog != null && mDialog.isShowing()) {
			try {
				mDialog.cancel();
			} catch (Exception e) {

			}
		}

		// A cancelled fetch's result is thrown away; resetting the flag here lets the next fetch's
		// result through.
		if (feedLoadingCanceledByUser) {
			feedLoadingCanceledByUser = false;
			return;
		}

		mArticleList = articleList;
		// ArrayList.clone is shallow and is taken before mArticleList is changed below, so its
		// indices follow the server order; the item click handler looks articles up in it by that
		// index.
		ArticleListForCurrentFeed.articleListOfCurrentFeed = (ArrayList<Article>) articleList
				.clone();

		int numberOfArticles = mArticleList.size();

		newslist = (CustomListView) findViewById(R.id.newslist);

		// Each tap first checks access to the current section. If access is denied, the user sees
		// either the wait message or the update dialog. appUpdateAlreadyShowedUser is reset first
		// so updateAvailable will show the dialog again.
		newslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				if (!accessControlSingleton
						.checkIfCanAccessArticleBelongingToMenuSelected()) {
					if (accessControlSingleton.isAskToWait()) {
						Toast.makeText(ZBBaseActivity.this,
								accessControlSingleton.getMessageToShow(),
								Toast.LENGTH_LONG).show();
					} else {
						appUpdateAlreadyShowedUser = false;
						updateAvailable(false);
					}
					return;
				}

				Object o = newslist.getItemAtPosition(position);

				TextView displayTag = (TextView) v.findViewById(R.id.displayTag);

				// The row's displayTag text carries the article's index into the cloned feed. If
				// parsing fails, the index stays 0, so the first article opens after the toast.
				int articleListPosition = 0;
				try {

					articleListPosition = Integer.parseInt(displayTag.getText()
							.toString());

				} catch (Exception e) {

					Toast.makeText(ZBBaseActivity.this,
							"could not parse displayTag", Toast.LENGTH_LONG)
							.show();
				}

				Article articleTouchByUser = ArticleListForCurrentFeed.articleListOfCurrentFeed
						.get(articleListPosition);

				Context context = getApplicationContext();

				// The carousel receives the position as CURRENT_PAGE and the article through the
				// static ArticleTouchByUser.article. FLAG_ACTIVITY_NEW_TASK is needed because the
				// start goes through the application context rather than this activity.
				Intent myIntent = new Intent(context, CarouselActivity.class);

				myIntent.putExtra("CURRENT_PAGE", articleListPosition);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				ArticleTouchByUser.article = articleTouchByUser;

				context.startActivity(myIntent);

				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});

		headerArea = (LinearLayout) findViewById(R.id.header_area);

		// Reuses the pager adapter across feeds by emptying its pages and the dots; the adapter is
		// created only for the first feed.
		if (mMyFragmentPagerAdapter != null) {
			mMyFragmentPagerAdapter.clear();
			clearRadioButtons();

		} else
			mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(
					getSupportFragmentManager());

		// Sends the first five image articles to the header. When
		// SORT_SERVER_FEED_LOCALLY_TO_MOVE_ARTICLES_WITH_IMAGES_UP is true, the loop stops at the
		// sixth image article, so later ones keep their server order in the list. When it is
		// false, image articles after the fifth are collected first and so head the list. Example
		// with the flag false, no header duplicates, and feed A*,B,C*,D*,E*,F*,G*,H (star means
		// image): the header gets A,C,D,E,F and the list becomes G,B,H. With the flag true, the
		// list is B,G,H.
		int numberOfImage = 0;
		mImageArticleList.clear();
		mArticleListSorted.clear();
		for (int i = 0; i < numberOfArticles; i++) {
			Article article = mArticleList.get(i);
			if (article.isHasImage() == true) {
				if (numberOfImage >= 5) {
					if (CommonConstants.SORT_SERVER_FEED_LOCALLY_TO_MOVE_ARTICLES_WITH_IMAGES_UP) {
						break;
					} else {
						mArticleListSorted.add(article);
					}
				} else {
					mMyFragmentPagerAdapter.addArticle(article);
					mImageArticleList.add(article);
					++numberOfImage;
				}
			}
		}

		// With DUPLICATE_ARTICLES_2_TO_5_IN_HEADER_AND_LIST set, only the first header article
		// leaves the list, so header articles 2 to 5 appear in both places.
		if (CommonConstants.DUPLICATE_ARTICLES_2_TO_5_IN_HEADER_AND_LIST) {
			if (mImageArticleList.size() >= 1)
				mArticleList.remove(mImageArticleList.get(0));
		} else {
			for (Article a : mImageArticleList) {
				mArticleList.remove(a);
			}
		}

		// The extra image articles already sit at the front of mArticleListSorted; removing them
		// here stops them being appended a second time.
		for (Article a : mArticleListSorted) {
			mArticleList.remove(a);
		}

		for (Article a : mArticleList) {
			mArticleListSorted.add(a);
		}
		// mArticleList is the same object the caller passed in, so this also empties it for any
		// other holder; the clone made above is unaffected.
		mArticleList.clear();

		// The pager and header are set up only for the first feed; later feeds just tell the
		// existing pager that its data changed.
		if (mViewPager == null) {

			setHeaderImageViewSize();
			mViewPager = (ViewPager) findViewById(R.id.viewpager);


			if (CommonConstants.HEADER_FRAGMENTS_KEEP_IN_MEMORY) {
				// Keeps every header page alive: 5 image articles give a limit of 4. ViewPager
				// raises values below 1, such as the -1 from zero images, to 1.
				mViewPager.setOffscreenPageLimit(numberOfImage - 1);
			}

			mViewPager.setOnPageChangeListener(this);

			SetAdapterTask setAdapterTask = new SetAdapterTask(
					mMyFragmentPagerAdapter, mViewPager);
			setAdapterTask.execute();
		} else {
			NotifyDataSetChangedTask notifyDataSetChangedTask = new NotifyDataSetChangedTask(
					mMyFragmentPagerAdapter, mViewPager);
			notifyDataSetChangedTask.execute();
		}

		// With no image articles, the header and its dots are removed. The adapter is detached
		// first so the header can be removed, or below added, while no adapter is attached.
		if (numberOfImage <= 0) {
			newslist.setAdapter(null);
			if (newslist.getHeaderViewsCount() > 0) {
				try {
					clearRadioButtons();
					newslist.removeHeaderView(header);

				} catch (Exception ex) {
					Toast.makeText(this, "remove header: " + ex.getMessage(),
							Toast.LENGTH_LONG).show();
				}

			}

		} else {

			newslist.setAdapter(null);

			int count = newslist.getHeaderViewsCount();

			// The header is still attached, so only the dots need rebuilding; otherwise it is
			// added back first.
			if (count > 0) {
				createRadioButton(numberOfImage);

			} else if (count <= 0) {
				try {
					clearRadioButtons();
					newslist.addHeaderView(header);
					createRadioButton(numberOfImage);

				} catch (Exception ex) {
					Toast.makeText(this, "add header: " + ex.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}

			// Shows the first page so the pager matches the dot that createRadioButton marks red.
			mViewPager.setCurrentItem(0);
		}

		if (adapter != null)
			adapter = null;

		adapter = new LazyAdapter(this, mArticleListSorted, currentSection,
				newslist);
		newslist.setAdapter(adapter);

		// Ads start only after the adapter exists, because adReady and adsReady drop ads while
		// adapter is null.
		triggerAd();

		// mFeedDetails was loaded for this feed in triggerFeedFetch, so its name matches the feed
		// just shown.
		Analytics.NETRATION_SEND(this, mFeedDetails.getChineseName(), "");

		trackMemoryUsage();

		// Cleared last, so a menu tap or refresh during rendering is ignored by triggerFeedFetch.
		feedFetchInProgress = false;
	}

	/**
	 * Closes the dialog, reports the error as a toast and an alert, and clears the fetch guard so
	 * the user can retry.
	 */
	@Override
	public void feedFetchError(String error) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}

		Toast.makeText(getApplicationContext(), "feedFetchError:" + error,
				Toast.LENGTH_LONG).show();

		AlertDialog.Builder ad = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Feed fetch error").setMessage(error)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		// The alert is skipped while the activity is finishing, because its window may be going
		// away.
		if (!isFinishing()) {
			ad.show();
		}

		feedFetchInProgress = false;

	}

	/**
	 * Only reports the timeout as a toast.
	 */
	@Override
	public void feedFetchTimeout() {
		Toast.makeText(getApplicationContext(), "feedFetchTimeout",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Logs the system's available memory, low-memory flag and threshold under the tag MEMORY after
	 * each rendered feed.
	 */
	public void trackMemoryUsage() {

		{
			ActivityManager activityManager = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);

			Log.i("MEMORY", " memoryInfo.availMem " + memoryInfo.availMem + "\n");
			Log.i("MEMORY", " memoryInfo.lowMemory " + memoryInfo.lowMemory
					+ "\n");
			Log.i("MEMORY", " memoryInfo.threshold " + memoryInfo.threshold
					+ "\n");
		}

	}

	/**
	 * Sleeps 100 ms off the UI thread, then runs a cached fetch in onPostExecute on the UI thread.
	 * This gives the button highlight set by a click handler a chance to draw before the fetch
	 * work starts.
	 */
	public void triggerFeedFetchAfterShortDelayLetUISelectionUpdate() {
		new AsyncTask<Void, Void, Void>() {

			protected Void doInBackground(Void... params) {
				// Delay 100 ms for UI update
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				triggerFeedFetch(false);
			}
		}.execute();
	}

	/**
	 * Creates the progress dialog once, with a Cancel button. Cancel marks the result to be
	 * discarded by feedReady and clears the guard so a new fetch can start. The dialog is not
	 * cancelable, so only that button dismisses it.
	 */
	private void showLoadingIndicator() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(this);
			mDialog.setIcon(R.drawable.icon);
			mDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
					CommonConstants.CANCEL,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							feedLoadingCanceledByUser = true;
							feedFetchInProgress = false;
							dialog.dismiss();
						}
					});
		}

		if (!mDialog.isShowing()) {
			mDialog.setMessage(CommonConstants.PLEASE_WAIT);
			mDialog.setCancelable(false);
			mDialog.show();
		}
		// Reset on every show so a cancel from an earlier fetch cannot drop this fetch's result.
		feedLoadingCanceledByUser = false;
	}

	private void hideLoadingIndicator() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * Starts a feed fetch unless one is already running. It reads the selected section from
	 * menuButtonCurrentlySelected, so that field must be set before the first call. A forced call
	 * fetches fresh; other calls go through getFeedFromDbIfNotExpired.
	 */
	public void triggerFeedFetch(boolean fetchFreshForcedFromUser) {

		if (feedFetchInProgress) {
			return;
		}
		feedFetchInProgress = true;

		// Ad delegates are detached for the duration of the fetch; triggerAd and
		// refreshBottomBannerAd attach them again once the new feed is shown.
		BlurbAdManager.instance.setDelegate(null);
		ListingPageBottomBannerManager.instance.setDelegate(null);

		// While offline, the guard is released at once and AlertActivity explains the problem; no
		// fetch is attempted.
		if (!NetworkMonitorSingleton.instance.connected) {

			hideLoadingIndicator();
			feedFetchInProgress = false;

			Intent i = new Intent(this, AlertActivity.class);
			i.putExtra("ERROR", "No network. Please connect to wifi or 3g");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

		} else {

			if (feedFetchController == null) {
				feedFetchController = new FeedFetchController();
			}

			if (mFeedDetails == null) {

				mFeedDetails = new FeedDetails();
			}

			// Tags are the strings "1" to "11" set in addMenuButtonHandlers, so button3 gives
			// selection 3 and getFeedForMenu(3).
			Object tag = menuButtonCurrentlySelected.getTag();

			int selection = Integer.parseInt(tag.toString());

			FeedFetchController.FEED feedToFetch = mFeedDetails.getFeedForMenu(selection);

			mFeedDetails.loadFeedDetails(feedToFetch);

			// Kept for the LazyAdapter that feedReady builds for this section.
			currentSection = feedToFetch;

			if (fetchFreshForcedFromUser) {
				feedFetchController.refreshFeed(feedToFetch, this,
						getApplicationContext(), this);

			} else {
				feedFetchController.getFeedFromDbIfNotExpired(feedToFetch,
						this, getApplicationContext(), this);
			}

		}

		// Set on every call that passes the guard, including the offline path; onResume measures
		// elapsed time from it.
		lastListShownTime = Calendar.getInstance().getTime();
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * As the header scrolls, the previous red dot turns black and the dot at the visible page's
	 * position turns red and becomes current. Nothing changes while there are no dots or when the
	 * position has no matching dot.
	 */
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		if (currentImageSelectedRadioButton != null) {
			currentImageSelectedRadioButton.setButtonDrawable(R.drawable.blackdot);
			if (radioButtons.size() > position) {
				RadioButton rb = radioButtons.get(position);
				rb.setButtonDrawable(R.drawable.reddot);
				rg.check(radioButtons.get(position).getId());
				currentImageSelectedRadioButton = rb;
			}
		}
	}

	public void onPageSelected(int arg0) {

	}

	RadioGroup rg;

	RadioButton currentImageSelectedRadioButton;

	/**
	 * Adds count dots to the radio group. The first is red and becomes current; each is tagged
	 * with its index. Dots are appended to radioButtons, so callers clear them first; any failure
	 * is shown as a toast.
	 */
	private void createRadioButton(int count) {
		try {

			RadioButton[] rb = null;
			rg = (RadioGroup) findViewById(R.id.radioGroup1);

			rb = new RadioButton[count];

			for (int i = 0; i < count; i++) {
				rb[i] = new RadioButton(this);
				if (i == 0) {
					rb[i].setButtonDrawable(R.drawable.reddot);
					currentImageSelectedRadioButton = rb[i];

				} else {
					rb[i].setButtonDrawable(R.drawable.blackdot);
				}

				rb[i].setPadding(0, 0, 0, 0);
				rb[i].setTag(new Integer(i));
				rg.addView(rb[i]);

				radioButtons.add(rb[i]);
				if (i == 0) {
					rb[i].setSelected(true);
				}
			}

			return;
		} catch (Exception ex) {
			Toast.makeText(this, "Error:" + ex.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Empties both the group's child views and the radioButtons list, and clears the current dot
	 * so onPageScrolled does nothing until new dots exist.
	 */
	private void clearRadioButtons() {
		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		if (rg != null && rg.getChildCount() > 0) {
			rg.removeAllViews();
		}

		radioButtons.clear();
		currentImageSelectedRadioButton = null;
	}

	/**
	 * Static, shared by every instance; written by determineDeviceSize.
	 */
	public static DeviceSize mDeviceSize;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The setup order matters: the default menu is selected and its tag set before the delayed
		// fetch runs, and the dialog is shown before that fetch can complete.
		super.onCreate(savedInstanceState);

		// The no-title feature is requested before setContentView, since window features must be
		// set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_zbmain);

		// The extra defaults to 1, which means ZBCHINA; 2 means ZBSINGAPORE. Any other value
		// leaves the static appType as it was.
		int appTypeInt = super.getIntent().getIntExtra("APP_TYPE", 1);
		if (appTypeInt == 1) {
			appType = APP_TYPE.ZBCHINA;
		} else if (appTypeInt == 2) {
			appType = APP_TYPE.ZBSINGAPORE;
		}

		determineDeviceSize(this);

		AccessControlSingleton.instance.setZbBaseActity(this);
		NetworkMonitorSingleton.instance.checkIfOnlineFirstTime(this);

		UserPreference.getInstance(this);

		// pull ad config
		AdControlSingleton.instance.loadSettingsFromServer(this);

		// appType has already been set above, so the analytics thread can pick the matching
		// session.
		sendAnalyticsInBackground(appTypeInt);

		// SETUP BUTTON EVENTS

		addInfoButtonHandler();

		addRefreshButtonHandler();

		setDefaultSelectedMenu();

		addMenuButtonHandlers();

		// This local hides the newslist field, which stays unset until feedReady assigns it.
		CustomListView newslist = (CustomListView) findViewById(R.id.newslist);

		newslist.setListViewTouchListener(this);

		setButtons();

		createListingPageBottomBannerAd();

		showLoadingIndicator();

		triggerFeedFetchAfterShortDelayLetUISelectionUpdate();

		Analytics.appSetup(appType);

		Analytics.NETRATING_START_MONITORING(this);

		setListenerForShowingMenuLeftRightButtonsIfNeeded();

		// If the terms have not been accepted, TncActivity opens for result and onActivityResult
		// either records acceptance or closes the screen.
		if (!UserPreference.instance.isTncAccepted()) {
			showTnc();
		}

		newslist.setOnScrollListener(new PullMonitorEnableChecking(newslist));
	}

	/**
	 * Update callback; the dialog appears only if it has not already been shown since
	 * appUpdateAlreadyShowedUser was last reset.
	 */
	@Override
	public void updateAvailable(boolean force) {
		if (!appUpdateAlreadyShowedUser) {
			this.updateAvailableShow(force);
		}
	}

	/**
	 * Shows a non-cancelable update dialog, but only while the activity is in front. A forced
	 * update offers only Update Now. Otherwise Later is also offered, and it just closes the
	 * dialog. The flag is set before showing, so repeated callbacks do not stack dialogs.
	 */
	public void updateAvailableShow(boolean force) {

		if (isInFront) {
			appUpdateAlreadyShowedUser = true;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(CommonConstants.PLEASE_UPDATE);

			builder.setIcon(R.drawable.icon);

			if (force) {
				final CharSequence[] items = { CommonConstants.UPDATE_NOW };

				builder.setPositiveButton(items[0],
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								updateAvailableUserChoice(0);
							}
						});

			} else {
				final CharSequence[] items = { CommonConstants.UPDATE_NOW,
						CommonConstants.LATER };

				builder.setPositiveButton(items[0],
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								updateAvailableUserChoice(0);
							}
						});

				builder.setNegativeButton(items[1],
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								updateAvailableUserChoice(1);
							}
						});
			}

			AlertDialog alert = builder.create();

			alert.setCancelable(false);

			alert.show();
		}
	}

	/**
	 * Choice 0 opens the launch URL and finishes the activity; a null URL leaves the activity
	 * open. Choice 1 and any other value do nothing.
	 */
	private void updateAvailableUserChoice(int result) {
		switch (result) {
		case 0:

			String urlToLaunch = appUpdateSingleton.getLaunchUrl();

			if (urlToLaunch != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(urlToLaunch));

				startActivity(intent);
				finish();
			}

			break;

		case 1:
			break;

		default:
			break;
		}
	}

	/**
	 * A passed version check is reported only in development builds.
	 */
	@Override
	public void versionOk() {
		if (BuildSetting.buildType == BuildSetting.BUILD_TYPE.DEVELOPMENT)
			Toast.makeText(this, "Version check pass", Toast.LENGTH_LONG)
					.show();

	}

	/**
	 * Request code 1 is what onActivityResult matches.
	 */
	private void showTnc() {
		Intent i = new Intent(this, TncActivity.class);
		startActivityForResult(i, 1);
	}

	/**
	 * The terms result: "YES" stores acceptance in a background task. Any other result string, or
	 * a result other than RESULT_OK, finishes the activity.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1) {

			if (resultCode == RESULT_OK) {

				// ACCEPT TNC
				if (data.getStringExtra("result").compareTo("YES") == 0) {

					new AsyncTask<Void, Void, Void>() {

						protected Void doInBackground(Void... params) {

							// UPDATE PREFERENCE TNC ACCEPTANCE = TRUE

							UserPreference.instance.setTncAccepted(true);

							return null;
						}

						protected void onPostExecute(Void result) {
							super.onPostExecute(result);
						}
					}.execute();
				}

				// REJECT TNC
				else {
					finish();
				}
			} else {
				finish();
			}
		}
	}

	private TopMenuScrollViewListener mTopMenuScrollViewListener;

	/**
	 * The arrow buttons are optional in the layout; the scroll listener is attached only when both
	 * exist.
	 */
	private void setListenerForShowingMenuLeftRightButtonsIfNeeded() {
		ImageView leftButton = (ImageView) findViewById(R.id.leftarrow);
		ImageView rightButton = (ImageView) findViewById(R.id.rightarrow);

		if (leftButton != null && rightButton != null) {
			HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

			mTopMenuScrollViewListener = new TopMenuScrollViewListener(hsv,
					leftButton, rightButton, this);

			hsv.setOnTouchListener(mTopMenuScrollViewListener);
		}

	}

	void setProgressView(ListView listview) {
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("LIFE_CYCLE", "ZBBaseActivity onStart");
	}

	/**
	 * Besides clearing isInFront, this detaches the bottom banner delegate so a banner that
	 * arrives while paused is not applied.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isInFront = false;
		Log.d("LIFE_CYCLE", "ZBBaseActivity onPause");
		ListingPageBottomBannerManager.instance.setDelegate(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("LIFE_CYCLE", "ZBBaseActivity onStop");
	}

	private void pullAdSettings() {
		Log.d("LIFE_CYCLE", "pull ad settings");
		AdControlSingleton.instance.loadSettingsFromServer(this);
	}

	/**
	 * Passes this activity both as the context and as the update callback that receives
	 * updateAvailable or versionOk.
	 */
	private void pullAppUpdateSettigns() {
		Log.d("LIFE_CYCLE", "pull app update settings");
		appUpdateSingleton.checkServerSettingsAndTakeAction(this, this,
				AccessControlSingleton.instance);
	}

	/**
	 * On the first resume, the intent lacks FLAG_FROM_BACKGROUND. The code sets it, pulls
	 * settings, and shows a splash ad if the terms were accepted, so every later resume takes the
	 * other branch. Later resumes refresh only when no list has been shown yet or when the time
	 * since lastListShownTime, in milliseconds, exceeds REFRESH_FEED_AFTER. For example, returning
	 * 900 s after the last fetch gives a diff of 900000.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		isInFront = true;

		if (!appUpdateAlreadyShowedUser) {
			// A forced update shows a dialog that cannot be cancelled; its update button
			// finishes this activity.
			if (appUpdateSingleton.isForceToUpdate()) {
				this.updateAvailableShow(true);
			} else if (appUpdateSingleton.isUpdatesAvailable()) {
				this.updateAvailableShow(false);
			}
		}

		int flag = getIntent().getFlags();
		int cameFromBackground = (flag & android.content.Intent.FLAG_FROM_BACKGROUND);
		if (cameFromBackground > 0) {

			boolean needRefresh = false;

			if (lastListShownTime == null) {
				needRefresh = true;
			} else {

				Date dt = Calendar.getInstance().getTime();
				long diff = dt.getTime() - lastListShownTime.getTime();
				if (diff > CommonConstants.REFRESH_FEED_AFTER) {
					needRefresh = true;
					// The update dialog may appear again and the update singleton is reset before
					// its settings are pulled below.
					appUpdateAlreadyShowedUser = false;
					AppUpdateSingleton.instance.reset();
				}
			}

			if (needRefresh) {
				pullAppUpdateSettigns();
				pullAdSettings();

				// Waits one second off the UI thread, then forces a fresh fetch and a splash ad on
				// the UI thread.
				new AsyncTask<Void, Void, Void>() {

					protected Void doInBackground(Void... params) {
						// Delay 1 s before refreshing
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}

					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						triggerFeedFetch(true);
						triggerSplashAd();
					}
				}.execute();
			}
		} else {
			getIntent().setFlags(
					android.content.Intent.FLAG_FROM_BACKGROUND);

			pullAppUpdateSettigns();
			pullAdSettings();

			if (UserPreference.instance.isTncAccepted()) {
				triggerSplashAd();
			}
		}

	}

	private Date lastListShownTime = null;

	/**
	 * Every touch action other than ACTION_UP shows the dialog, rechecks the network and forces a
	 * fetch. Repeated move events are absorbed by the feedFetchInProgress guard while a fetch
	 * runs. Returning false leaves the event unconsumed.
	 */
	protected void addRefreshButtonHandler() {
		ImageButton refreshbutton = (ImageButton) findViewById(R.id.refreshbutton);
		if (refreshbutton != null) {
			refreshbutton.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						view.setBackgroundColor(0);
					} else {

						showLoadingIndicator();
						NetworkMonitorSingleton.instance
								.checkIfOnlineFirstTime(ZBBaseActivity.this);
						view.setBackgroundResource(R.drawable.refresh_btn_touch);
						triggerFeedFetch(true);
					}
					return false;
				}
			});
		}
	}

	/**
	 * Opens InfoActivity with a fade; if the layout has no info button, a toast says so.
	 */
	protected void addInfoButtonHandler() {
		ImageButton infobutton = (ImageButton) findViewById(R.id.infobutton);
		if (infobutton != null) {
			infobutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent i = new Intent(ZBBaseActivity.this,
							InfoActivity.class);

					ZBBaseActivity.this.startActivity(i);
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);

				}
			});
		} else {
			Toast.makeText(this, "No info button", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Static and shared: triggerFeedFetch reads its tag, and each menu click handler reassigns it.
	 */
	public static Button menuButtonCurrentlySelected;

	/**
	 * Highlights button1 as the starting section; its tag is set later in addMenuButtonHandlers,
	 * before the delayed first fetch runs.
	 */
	protected void setDefaultSelectedMenu() {
		Button menubutton1 = (Button) findViewById(R.id.button1);

		menubutton1.setBackgroundResource(R.drawable.title_clicked);
		menubutton1.setTextColor(Color.BLACK);

		menuButtonCurrentlySelected = menubutton1;
	}

	/**
	 * Returns true when the feed behind the button may be accessed. Otherwise it shows either the
	 * wait message or the update dialog and returns false.
	 */
	private boolean hasAccess(Button buttonWithTag) {
		if (accessControlSingleton.checkIfCanAccessFeed(buttonWithTag)) {
			return true;
		} else {
			if (accessControlSingleton.isAskToWait()) {
				Toast.makeText(this, accessControlSingleton.getMessageToShow(),
						Toast.LENGTH_LONG).show();
			} else {
				updateAvailableShow(false);
			}
		}

		return false;

	}

	/**
	 * Gives each of button1 to button11, where present, a string tag and a click handler. The
	 * handler checks access, shows the dialog, moves the highlight from the previous button to
	 * this one and schedules a fetch. Buttons 1 to 3 also hide the left arrow and buttons 9 to 11
	 * the right arrow. Button 11 proceeds without calling hasAccess.
	 */
	protected void addMenuButtonHandlers() {

		Button menubutton1 = (Button) findViewById(R.id.button1);
		if (menubutton1 != null) {
			// This tag string is what triggerFeedFetch parses to pick the feed.
			menubutton1.setTag("1");
			menubutton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!hasAccess(menubutton1)) {
						return;
					}

					showLoadingIndicator();

					// The new button is styled before the old one is reset, and
					// menuButtonCurrentlySelected is updated last, so the reset hits the
					// previously selected button.
					menubutton1.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton1.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);

					menuButtonCurrentlySelected = menubutton1;

					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();

					if (mTopMenuScrollViewListener != null) {
						mTopMenuScrollViewListener.hideLeftArrow();
					}
				}
			});
		}

		Button menubutton2 = (Button) findViewById(R.id.button2);
		if (menubutton2 != null) {
			menubutton2.setTag("2");
			menubutton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasAccess(menubutton2)) {
						return;
					}

					showLoadingIndicator();
					menubutton2.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton2.setBackgroundResource(R.drawable.title_clicked);
					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton2;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();

					if (mTopMenuScrollViewListener != null) {
						mTopMenuScrollViewListener.hideLeftArrow();
					}
				}
			});
		}

		Button menubutton3 = (Button) findViewById(R.id.button3);
		if (menubutton3 != null) {
			menubutton3.setTag("3");
			menubutton3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasAccess(menubutton3)) {
						return;
					}

					showLoadingIndicator();
					menubutton3.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton3.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton3;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();

					if (mTopMenuScrollViewListener != null) {
						mTopMenuScrollViewListener.hideLeftArrow();
					}
				}
			});
		}

		Button menubutton4 = (Button) findViewById(R.id.button4);
		if (menubutton4 != null) {
			menubutton4.setTag("4");
			menubutton4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasAccess(menubutton4)) {
						return;
					}

					showLoadingIndicator();
					menubutton4.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton4.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton4;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();
				}
			});
		}

		Button menubutton5 = (Button) findViewById(R.id.button5);
		if (menubutton5 != null) {
			menubutton5.setTag("5");
			menubutton5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!hasAccess(menubutton5)) {
						return;
					}

					showLoadingIndicator();
					menubutton5.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton5.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton5;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();
				}
			});
		}

		Button menubutton6 = (Button) findViewById(R.id.button6);
		if (menubutton6 != null) {
			menubutton6.setTag("6");
			menubutton6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasAccess(menubutton6)) {
						return;
					}

					showLoadingIndicator();

					menubutton6.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton6.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton6;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();
				}
			});
		}

		Button menubutton7 = (Button) findViewById(R.id.button7);
		if (menubutton7 != null) {
			menubutton7.setTag("7");
			menubutton7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasAccess(menubutton7)) {
						return;
					}

					showLoadingIndicator();

					menubutton7.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton7.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton7;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();
				}
			});
		}

		Button menubutton8 = (Button) findViewById(R.id.button8);
		if (menubutton8 != null) {
			menubutton8.setTag("8");
			menubutton8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasAccess(menubutton8)) {
						return;
					}

					showLoadingIndicator();

					menubutton8.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton8.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton8;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();
				}
			});
		}

		Button menubutton9 = (Button) findViewById(R.id.button9);
		if (menubutton9 != null) {
			menubutton9.setTag("9");
			menubutton9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasAccess(menubutton9)) {
						return;
					}

					showLoadingIndicator();

					menubutton9.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton9.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton9;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();

					if (mTopMenuScrollViewListener != null) {
						mTopMenuScrollViewListener.hideRightArrow();
					}

				}
			});
		}

		Button menubutton10 = (Button) findViewById(R.id.button10);
		if (menubutton10 != null) {
			menubutton10.setTag("10");
			menubutton10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasAccess(menubutton10)) {
						return;
					}

					showLoadingIndicator();

					menubutton10.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton10.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton10;
					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();

					if (mTopMenuScrollViewListener != null) {
						mTopMenuScrollViewListener.hideRightArrow();
					}
				}
			});
		}

		Button menubutton11 = (Button) findViewById(R.id.button11);
		if (menubutton11 != null) {
			menubutton11.setTag("11");
			menubutton11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoadingIndicator();

					menubutton11.setTextColor(Color.BLACK);

					// set clicked colour
					menubutton11.setBackgroundResource(R.drawable.title_clicked);

					// set normal colour
					menuButtonCurrentlySelected
							.setBackgroundResource(R.drawable.title_unclicked_small);

					menuButtonCurrentlySelected.setTextColor(Color.WHITE);
					menuButtonCurrentlySelected = menubutton11;

					triggerFeedFetchAfterShortDelayLetUISelectionUpdate();

					if (mTopMenuScrollViewListener != null) {
						mTopMenuScrollViewListener.hideRightArrow();
					}
				}
			});
		}
	}

	/**
	 * Creates a new SplashAdManager on each call and asks it to fetch an ad and show it once
	 * loaded.
	 */
	protected void triggerSplashAd() {
		SplashAdManager splashAdManager = new SplashAdManager(this);

		splashAdManager.triggerAdFetchAndShowWhenLoaded(this);
	}

	/**
	 * Creates the banner WebView once, with JavaScript on, kept invisible until
	 * listingPageBottomBannerReady loads content; the banner area is hidden either way.
	 */
	protected void createListingPageBottomBannerAd() {

		if (adWebViewForCreatedProgramatically == null) {

			createWebViewProgramatically();

			if (adWebViewForCreatedProgramatically != null) {

				adWebViewForCreatedProgramatically
						.setWebViewClient(new AdWebViewClient(this,
								adWebViewForCreatedProgramatically));
				adWebViewForCreatedProgramatically.getSettings()
						.setJavaScriptEnabled(true);
				adWebViewForCreatedProgramatically.setVisibility(View.INVISIBLE);
				adWebViewForCreatedProgramatically
						.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

				random = new Random();

			} else {
				Toast.makeText(this,
						"adWebViewCreatedProgramaticallyWithApplicationContext null",
						Toast.LENGTH_LONG).show();
			}
		}

		hideAnyBottomBannerShowing();
	}

	/**
	 * The bottom banner refreshes only when the server setting equals "ON" exactly, case included;
	 * blurb ads are requested on every call.
	 */
	protected void triggerAd() {

		if (AdControlSingleton.instance.getListingBottomAdOn().compareTo("ON") == 0) {
			refreshBottomBannerAd();
		}

		BlurbAdManager blurbAdManager = BlurbAdManager.instance;
		blurbAdManager.setDelegate(this);
		blurbAdManager.triggerAdFetch(this);

	}

	/**
	 * Hides the old banner before attaching the delegate and requesting a new one.
	 */
	private void refreshBottomBannerAd() {
		hideAnyBottomBannerShowing();
		ListingPageBottomBannerManager listingPageBottomBannerManager = ListingPageBottomBannerManager.instance;
		listingPageBottomBannerManager.setDelegate(this);
		listingPageBottomBannerManager.triggerAdFetch(this);
	}

	/**
	 * Hides the whole banner container; listingPageBottomBannerReady makes it visible again.
	 */
	public void hideAnyBottomBannerShowing() {
		{
			LinearLayout adParentView = (LinearLayout) findViewById(R.id.parentView);
			if (adParentView != null) {
				adParentView.setVisibility(View.GONE);
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Ad results are posted to the UI thread because the adapter is a UI object; they are dropped
	 * when no adapter exists yet.
	 */
	public void adReady(final BlurbAdData adHtmlData) {
		runOnUiThread(new Runnable() {

			public void run() {
				if (adapter != null)
					adapter.insertAd(adHtmlData);

			}
		});

	}

	@Override
	public void adsReady(final BlurbAdData adHtmlData1,
			final BlurbAdData adHtmlData2, final BlurbAdData adHtmlData3) {

		runOnUiThread(new Runnable() {

			public void run() {
				if (adapter != null)
					adapter.insertAds(adHtmlData1, adHtmlData2, adHtmlData3);

			}
		});

	}

	/**
	 * Loads the banner HTML into the WebView on the UI thread and shows its container; nothing
	 * happens if the HTML or the view is null. Development builds preview the HTML in a toast, cut
	 * to its first 300 characters.
	 */
	@Override
	public void listingPageBottomBannerReady(final AdData ad) {
		String adHtml = ad.getHtmlString();

		if (adHtml != null && adWebViewForCreatedProgramatically != null) {

			runOnUiThread(new Runnable() {
				public void run() {
					adWebViewForCreatedProgramatically.stopLoading();

					adWebViewForCreatedProgramatically.loadData(
							ad.getHtmlStringEncoded(), "text/html", "UTF-8");

					adWebViewForCreatedProgramatically.setVisibility(View.VISIBLE);

					LinearLayout adParentView = (LinearLayout) findViewById(R.id.parentView);

					if (adParentView != null) {
						adParentView.setVisibility(View.VISIBLE);
					}

					if (BuildSetting.buildType == BuildSetting.BUILD_TYPE.DEVELOPMENT) {
						if (ad.getHtmlString().length() > 300) {
							Toast.makeText(
									ZBBaseActivity.this,
									"Bottom banner first 300 chars: "
											+ ad.getHtmlString().subSequence(0,
													300), Toast.LENGTH_LONG)
									.show();
						} else {
							Toast.makeText(
									ZBBaseActivity.this,
									"Bottom banner: " + ad.getHtmlString(),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			});
		}
	}

	/**
	 * Replaces the placeholder view with a new WebView at the same child index, so the layout
	 * position is kept. On every device size except TABLET, the width is set to the screen's short
	 * side. If the container or placeholder is missing, the field stays null and the caller shows
	 * a toast.
	 */
	private void createWebViewProgramatically() {
		ViewGroup parentView = (ViewGroup) findViewById(R.id.parentView);

		if (parentView != null) {
			View view2Remove = parentView
					.findViewById(R.id.webViewToBeCreatedProgramatically);
			if (view2Remove != null) {

				int index = parentView.indexOfChild(view2Remove);

				adWebViewForCreatedProgramatically = new WebView(
						getApplicationContext());

				adWebViewForCreatedProgramatically.getSettings()
						.setUserAgentString("MyUserAgetn");
				adWebViewForCreatedProgramatically.getSettings()
						.setJavaScriptCanOpenWindowsAutomatically(true);
				adWebViewForCreatedProgramatically.getSettings()
						.setBuiltInZoomControls(true);
				adWebViewForCreatedProgramatically.getSettings()
						.setGeolocationEnabled(true);

				adWebViewForCreatedProgramatically.getSettings()
						.setPluginsEnabled(true);
				adWebViewForCreatedProgramatically.getSettings()
						.setUseWideViewPort(true);
				adWebViewForCreatedProgramatically.getSettings()
						.setNeedInitialFocus(true);
				adWebViewForCreatedProgramatically.getSettings()
						.setSupportZoom(true);

				adWebViewForCreatedProgramatically.getSettings()
						.setLoadWithOverviewMode(true);
				adWebViewForCreatedProgramatically
						.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

				adWebViewForCreatedProgramatically.setScrollbarFadingEnabled(true);

				parentView.removeView(view2Remove);
				parentView.addView(adWebViewForCreatedProgramatically, index);

				if (mDeviceSize != DeviceSize.TABLET) {
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) adWebViewForCreatedProgramatically
							.getLayoutParams();

					if (param != null) {
						param.width = screenWidth;

						adWebViewForCreatedProgramatically.setLayoutParams(param);
					}
				}
			}
		}

	}

	/**
	 * Multiplies by the display density and rounds to the nearest integer: 33 at density 1.5 gives
	 * 49.5 plus 0.5, which truncates to 50.
	 */
	public int dpFromPx(int input) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (input * scale + 0.5f);
	}

	/**
	 * Stops and destroys the banner WebView and clears the field; onDestroy calls this.
	 */
	private void releaseWebViewToAvoidLeak() {
		if (adWebViewForCreatedProgramatically != null) {
			adWebViewForCreatedProgramatically.getSettings().setBuiltInZoomControls(
					true);
			adWebViewForCreatedProgramatically.setVisibility(View.GONE);

			adWebViewForCreatedProgramatically.stopLoading();

			adWebViewForCreatedProgramatically.destroy();
			adWebViewForCreatedProgramatically = null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseWebViewToAvoidLeak();
		Analytics.NETRATING_STOP_MONITORING();
	}

	/**
	 * Runs on a new thread. When offline, it opens AlertActivity and returns; otherwise it starts
	 * a Flurry session using the key that matches appType, with location reporting turned off.
	 */
	private void sendAnalyticsInBackground(int appTypeInt) {
		Thread analyticsThread = new Thread() {
			public void run() {

				if (!NetworkMonitorSingleton.instance.connected) {
					Intent myIntent = new Intent(ZBBaseActivity.this,
							AlertActivity.class);
					myIntent.putExtra("ERROR", "No network");
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(myIntent);

					return;
				}

				FlurryAgent.setReportLocation(false);

				if (appType == APP_TYPE.ZBCHINA) {
					FlurryAgent.onStartSession(ZBBaseActivity.this,
							"YOUR_FLURRY_API_KEY_CHINA");
				} else if (appType == APP_TYPE.ZBSINGAPORE) {
					FlurryAgent.onStartSession(ZBBaseActivity.this,
							"YOUR_FLURRY_API_KEY_SINGAPORE");
				}

			}
		};

		analyticsThread.start();
	}

	FeedFetchController feedFetchController;
	ProgressDialog mDialog;
	ProgressBar progressBar;

	LazyAdapter adapter;
	/**
	 * Set by the dialog's Cancel button and read in feedReady to discard a cancelled result.
	 */
	private boolean feedLoadingCanceledByUser;
	FeedFetchController.FEED currentSection;
	/**
	 * Static, created on the first fetch, and reloaded for each feed in triggerFeedFetch.
	 */
	public static FeedDetails mFeedDetails;

	ViewPager mViewPager;
	/**
	 * Guards triggerFeedFetch. It is cleared by feedReady, feedFetchError, the offline path and
	 * the dialog's Cancel button.
	 */
	boolean feedFetchInProgress = false;

	private AppUpdateSingleton appUpdateSingleton = AppUpdateSingleton.instance;

	/**
	 * Stops the update dialog repeating; it is reset when a resume refresh is due and before an
	 * access-denied dialog is shown.
	 */
	public boolean appUpdateAlreadyShowedUser = false;

	private AccessControlSingleton accessControlSingleton = AccessControlSingleton.instance;

}
