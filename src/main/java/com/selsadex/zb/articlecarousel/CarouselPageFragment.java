/*
 * Shows one article of the current feed as a carousel page. The article is taken from the static
 * list ArticleListForCurrentFeed.articleListOfCurrentFeed at the index stored by newInstance.
 * onCreateView builds an HTML page from the article's subject, date, optional image and content,
 * using the user's font size, and loads it into a WebView. Tapping the image opens
 * PhotoCarouselActivity for that article. When the index is past the end of the list, the inflated
 * layout is returned with nothing loaded.
 */
package com.selsadex.zb.articlecarousel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zbcommon.R;
import com.selsadex.zb.activities.PhotoCarouselActivity;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.controller.FeedFetchController;
import com.selsadex.zb.model.Article;
import com.selsadex.zb.model.ArticleListForCurrentFeed;
import com.selsadex.zb.userpreference.UserPreference;

import java.util.Timer;
import java.util.TimerTask;

public class CarouselPageFragment extends Fragment {
	/**
	 * The index is stored in the arguments under ARTICLE_ID, where onCreateView reads it back, so
	 * pages need to be created through this method.
	 */
	public static CarouselPageFragment newInstance( int articleId) {
		 
		CarouselPageFragment f = new CarouselPageFragment();
		 
		Bundle args = new Bundle();
		args.putInt("ARTICLE_ID", articleId);
		f.setArguments(args);
		return f;
	 }
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		 
		
		Integer fontSize = UserPreference.getInstance(getActivity().getApplicationContext()).getFontSize();
		
		final Article articleTouchByUser ;
		
		View v = inflater.inflate(R.layout.carousel_article, container, false);
		int articleId = getArguments().getInt("ARTICLE_ID");
		// Only indexes below the list size are shown. For example, with 5 articles, index 5 leaves
		// the page empty.
		if(ArticleListForCurrentFeed.articleListOfCurrentFeed.size()>articleId)
		{
			//set only for valid articles.
			articleTouchByUser = ArticleListForCurrentFeed.articleListOfCurrentFeed.get(articleId);
			
			// This is called before any of the article getters below are read.
			articleTouchByUser.processInnerJson(getActivity().getApplicationContext());
			
			WebView wv = (WebView) v.findViewById(R.id.webViewContent);
			articleTouchByUser.setWebViewReference(wv);
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean ro = false;
					// The image markup links to the href IMAGE_TOUCH. Returning true stops the
					// WebView from loading it, and every other URL returns false, so the WebView
					// loads it itself.
					if (url.startsWith("IMAGE_TOUCH")) {
						ro = true;
						// The activity is started from a timer thread after 100 ms, with
						// FLAG_ACTIVITY_NEW_TASK set on the intent.
						Timer timer = new Timer();
						timer.schedule(new TimerTask()
						{
							@Override
							public void run()
							{
								Intent newintent = new Intent(getActivity().getBaseContext(), PhotoCarouselActivity.class);
								newintent.putExtra("CURRENT_ARTICLE", articleTouchByUser.getListtag());
								newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(newintent);
							}
						}, 100);

					}
					return ro;
				}

				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}
			});
			StringBuilder sb = new StringBuilder();
				sb.append("<!DOCTYPE html>");
				sb.append("<head>");
				sb.append("<meta charset=\"UTF-8\">");
				sb.append("<style>.subhead {font-weight:bold; font-style:italic;}</style>");
				sb.append("<style>#contentdiv {line-height:1.5;}</style>");
				sb.append("<title></title></head><body>");
				sb.append("<div id='contentdiv' style='color:black;font-size:\"" + fontSize.toString() + "\"' >");
				// The subject is HTML-escaped, and String.valueOf turns a null subject into the
				// text "null".
				sb.append("<h2>" + TextUtils.htmlEncode(String.valueOf(articleTouchByUser.getSubject())) + "</h2>");
				
				// Realtime articles also show their publish time after the date.
				if(articleTouchByUser.getSection() == FeedFetchController.FEED.REALTIME )
					sb.append("<h4>" + articleTouchByUser.getDatetime() + " "+ articleTouchByUser.getRealtimePubTime() + "</h4>");
				else
					sb.append("<h4>" + articleTouchByUser.getDatetime() + "</h4>");
				
				
				if (articleTouchByUser.getArticleimage().length() > 7) {
					// Devices other than phones and the two small tablet sizes float the image to
					// the right with a margin. The smaller sizes show it as a block above the
					// text.
					if(ZBBaseActivity.mDeviceSize != ZBBaseActivity.DeviceSize.PHONE 
							 && ZBBaseActivity.mDeviceSize != ZBBaseActivity.DeviceSize.SMALL_TABLET
							&& ZBBaseActivity.mDeviceSize != ZBBaseActivity.DeviceSize.HIGH_DENSITY_SMALL_TABLET)
					{
						sb.append("<div><a href=\"IMAGE_TOUCH\"><img alt=\"Loading Image\" src=\"" + TextUtils.htmlEncode(articleTouchByUser.getArticleimage()) + "\" style=\"float:right;margin-left:4px;border-radius:10px;\"> </a> </div>");
					}
					else
					{
						sb.append("<div><a href=\"IMAGE_TOUCH\"><img alt=\"Loading Image\" src=\"" + TextUtils.htmlEncode(articleTouchByUser.getArticleimage()) + "\" style=\"border-radius:10px;\"> </a> </div>");
					}
				}

				// The content is appended without escaping, so its markup is rendered as HTML.
				sb.append(articleTouchByUser.getContent());
				sb.append("</div>");
				sb.append("</br></br></br></br>");
				sb.append("</body></html>");
				// Because no base64 encoding is given, loadData treats the data as URL-escaped.
				// Uri.encode percent-escapes the page so that characters such as # and % arrive
				// intact.
				wv.loadData(Uri.encode(sb.toString()), "text/html; charset=UTF-8", null);
		}
		
		return v;
	 }
	
	 @Override
	 public void onViewCreated(View view, Bundle savedInstanceState) {
		 super.onViewCreated(view, savedInstanceState);
	 }
	 
	
}
