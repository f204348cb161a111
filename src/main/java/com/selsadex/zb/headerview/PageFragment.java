/*
 * Header page showing one article's title, display tag and a background-loaded image. newInstance
 * packs these values into the argument bundle, and onCreateView reads them back to fill the
 * layout. Tapping the image first asks the shared access singleton whether the article may be
 * opened. When access is refused, the user either sees a wait message or the base activity's
 * update prompt is raised again. When access is allowed, the article is looked up in the shared
 * current-feed list and the carousel activity is opened on it.
 */
package com.selsadex.zb.headerview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zbcommon.R;
import com.selsadex.zb.activities.CarouselActivity;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.controller.BitmapWorkerTask;
import com.selsadex.zb.model.Article;
import com.selsadex.zb.model.ArticleListForCurrentFeed;
import com.selsadex.zb.model.ArticleTouchByUser;
import com.selsadex.zb.subscription.AccessControlSingleton;

public class PageFragment extends Fragment
{
	public static PageFragment newInstance( String title , String imageUrl , String tag , boolean isPortraitImage )
	{
		PageFragment f = new PageFragment();

		// Values travel in the arguments bundle, so they are still available when the fragment is
		// recreated by the framework.
		Bundle args = new Bundle();
		
		args.putString("title", title);
		args.putString("url", imageUrl);
		args.putString("displayTag", tag);
		args.putBoolean("P_OR_L", isPortraitImage);
	    f.setArguments(args);
	    
	    return f;
	}
		
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
    }
	
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container ,
        Bundle savedInstanceState)
    {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.header_view_fragment, container, false);
        TextView myTitle = (TextView) rootView.findViewById( R.id.textView1 );
		myTitle.setText(getArguments().getString("title"));
		
		TextView displayTag = (TextView) rootView.findViewById(R.id.displayTag);
		displayTag.setText(getArguments().getString("displayTag"));
		        
        final ImageView myImage = (ImageView) rootView.findViewById(R.id.imageView1);
        
        // The display tag is also stored as the image's view tag and read back on click as the
        // article's index.
        myImage.setTag(getArguments().getString("displayTag"));
        
        myImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View c) 
			{
				AccessControlSingleton accessControlSingleton=AccessControlSingleton.instance;
				if(!accessControlSingleton.checkIfCanAccessArticleBelongingToMenuSelected())
				{
					// When a wait is requested, the singleton's message is shown and the tap does
					// nothing else.
					if(accessControlSingleton.isAskToWait())
					{
						Toast.makeText(getActivity(),accessControlSingleton.getMessageToShow(),Toast.LENGTH_LONG).show();
		            	return;
					}
					else
					{
						// Access denied: show the app update info again
						ZBBaseActivity currentActivity = accessControlSingleton.getBaseActivity();
						currentActivity.appUpdateAlreadyShowedUser = false;
						currentActivity.updateAvailable(false);
					}
				}
				else
				{
					TextView displayTag = (TextView)c.findViewById(R.id.displayTag);
					
					// The tag must be a plain decimal integer, otherwise parseInt throws
					// NumberFormatException; for example, a tag of "3" opens page 3.
					int currentPage = Integer.parseInt(myImage.getTag().toString());
					
					// The index is applied to the shared current-feed list, so it must lie within
					// that list's current bounds.
					Article article = ArticleListForCurrentFeed.articleListOfCurrentFeed.get(currentPage);

					Context appContext = getActivity().getApplicationContext();
					
					Intent myIntent = new Intent(appContext,CarouselActivity.class);
					myIntent.putExtra("CURRENT_PAGE",currentPage);
					// NEW_TASK is required because the activity is started from the application
					// context, not from an activity.
					myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					// The chosen article is handed over through a static field, while the intent
					// carries only the page index.
					ArticleTouchByUser.article = article;
			
					appContext.startActivity(myIntent);
					
					// The fade transition is applied to the hosting activity right after the start
					// request.
					getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		});
        
        
        // The image is loaded off the UI thread into myImage; the application context is passed
        // rather than the activity.
        BitmapWorkerTask bitmapWorkerTask = new BitmapWorkerTask( myImage , getActivity().getApplicationContext() );
        
        boolean isPortraitImage = getArguments().getBoolean("P_OR_L");
        // Portrait handling is turned on only when the flag is true; otherwise the task keeps its
        // default.
        if(isPortraitImage)
        {
        	bitmapWorkerTask.setPortraitImage(true);
        }
        bitmapWorkerTask.execute(getArguments().getString("url"));
           
        return rootView;
    }
}
