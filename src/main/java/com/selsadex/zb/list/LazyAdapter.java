/*
 * List adapter over a mutable article list that mixes ordinary articles with blurb ads. getView
 * inflates one shared item layout and switches it between two modes. Ad mode shows a
 * JavaScript-enabled web view loaded with the ad's HTML. Article mode fills the tag and title, an
 * optional summary and timestamp, and an image or a section thumbnail. insertAds and insertAd
 * splice ads into the same list at tracked slots, shift the later slots, and then start a task
 * given this adapter and the list view.
 */
package com.selsadex.zb.list;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zbcommon.R;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.advertisement.AdWebViewClient;
import com.selsadex.zb.advertisement.BlurbAdData;
import com.selsadex.zb.controller.FeedFetchController;
import com.selsadex.zb.custom.CustomListView;
import com.selsadex.zb.model.Article;

import java.util.ArrayList;
import java.util.Random;

public class LazyAdapter extends BaseAdapter 
{
	/**
	 * Fetches article images by URL into the row's image view; used when the image string passes
	 * the length check.
	 */
	public ImageLoader imageLoader; 
	
    private Activity activity;
    private ArrayList<Article> articleList;
    /**
     * Static, so every adapter instance shares it, and each new adapter replaces it with one from
     * its own activity.
     */
    private static LayoutInflater inflater = null;
    private FeedFetchController.FEED mSection = null;
    private CustomListView mListView=null;
    private int screenWidth;
    private ZBBaseActivity.DeviceSize mDeviceSize;
    private Random random;
    /**
     * Slot indexes start at 1, 3 and 5 and grow as earlier ads are inserted. They are fields, so a
     * later call starts from the already shifted values.
     */
    private int ad1InsertPosition;
    private int ad2InsertPosition;
    private int ad3InsertPosition;
    
     

    public LazyAdapter(Activity activity, ArrayList<Article> articleList,FeedFetchController.FEED section,CustomListView listView) {
        this.activity = activity;
        this.articleList = articleList;
        mSection = section;
        this.mListView = listView;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
        this.random = new Random();
        this.ad1InsertPosition = 1;
        this.ad2InsertPosition = 3;
        this.ad3InsertPosition = 5;
        
        
        DisplayMetrics dm = new DisplayMetrics();
		int screenWidthForThisDevice = activity.getResources().getDisplayMetrics().widthPixels;
		int screenHeightForThisDevice = activity.getResources().getDisplayMetrics().heightPixels;

		// Keeps the smaller screen dimension, so a 1080x1920 screen yields 1080 in either
		// orientation.
		if(screenWidthForThisDevice<screenHeightForThisDevice)
		{
			this.screenWidth = screenWidthForThisDevice;
		}
		else
		{
			this.screenWidth = screenHeightForThisDevice;
		}
        // Device size is copied once from the static field; later changes to that field are not
        // seen by this adapter.
        this.mDeviceSize = ZBBaseActivity.mDeviceSize;

    }

