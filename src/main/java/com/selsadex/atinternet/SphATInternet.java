/*
 * Wraps one AT Internet Tracker in a process-wide singleton so screens and touch gestures can be
 * sent through static calls. initialize stores the site, log, logSSL and domain values once, and
 * the Tracker is built from them on the first getTracker call. dispatch and sendTouch each take a
 * TrackerBuilder, which only collects values. dispatch turns the builder's non-null custom fields
 * into numbered custom variables, then adds a screen and sends it, while sendTouch sends a
 * gesture. initialize must run before the other static methods, since they all go through
 * INSTANCE.
 */
package com.selsadex.atinternet;

import android.content.Context;

import com.atinternet.tracker.CustomVar;
import com.atinternet.tracker.Gestures;
import com.atinternet.tracker.Tracker;

import java.util.HashMap;

public class SphATInternet {

    /**
     * Set by the first initialize call and never replaced, so later calls with other settings are
     * ignored.
     */
    private static SphATInternet INSTANCE;
    /**
     * Null until getATInternetTracker first runs; after that the same Tracker is returned on every
     * call.
     */
    private Tracker mTracker;
    /**
     * Kept as strings because dispatch passes them unchanged as custom variable values.
     */
    public static final String CONTENT_TYPE_ARTICLE = "1";
    public static final String CONTENT_TYPE_PHOTO = "2";
    public static final String CONTENT_TYPE_VIDEO = "3";
    public static final String CONTENT_TYPE_AUDIO = "4";


    public static final String CONTENT_CATEGORY_FREE = "1";
    public static final String CONTENT_CATEGORY_PREMIUM = "2";

    /**
     * Logged-in is "2" and not-logged-in is "1", the reverse of the order they are declared in.
     */
    public static final String VISITOR_CATEGORY_LOGIN = "2";
    public static final String VISITOR_CATEGORY_NOT_LOGIN = "1";

    private String mSite;

    private String mLog;
    private String mLogSsl;
    private String mDomain;
    private Context mContext;

    /**
     * Plain value holder with chained setters; it sends nothing itself. Unset strings stay null
     * and level2 stays 0. dispatch skips each x field left null, but passes page and the chapters
     * on as they are.
     */
    public static final class TrackerBuilder {
        String page;
        String chapter1;
        String chapter2;
        String chapter3;
        /**
         * Stays 0 when setLevel2 is never called; both dispatch and sendTouch pass it on.
         */
        int level2;

        String x1_page_name; // object X1  Page name
        String x2_url;  // object X2 URL
        String x3_content_type; // object X3 Content type -> CONTENT_TYPE Above
        String x4_pagination;   // object X4 Pagination
        String x5_author;   //object X5   Author
        String x6_visitor_category; //object X6   Visitor Category -> VISITOR_CATEGORY
        String x7_content_category; //object X7   Content Category -> CONTENT_CATEGORY
        String x8_lotame_cookie_id; //object X8   Lotame Cookie ID
        String x9_article_id;  //object X9   Article ID
        String x10_publication_date; //object X10  Article publication date

        public TrackerBuilder setLevel2(int level2) {
            this.level2 = level2;
            return this;
        }

        public TrackerBuilder setPage(String page) {
            this.page = page;
            return this;
        }

        public TrackerBuilder setChapter1(String chapter1) {
            this.chapter1 = chapter1;
            return this;
        }

        public TrackerBuilder setChapter2(String chapter2) {
            this.chapter2 = chapter2;
            return this;
        }

        public TrackerBuilder setChapter3(String chapter3) {
            this.chapter3 = chapter3;
            return this;
        }

        /**
         * Sets custom variable 1, not the screen name; the screen name comes from setPage.
         */
        public TrackerBuilder setCustomPageName(String page) {
            this.x1_page_name = page;
            return this;
        }

        public TrackerBuilder setCustomUrl(String x2_url) {
            this.x2_url = x2_url;
            return this;
        }

        public TrackerBuilder setCustomContentType(String x3_content_type) {
            this.x3_content_type = x3_content_type;
            return this;
        }

        public TrackerBuilder setCustomPagination(String x4_pagination) {
            this.x4_pagination = x4_pagination;
            return this;
        }

        public TrackerBuilder setCustomAuthor(String x5_author) {
            this.x5_author = x5_author;
            return this;
        }

        public TrackerBuilder setCustomVisitorCategory(String x6_visitor_category) {
            this.x6_visitor_category = x6_visitor_category;
            return this;
        }

        public TrackerBuilder setCustomContentCategory(String x7_content_category) {
            this.x7_content_category = x7_content_category;
            return this;
        }

