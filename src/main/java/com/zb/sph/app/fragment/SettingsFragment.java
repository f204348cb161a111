/*
 * Builds the settings screen from a Chinese or English preference resource, chosen by the language
 * argument, and wires its preferences. These cover subscriber login and logout and connected
 * devices through the LDAP module, downloaded PDF issues behind the storage permission, a
 * bug-report email, and push switches that drive the OneSignal subscription and tags. onCreate
 * must run first, because it loads the preferences and caches the switch fields that the listeners
 * later read. The tap counter and timer are shared with DebugTapListener, which calls
 * toggleATInternetDebugger; on API 23 and above the debugger waits for the overlay permission,
 * which can arrive through onActivityResult.
 */
package com.zb.sph.app.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.atinternet.tracker.Debugger;
import com.atinternet.tracker.Tracker;
import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;
import com.selsadex.atinternet.SphATInternet;
import com.selsadex.ldapmodule.CheckDevicesCallback;
import com.selsadex.ldapmodule.LDAPSessionManager;
import com.selsadex.ldapmodule.LdapModule;
import com.selsadex.ldapmodule.LoginCallback;
import com.selsadex.ldapmodule.LogoutCallback;
import com.zb.sph.app.R;
import com.zb.sph.app.pdf.models.PdfFolderInfo;
import com.zb.sph.app.pdf.util.PDFUtil;
import com.zb.sph.app.util.AppPref;
import com.zb.sph.app.util.DMPSingleton;
import com.zb.sph.app.util.ScreenUtility;
import com.zb.sph.app.util.ZBSettingsUtil;
import com.zb.sph.app.util.ZBUtil;

import java.util.Collections;
import java.util.List;

public class SettingsFragment extends PreferenceFragment {

	private static final String TAG = "SettingsFragment";
	/**
	 * Request code passed with the storage permission request in requestWritePermission.
	 */
	private static final int APP_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 101;
	/**
	 * Ids accepted by updatePref's switch; any value outside 1 to 5 matches no case and does
	 * nothing.
	 */
	private static final int PUSH_NOTIFICATION_PREF = 1;
	private static final int SINGAPORE_PUSH_NOTIFICATION_PREF = 2;
	private static final int CHINA_PUSH_NOTIFICATION_PREF = 3;
	private static final int BUSINESS_PUSH_NOTIFICATION_PREF = 4;
	private static final int INTERNATIONAL_PUSH_NOTIFICATION_PREF = 5;
	/**
	 * Request code for the overlay-permission settings screen; onActivityResult acts only on
	 * results that carry this value.
	 */
	public static final int REQUEST_CODE = 1000;

	public static final String KEY_LANGUAGE = "key.language";
	public static final String LANGUAGE_EN = "en";
	public static final String LANGUAGE_ZH = "zh";

	private static final int DEFAULT_FONT_SIZE = 50;

	private SwitchPreference prefPushNotification;
	private SwitchPreference prefPushNotificationSingapore;
	private SwitchPreference prefPushNotificationChina;
	private SwitchPreference prefPushNotificationBusiness;
	private SwitchPreference prefPushNotificationInternational;

	/**
	 * Falls back to Chinese when no arguments were supplied, so isChinese() is true by default.
	 */
	private String mLanguage = LANGUAGE_ZH;

