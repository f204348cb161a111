package com.selsadex.zb.buildsetting;

public class CommonConstants
{
	//interval at which the feed should be refreshed again if already dwonloaded... In milli-secs
	public static long REFRESH_FEED_AFTER = (15 * 60 * 1000);
	
	//interval at which if previous day launch if older to treat as new launch...In milli-secs
	public static long TREAT_AS_LAUNCH_NEXT_DAY_AFTER = (15 * 60 * 1000);
	
	public static String PLEASE_UPDATE = "请更新程序，以阅读全部内容。";
	
	public static String PLEASE_WAIT = "请稍候";
	
	public static String LATER = "以后再更新";
	
	public static String UPDATE_NOW = "立即更新";
	
	public static String CANCEL = "取消";
	
	public static boolean DUPLICATE_ARTICLES_2_TO_5_IN_HEADER_AND_LIST = true;
	
	public static boolean SORT_SERVER_FEED_LOCALLY_TO_MOVE_ARTICLES_WITH_IMAGES_UP = true;
	
	public static boolean HEADER_FRAGMENTS_KEEP_IN_MEMORY = true;
	
	public static boolean COLLECT_COUNTRY_INFO = true;
}
