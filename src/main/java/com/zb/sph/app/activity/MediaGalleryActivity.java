/*
 * Shows an article's videos and photos as a swipeable pager with a "current / total" counter in
 * the toolbar. onCreate reads the article and its context from the launching intent, closes the
 * screen when there is no article, builds one mixed list of gallery items, and hands it to an
 * inner adapter that turns each entry into a MediaViewerFragment. The list is shared state: the
 * adapter reads it for both count and items, and the caption reads its size. The page listener
 * keeps the counter in step with the visible page.
 */
package com.zb.sph.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsadex.foundationkitandroid.database.model.Article;
import com.selsadex.foundationkitandroid.database.model.PhotoGallery;
import com.selsadex.foundationkitandroid.database.model.Section;
import com.selsadex.foundationkitandroid.database.model.VideoGallery;
import com.zb.sph.app.adapter.BaseFragmentPagerAdapter;
import com.zb.sph.app.fragment.MediaViewerFragment;
import com.zb.sph.app.util.AdConstants;
import com.zb.sph.app.views.HackyViewPager;
import com.zb.sph.zaobaochina.R;

import java.util.ArrayList;
import java.util.List;

public class MediaGalleryActivity extends BaseActivity {
    private static final String TAG = MediaGalleryActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarCaption)
    TextView mToolbarCaption;
    @BindView(R.id.mediaViewPager)
    HackyViewPager mMediaViewPager;
    private Article article;
    private Section section;
    private ActionBar actionBar;
    private String sectionKey;
    /**
     * Holds VideoGallery and PhotoGallery objects in display order; typed as Object so both fit in
     * one list for the pager.
     */
    private List<Object> galleryItems = new ArrayList<>();

    private boolean isPremium;

    /**
     * Takes a 1-based position; e.g. 3 of 10 gives "3 / 10" and the white span covers the two
     * characters before the slash, "3 ". Nothing is shown while the action bar is null.
     */
    private void updateCaption(int position) {
        if (actionBar != null) {
            String totalCount = String.valueOf(galleryItems.size());
            String counter = position + " / " + totalCount;
            Spannable spannable = new SpannableString(counter);
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, counter.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mToolbarCaption.setText(spannable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_gallery);
        // Must follow setContentView and precede setSupportActionBar, since binding is what fills
        // mToolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            article = (Article) extra.getSerializable("KEY_ARTICLE");
            section = (Section) extra.getSerializable("KEY_SECTION");
            sectionKey = extra.getString("KEY_SECTION");
            isPremium = extra.getBoolean("KEY_IS_PREMIUM");
        }
        // Without an article there is nothing to page through, and the gallery lookups below would
        // fail on null, so the screen closes at once.
        if (null == article) {
            Log.e(TAG, "Article item is NULL");
            finish();
            return;
        }
        List<PhotoGallery> photoGalleries = article.getPhotoGalleries();
        List<VideoGallery> videoGalleries = article.getVideoGalleries();
        // A single photo next to videos is left out of the gallery
        if (null != videoGalleries && videoGalleries.size() > 0 && null != photoGalleries && photoGalleries.size() == 1) {
            galleryItems.addAll(videoGalleries);
        } else {
            // Otherwise videos come first and photos after; e.g. 2 videos and 3 photos make 5
            // pages, indexes 0 and 1 being videos.
            if (null != videoGalleries) {
                galleryItems.addAll(videoGalleries);
            }
            if (null != photoGalleries) {
                galleryItems.addAll(photoGalleries);
            }
        }
        // The list is complete before the adapter is attached, as the adapter reads the same list
        // and nothing tells it of later changes.
        MediaGalleryPagerAdapter mediaGalleryPagerAdapter = new MediaGalleryPagerAdapter(getSupportFragmentManager());
        mMediaViewPager.setAdapter(mediaGalleryPagerAdapter);
        mMediaViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager reports 0-based pages while the counter is 1-based.
                updateCaption(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onPageSelected does not fire for the first page shown, so the counter is set by hand.
        updateCaption(1);
    }

    class MediaGalleryPagerAdapter extends BaseFragmentPagerAdapter {

        public MediaGalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Photos supply url and caption through AdConstants and leave videoId null; videos
            // take their image url from AdConstants and id and caption from metadata.
            Object item = galleryItems.get(position);
            String url = null;
            String videoId = null;
            String description = null;
            if (item instanceof PhotoGallery) {
                PhotoGallery photo = (PhotoGallery) item;
                url = AdConstants.getPhotoUrl(photo);
                description = AdConstants.getPhotoCaption(photo);
            } else if (item instanceof VideoGallery) {
                VideoGallery videoGallery = (VideoGallery) item;
                url = AdConstants.getVideoImageUrl(videoGallery);
                // Prefers the "videoid" metadata key and falls back to "video"; a missing caption
                // stays null.
                videoId = videoGallery.getMetaData().containsKey("videoid") ? (String) videoGallery.getMetaData().get("videoid") : (String) videoGallery.getMetaData().get("video");
                description = videoGallery.getMetaData().containsKey("caption") ? (String) videoGallery.getMetaData().get("caption") : null;
            }
            // The position is passed on so each viewer knows its index in the shared list.
            return MediaViewerFragment.newInstance(section, article, isPremium, position, url, videoId, description, sectionKey);
        }

        @Override
        public int getCount() {
            return galleryItems.size();
        }
    }
}
