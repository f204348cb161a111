/*
 * Pager adapter for a looping article rotator with an optional native ad page. circularPage pads
 * the article list with its last item in front and its first item at the end. When the shared
 * native ad manager reports an ad ready, getItem and getCount insert the ad page at position 2 and
 * shift later articles back by one. Returning POSITION_NONE makes every page be rebuilt after
 * setData.
 */
package com.zb.sph.app.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selsadex.foundationkitandroid.database.model.Article;
import com.selsadex.foundationkitandroid.database.model.Section;
import com.selsadex.nativeadsmodule.AdObjectWithAdTypeInfo;
import com.selsadex.nativeadsmodule.NativeAdManager;
import com.zb.sph.app.activity.MainActivity;
import com.zb.sph.app.fragment.RotatorArticleFragment;
import com.zb.sph.app.fragment.ZbNativeAdFragment;

import java.util.List;

public class RotatorArticleAdapter extends SmartFragmentStatePagerAdapter {
    private static final String TAG = RotatorArticleAdapter.class.getSimpleName();
    private List<Article> mRotateList;
    private Section mSection;
    private NativeAdManager nativeAdManager;


    private Context mContext;

    public RotatorArticleAdapter(Context context, FragmentManager fm, List<Article> list, Section section) {
        super(fm);

        this.mContext = context;
        this.mRotateList = list;
        this.mSection = section;

        // The ad manager comes from MainActivity's instance and is asked to fetch as soon as the
        // adapter is built; with no instance it stays null and no ad page appears.
        if (MainActivity.INSTANCE != null) {
            nativeAdManager = MainActivity.INSTANCE.mRotatorNativeAdManager;
            nativeAdManager.fetchAd(mContext);
        }
        circularPage();
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        androidx.fragment.app.Fragment fragment;

        // The native ad takes the third page when it is ready
        if (position == 2 && nativeAdManager != null && nativeAdManager.isNativeAdReadyForDisplay()) {
            AdObjectWithAdTypeInfo adObjectWithAdTypeInfo = nativeAdManager.getAd(mContext);
            fragment = new ZbNativeAdFragment();
            ((ZbNativeAdFragment) fragment).setNativeAd(adObjectWithAdTypeInfo);
        } else {
            // Example with the padded list [C, A, B, C, A] and an ad ready: the count is 6,
            // position 2 is the ad, position 3 reads index 2 (B) and position 5 reads index 4 (A);
            // positions 0 and 1 are not shifted.
            if (nativeAdManager != null && nativeAdManager.isNativeAdReadyForDisplay()) {
                if (position > 1) {
                    position -= 1;
                }
            }
            fragment = RotatorArticleFragment.newInstance(mRotateList.get(position), mSection, position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The extra ad page is counted only when the list holds more than one item.
        return (nativeAdManager != null && nativeAdManager.isNativeAdReadyForDisplay() && mRotateList.size() > 1) ? mRotateList.size() + 1 : mRotateList.size();
    }

    public void setData(List<Article> li) {
        // The new list is padded in place, so the caller's list object gains the two wrap items.
        this.mRotateList = li;
        circularPage();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager to recreate every page on notifyDataSetChanged, so
        // replaced articles and a newly ready ad get shown.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }

    /**
     * Wraps the list with the last item in front and the first item at the end, unless already wrapped
     */
    public void circularPage(){

        // Example: [A, B, C] becomes [C, A, B, C, A]; a second call finds the first item C equal
        // to the second-to-last C and leaves the list alone. A two-item list [A, B] is always
        // padded, to [B, A, B, A], and lists of zero or one item are untouched.
        if (mRotateList.size() > 1) {
            Article firstItem = mRotateList.get(0);
            Article lastItem = mRotateList.get(mRotateList.size() - 1);
            if (mRotateList.size() != 2 && (firstItem.equals(mRotateList.get(mRotateList.size() - 2)) || lastItem.equals(mRotateList.get(1)))) {
            } else {
                mRotateList.add(0, lastItem);
                mRotateList.add(firstItem);
            }
        }
    }
}
