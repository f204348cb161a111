/*
 * Opens the chosen article from the shared feed list, gets its gallery and shows each image as one
 * page of a ViewPager that fills the screen. Pages are built only when the pager asks for them:
 * each new page starts its own BitmapWorkerTask to load its image, and removed pages are dropped
 * from the container.
 */
package com.selsadex.zb.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selsadex.zb.controller.BitmapWorkerTask;
import com.selsadex.zb.model.Article;
import com.selsadex.zb.model.ArticleListForCurrentFeed;
import com.selsadex.zb.model.GalleryImage;

import java.util.ArrayList;

/**
 * Pages through the gallery images of the article whose position in the current feed comes in
 * the "CURRENT_ARTICLE" extra; each page shows the image with its caption as description.
 */
public class PhotoCarouselActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to the first article when no extra is given.
		int position = getIntent().getIntExtra("CURRENT_ARTICLE", 0);
		// A position past the end closes the screen: with 3 articles, position 3 finishes and
		// returns.
		if (ArticleListForCurrentFeed.articleListOfCurrentFeed.size() <= position) {
			finish();
			return;
		}
		Article article = ArticleListForCurrentFeed.articleListOfCurrentFeed.get(position);
		article.processInnerJson(this);
		final ArrayList<GalleryImage> images = article.getImageGallery();
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return images.size();
			}

			// instantiateItem returns the ImageView itself as the page key, so a page matches its
			// view by identity.
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int index) {
				ImageView imageView = new ImageView(PhotoCarouselActivity.this);
				imageView.setContentDescription(images.get(index).getCaption());
				BitmapWorkerTask task = new BitmapWorkerTask(imageView, getApplicationContext());
				task.setPortraitImage(true);
				task.execute(images.get(index).getSource());
				container.addView(imageView);
				return imageView;
			}

			public void destroyItem(ViewGroup container, int index, Object object) {
				container.removeView((View) object);
			}
		});
		setContentView(pager);
	}
}
