/*
 * Turns the JSON text of a feed into a list of Article objects, one per element of its article
 * array, in array order. Each article records its index in listtag, and optional keys are copied
 * only when present. When the CommonConstants flag is on, the list is re-sorted with
 * ArticleListSortComparator and the tags are renumbered to the new positions.
 */
package com.selsadex.zb.controller;

import com.selsadex.zb.buildsetting.CommonConstants;
import com.selsadex.zb.model.Article;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedParser {
	
	private FeedFetchController.FEED feed;
	public FeedParser(FeedFetchController.FEED feed){
		this.feed = feed;
	}
	public ArrayList<Article> parseFeed(String data)throws Exception{
		ArrayList<Article> feedData = new ArrayList<Article>();
		// Malformed JSON throws here, and a missing article key throws below. Either way the
		// caller gets an exception and no partial list.
		JSONObject jsonObj = new JSONObject(data);
		if(jsonObj.has("article")){
			
			JSONArray articlearray = jsonObj.getJSONArray("article");
			int arrayLength = articlearray.length();
			Article article;
			for(int count = 0; count < arrayLength; count++){
				article = new Article();
				article.setListtag(count);
				JSONObject articleJson = articlearray.getJSONObject(count);
				if(articleJson.has("s")){
					article.setSubject(articleJson.getString("s"));
				}
				if(articleJson.has("i")){
					JSONObject imageJson = articleJson.getJSONObject("i");
					if(imageJson.has("t")){
						article.setArticlethumbnail(imageJson.getString("t"));
					}
					if(imageJson.has("s")){
						String imageUrl = imageJson.getString("s");
						article.setArticleimage(imageUrl);
						// An image URL of 10 characters or fewer counts as no image. When the i
						// object is absent, hasImage is left untouched.
						if(imageUrl.length() > 10){
							article.setHasImage(true);
						}else{
							article.setHasImage(false);
						}
					}else{
						article.setHasImage(false);				
					}
					if(imageJson.has("m")){
						article.setLandscapeOrPortrait(imageJson.getString("m"));
					}

				}
				if(articleJson.has("datetime")){
					article.setDatetime(articleJson.getString("datetime"));
				}
				if(articleJson.has("realtime_pubtime")){
					article.setRealtimePubTime(articleJson.getString("realtime_pubtime"));
				}
				// Publication is read only for the front page feed; other feeds ignore pub.
				if(null != feed && feed == FeedFetchController.FEED.FRONT_PAGE){
					if(articleJson.has("pub")){
						article.setPublication(articleJson.getString("pub"));
					}
				}
				if(articleJson.has("pubc")){
					article.setPubc(articleJson.getString("pubc"));
					FeedFetchController.FEED section = article.getSection();
				}
				if(articleJson.has("abstract")){
					String temDesc = articleJson.getString("abstract");
					article.setArticleAbstract(temDesc);
					int len = temDesc.length();
					if(len>0){
						Character c = temDesc.charAt(0);
						//abstracts starting with a digit carry an 11 character prefix
						if(Character.isDigit(c.charValue())){
							// A digit-led abstract shorter than 11 characters makes substring
							// throw, which aborts the whole parse.
							temDesc = temDesc.substring(11,len);
						}
						// For example, a 150-character abstract becomes its first 50 characters
						// plus three dots, 53 in all, while one of exactly 100 characters is kept
						// whole.
						if(temDesc.length()>100){
							temDesc = temDesc.substring(0,50);
							temDesc += "...";
						}
						article.setArticleAbstractPtagStripped(temDesc.replace("<p>", ""));
					}
				}
				// Stores the raw JSON text of the element alongside the parsed fields.
				article.setJson(articlearray.getString(count));
				feedData.add(article);
			}
		}else{
			throw new Exception("Feed parse exception - no article tag");
		}
			
		if(CommonConstants.SORT_SERVER_FEED_LOCALLY_TO_MOVE_ARTICLES_WITH_IMAGES_UP){
			Collections.sort(feedData, new ArticleListSortComparator()); 
			for(int i=0;i<feedData.size();i++){
				// Renumbering keeps listtag equal to each article's position after sorting.
				feedData.get(i).setListtag(i);
			}
		}
		return feedData;
	}	
}