    public int getCount() {
        return this.articleList.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the article at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
    	View vi=convertView;
    	final int articlePosition = position; 
        final Article article = this.articleList.get(articlePosition);
        
        // Ad rows and article rows share one layout and recycled views may come from either mode,
        // so each branch sets the ad section's visibility explicitly.
        if(article.getArticleType() == Article.ARTICLE_TYPE.BLURB_AD)
        {
        	BlurbAdData adData = (BlurbAdData)article;
        	if(convertView==null)
                vi = inflater.inflate(R.layout.item, null);
        	
        	ViewGroup parentView = (ViewGroup)vi.findViewById(R.id.parentView);
        	LinearLayout adbackgroundLayout = (LinearLayout)vi.findViewById(R.id.adBackground);
        	if(parentView!=null)
        	{
        		parentView.setVisibility(View.VISIBLE);
        	}
        	
        	if(adbackgroundLayout!=null)
        	{
        		adbackgroundLayout.setVisibility(View.VISIBLE);
        	}
        	
        	WebView adwebview = (WebView)vi.findViewById(R.id.adwebview);
        	adwebview.getSettings().setJavaScriptEnabled(true);
        	adwebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        	// A new AdWebViewClient is attached on every bind, tied to this row's web view.
        	adwebview.setWebViewClient(new AdWebViewClient(this.activity,adwebview));
        	adwebview.loadData(adData.getHtmlStringEncoded(), "text/html", "UTF-8");
        	
        	/*
        	 * On non-tablet devices, size the ad to the screen width.
        	 */
        	if(this.mDeviceSize!=ZBBaseActivity.DeviceSize.TABLET)
        	{
        		// The cast requires the web view's layout params to be LinearLayout params. Its
        		// width becomes the stored screen width, for example 1080.
        		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)adwebview.getLayoutParams();
        		param.width = screenWidth;
            	adwebview.setLayoutParams(param);
        	}        	
        }
        else
        {
        	if(convertView==null)
        		vi = inflater.inflate(R.layout.item, null);
        	ViewGroup parentView = (ViewGroup)vi.findViewById(R.id.parentView);
        	LinearLayout adbackgroundLayout = (LinearLayout)vi.findViewById(R.id.adBackground);
        	if(parentView!=null)
        	{
        		// Article mode removes the ad section from layout and leaves its background
        		// invisible.
        		parentView.setVisibility(View.GONE);
        	}
        	
        	if(adbackgroundLayout!=null)
        	{
        		adbackgroundLayout.setVisibility(View.INVISIBLE);
        	}
	        String articleImage = article.getArticleimage();
	        
	        TextView displayTag = (TextView)vi.findViewById(R.id.displayTag);
	        displayTag.setText(article.getListtag().toString());
	        
	        TextView text = (TextView)vi.findViewById(R.id.text); // title
	        ImageView image = (ImageView)vi.findViewById(R.id.image);
	        
	        FrameLayout imageContainer = (FrameLayout)vi.findViewById(R.id.imagecontainer);
	        
	        
	        /*
	         * Title with <BR> tags replaced by a Chinese space character.
	         */
        	text.setText(article.getSubjectBrTagReplacedWithChineseSpace());            
	        
            TextView textSummary = (TextView)vi.findViewById(R.id.textSummary);
            
	        /*
             * Summary is only shown for realtime articles
             */
            if(mSection==FeedFetchController.FEED.REALTIME)
            {
            	textSummary.setText(article.getArticleAbstractPtagStripped());
            }            	
            else
            {
            	textSummary.setText("");
            }
	               
            /*
             * Time stamp is only shown for realtime articles
             */
            if(mSection==FeedFetchController.FEED.REALTIME)
            {
	            TextView timeStamp = (TextView)vi.findViewById(R.id.timeStamp); // time stamp
	            if(timeStamp!=null)
	            	timeStamp.setText(article.getRealtimePubTime());
            }
            else
            {
            	TextView timeStamp = (TextView)vi.findViewById(R.id.timeStamp);
	            if(timeStamp!=null)
	            	timeStamp.setText("");
            }            
            
            /*
             * If the image string is not a usable url, fall back to the section's thumbnail on the front page.
             */
            if(articleImage.length()>7)
            {
    	        imageLoader.DisplayImage(articleImage, image);
    	        imageContainer.setVisibility(View.VISIBLE);
            }
            else if(mSection == FeedFetchController.FEED.FRONT_PAGE)
            {
            	FeedFetchController.FEED section = article.getSection();
		            if(section !=null)
		            {
		                switch(section)
		                {
		                    case SINGAPORE:
		                    {
		                        image.setImageResource(R.drawable.thumb_sp);
		                    	break;
		                    }

		                            
		                    case CHINA:
		                    {
		                        image.setImageResource(R.drawable.thumb_zg);
		                        break;
		                    }
		                            
		                    case INTERNATIONAL:
		                    {
		                        image.setImageResource(R.drawable.thumb_gj);
		                        break;
		                    }

		                    case SEASIA:
		                    {
		                        image.setImageResource(R.drawable.thumb_yx);
		                        break;
		                    }
		                            

		                    case FORUM:
		                    {
		                        image.setImageResource(R.drawable.thumb_yl);
		                        break;
		                    }
		                            

		                    case MONEY:
		                    {
				            	image.setImageResource(R.drawable.thumb_cj);
				                break;
		                    }
		                            

		                    case SPORTS:
		                    {
		                        image.setImageResource(R.drawable.thumb_ty);
				                break;
		                    }
		                            

		                    case FUKAN:
		                    {
		                        image.setImageResource(R.drawable.thumb_fk);
		                        break;
		                    }

		                    case CARTOON:
		                    {
		                        image.setImageResource(R.drawable.thumb_comics);
		                        break;
		                    }
		                    default:
		                    	break;
		                }
		                /*
		                 * Display thumbnail
		                 */
		                imageContainer.setVisibility(View.VISIBLE);
		            }
		            else
		            {
		                imageContainer.setVisibility(View.GONE);
		            }
                }else
                {
	                imageContainer.setVisibility(View.GONE);
                }
        }
        return vi;
    }
    
    

    /**
     * The insertions run on the UI thread, in order ad1, ad2, ad3, and each one shifts the slots
     * after it. With 10 articles and all three ads, ad1 goes to 1, ad2 to 4 and ad3 to 7, leaving
     * two articles between ads. An ad is inserted only when the list is longer than its slot, so
     * it is never appended at the end. For example, with 3 articles only ad1 is inserted.
     */
    public void insertAds(final BlurbAdData ad1,final BlurbAdData ad2,final BlurbAdData ad3)
    {
    	activity.runOnUiThread(new Runnable() 
    	{
			@Override
			public void run() 
			{
				if(ad1!=null && articleList.size()>ad1InsertPosition)
		    	{
					articleList.add(ad1InsertPosition, ad1);
		    		ad2InsertPosition++;
					ad3InsertPosition++;
		    	}
				
				if(ad2!=null && articleList.size()>ad2InsertPosition)
		    	{
		    		articleList.add(ad2InsertPosition, ad2);
		    		ad3InsertPosition++;
		    	}
				
				if(ad3!=null && articleList.size()>ad3InsertPosition)
		    	articleList.add(ad3InsertPosition, ad3);
			}
		});
    	
    	// The adapter and list view are handed to a separate task for the change notification; it
    	// is started whether or not any ad was inserted.
    	NotifyDataSetChangedAdInsertTask notifyDataSetChangedTask = new NotifyDataSetChangedAdInsertTask(this,mListView);
    	notifyDataSetChangedTask.execute();
    }
    
	/**
	 * Inserts a single ad into the slot chosen by its blurb id. Unlike insertAds, it works on the
	 * calling thread and starts the notify task only when an insertion happened. A null ad, or a
	 * list no longer than the slot, leaves the list unchanged.
	 */
	public void insertAd(final BlurbAdData ad)
	{
		if(ad==null)
			return;
		
		switch(ad.getBlurbAdId())
		{
			case FIRST_BLURB:
			{
				if(this.articleList.size()>this.ad1InsertPosition)
				{
					this.articleList.add(this.ad1InsertPosition, ad);
					// The later slots move up by one, so the second and third ads keep their
					// spacing behind this one.
					++this.ad2InsertPosition;
					++this.ad3InsertPosition;
					
					NotifyDataSetChangedAdInsertTask notifyDataSetChangedTask = new NotifyDataSetChangedAdInsertTask(this,mListView);
			    	notifyDataSetChangedTask.execute();
				}
				break;
			}
			
			case SECOND_BLURB:
			{
				if(this.articleList.size()>this.ad2InsertPosition)
				{
					this.articleList.add(this.ad2InsertPosition, ad);
					++this.ad3InsertPosition;
					
					NotifyDataSetChangedAdInsertTask notifyDataSetChangedTask = new NotifyDataSetChangedAdInsertTask(this,mListView);
			    	notifyDataSetChangedTask.execute();
				}
				break;
			}
			case THIRD_BLURB:
			{
				if(this.articleList.size()>this.ad3InsertPosition)
				{
					this.articleList.add(this.ad3InsertPosition, ad);
					
					NotifyDataSetChangedAdInsertTask notifyDataSetChangedTask = new NotifyDataSetChangedAdInsertTask(this,mListView);
			    	notifyDataSetChangedTask.execute();
				}
				break;
			}
			// Any other blurb id is ignored.
			default:
				break;
		}
	}
}
