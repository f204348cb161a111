/*
 * Wraps the app's default SharedPreferences in static getters and setters for user settings,
 * help-screen flags, notification topics and values taken from the remote app config. init must
 * run once with a Context before any accessor, because every method reads the static PREF field.
 * saveAppConfig turns the config JSON into the news-rotator, highlight-news and free-today flags.
 * getBannerAdUnitRotateList hands out the banner ad-unit formats in turn by saving a rotated copy
 * on each read. Setters that return a boolean write with commit and report its result, and the
 * rest write with apply.
 */
package com.zb.sph.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AppPref {

    /**
     * Null until init runs, and shared by every accessor in the class.
     */
    static SharedPreferences PREF = null;

    public static final String FONT_SIZE = "font_size";
    public static final String PRINT_SECTION_CACHE = "print_section_cache";
    public static final String SECTIONS_CACHE = "sections_cache";
    public static final String PREF_IS_MIGRATION_DONE = "pref_is_migration_done";
    public static final String PREF_HELP_SCREEN_SHOWN = "pref_help_screen_shown";
    public static final String PREF_NEWS_ROTATOR_ENABLE = "pref_news_rotator_enable";
    public static final String PREF_IS_OLD_PDF_FOLDER_DELETED = "pref_is_old_pdf_folder_deleted";
    public static final String PREF_IS_ARTICLE_PAGE_HELP_SCREEN_SHOWN = "pref_is_article_page_help_screen_shown";
    public static final String PREF_IS_PREMIUM_PAGE_HELP_SCREEN_SHOWN = "pref_is_premium_page_help_screen_shown";
    public static final String PREF_TEXT_TO_SPEECH_LANGUAGE = "pref_text_to_speech_language";

    // notification
    // global, singapore, china, business and international
    public static final String PREF_NOTIFICATION = "pref_notification";
    /**
     * Per-topic switches that sit alongside the global PREF_NOTIFICATION, and each defaults to
     * enabled when never stored.
     */
    public static final String PREF_NOTIFICATION_SINGAPORE = "pref_notification_singapore";
    public static final String PREF_NOTIFICATION_CHINA = "pref_notification_china";
    public static final String PREF_NOTIFICATION_BUSINESS = "pref_notification_business";
    public static final String PREF_NOTIFICATION_INTERNATIONAL = "pref_notification_international";

    public static final String ONE_SIGNAL_PUSH_SINGAPORE = "push_singapore";
    public static final String ONE_SIGNAL_PUSH_CHINA = "push_china";
    public static final String ONE_SIGNAL_PUSH_BUSINESS = "push_business";
    public static final String ONE_SIGNAL_PUSH_INTERNATIONAL = "push_international";

    // app config
    public static final String APP_CONFIG_KEY_IS_FREE_TODAY = "is_free_today";

    // is free today
    public static final String PREF_IS_FREE_TODAY = "pref_is_free_today";

    // newsrotator
    public static final String APP_CONFIG_KEY_NEWS_ROTATOR = "newsrotator";
    public static final String PREF_HOMEVIEW_ROTATOR_COUNT = "pref_homeview_rotator_count";
    public static final String PREF_ATINTERNET_ENABLE = "pref_atinternet_enable";
    /**
     * Holds the banner ad-unit list as a JSON array string written by Gson.
     */
    public static final String PREF_BANNER_ROTATE_LIST = "pref_banner_rotate_list";

    // highlight news
    public static final String PREF_HIGHLIGHT_NEWS = "pref_highlight_news";
    public static final String PREF_HIGHLIGHT_NEWS_TITLE = "pref_highlight_news_title";
    public static final String PREF_HIGHLIGHT_NEWS_URL = "pref_highlight_news_url";

    /**
     * Keys read from the config JSON in saveAppConfig.
     */
    public static final String APP_CONFIG_KEY_HIGHLIGHT_NEWS = "special_news_available";
    public static final String APP_CONFIG_KEY_HIGHLIGHT_NEWS_TITLE = "special_news_title";
    public static final String APP_CONFIG_KEY_HIGHLIGHT_NEWS_URL = "special_news_url";

    /**
     * Must run before any other method. Calling it again replaces the shared instance.
     */
    public static void init(Context context) {
        PREF = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public static int getHomeViewRotatorCount() {
        // Defaults to 5 when nothing has been stored.
        return PREF.getInt(PREF_HOMEVIEW_ROTATOR_COUNT, 5);
    }

    public static boolean setHomeViewRotatorCount(int count) {
        // commit writes synchronously and returns whether the write succeeded.
        return PREF.edit().putInt(PREF_HOMEVIEW_ROTATOR_COUNT, count).commit();
    }

    /**
     * Returns the list in its current order and stores it rotated one step left for the next call.
     * With the three defaults, the first call returns inheadline1, 2, 3 and saves 2, 3, 1, and the
     * next call returns 2, 3, 1 and saves 3, 1, 2. Each entry keeps a %s that AdsUtil.insertAdView
     * fills with the section.
     */
    public static List<String> getBannerAdUnitRotateList() {
        String listString = PREF.getString(PREF_BANNER_ROTATE_LIST, null);
        List<String> bannerAdUnitList = new ArrayList<>();

        // With nothing stored yet, the three default formats are used.
        if (listString == null) {
            bannerAdUnitList.add("/5908/ZBCNapp_android/inheadline1/%s");
            bannerAdUnitList.add("/5908/ZBCNapp_android/inheadline2/%s");
            bannerAdUnitList.add("/5908/ZBCNapp_android/inheadline3/%s");
        } else {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            // Parses the JSON array that setBannerAdUnitRotateList saved.
            bannerAdUnitList = gson.fromJson(listString, listType);
        }

        // Store the list rotated by one so the next call starts with the next ad unit
        try {
            // A copy is rotated so that the list returned to the caller keeps its current order.
            List<String> otherList = new ArrayList<>(bannerAdUnitList);
            Collections.rotate(otherList, -1);
            setBannerAdUnitRotateList(otherList);
        } catch (Exception e) {
            // If saving the rotation fails, the failure is logged to Crashlytics and the unrotated
            // list is still returned.
            Crashlytics.logException(e);
        }

        return bannerAdUnitList;
    }

    /**
     * optString yields an empty string for a missing key, so a missing key turns its flag off, and
     * every comparison ignores case.
     */
    public static void saveAppConfig(JSONObject jsonObject) {

        try {
            setNewsRotatorEnable("ON".equalsIgnoreCase(jsonObject.optString(APP_CONFIG_KEY_NEWS_ROTATOR)));
            setHighlightNewsEnable("ON".equalsIgnoreCase(jsonObject.optString(APP_CONFIG_KEY_HIGHLIGHT_NEWS)));
            // Reads back the flag just committed. The title and URL are overwritten only when
            // highlight news is on, so turning it off leaves the old ones stored.
            if (isHighlightNewsEnable()) {
                setHighlightNewsTitle(jsonObject.optString(APP_CONFIG_KEY_HIGHLIGHT_NEWS_TITLE));
                setHighlightNewsUrl(jsonObject.optString(APP_CONFIG_KEY_HIGHLIGHT_NEWS_URL));
            }
            // The free-today flag is turned on by YES rather than ON.
            setFreeToday("YES".equalsIgnoreCase(jsonObject.optString(APP_CONFIG_KEY_IS_FREE_TODAY)));
        } catch (Exception exception) {
            // A failure part way through leaves the flags already written in place and is logged
            // to Crashlytics.
            Crashlytics.logException(exception);
        }
    }

    /**
     * The list is serialized with Gson to a JSON array string and written with apply, so the disk
     * write happens in the background.
     */
    public static void setBannerAdUnitRotateList(List<String> bannerAdUnitList) {
        Gson gson = new Gson();
        String listString = gson.toJson(bannerAdUnitList);
        PREF.edit().putString(PREF_BANNER_ROTATE_LIST, listString).apply();
    }

    public static String getTextToSpeechLanguage() {
        // Defaults to chinese when unset.
        return PREF.getString(PREF_TEXT_TO_SPEECH_LANGUAGE, "chinese");
    }

    public static boolean isNotificationEnabled() {
        // The global switch, which defaults to on.
        return PREF.getBoolean(PREF_NOTIFICATION, true);
    }

    public static void setNotificationEnabled(boolean enable) {
        PREF.edit().putBoolean(PREF_NOTIFICATION, enable).apply();
    }

    public static boolean isSingaporeNotificationEnabled() {
        return PREF.getBoolean(PREF_NOTIFICATION_SINGAPORE, true);
    }

    public static void setSingaporeNotificationEnabled(boolean enable) {
        PREF.edit().putBoolean(PREF_NOTIFICATION_SINGAPORE, enable).apply();
    }

    public static boolean isChinaNotificationEnabled() {
        return PREF.getBoolean(PREF_NOTIFICATION_CHINA, true);
    }

    public static void setChinaNotificationEnabled(boolean enable) {
        PREF.edit().putBoolean(PREF_NOTIFICATION_CHINA, enable).apply();
    }

    public static boolean isBusinessNotificationEnabled() {
        return PREF.getBoolean(PREF_NOTIFICATION_BUSINESS, true);
    }

    public static void setBusinessNotificationEnabled(boolean enable) {
        PREF.edit().putBoolean(PREF_NOTIFICATION_BUSINESS, enable).apply();
    }

    public static boolean isInternationalNotificationEnabled() {
        return PREF.getBoolean(PREF_NOTIFICATION_INTERNATIONAL, true);
    }

    public static void setInternationalNotificationEnabled(boolean enable) {
        PREF.edit().putBoolean(PREF_NOTIFICATION_INTERNATIONAL, enable).apply();
    }

    public static void setFontSize(int fontSize) {
        PREF.edit().putInt(FONT_SIZE, fontSize).apply();
    }

    public static int getFontSize() {
        // Defaults to 100 when unset.
        return PREF.getInt(FONT_SIZE, 100);
    }

    // The stored flag is read but AT Internet stays disabled
    public static boolean isATInternetEnable() {
        if (PREF.getBoolean(PREF_ATINTERNET_ENABLE, false)) {}
        return false;
    }

    public static void setATInternetEnable(boolean enable) {
        PREF.edit().putBoolean(PREF_ATINTERNET_ENABLE, enable).apply();
    }

    public static boolean isHelpScreenShown() {
        // The help-screen and migration flags default to false, so a fresh install counts as not
        // yet shown or not yet done.
        return PREF.getBoolean(PREF_HELP_SCREEN_SHOWN, false);
    }

    public static void setHelpScreenShown(boolean helpScreenShown) {
        PREF.edit().putBoolean(PREF_HELP_SCREEN_SHOWN, helpScreenShown).apply();
    }

    public static boolean isNewsRotatorEnable() {
        return PREF.getBoolean(PREF_NEWS_ROTATOR_ENABLE, false);
    }

    public static void setNewsRotatorEnable(boolean isEnable) {
        PREF.edit().putBoolean(PREF_NEWS_ROTATOR_ENABLE, isEnable).apply();
    }

    public static boolean isOldPdfFolderDeleted() {
        return PREF.getBoolean(PREF_IS_OLD_PDF_FOLDER_DELETED, false);
    }

    /**
     * Writes the same key that isOldPdfFolderDeleted reads.
     */
    public static void setOldPfgFolderDeleted(boolean isOldPdfFolderDeleted) {
        PREF.edit().putBoolean(PREF_IS_OLD_PDF_FOLDER_DELETED, isOldPdfFolderDeleted).apply();
    }

    public static boolean isMigrationDone() {
        return PREF.getBoolean(PREF_IS_MIGRATION_DONE, false);
    }

    public static void setMigrationDone(boolean isMigrationDone) {
        PREF.edit().putBoolean(PREF_IS_MIGRATION_DONE, isMigrationDone).apply();
    }

    public static boolean isArticlePageHelpScreenShown() {
        return PREF.getBoolean(PREF_IS_ARTICLE_PAGE_HELP_SCREEN_SHOWN, false);
    }

    public static void setArticlePageHelpScreenShown(boolean isHelpScreenShownArticlePage) {
        PREF.edit().putBoolean(PREF_IS_ARTICLE_PAGE_HELP_SCREEN_SHOWN, isHelpScreenShownArticlePage).apply();
    }

    public static boolean isPremiumPageHelpScreenShown() {
        return PREF.getBoolean(PREF_IS_PREMIUM_PAGE_HELP_SCREEN_SHOWN, false);
    }

    public static void setPremiumPageHelpScreenShown(boolean isHelpScreenPremiumPage) {
        PREF.edit().putBoolean(PREF_IS_PREMIUM_PAGE_HELP_SCREEN_SHOWN, isHelpScreenPremiumPage).apply();
    }

    public static boolean isHighlightNewsEnable() {
        return PREF.getBoolean(PREF_HIGHLIGHT_NEWS, false);
    }

    /**
     * Returns whether the commit succeeded.
     */
    public static boolean setHighlightNewsEnable(boolean isHighlightNewsEnabled) {
        return PREF.edit().putBoolean(PREF_HIGHLIGHT_NEWS, isHighlightNewsEnabled).commit();
    }

    public static String getHighlightNewsTitle() {
        // Null when the title has never been stored, and the same holds for the URL below.
        return PREF.getString(PREF_HIGHLIGHT_NEWS_TITLE, null);
    }

    public static boolean setHighlightNewsTitle(String highlightNewsTitle) {
        return PREF.edit().putString(PREF_HIGHLIGHT_NEWS_TITLE, highlightNewsTitle).commit();
    }

    public static String getHighlightNewsUrl() {
        return PREF.getString(PREF_HIGHLIGHT_NEWS_URL, null);
    }

    public static boolean setHighlightNewsUrl(String highlightNewsUrl) {
        return PREF.edit().putString(PREF_HIGHLIGHT_NEWS_URL, highlightNewsUrl).commit();
    }

    public static boolean isFreeToday() {
        // Defaults to false until saveAppConfig or setFreeToday stores a value.
        return PREF.getBoolean(PREF_IS_FREE_TODAY, false);
    }

    public static boolean setFreeToday(boolean isFreeToday) {
        return PREF.edit().putBoolean(PREF_IS_FREE_TODAY, isFreeToday).commit();
    }
}