        public TrackerBuilder setCustomLotameCookieID(String x8_lotame_cookie_id) {
            this.x8_lotame_cookie_id = x8_lotame_cookie_id;
            return this;
        }

        public TrackerBuilder setCustomArticleID(String x9_article_id) {
            this.x9_article_id = x9_article_id;
            return this;
        }

        public TrackerBuilder setCustomPublicationDate(String x10_publication_date) {
            this.x10_publication_date = x10_publication_date;
            return this;
        }

    }
    String page;


    public static void setPage(String page){
        INSTANCE.page = page;
    }


    /**
     * Only stores the values; no Tracker exists until getATInternetTracker first runs.
     */
    public SphATInternet(Context context, String site, String log, String logssl, String domain){

        mContext = context;
        mSite = site;
        mLog = log;
        mLogSsl = logssl;
        mDomain = domain;


    }

    /**
     * On the first call, builds the Tracker from a map keyed "log", "logSSL", "site" and "domain",
     * filled from the constructor arguments. Later calls return that same Tracker.
     */
    public Tracker getATInternetTracker() {
        if (mTracker == null) {
            mTracker = new Tracker(mContext,
                    new HashMap<String, Object>() {
                        {
                            put("log", mLog);
                            put("logSSL", mLogSsl);
                            put("site", mSite);
                            put("domain", mDomain);
                        }
                    });

        }
        return mTracker;
    }

    /**
     * Only the first call has effect; a second call with different settings leaves the first
     * instance and its Tracker in place.
     */
    public static void initialize(Context context, String site, String log, String logssl, String domain) {
        if (INSTANCE == null) {
            INSTANCE = new SphATInternet(context, site, log, logssl, domain);
        }
    }


    /**
     * Requires initialize to have run, because it reads INSTANCE.
     */
    public static Tracker getTracker() {
        return INSTANCE.getATInternetTracker();
    }

    /**
     * Each non-null x field becomes the App-type custom variable with the same number, 1 to 10.
     * For example, a builder with only setCustomAuthor("A") and setPage("home") adds variable 5
     * with "A", then a screen "home" with null chapters and level2 0. The variables are added
     * before the screen, so they are already registered when tracker.dispatch() runs.
     */
    public static void dispatch(TrackerBuilder builder) {

        Tracker tracker = getTracker();

        if(builder.x1_page_name != null)
            tracker.CustomVars().add(1, builder.x1_page_name, CustomVar.CustomVarType.App);
        if(builder.x2_url != null)
            tracker.CustomVars().add(2, builder.x2_url, CustomVar.CustomVarType.App);
        if(builder.x3_content_type != null)
            tracker.CustomVars().add(3, builder.x3_content_type, CustomVar.CustomVarType.App);
        if(builder.x4_pagination != null)
            tracker.CustomVars().add(4, builder.x4_pagination, CustomVar.CustomVarType.App);
        if(builder.x5_author != null)
            tracker.CustomVars().add(5, builder.x5_author, CustomVar.CustomVarType.App);
        if(builder.x6_visitor_category != null)
            tracker.CustomVars().add(6, builder.x6_visitor_category, CustomVar.CustomVarType.App);
        if(builder.x7_content_category != null)
            tracker.CustomVars().add(7, builder.x7_content_category, CustomVar.CustomVarType.App);
        if(builder.x8_lotame_cookie_id != null)
            tracker.CustomVars().add(8, builder.x8_lotame_cookie_id, CustomVar.CustomVarType.App);
        if(builder.x9_article_id != null)
            tracker.CustomVars().add(9, builder.x9_article_id, CustomVar.CustomVarType.App);
        if(builder.x10_publication_date != null)
            tracker.CustomVars().add(10, builder.x10_publication_date, CustomVar.CustomVarType.App);

        // Chapters left unset reach the screen as null; nothing here checks them.
        tracker.Screens().add(builder.page)
                .setChapter1(builder.chapter1)
                .setChapter2(builder.chapter2)
                .setChapter3(builder.chapter3)
                .setLevel2(builder.level2);
        tracker.dispatch();

    }

    /**
     * Sends a touch gesture named by page, with the three chapters and level2. Unlike dispatch, it
     * ignores every x field.
     */
    public static void sendTouch(TrackerBuilder builder) {

        Tracker tracker = getTracker();

        tracker.Gestures().add(builder.page, builder.chapter1, builder.chapter2, builder.chapter3)
                .setLevel2(builder.level2)
                .sendTouch();
    }

    /**
     * Returns the shared Tracker's Gestures so callers can build gestures directly; it also needs
     * initialize to have run.
     */
    public static Gestures Gestures() {

        return getTracker().Gestures();
    }
}
