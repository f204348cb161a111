/*
 * Static helpers with no instance state, grouped around a few flows. API timestamps such as
 * "2019-03-05T14:07:00" are parsed and reformatted into English, Chinese and lunar display
 * strings. Most date helpers log parse errors to Crashlytics and fall back to the current time
 * instead of throwing. Login and logout request maps are built from the device helpers, and the
 * logout dialog hands one of those maps to the LDAP module together with the caller's callback.
 * Section and article helpers read string metadata maps and return null or false when a lookup
 * fails.
 */
package com.zb.sph.app.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.selsadex.foundationkitandroid.database.model.Article;
import com.selsadex.foundationkitandroid.database.model.Author;
import com.selsadex.foundationkitandroid.database.model.Section;
import com.selsadex.ldapmodule.LDAPSessionManager;
import com.selsadex.ldapmodule.LdapModule;
import com.selsadex.ldapmodule.LogoutCallback;
import com.zb.sph.app.R;
import com.zb.sph.app.activity.WebViewActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.chromium.customtabsclient.shared.CustomTabActivityHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class ZBUtil {

    private static final String TAG = "ZBUtil";

    public static final String API_PDF_URL = "https://api.news.example/mobileapicn3/api/pdf/date/";
    public static final String API_PDF_COVER_URL = "https://api.news.example/mobileapicn3/api/pdf/week";
    public static final String API_SECTION_URL = "https://api.news.example/mobileapicn3/api/navigation";
    public static final String API_PRINT_SECTION_URL = "https://api.news.example/mobileapicn3/api/navigation/print";
    /**
     * Format template for String.format: %s takes the section value and %d the page number; the
     * print variant below also takes a date string as its third argument.
     */
    public static final String API_ARTICLE_URL = "https://api.news.example/mobileapicn3/api/section/%s/page/%d";
    public static final String API_ARTICLE_BY_ID_URL = "https://api.news.example/mobileapicn3/api/article/";
    public static final String API_ARTICLE_BY_URL_URL = "https://api.news.example/mobileapicn3/api/url/";
    public static final String API_SEARCH_URL = "https://api.news.example/mobileapicn3/api/search/";
    public static final String API_PRINT_ARTICLE_URL = "https://api.news.example/mobileapicn3/api/section/%s/page/%d/?date=%s";
    public static final String API_SEARCH_AUTOSUGGEST_URL = "https://api.news.example/mobileapicn3/api/autosuggest/";
    public static final String API_TIP_OFF_URL = "https://api.news.example/upload/public/uploader.php";

    /**
     * Pattern that API timestamps are parsed with; the quoted 'T' matches the same separator that
     * splitDate cuts on.
     */
    public static final String DATETIME_FORMAT_YYYYMMDDTHHMMSS = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Uses hh and a, so hours print in 12-hour form followed by a locale-dependent AM/PM marker.
     */
    public static final String DATETIME_FORMAT_DDMMYYYYTHHMM = "dd/MM/yyyy hh:mm a";
    public static final String DATETIME_FORMAT_DDMMYYYY = "dd/MM/yyyy";
    public static final String DATETIME_FORMAT_YYYYMMDD = "yyyy-MM-dd";
    public static final String DATETIME_FORMAT_CHINESE_YYYYMMDD = "yyyy年MM月dd日";
    public static final String DATETIME_FORMAT_CHINESE_MMDD = "MM月dd日";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    public static final String[] CHINESE_WEEKDAY = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Parses with DATETIME_FORMAT_YYYYMMDDTHHMMSS and reformats with
     * DATETIME_FORMAT_DDMMYYYYTHHMM, so "2019-03-05T14:07:00" becomes "05/03/2019 02:07 PM" in an
     * English locale. If parsing fails, the exception is only logged and timestamp keeps its
     * initial new Date(), so the current time is printed. Only a null input returns null.
     */
    public static String getDisplayTimeFromDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        String formattedTimestampStr = null;
        SimpleDateFormat formatter = null;
        Date timestamp = new Date();
        try {
            formatter = new SimpleDateFormat(DATETIME_FORMAT_YYYYMMDDTHHMMSS);
            timestamp = formatter.parse(dateStr);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            formatter = new SimpleDateFormat(DATETIME_FORMAT_DDMMYYYYTHHMM);
            formattedTimestampStr = formatter.format(timestamp);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return formattedTimestampStr;
    }

    /**
     * Same two-step parse and reformat as getDisplayTimeFromDate but without its null guard,
     * giving "05/03/2019" for the example above. A parse failure is logged and yields today's
     * date.
     */
    public static String getDisplayDateFromDate(String dateStr) {
        String formattedTimestampStr = null;
        SimpleDateFormat formatter = null;
        Date timestamp = new Date();
        try {
            formatter = new SimpleDateFormat(DATETIME_FORMAT_YYYYMMDDTHHMMSS);
            timestamp = formatter.parse(dateStr);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            formatter = new SimpleDateFormat(DATETIME_FORMAT_DDMMYYYY);
            formattedTimestampStr = formatter.format(timestamp);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return formattedTimestampStr;
    }

    /**
     * Splits on every "T", so "2019-03-05T14:07:00" gives {"2019-03-05", "14:07:00"}, the
     * date-then-time array that getFormattedDateTime reads at indexes 0 and 1.
     */
    public static String[] splitDate(String date) {
        return date.split("T");
    }

    /**
     * Expects dateTime[0] as yyyy-MM-dd and dateTime[1] as HH:mm with optional seconds, as
     * splitDate produces. The time is formatted before the branch even when it goes unused, so a
     * missing time part throws. With dateColor the result is a pair of HTML spans; without it,
     * plain text that omits the time.
     */
    public static String getFormattedDateTime(String[] dateTime, boolean dateColor) {
        String outputDateTime = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = df.format(c.getTime());
        String time = getFormattedTime(dateTime[1]);
        // Today is detected by string comparison in the device's default time zone, so the date
        // part must use the same zero-padded yyyy-MM-dd shape to match.
        if (todayDate.equals(dateTime[0])) {
            if (dateColor) {
                outputDateTime += "<span style=\"color:#007bad\">TODAY </span><span style=\"color:#9b9b9b\">" + time + "</span>";
            } else {
                outputDateTime += "TODAY ";
            }
        } else {
            String dd, mm, yy;
            String[] dateSplit = dateTime[0].split("-");
            // parseInt drops leading zeros: "2019-03-05" gives dd "5", mm "MAR" and yy "2019", so
            // the colored form reads "MAR 5, 2019 " followed by the time span.
            dd = "" + Integer.parseInt(dateSplit[2]);
            mm = getMonthText(dateSplit[1]);
            yy = "" + Integer.parseInt(dateSplit[0]);
            if (dateColor) {
                outputDateTime += "<span style=\"color:#007bad\">" + mm + " " + dd + ", " + yy + " </span><span style=\"color:#9b9b9b\">" + time + "</span>";
            } else {
                // The plain form omits both the year and the time, for example "MAR 5 ".
                outputDateTime += mm + " " + dd + " ";
            }
        }
        return outputDateTime;
    }

    /**
     * Maps a two-digit month "01" to "12" to an upper-case English abbreviation. Any other input,
     * such as an unpadded "3", matches no case and is returned unchanged. A null argument throws
     * NullPointerException from the string switch.
     */
    public static String getMonthText(String month) {
        switch (month) {
            case "01":
                month = "JAN";
                break;
            case "02":
                month = "FEB";
                break;
            case "03":
                month = "MAR";
                break;
            case "04":
                month = "APR";
                break;
            case "05":
                month = "MAY";
                break;
            case "06":
                month = "JUN";
                break;
            case "07":
                month = "JUL";
                break;
            case "08":
                month = "AUG";
                break;
            case "09":
                month = "SEP";
                break;
            case "10":
                month = "OCT";
                break;
            case "11":
                month = "NOV";
                break;
            case "12":
                month = "DEC";
                break;
        }
        return month;
    }

    /**
     * Converts a 24-hour "HH:mm[:ss]" string to 12-hour text, keeping the minutes text as given
     * and dropping any seconds. For example, "00:30:00" gives "12:30 AM", "09:05" gives "9:05 AM",
     * "12:05" gives "12:05 PM" and "14:07:00" gives "2:07 PM". Input without a colon throws
     * ArrayIndexOutOfBoundsException, and a non-numeric hour throws NumberFormatException.
     */
    public static String getFormattedTime(String time) {
        String outputTime;
        String[] formatTime = time.split(":");
        int hh = Integer.parseInt(formatTime[0]);
        if (hh < 12) {
            // Hour 0 (midnight) is shown as 12 AM.
            if (hh == 0) {
                hh = 12;
            }
            outputTime = hh + ":" + formatTime[1] + " AM";
        } else {
            // Hour 12 stays 12 PM; only hours 13 to 23 are shifted down by twelve.
            if (hh > 12) {
                hh -= 12;
            }
            formatTime[0] = "" + hh;
            outputTime = formatTime[0] + ":" + formatTime[1] + " PM";
        }

        return outputTime;
    }

    /**
     * Builds a fresh map on each call, so a caller can add headers without affecting other
     * callers. The credentials are Base64-encoded with NO_WRAP so the header value carries no
     * trailing newline.
     */
    public static Map<String, String> getHttpHeaders() {
        Map<String, String> headerMap = new HashMap<String, String>();
        String creds = "API_USER:API_PASSWORD";
        String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
        headerMap.put("Authorization", auth);
        headerMap.put("Content-Encoding", "gzip");
        return headerMap;
    }

    /**
     * Reports only whether the currently active network is connected, not whether a server is
     * reachable. A null context returns false rather than throwing.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        if (ctx == null) {
            Log.e("Util", "Context is NULL so returning FALSE from here");
            return false;
        } else {
            boolean isInternet = false;
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                isInternet = true;
            }

            Log.d(TAG, "isNetworkAvailable = " + isInternet);
            return isInternet;
        }
    }

    /**
     * Login request body. servicecode lists the same three codes that getServiceName knows, and
     * deviceid is the ANDROID_ID from getDeviceId, so login and getLogoutParams identify the
     * device the same way.
     */
    public static Map<String, Object> getLoginParams(Context context) {
        Map<String, Object> params = new HashMap();
        params.put("servicecode", "zb,sm,wb");
        ScreenUtility su = new ScreenUtility(context);
        // devicecode follows ScreenUtility's tablet check: "TABLET" for tablets, "SPHONE"
        // otherwise.
        if(su.isTablet()) {
            params.put("devicecode", "TABLET");
        } else {
            params.put("devicecode", "SPHONE");
        }
        params.put("deviceid", ZBUtil.getDeviceId(context));
        params.put("devicename", ZBUtil.getDeviceName());
        params.put("osname", ZBUtil.getDeviceAndroidVersionName());
        params.put("osversion", ZBUtil.getDeviceAndroidVersion());
        params.put("appname", "ZB-Android");
        params.put("appversion", ZBUtil.getAppVersionName(context));
        return params;
    }

    /**
     * Subset of getLoginParams with only the service codes, device type and device id;
     * showLogoutDialog sends this map to the multiple-logout endpoint.
     */
    public static Map<String, Object> getLogoutParams(Context context) {
        Map<String, Object> params = new HashMap();
        params.put("servicecode", "zb,sm,wb");
        ScreenUtility su = new ScreenUtility(context);
        if(su.isTablet()) {
            params.put("devicecode", "TABLET");
        } else {
            params.put("devicecode", "SPHONE");
        }
        params.put("deviceid", ZBUtil.getDeviceId(context));
        return params;
    }

    /**
     * Reads the per-device Settings.Secure.ANDROID_ID and also writes it to the debug log.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d(TAG, "androidId = " + androidId);
        return androidId;
    }

    /**
     * Maps the running SDK level to a code name for the osname parameter. Levels not listed fall
     * to the default, so API 28 gives "Android_API_28".
     */
    public static String getDeviceAndroidVersionName() {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;

        String OS = "";

        switch (currentApiVersion) {
            case android.os.Build.VERSION_CODES.JELLY_BEAN_MR2:
                OS = "JELLY_BEAN_MR2";
                break;
            case android.os.Build.VERSION_CODES.JELLY_BEAN_MR1:
                OS = "JELLY_BEAN_MR1";
                break;
            case android.os.Build.VERSION_CODES.JELLY_BEAN:
                OS = "JELLY_BEAN";
                break;
            case android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                OS = "ICE_CREAM_SANDWICH_MR1";
                break;
            case android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH:
                OS = "ICE_CREAM_SANDWICH";
                break;

            case android.os.Build.VERSION_CODES.HONEYCOMB_MR2:
                OS = "HONEYCOMB_MR2";
                break;
            case android.os.Build.VERSION_CODES.HONEYCOMB_MR1:
                OS = "HONEYCOMB_MR1";
                break;
            case android.os.Build.VERSION_CODES.HONEYCOMB:
                OS = "HONEYCOMB";
                break;
            case android.os.Build.VERSION_CODES.GINGERBREAD_MR1:
                OS = "GINGERBREAD_MR1";
                break;
            case android.os.Build.VERSION_CODES.GINGERBREAD:
                OS = "GINGERBREAD";
                break;
            case android.os.Build.VERSION_CODES.KITKAT:
                OS = "KITKAT";
                break;
            // API level 20 is matched by its number and labelled KITKAT_WATCH.
            case 20:
                OS = "KITKAT_WATCH";
                break;
            case android.os.Build.VERSION_CODES.LOLLIPOP:
                OS = "LOLLIPOP";
                break;
            case android.os.Build.VERSION_CODES.LOLLIPOP_MR1:
                OS = "LOLLIPOP_MR1";
                break;
            case android.os.Build.VERSION_CODES.M:
                OS = "MARSHMALLOW";
                break;
            default:
                OS = "Android_API_" + currentApiVersion;
                break;
        }

        return OS;
    }

    public static String getDeviceAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns this app's manifest versionName, or "1.0" if the package lookup throws
     * NameNotFoundException.
     */
    public static String getAppVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return name;
    }

    /**
     * Same package lookup for the integer versionCode, falling back to 0 on NameNotFoundException.
     */
    public static int getAppVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return code;
    }

    /**
     * Manufacturer and model joined by a single space.
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String removeWhitespace(String data) {
        // Replace ideographic spaces with normal spaces and trim both ends
        return data.replace("　", " ").trim();
    }

    /**
     * Opens url in a Custom Tab themed with the primary colour, with slide animations and the page
     * title shown. If a custom tab cannot be used, the fallback receives the parsed Uri and fires
     * a plain ACTION_VIEW intent. If building or launching throws, the page opens in the in-app
     * WebViewActivity instead, and the exception is logged afterwards.
     */
    public static void openCustomTab(Activity act, String url) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(act, R.color.colorPrimary));
            builder.setStartAnimations(act, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(act, R.anim.slide_in_left, R.anim.slide_out_right);
            builder.setShowTitle(true);

            CustomTabsIntent customTabsIntent = builder.build();
            CustomTabActivityHelper.openCustomTab(act, customTabsIntent, Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starts the intent from the outer act rather than from the activity parameter
                    // passed to openUri.
                    act.startActivity(browserIntent);
                }
            });
        } catch (Exception e) {
            // The WebViewActivity title comes from the R.string.cyletor resource.
            openWebViewActivity(act, act.getResources().getString(R.string.cyletor), url);
            Crashlytics.logException(e);
        }
    }

    /**
     * Passes the title and url as string extras under the keys "title" and "url"; a reader of
     * these extras must use the same keys.
     */
    public static void openWebViewActivity(Activity act, String title, String url) {
        Intent i = new Intent(act, WebViewActivity.class);
        i.putExtra("title", title);
        i.putExtra("url", url);
        act.startActivity(i);
    }

    /**
     * Returns the name of the author at index i, or null when the list is null or empty or that
     * element is null. Only emptiness is checked, so an i outside the list bounds still throws
     * IndexOutOfBoundsException.
     */
    public static String getAuthorName(List<Author> authors, int i) {
        String authorName = null;
        if (authors != null && authors.size() != 0) {
            Author author = authors.get(i);
            if (author != null) {
                authorName = author.getName();
            }
        }

        return authorName;
    }

    /**
     * Marks the LDAP session as logged out.
     */
    public static void updatePatch(){
        LDAPSessionManager.getInstance().setLoginStatus(false);
    }

    /**
     * Creates a new in-memory Section with parent id -1 and "attag" metadata "30".
     * getContentRecommendationSection builds the same shape with "47".
     */
    public static Section getPushNotificationSection() {
        Section section = new Section();
        section.setTitle("Push Notification");
        section.setParentSectionId(-1);
        HashMap<String, String> metaData = new HashMap<>();
        // String.valueOf is used because the metadata map holds only strings.
        metaData.put("attag", String.valueOf(30));
        section.setMetaData(metaData);
        return section;
    }

    public static Section getContentRecommendationSection() {
        Section section = new Section();
        section.setTitle("Content Recommendation");
        section.setParentSectionId(-1);
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("attag", String.valueOf(47));
        section.setMetaData(metaData);
        return section;
    }

    /**
     * Builds a UUID from the hash codes of the telephony device id, the SIM serial and ANDROID_ID,
     * so the same three values always give the same string. Returns "" when READ_PHONE_STATE is
     * not granted, or when any call throws, in which case the exception is logged.
     */
    public static String getOldDeviceId(Context context) {
        String uuid = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return uuid;
            }
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Prefixing "" turns a null return into the text "null", so the hashCode calls below
            // cannot throw on it.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

            // The most significant bits come from the ANDROID_ID hash. The least significant bits
            // put the device-id hash in the upper 32 bits and OR in the SIM-serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            uuid = deviceUuid.toString();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return uuid;
    }

    /**
     * Logout parameters built on getOldDeviceId: only the "zb" service code, and the
     * telephony-derived id instead of ANDROID_ID.
     */
    public static Map<String, Object> getOldLogoutParams(Context context) {
        Map<String, Object> params = new HashMap();
        params.put("servicecode", "zb");
        ScreenUtility su = new ScreenUtility(context);
        if (su.isTablet()) {
            params.put("devicecode", "TABLET");
        } else {
            params.put("devicecode", "SPHONE");
        }
        params.put("deviceid", ZBUtil.getOldDeviceId(context));
        return params;
    }

    /**
     * matches() requires the whole input, not just a substring, to fit Android's EMAIL_ADDRESS
     * pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Same whole-string match, against Patterns.PHONE.
     */
    public static boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Parses dateStr with the caller's format and prints it with DATETIME_FORMAT_CHINESE_YYYYMMDD,
     * so "2019-03-05" with format "yyyy-MM-dd" gives "2019年03月05日". With displayWeek, the weekday
     * name and two spaces are prepended; that date's DAY_OF_WEEK is 3 (Tuesday), so
     * CHINESE_WEEKDAY index 2 is used. A parse failure is logged and the current date is formatted
     * instead.
     */
    public static String convertDateToChinese(String dateStr, String format, boolean displayWeek) {
        String formattedTimestampStr = null;
        SimpleDateFormat formatter = null;
        Date timestamp = new Date();
        try {
            formatter = new SimpleDateFormat(format);
            timestamp = formatter.parse(dateStr);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            formatter = new SimpleDateFormat(DATETIME_FORMAT_CHINESE_YYYYMMDD);
            formattedTimestampStr = formatter.format(timestamp);

            Calendar c = Calendar.getInstance();
            c.setTime(timestamp);
            int day = c.get(Calendar.DAY_OF_WEEK);
            if (displayWeek) {
                formattedTimestampStr = CHINESE_WEEKDAY[day - 1] + "  " + formattedTimestampStr;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return formattedTimestampStr;
    }

    /**
     * Same flow as convertDateToChinese but with the month-day pattern, giving "03月05日" for the
     * same input, still with the optional weekday prefix.
     */
    public static String convertDateToChineseWithoutYear(String dateStr, String format, boolean displayWeek) {
        String formattedTimestampStr = null;
        SimpleDateFormat formatter = null;
        Date timestamp = new Date();
        try {
            formatter = new SimpleDateFormat(format);
            timestamp = formatter.parse(dateStr);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        try {
            formatter = new SimpleDateFormat(DATETIME_FORMAT_CHINESE_MMDD);
            formattedTimestampStr = formatter.format(timestamp);

            Calendar c = Calendar.getInstance();
            c.setTime(timestamp);
            int day = c.get(Calendar.DAY_OF_WEEK);
            if (displayWeek) {
                formattedTimestampStr = CHINESE_WEEKDAY[day - 1] + "  " + formattedTimestampStr;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return formattedTimestampStr;
    }

    /**
     * Input must be yyyy-MM-dd; a parse failure is logged and today's date is used. The calendar
     * is passed to Lunar, and the result is "农历" followed by its cyclical() text, "年" and its
     * toDay() text.
     */
    public static String convertDateToChineseLunar(String dateStr) {
        String formattedTimestampStr = null;
        SimpleDateFormat formatter = null;
        Date timestamp = new Date();
        try {
            formatter = new SimpleDateFormat(DATETIME_FORMAT_YYYYMMDD);
            timestamp = formatter.parse(dateStr);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "convertDateToChineseLunar " + e.getMessage());
        }
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(timestamp);
            // Setting the zone after setTime keeps the same instant but makes the calendar's
            // fields read in Singapore time before Lunar receives it.
            now.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
            Lunar chinese = new Lunar(now);
            formattedTimestampStr = "农历" + chinese.cyclical() + "年" + chinese.toDay();
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "convertDateToChineseLunar " + e.getMessage());
        }
        return formattedTimestampStr;
    }

    /**
     * 15 × 60 × 1000 = 900,000 milliseconds.
     */
    public static long getSectionCacheTime() {
        return 15 * 60 * 1000; // 15 mins
    }

    /**
     * Returns the milliseconds from now until the next 06:00:01 Singapore time. At 07:30 Singapore
     * time the target is tomorrow's 06:00:01, about 22.5 hours away; at 05:00 it is today's
     * 06:00:01, about one hour away. The 5-hour default is returned only if the calendar work
     * throws.
     */
    public static long getPrintSectionCacheTime() {
        long diffTime = 5 * 60 * 60 * 1000; // default cache time 5hour
        try {
            Calendar cal = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
            today.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
            // Both calendars get the zone before any field is read, so this compares the Singapore
            // hour, not the device's local hour.
            if (today.get(Calendar.HOUR_OF_DAY) >= 6) {
                cal.add(Calendar.DATE, 1);
            }
            // Milliseconds are not cleared, so both calendars keep nearly the same millisecond
            // field and it mostly cancels out in the difference.
            cal.set(Calendar.SECOND, 1);
            cal.set(Calendar.HOUR_OF_DAY, 6);
            cal.set(Calendar.MINUTE, 0);
            Log.d(TAG, "today=" + today.getTimeInMillis());
            Log.d(TAG, "cal=" + cal.getTimeInMillis());
            diffTime = cal.getTimeInMillis() - today.getTimeInMillis();
        } catch (Exception e) {
            Log.e(TAG, "Error getPrintSectionCacheTime " + e.getMessage());
            Crashlytics.logException(e);
        }
        return diffTime;
    }

    /**
     * True only when the metadata's "section_en" value equals "Print" exactly. A null section
     * throws inside the try, is logged, and ends as false.
     */
    public static boolean isPrintSection(Section section) {
        try {
            if (section.getMetaData() != null && "Print".equals(section.getMetaData().get("section_en"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        return false;
    }

    /**
     * Detects an install by asking PackageManager for the package's info; NameNotFoundException
     * means it is not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean appInstalled = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * String.replace changes every ".com.sg" to ".com", including any in the path or query, not
     * just in the host.
     */
    public static String removeSingaporeDomain(String articleURL) {
        Log.d(TAG, "removeSingaporeDomain before = " + articleURL);
        String removedStr = articleURL.replace(".com.sg", ".com");
        Log.d(TAG, "removeSingaporeDomain after = " + removedStr);
        return removedStr;
    }

    /**
     * Returns null for a null section. A section whose metadata map is null throws inside the try
     * and also yields null after logging.
     */
    public static String getSectionNameInEnglish(Section section) {
        String nameInEnglish = null;
        try {
            if (section != null) {
                nameInEnglish = section.getMetaData().get("section_en");
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return nameInEnglish;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing key or any
     * other value reads as false. A null section or map is caught, logged, and also gives false.
     */
    public static boolean isAdvanceNews(Section section) {
        boolean isAdvanceNews = false;
        try {
            isAdvanceNews = Boolean.parseBoolean(section.getMetaData().get("is_advance_news"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return isAdvanceNews;
    }

    /**
     * A null article or metadata map is caught, logged, and gives null.
     */
    public static String getSectionTag(Article article) {
        String sectionTag = null;
        try {
            sectionTag = article.getMetaData().get("section_tag");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        return sectionTag;
    }

    /**
     * Joins with "&" when the URL already has a query and with "?" otherwise: "a?b=1" with "X"
     * gives "a?b=1&xtor=X", and "a" gives "a?xtor=X". The xtor value is appended without URL
     * encoding.
     */
    public static String getUrlWithXtor(String articleUrl, String xtor) {
        return articleUrl + (articleUrl.contains("?") ? "&xtor=" + xtor : "?xtor=" + xtor);
    }

    /**
     * The same ScreenUtility check that chooses devicecode in the parameter builders.
     */
    public static boolean isTablet(Context context) {
        ScreenUtility su = new ScreenUtility(context);
        return su.isTablet();
    }

    /**
     * True only when the text parses as a JSON object; a JSON array such as "[1]" or malformed
     * text returns false.
     */
    public static boolean isJSONObject(String response) {
        try {
            new JSONObject(response);
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user leaves it only
     * through the OK button, which runs onClickListener. The message comes from
     * getAuthorizedMessage.
     */
    public static void showLoginSuccessDialog(final Activity act, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder loginDialogBuilder = new AlertDialog.Builder(act);
        final String message = getAuthorizedMessage(act);
        loginDialogBuilder.setTitle(act.getResources().getString(R.string.login_success));
        loginDialogBuilder.setCancelable(false);
        loginDialogBuilder.setMessage(message);
        loginDialogBuilder.setPositiveButton(act.getResources().getString(R.string.ok), onClickListener);
        AlertDialog alertDialog2 = loginDialogBuilder.create();
        alertDialog2.show();
    }

    /**
     * Builds the text from the session's authorized service codes. A null list gives the generic
     * login-success text; a list of one to three codes fills authorized_one, authorized_two or
     * authorized_three with their display names. A list of size 0 or more than 3 matches no case
     * and returns null.
     */
    private static String getAuthorizedMessage(Context ctx) {
        String message = null;
        List<String> serviceCodeList = LDAPSessionManager.getInstance().getAuthorizedList();
        if (serviceCodeList == null) {
            message = ctx.getResources().getString(R.string.login_success);
        } else {
            switch (serviceCodeList.size()) {
                case 1:
                    message = ctx.getResources().getString(R.string.authorized_one, getServiceName(ctx, serviceCodeList.get(0)));
                    break;
                case 2:
                    message = ctx.getResources().getString(R.string.authorized_two, getServiceName(ctx, serviceCodeList.get(0)), getServiceName(ctx, serviceCodeList.get(1)));
                    break;
                case 3:
                    message = ctx.getResources().getString(R.string.authorized_three, getServiceName(ctx, serviceCodeList.get(0)), getServiceName(ctx, serviceCodeList.get(1)), getServiceName(ctx, serviceCodeList.get(2)));
                    break;
            }
        }
        return message;
    }

    /**
     * Maps the three codes used in servicecode to display-name resources; any other code,
     * including null, returns null.
     */
    public static String getServiceName(Context ctx, String serviceCode) {
        String serviceName = null;
        if ("zb".equals(serviceCode)) {
            serviceName = ctx.getResources().getString(R.string.service_name_zb);
        } else if ("sm".equals(serviceCode)) {
            serviceName = ctx.getResources().getString(R.string.service_name_sm);
        } else if ("wb".equals(serviceCode)) {
            serviceName = ctx.getResources().getString(R.string.service_name_wb);
        }

        return serviceName;
    }

    /**
     * Shows a non-cancelable custom dialog with the session username and the authorized-services
     * text. Cancel only dismisses. Logout registers logoutCallback on the LDAP module before
     * calling logoutMultiple with getLogoutParams, so the callback is already set when the request
     * starts, and then dismisses.
     */
    public static void showLogoutDialog(final Activity act, LogoutCallback logoutCallback) {
        final Dialog dialog = new Dialog(act);
        dialog.setContentView(R.layout.layout_logout);
        dialog.setCancelable(false);
        TextView tvUsername = (TextView) dialog.findViewById(R.id.username);
        String userName = LDAPSessionManager.getInstance().getUsername();
        tvUsername.setText(userName);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_authorized);
        tvMessage.setText(getAuthorizedMessage(act));
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_logout);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LdapModule.getInstance().setLogoutCallback(logoutCallback);
                LdapModule.logoutMultiple("https://api.news.example/news/device/logoutmultiple", ZBUtil.getLogoutParams(act), true);
                dialog.dismiss();
            }
        });
        // The dialog is shown only while act is non-null and not finishing.
        if (act != null && !act.isFinishing()) {
            dialog.show();
        }
    }

}
