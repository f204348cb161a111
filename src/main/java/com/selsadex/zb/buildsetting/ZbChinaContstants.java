/*
 * Holds the endpoints used by the China build. There are update check URLs, a second update check
 * pair, ad control and ad slot URLs in demo, dev and prod sets, and a terms page URL. Every field
 * is public, static and not final, so any code can reassign it at runtime. The ad slot URLs, apart
 * from a few demo ones, end in an empty ord= parameter.
 */
package com.selsadex.zb.buildsetting;

public class ZbChinaContstants
{
	//Url for app updates.
	public static String PROD_APP_UPDATE_URL = "https://apn.news-publisher.example/appupdates/prod_zb_china_android.php";
	/**
	 * Update check URL for the dev set, paired with PROD_APP_UPDATE_URL above.
	 */
	public static String DEV_APP_UPDATE_URL = "https://apn.news-publisher.example/appupdates/test_zb_china_android.php";
	
	/**
	 * A second prod and dev pair of update check URLs. Its paths differ from the pair above.
	 */
	public static String PROD_APP_UPDATE_URL_CHINA_TELECOM = "https://apn.news-publisher.example/appupdates/prod_zb_china_chinamobile.php";
	public static String DEV_APP_UPDATE_URL_CHINA_TELECOM = "https://apn.news-publisher.example/appupdates/test_zb_china_chinamobile.php";
	
	//temporary fake url for demo purpose for now.
	public static String DEMO_AD_CONTROL_URL = "http://dsapn.news-publisher.example/temp/testads/adsettings.php";
	/**
	 * In the demo set, the splash, headline bottom, first in-headline and in-page slots all point
	 * to the same static page.
	 */
	public static String DEMO_AD_SPLASH_URL = "http://creative.news-publisher.example/2012/IA/html5test/GoogHTML5/index640x100-posA1.html";
	public static String DEMO_AD_HEADLINE_BOTTOM_URL  = "http://creative.news-publisher.example/2012/IA/html5test/GoogHTML5/index640x100-posA1.html";
	public static String DEMO_AD_IN_HEADLINE1_URL  = "http://creative.news-publisher.example/2012/IA/html5test/GoogHTML5/index640x100-posA1.html";
	/**
	 * The second and third in-headline demo slots share one URL ending in an empty ord= query
	 * parameter.
	 */
	public static String DEMO_AD_IN_HEADLINE2_URL  = "http://dsapn.news-publisher.example/temp/testads/demo.php?ord=";
	public static String DEMO_AD_IN_HEADLINE3_URL  = "http://dsapn.news-publisher.example/temp/testads/demo.php?ord=";
	public static String DEMO_AD_INPAGE_URL  = "http://creative.news-publisher.example/2012/IA/html5test/GoogHTML5/index640x100-posA1.html";;
	/**
	 * The demo rotator URL is identical to the dev rotator URL.
	 */
	public static String DEMO_AD_ROTATOR_URL  = "http://ad.doubleclick.net/adi/Project/;pos=zbcnapp1;pos=3;tile=3;sz=10x10;ord=";

	/**
	 * In the dev set, every ad slot uses one shared ad path, with slot-specific pos and tile
	 * values.
	 */
	public static String DEV_AD_CONTROL_URL = "http://creative.news-publisher.example/2012/IA/ads/zbapps/zb_test.php";
	public static String DEV_AD_SPLASH_URL = "http://ad.doubleclick.net/adi/Project/;pos=zbcnapp1;pos=splash;tile=1;sz=10x10;ord=";
	public static String DEV_AD_HEADLINE_BOTTOM_URL  = "http://ad.doubleclick.net/adi/Project/;pos=zbcnapp1;pos=1;pos=bottom;tile=1;sz=10x10;ord=";
	public static String DEV_AD_IN_HEADLINE1_URL  = "http://ad.doubleclick.net/adi/Project/;pos=zbcnapp1;pos=1;tile=1;sz=10x10;ord=";
	public static String DEV_AD_IN_HEADLINE2_URL  = "http://ad.doubleclick.net/adi/Project/;pos=zbcnapp1;pos=2;tile=2;sz=10x10;ord=";
	public static String DEV_AD_IN_HEADLINE3_URL  = "http://ad.doubleclick.net/adi/Project/;pos=zbcnapp1;pos=3;tile=3;sz=10x10;ord=";
	/**
	 * The dev in-page and rotator URLs are the same as the third in-headline URL.
	 */
	public static String DEV_AD_INPAGE_URL  = "http://ad.doubleclick.net/adi/Project/;pos=zbcnapp1;pos=3;tile=3;sz=10x10;ord=";;
	public static String DEV_AD_ROTATOR_URL  = "http://ad.doubleclick.net/adi/Project/;pos=zbcnapp1;pos=3;tile=3;sz=10x10;ord=";

	/**
	 * In the prod set, each ad slot has its own path: splash, inheadline_bottom, inheadline,
	 * inpage and newsrotator. The three in-headline slots differ only in pos and tile.
	 */
	public static String PROD_AD_CONTROL_URL = "http://creative.news-publisher.example/2012/IA/ads/zbapps/zb_android.php";
	public static String PROD_AD_SPLASH_URL = "http://ad.doubleclick.net/adi/zbcn_android/splash;pos=1;tile=1;sz=10x10;ord=";
	public static String PROD_AD_HEADLINE_BOTTOM_URL  = "http://ad.doubleclick.net/adi/zbcn_android/inheadline_bottom;pos=1;tile=1;sz=10x10;ord=";
	public static String PROD_AD_IN_HEADLINE1_URL  = "http://ad.doubleclick.net/adi/zbcn_android/inheadline;pos=1;tile=1;sz=10x10;ord=";
	public static String PROD_AD_IN_HEADLINE2_URL  = "http://ad.doubleclick.net/adi/zbcn_android/inheadline;pos=2;tile=2;sz=10x10;ord=";
	public static String PROD_AD_IN_HEADLINE3_URL  = "http://ad.doubleclick.net/adi/zbcn_android/inheadline;pos=3;tile=3;sz=10x10;ord=";
	public static String PROD_AD_INPAGE_URL  = "http://ad.doubleclick.net/adi/zbcn_android/inpage;pos=1;tile=1;sz=10x10;ord=";
	public static String PROD_AD_ROTATOR_URL  = "http://ad.doubleclick.net/adi/zbcn_android/newsrotator;pos=1;tile=1;sz=10x10;ord=";
	
	/**
	 * The terms page is fetched over plain http, unlike the https update URLs.
	 */
	public static String TNC_URL = "http://apn.news-publisher.example/appupdates/tnc_android_cn.htm";
	
}
