/*
 * Resolves a FEED value to its short symbol, JSON endpoint URL and two display names, and maps
 * numbered menu positions to FEED values. loadFeedDetails fills all four string fields in one
 * switch, and the FEED-taking constructor simply delegates to it. The no-arg constructor fills the
 * front-page values but leaves feed null. Each URL is picked from one of two variants by reading
 * the static ZBBaseActivity.appType at load time, so a later change to appType does not alter an
 * instance that is already loaded.
 */
package com.selsadex.zb.controller;

import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.controller.FeedFetchController.FEED;

public class FeedDetails {

	/**
	 * Short code for the feed; each branch of loadFeedDetails sets it to the same code that
	 * appears as the feed query parameter in its url.
	 */
	private  String symbol;
	private String url;
	private String chineseName;
	private String englishName;
	/**
	 * Only loadFeedDetails and setFeed assign this, so it is null after the no-arg constructor.
	 */
	private  FEED feed;
	
	
	public String getSymbol(){
		return symbol;		
	}
	
	public String getUrl(){
		return url;		
	}
	
	public String getChineseName(){
		return chineseName;
	}
	
	public String getEnglishName(){
		return englishName;		
	}
	
	//maps the selected menu position to its feed
	public   FEED getFeedForMenu(int menu_item_selected){
		// Positions 1 to 13 each map to one FEED, in menu order rather than enum order. Any other
		// value, including 0 or negatives, falls to FRONT_PAGE, as does position 1, so UNKNOWN is
		// never returned. For example, position 2 yields REALTIME and 14 yields FRONT_PAGE.
		FEED returnValue = FEED.FRONT_PAGE;
		switch(menu_item_selected){
		case 1:
			returnValue = FEED.FRONT_PAGE;
			break;
		case 2:
			returnValue = FEED.REALTIME;
			break;
		case 3:
			returnValue = FEED.SINGAPORE;
			break;
		case 4:
			returnValue = FEED.CHINA;
			break;
		case 5:
			returnValue = FEED.FORUM;
			break;
		case 6:
			returnValue = FEED.INTERNATIONAL;
			break;
		case 7:
			returnValue = FEED.SEASIA;
			break;
		case 8:
			returnValue = FEED.MONEY;
			break;
		case 9:
			returnValue = FEED.SPORTS;
			break;
		case 10:
			returnValue = FEED.FUKAN;
			break;
		case 11:
			returnValue = FEED.CARTOON;
			break;	
		case 12:
			returnValue = FEED.ZODIAC;
			break;
		case 13:
			returnValue = FEED.HOROSCOPE;
			break;
		default:
			returnValue = FEED.FRONT_PAGE;
			break;
		}
		return returnValue;
	}
	
	
	/**
	 * Sets the same values as loadFeedDetails(FRONT_PAGE) but leaves feed null, so getFeed returns
	 * null until setFeed or loadFeedDetails is called.
	 */
	public FeedDetails(){
		symbol = "fp";		
		// A null appType fails the first test and so selects the non-China URL, as does any app
		// type other than ZBCHINA.
		if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
			url = "https://www.cyletor.com/webapp/appjson.php?feed=fp&src=cn";
		}else{
			url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=fp";
		}
		chineseName = "主页";
		englishName = "frontpage";
	}
	
	public FeedDetails(FEED feed){
		loadFeedDetails(feed);
	}
	
	/**
	 * Switching on a null enum throws NullPointerException, so callers must pass a value. Because
	 * feed is stored before the switch, it is already null when that throw happens.
	 */
	public void loadFeedDetails(FEED feed){
		this.feed = feed;
		switch(feed){
		case FRONT_PAGE:
			symbol = "fp";		
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=fp&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=fp";
			}
			chineseName = "主页";
			englishName = "frontpage";
			break;
		case SINGAPORE:
			symbol = "sp";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=sp&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=sp";
			}
			chineseName = "新加坡";
			englishName = "Singapore";
			break;
		case CHINA:
			symbol = "zg";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=zg&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=zg";
			}
			chineseName = "中国";
			englishName = "China";
			break;
		case INTERNATIONAL:
			symbol = "gj";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=gj&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=gj";
			}
			chineseName = "国际";
			englishName = "International";
			break;
		case SEASIA:
			symbol = "yx";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=yx&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=yx";
			}
			chineseName = "东南亚";
			englishName = "SE Asia";
			break;
		case FORUM:
			symbol = "yl";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=yl&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=yl";
			}
			chineseName = "观点";
			englishName = "Forum";
			break;
			
		case MONEY:
			symbol = "cs";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=cs&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=cs";
			}
			chineseName = "财经";
			englishName = "Money";
			break;
		case SPORTS:
			symbol = "ty";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=ty&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=ty";
			}
			chineseName = "体育";
			englishName = "Sports";
			break;
		case FUKAN:
			symbol = "fk";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=fk&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=fk";
			}
			chineseName = "副刊";
			englishName = "Fukat";
			break;
		case CARTOON:
			symbol = "ct";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=ct&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=ct";
			}
			chineseName = "漫画";
			englishName = "Cartoon";
			break;	
		case REALTIME:
			symbol = "js";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=js&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=js";
			}
			chineseName = "即时";
			englishName = "Realtime";
			break;
		case ZODIAC:
			symbol = "zo";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=zo&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=zo";
			}
			// Both name fields here hold the same lowercase English word, so code showing
			// chineseName gets no Chinese label for this feed.
			chineseName = "zodiac";
			englishName = "zodiac";
			break;
		case HOROSCOPE:
			symbol = "ho";
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=ho&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=ho";
			}
			chineseName = "horoscope";
			englishName = "horoscope";
			break;
		// Only UNKNOWN reaches here, because every other constant has its own case. It gets the
		// realtime symbol, URL and names while feed stays UNKNOWN.
		default:				
			symbol = "js";		
			if (null != ZBBaseActivity.appType && ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA) {
				url = "https://www.cyletor.com/webapp/appjson.php?feed=js&src=cn";
			}else{
				url = "https://www.cyletor.com.sg/webapp/appjson.php?feed=js";
			}
			chineseName = "即时";
			englishName = "Realtime";
			break;
		}
	}


	public FEED getFeed() {
		return feed;
	}

	/**
	 * Replaces only the feed value; symbol, url and the names keep whatever was last loaded, so
	 * they can disagree with getFeed afterwards. Calling loadFeedDetails keeps them in step.
	 */
	public void setFeed(FEED feed) {
		this.feed = feed;
	}
}