	/**
	 * The language travels in the fragment arguments rather than a field, so onCreate can read it
	 * back whenever the fragment is recreated.
	 */
	public static SettingsFragment newInstance(String language){
		Bundle args = new Bundle();
		args.putString(KEY_LANGUAGE, language);

		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if(bundle != null){
			// If the key is missing, getString returns the default, so the screen is Chinese
			// unless "en" or another value was passed.
			mLanguage = bundle.getString(KEY_LANGUAGE, LANGUAGE_ZH);
		}

		// The resource must be loaded before any findPreference call below, since those lookups
		// return null for keys the loaded XML lacks.
		addPreferencesFromResource(isChinese() ? R.xml.settings : R.xml.settings_en);

		try {
			PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			String versionName = pinfo.versionName;
			// The version name gets a "CN " prefix before it is formatted into the
			// language-specific title string.
			versionName = "CN " + versionName;
			String title = getResources().getString(isChinese() ? R.string.title_version : R.string.title_version_en, versionName);
			PreferenceScreen prefVersionTitle = (PreferenceScreen) findPreference("pref_version_title");
			prefVersionTitle.setTitle(title);
		} catch (Exception e) {
			// Any failure here, such as a missing package info or a missing version preference, is
			// logged to Crashlytics and does not stop the screen from building.
			Crashlytics.logException(e);
		}


		updateCategoryAccount();

		Preference generalHelpBugReportPref = findPreference("general_help_bug_report");
		generalHelpBugReportPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference _preference) {
				ZBSettingsUtil.openGeneralHelpAndBugReportEmail(getActivity());
				return false;
			}
		});

		// findPreference returns Preference, so each one is cast; these fields must be set before
		// updatePushNotification, which dereferences every one of them.
		prefPushNotification = (SwitchPreference)findPreference("pref_notification");
		prefPushNotificationSingapore = (SwitchPreference)findPreference("pref_notification_singapore");
		prefPushNotificationChina = (SwitchPreference)findPreference("pref_notification_china");
		prefPushNotificationBusiness = (SwitchPreference)findPreference("pref_notification_business");
		prefPushNotificationInternational = (SwitchPreference)findPreference("pref_notification_international");
		updatePushNotification();

		setupATInternetDebugSetting();
	}

	private void setupATInternetDebugSetting() {
	}

	/**
	 * Tap count shared with DebugTapListener; only the timer's onFinish resets it to 0.
	 */
	int enableATInternetDebugCounter = 0;

	/**
	 * Runs for 5000 ms and ignores its one-second ticks. When it finishes, the count is cleared,
	 * so all seven taps must land within five seconds of the first; for example, six taps followed
	 * by a pause start over from 0.
	 */
	CountDownTimer enableATInternetDebugTimer = new CountDownTimer(5000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			enableATInternetDebugCounter = 0;
		}
	};

	final void toggleATInternetDebugger() {
		// The stored flag is flipped first and then read back, so the branch below follows the new
		// state.
		AppPref.setATInternetEnable(!AppPref.isATInternetEnable());
		if (AppPref.isATInternetEnable()) {

			// On API 23 and above the debugger is created only once the overlay permission is
			// held, either immediately or later in onActivityResult; older APIs create it
			// directly.
			if (Build.VERSION.SDK_INT >= 23) {
				// Check if we already have permission to draw over other apps
				checkDrawOverlayPermission();
			} else {
				Tracker tracker = SphATInternet.getTracker();
				Debugger.create(getActivity(), tracker);
			}
		} else {
			Debugger.remove();
		}
	}

	private void updatePushNotification() {

		// Master switch: the new value arrives as a Boolean and is unboxed. It sets the OneSignal
		// subscription and enables or greys out all four category switches; returning true lets
		// the switch take the new value.
		prefPushNotification.setOnPreferenceChangeListener(new SwitchPreference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference _preference, Object _newValue) {

				boolean isNotificationOn = (boolean)_newValue;
				OneSignal.setSubscription(isNotificationOn);

				prefPushNotificationSingapore.setEnabled(isNotificationOn);
				prefPushNotificationChina.setEnabled(isNotificationOn);
				prefPushNotificationBusiness.setEnabled(isNotificationOn);
				prefPushNotificationInternational.setEnabled(isNotificationOn);

				return true;
			}
		});
		// At creation, the categories are enabled only if notifications are enabled in AppPref, so
		// they start greyed out when notifications are off.
		prefPushNotificationSingapore.setEnabled(AppPref.isNotificationEnabled());
		prefPushNotificationChina.setEnabled(AppPref.isNotificationEnabled());
		prefPushNotificationBusiness.setEnabled(AppPref.isNotificationEnabled());
		prefPushNotificationInternational.setEnabled(AppPref.isNotificationEnabled());

		// Each category switch sends its own OneSignal tag, with the value "true" or "false" from
		// String.valueOf, and returns true so the change is kept.
		prefPushNotificationSingapore.setOnPreferenceChangeListener(new SwitchPreference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference _preference, Object _newValue) {
				boolean isNotificationOn = (boolean)_newValue;
				OneSignal.sendTag("push_singapore", String.valueOf(isNotificationOn));
				return true;
			}
		});

		prefPushNotificationChina.setOnPreferenceChangeListener(new SwitchPreference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference _preference, Object _newValue) {
				boolean isNotificationOn = (boolean)_newValue;
				OneSignal.sendTag("push_china", String.valueOf(isNotificationOn));
				return true;
			}
		});

		prefPushNotificationBusiness.setOnPreferenceChangeListener(new SwitchPreference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference _preference, Object _newValue) {
				boolean isNotificationOn = (boolean)_newValue;
				OneSignal.sendTag("push_business", String.valueOf(isNotificationOn));
				return true;
			}
		});

		prefPushNotificationInternational.setOnPreferenceChangeListener(new SwitchPreference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference _preference, Object _newValue) {
				boolean isNotificationOn = (boolean)_newValue;
				OneSignal.sendTag("push_international", String.valueOf(isNotificationOn));
				return true;
			}
		});
	}

	/**
	 * This updates the preference selection state.
	 * <p>
	 * When the push notification preference changes, all the category
	 * preferences are set to the same state.
	 * <p>
	 * When a category preference changes, the push notification preference
	 * is selected only if all the category preferences are selected.
	 *
	 * @param pref_id    only accepts 1 - 5
	 * @param isSelected true or false
	 *
	 */
	private void updatePref(int pref_id, boolean isSelected) {
		switch (pref_id) {
			case PUSH_NOTIFICATION_PREF:
				toggleSingaporePushNotificationPref(isSelected);
				toggleChinaPushNotificationPref(isSelected);
				toggleBusinessPushNotificationPref(isSelected);
				toggleInternationalPushNotificationPref(isSelected);
				// The master switch is set after the four categories, so all five end in the same
				// state.
				toggleAllPushNotificationPref(isSelected);

				OneSignal.setSubscription(isSelected);
				break;
			case SINGAPORE_PUSH_NOTIFICATION_PREF:
				toggleSingaporePushNotificationPref(isSelected);
				// The master stays on only if this switch is on and all four categories are then
				// checked. For example, turning Singapore off always clears the master, while
				// turning it on sets the master only when China, Business and International are
				// already checked.
				toggleAllPushNotificationPref(isSelected && isAllPushPrefChecked());
				OneSignal.sendTag("push_singapore", String.valueOf(isSelected));
				break;
			case CHINA_PUSH_NOTIFICATION_PREF:
				toggleChinaPushNotificationPref(isSelected);
				toggleAllPushNotificationPref(isSelected && isAllPushPrefChecked());
				OneSignal.sendTag("push_china", String.valueOf(isSelected));
				break;
			case BUSINESS_PUSH_NOTIFICATION_PREF:
				toggleBusinessPushNotificationPref(isSelected);
				toggleAllPushNotificationPref(isSelected && isAllPushPrefChecked());
				OneSignal.sendTag("push_business", String.valueOf(isSelected));
				break;
			case INTERNATIONAL_PUSH_NOTIFICATION_PREF:
				toggleInternationalPushNotificationPref(isSelected);
				toggleAllPushNotificationPref(isSelected && isAllPushPrefChecked());
				OneSignal.sendTag("push_international", String.valueOf(isSelected));
				break;
		}
	}

	/**
	 * This checks if the push notification preferences are all checked
	 */
	private boolean isAllPushPrefChecked() {
		// The && chain stops at the first unchecked category.
		return prefPushNotificationSingapore.isChecked() &&
				prefPushNotificationChina.isChecked() &&
				prefPushNotificationBusiness.isChecked() &&
				prefPushNotificationInternational.isChecked();
	}

	/**
	 * This toggles only the notification preference
	 */
	private void toggleAllPushNotificationPref(final boolean isSelected) {
		// Persists the flag and then updates the visible switch. setChecked changes the switch
		// directly and does not pass through its change listener, so no OneSignal call comes from
		// here.
		AppPref.setNotificationEnabled(isSelected);
		prefPushNotification.setChecked(isSelected);
	}

	/**
	 * This toggles the singapore preference
	 */
	private void toggleSingaporePushNotificationPref(final boolean isSelected) {
		// Each category toggle follows the same pattern: it saves the state through AppPref, then
		// mirrors it on the switch.
		AppPref.setSingaporeNotificationEnabled(isSelected);
		prefPushNotificationSingapore.setChecked(isSelected);
	}

	/**
	 * This toggles the china preference
	 */
	private void toggleChinaPushNotificationPref(final boolean isSelected) {
		AppPref.setChinaNotificationEnabled(isSelected);
		prefPushNotificationChina.setChecked(isSelected);
	}

	/**
	 * This toggles the business preference
	 */
	private void toggleBusinessPushNotificationPref(final boolean isSelected) {
		AppPref.setBusinessNotificationEnabled(isSelected);
		prefPushNotificationBusiness.setChecked(isSelected);
	}

	/**
	 * This toggles the international preference
	 */
	private void toggleInternationalPushNotificationPref(final boolean isSelected) {
		AppPref.setInternationalNotificationEnabled(isSelected);
		prefPushNotificationInternational.setChecked(isSelected);
	}

	private void updateCategoryAccount() {

		Preference subscriberLoginPref = findPreference("subscriber_login");
		// Login status is read at click time, so a logged-in user gets the logout dialog and
		// anyone else gets the login dialog.
		subscriberLoginPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference _preference) {
				if (LDAPSessionManager.getInstance().getLoginStatus()) {
					showLogoutDialog();
				} else {
					showLoginDialog();
				}
				return false;
			}
		});

		Preference connectedDevicesPref = findPreference("connected_devices");
		connectedDevicesPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference _preference) {
				onConnectedDevicesClicked();
				return false;
			}
		});

		// The title, summary and connected-devices state are set once from the session status when
		// this method runs. A logged-in user sees the username as the summary and can open
		// connected devices; otherwise the summary is cleared and that item is disabled.
		if (LDAPSessionManager.getInstance().getLoginStatus()) {
			if (isChinese()) {
				subscriberLoginPref.setTitle(getResources().getString(R.string.subscriber_logout));
			} else {
				subscriberLoginPref.setTitle(getResources().getString(R.string.subscriber_logout_en));
			}
			subscriberLoginPref.setSummary(LDAPSessionManager.getInstance().getUsername());
			connectedDevicesPref.setEnabled(true);

		} else {
			if (isChinese()) {
				subscriberLoginPref.setTitle(getResources().getString(R.string.subscriber_login));
			} else {
				subscriberLoginPref.setTitle(getResources().getString(R.string.subscriber_login_en));
			}
			subscriberLoginPref.setSummary(null);
			connectedDevicesPref.setEnabled(false);
		}

		Preference downloadedIssuesPref = findPreference("downloaded_issues");
		downloadedIssuesPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference _preference) {
				onDownloadedIssuesClicked();
				return false;
			}
		});
	}

	private void onDownloadedIssuesClicked() {

		// Without the storage permission, the list is not built; requestWritePermission runs
		// instead.
		if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			//Showing the downloaded pdf
			List<PdfFolderInfo> pdfFolderInfoList = PDFUtil.getPdfFolderInfoList(".com.zb.sph.app", R.drawable.ic_logo_cyletor);
			pdfFolderInfoList.addAll(PDFUtil.getPdfFolderInfoList(".com.sm.sph.app", R.drawable.ic_logo_shinmin));
			pdfFolderInfoList.addAll(PDFUtil.getPdfFolderInfoList(".com.wb.sph.app", R.drawable.ic_logo_wanbao));
			// Sorting relies on PdfFolderInfo's own natural ordering, mixing entries from all
			// three sources.
			Collections.sort(pdfFolderInfoList);

			String title;
			if (isChinese()) {
				title = getResources().getString(R.string.downloaded_issues);
			}else{
				title = getResources().getString(R.string.downloaded_issues_en);
			}

			String toolTip = isChinese() ?
					getResources().getString(R.string.downloaded_issues_tooltip) :
					getResources().getString(R.string.downloaded_issues_tooltip_en);
			PDFUtil.showDownloadedPdfDialog(pdfFolderInfoList, getActivity(), title, toolTip);
		} else {

			// The request goes through the activity, so the permission result is delivered there;
			// this method does not reopen the dialog after a grant.
			requestWritePermission();
		}
	}

	private void onConnectedDevicesClicked() {
		// Uses the service code "zb" for the device check.
		showConnectedDevices("zb");
	}

	private void showConnectedDevices(String service_code) {
		// The context is set before getInstance is used. The hosting activity is cast to
		// LogoutCallback and CheckDevicesCallback, so it must implement both, or a
		// ClassCastException is thrown.
		LdapModule.setContext(getActivity());
		LdapModule.getInstance()
				.setLogoutCallback((LogoutCallback)getActivity());
		LdapModule.getInstance().setCheckDevicesCallback((CheckDevicesCallback)getActivity());

		String urlCheckDevices = "https://pdf.news.example/cyletor/device/checkDevicesMultiple";
		String urlDeviceLogout = "https://pdf.news.example/cyletor/device/logoutmultiple";
		LdapModule.checkDevicesMultiple(urlCheckDevices, urlDeviceLogout, service_code, getActivity(), ZBUtil.getDeviceId(getActivity()));
	}

	private void showLogoutDialog() {
		// The hosting activity must implement LogoutCallback for this cast to succeed.
		ZBUtil.showLogoutDialog(getActivity(), (LogoutCallback) getActivity());
	}

	private void showLoginDialog() {
		try {
			// The visitor category is "2" for a logged-in session and "1" otherwise. Since this
			// dialog is only opened when the user is not logged in, it sends "1" here.
			String visitorCategory = LDAPSessionManager.getInstance().getLoginStatus() ? "2" : "1";
			SphATInternet.TrackerBuilder builder = new SphATInternet.TrackerBuilder();
			builder.setLevel2(44)
					.setPage("Login")
					.setCustomPageName("Login")
					.setCustomVisitorCategory(visitorCategory)
					.setCustomLotameCookieID(DMPSingleton.getInstance().getLotamePID());

			SphATInternet.dispatch(builder);
		} catch (Exception e) {
			// A tracking failure is only logged, and the login dialog below still opens.
			Crashlytics.logException(e);
		}

		LdapModule.setContext(getActivity());
		ScreenUtility screenUtility = new ScreenUtility(getActivity());

		// The hosting activity must implement LoginCallback, which receives the login outcome.
		LdapModule.getInstance()
				.setLoginCallback((LoginCallback) getActivity());
		String subscriptionUrl = "http://www.shop.example/eshop/?r=registerevent/zbchina2016&utm_medium=cnaphone&utm_source=loginpage&utm_campaign=zbproductpage&utm_term=tactical";
		// Tablets get a subscription link whose utm_medium is "cnatablet" instead of "cnaphone";
		// all other parameters are the same.
		if (screenUtility.isTablet()) {
			subscriptionUrl = "http://www.shop.example/eshop/?r=registerevent/zbchina2016&utm_medium=cnatablet&utm_source=loginpage&utm_campaign=zbproductpage&utm_term=tactical";
		}

		LdapModule.loginMultiple("https://pdf.news.example/cyletor/device/loginmultiple", ZBUtil.getLoginParams(getActivity()), subscriptionUrl);
	}

	public boolean isChinese() {
		// Only the exact string "zh" counts as Chinese; "en" or any other value selects the
		// English resources.
		return mLanguage.equals(LANGUAGE_ZH);
	}

	private void requestWritePermission() {
		ActivityCompat.requestPermissions(getActivity(),
				new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
				APP_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
	}


	public void checkDrawOverlayPermission() {

		// The version check is repeated here, so a direct call on an older API does nothing.
		if (Build.VERSION.SDK_INT >= 23) {
			// Without the permission, the system overlay settings screen for this package opens,
			// and the outcome comes back through onActivityResult with REQUEST_CODE.
			if (!Settings.canDrawOverlays(getActivity())) {
				/** if not construct intent to request permission */
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getActivity().getPackageName()));
				/** request permission via start activity for result */
				startActivityForResult(intent, REQUEST_CODE);
			} else {
				Tracker tracker = SphATInternet.getTracker();
				Debugger.create(getActivity(), tracker);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not used; the overlay permission is checked again directly, and the
		// debugger is created only if it is now granted.
		if (requestCode == REQUEST_CODE && Build.VERSION.SDK_INT >= 23) {
			if (Settings.canDrawOverlays(getActivity())) {
				Tracker tracker = SphATInternet.getTracker();
				Debugger.create(getActivity(), tracker);
			}
		}
	}

}
