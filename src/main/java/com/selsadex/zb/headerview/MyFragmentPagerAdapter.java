/*
 * Pager adapter that builds one page fragment per stored article, passing its subject, image, list
 * tag and whether its orientation value is "P". Articles are appended with addArticle and dropped
 * with clear. The page count is a separate counter that those two methods keep equal to the list
 * size.
 */
package com.selsadex.zb.headerview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selsadex.zb.model.Article;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter
	{
		private int numberOfPages=0;
		private ArrayList<Article> mArticleList;
		
		public MyFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
			mArticleList = new ArrayList<Article>();
		}

		@Override
		public Fragment getItem(int pos)
		{
			Article o = mArticleList.get(pos);
			boolean isPortraitImage = false;

			// compareTo returns 0 only for exactly "P"; any other value is treated as landscape.
			if(o.getLandscapeOrPortrait().compareTo("P")==0)
			{
				
				isPortraitImage = true;
			}
			
			return PageFragment.newInstance( o.getSubject() , o.getArticleimage() ,o.getListtag().toString() , isPortraitImage );
			
		}
		
		@Override
		public int getCount()
		{
			return numberOfPages;
		}

		public void addArticle(Article a){
			mArticleList.add(a);
			++numberOfPages;
		}
		
		public void clear(){
			mArticleList.clear();
			numberOfPages =0;
		}
		
		@Override
		public int getItemPosition(Object object)
		{
		    // Reporting POSITION_NONE for every page makes the pager rebuild all pages on
		    // notifyDataSetChanged, so new content appears after clear and re-adding.
		    return POSITION_NONE;
		}
		
		@Override
		public void notifyDataSetChanged() 
		{
			super.notifyDataSetChanged();
		}

	}
