/*
 * Holds one article or blurb-ad item from a feed and turns its raw JSON into fields on demand. A
 * caller stores the text with setJson, then processInnerJson parses it and fills content, date,
 * publication codes, abstract, gallery images and link. On a parse error it opens AlertActivity
 * and leaves the item unprocessed, so a later call tries again. getSection maps the pubc code read
 * during parsing to a FEED value and caches it, so it can only find a section after parsing or
 * setPubc. Setting a thumbnail or image also raises hasImage.
 */
package com.selsadex.zb.model;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.selsadex.zb.activities.AlertActivity;
import com.selsadex.zb.controller.FeedFetchController.FEED;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Article 
{

	public enum ARTICLE_TYPE
	{
		ARTICLE , BLURB_AD  
	}
	
	/**
	 * The flag is set only after every key has been read, so any JSONException leaves it false and
	 * the next call parses again. A key absent from the JSON leaves the current field value
	 * untouched, so a value set earlier by a setter survives. ctx is used only to start the alert.
	 */
	public void processInnerJson(Context ctx) 
	{
		if(jsonAlreadyProcessed==false)
		{
			
			try {
		
		    // The json field defaults to an empty string, and org.json throws on empty text, so
		    // calling this before setJson goes straight to the alert.
		    JSONObject json = new JSONObject(this.json);
		    
		    if(json.has("c")) {
		    	this.content = json.getString("c");
		    }
		    
		    if(json.has("datetime")) {
		    	this.datetime = json.getString("datetime");
		    }
		    
		    if(json.has("pub")) {
		    	this.publication = json.getString("pub");
		    }
		    
		    if(json.has("pubc")) {
		    	this.pubc = json.getString("pubc");
		    }
		    
		    if(json.has("sub")) {
		    	this.sub = json.getString("sub");
		    }
		    
		    if(json.has("abstract")) {
		    	this.articleAbstract = json.getString("abstract");
		    }
		    
		    if(json.has("g") && !galleryAlreadyParsed) {
		    	
		    	JSONArray galleryArray = json.getJSONArray("g");
		    	// Set before the loop, so a pass that fails on a later entry keeps the images
		    	// added so far and a later call does not add them again.
		    	galleryAlreadyParsed=true;
		    	
		    	for (int i = 0; i < galleryArray.length(); i++)
			    {
		    		// Each entry must be an object; entries without an "s" source are skipped,
		    		// while "t" and "c" are optional.
		    		JSONObject gallery = galleryArray.getJSONObject(i);
		    		if(gallery.has("s"))
		    		{
		    			GalleryImage galleryImage = new GalleryImage();
		    			galleryImage.setSource(gallery.getString("s"));
		    			if(gallery.has("t")) {
		    				galleryImage.setThumbnail(gallery.getString("t"));
		    			}
		    			if(gallery.has("c")) {
		    				galleryImage.setCaption(gallery.getString("c"));
		    			}
		    			
		    			// Added through the getter, so images go into whatever list
		    			// setImageGallery last installed.
		    			this.getImageGallery().add(galleryImage);
		    		}
		    	}
		    }
		    
		    if(json.has("l")) {
		    	this.url = json.getString("l");
		    }
		    
		    jsonAlreadyProcessed = true;
		    

		}catch(JSONException e)
		{
			Intent myIntent = new Intent(ctx, AlertActivity.class);
			// Android needs this flag when an activity is started from a Context that may not be
			// an Activity.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			myIntent.putExtra("TITLE", "Article json parser");
			myIntent.putExtra("ERROR", "error parse inner json: " + e.getMessage());
			ctx.startActivity(myIntent);
		}
		
	    
		}
	}
	
	private String subject = ".";
	/**
	 * setSubject keeps this in step with subject, but the explicit setter at the end of the class
	 * can make the two differ.
	 */
	private String subjectBrTagReplacedWithChineseSpace = "";
	private boolean hasImage = false;
	
	private String articlethumbnail = "";
    private String articleimage = "";
    private String content = "";
    private String articleAbstract = "";
    private String publication = "";
    private String sub = "";
    private String datetime = "";
    private String realtimePubTime = "";
    private String url = "";
    private String json = "";
    /**
     * Package-visible. It becomes true only after a full successful parse and nothing here resets
     * it, so JSON passed to a later setJson call is not parsed.
     */
    boolean jsonAlreadyProcessed = false;
    private Integer listtag = 0;
    private String landscapeOrPortrait=null;
    private FEED identifiedSectionBasedOnChinesePub =null;
    private boolean sectionIdentified;
    private WebView webViewReference = null;
    private ArrayList<GalleryImage> imageGallery = new ArrayList<GalleryImage>();
    private boolean galleryAlreadyParsed=false;
    /**
     * Publication code from the JSON "pubc" key; while it is null, getSection cannot derive a
     * section.
     */
    private String pubc=null;
    private ARTICLE_TYPE articleType = ARTICLE_TYPE.ARTICLE;
    /**
     * UNKNOWN means not yet derived; getSection replaces it from pubc on the first match and then
     * returns the cached value.
     */
    private FEED section = FEED.UNKNOWN;
    private String articleAbstractPtagStripped;
    
    
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
		
		// A null subject is stored but leaves the derived text as it was. Example: "A<br/>B<br>C"
		// becomes "A B C".
		if(subject!=null)
		{
			this.subjectBrTagReplacedWithChineseSpace=subject.replace("<br/>", " ").replace("<br>", " ");
		}
	}
	
	public boolean isHasImage() {
		return hasImage;
	}
	public void setHasImage(boolean hasImage) {
		this.hasImage = hasImage;
	}
	public String getArticlethumbnail() {
		return articlethumbnail;
	}
	public void setArticlethumbnail(String articletn) {
		this.articlethumbnail = articletn;
		
		// Any call, even with an empty or null string, marks the item as having an image; only
		// setHasImage clears it.
		this.hasImage = true;
	}
	public String getArticleimage() {
		return articleimage;
	}
	public void setArticleimage(String articleim) {
		this.articleimage = articleim;
		
		this.hasImage = true;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getArticleAbstract() {
		return articleAbstract;
	}
	public void setArticleAbstract(String articleab) {
		this.articleAbstract = articleab;
	}
	public String getPublication() {
		return publication;
	}
	public void setPublication(String publ) {
		this.publication = publ;
	}
	public String getSub() {
		return sub;
	}
	public void setSub(String sub) {
		this.sub = sub;
	}
	public String getDatetime() {
		return datetime;
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public Integer getListtag() {
		return listtag;
	}
	public void setListtag(Integer listtag) {
		this.listtag = listtag;
	}
	public String getLandscapeOrPortrait() {
		return landscapeOrPortrait;
	}
	public void setLandscapeOrPortrait(String landscapeOrPortrait) {
		this.landscapeOrPortrait = landscapeOrPortrait;
	}
	public FEED getIdentifiedSectionBasedOnChinesePub() {
		return identifiedSectionBasedOnChinesePub;
	}
	public void setIdentifiedSectionBasedOnChinesePub(FEED feed) {
		this.identifiedSectionBasedOnChinesePub = feed;
	}
	public WebView getWebViewReference() {
		return webViewReference;
	}
	public void setWebViewReference(WebView webViewReference) {
		this.webViewReference = webViewReference;
	}
	public void setPubc(String pubc) {
		this.pubc = pubc;
	}
	/**
	 * Returns the live list, so changes a caller makes show up in the article.
	 */
	public ArrayList<GalleryImage> getImageGallery() {
		return imageGallery;
	}
	public void setImageGallery(ArrayList<GalleryImage> imageGallery) {
		this.imageGallery = imageGallery;
	}
	public ARTICLE_TYPE getArticleType() {
		
		return this.articleType;
	}
	public void setArticleType(ARTICLE_TYPE type) {
		this.articleType=type;
	}
	public String getArticleAbstractPtagStripped() {
		return articleAbstractPtagStripped;
	}
	public void setArticleAbstractPtagStripped(String articleAbstractPtagStripped) {
		this.articleAbstractPtagStripped = articleAbstractPtagStripped;
	}
	/**
	 * Returns an explicitly set or cached section first. Otherwise it compares pubc against fixed
	 * codes: "js" gives REALTIME, "yl", "tx" and "sl" all give FORUM, and "cj", "cs", "cz" and
	 * "cg" give MONEY. An unmatched or null pubc returns UNKNOWN without caching, so the lookup
	 * runs again on each call.
	 */
	public FEED getSection() {
		
			if(section !=FEED.UNKNOWN)
			{
				return section;
			}
			else
			{
				if(pubc!=null)
				{
					if(pubc.compareTo("js")==0)
					{
						section=FEED.REALTIME;
						return section;
					}
					else if(pubc.compareTo("sp")==0)
					{
						section=FEED.SINGAPORE;
						return section;
					}
					else if(pubc.compareTo("zg")==0)
					{
						section=FEED.CHINA;
						return section;
					}
					else if(pubc.compareTo("gj")==0)
					{
						section=FEED.INTERNATIONAL;
						return section;
					}
					else if(pubc.compareTo("fk")==0)
					{
						section=FEED.FUKAN;
						return section;
					}
					else if(pubc.compareTo("yx")==0)
					{
						section=FEED.SEASIA;
						return section;
					}
					else if(pubc.compareTo("yl")==0)
					{
						section=FEED.FORUM;
						return section;
					}
					else if(pubc.compareTo("tx")==0)
					{
						section=FEED.FORUM;
						return section;
					}
					else if(pubc.compareTo("sl")==0)
					{
						section=FEED.FORUM;
						return section;
					}
					
					else if(pubc.compareTo("cj")==0)
					{
						section=FEED.MONEY;
						return section;
					}
					
					
					else if(pubc.compareTo("cs")==0)
					{
						section=FEED.MONEY;
						return section;
					}
					else if(pubc.compareTo("cz")==0)
					{
						section=FEED.MONEY;
						return section;
					}
					else if(pubc.compareTo("cg")==0)
					{
						section=FEED.MONEY;
						return section;
					}
				}
			}
		
		return section;
	}
	public void setSection(FEED section) {
		this.section=section;
	}
	public String getRealtimePubTime() {
		return realtimePubTime;
	}
	public void setRealtimePubTime(String realtimePubTime) {
		this.realtimePubTime = realtimePubTime;
	}
	public String getSubjectBrTagReplacedWithChineseSpace() {
		return subjectBrTagReplacedWithChineseSpace;
	}
	public void setSubjectBrTagReplacedWithChineseSpace(
			String subjectBrTagReplacedWithChineseSpace) {
		this.subjectBrTagReplacedWithChineseSpace = subjectBrTagReplacedWithChineseSpace;
	}

}
