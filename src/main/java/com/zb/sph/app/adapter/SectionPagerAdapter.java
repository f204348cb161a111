/*
 * Pager adapter that gives each section tab an ArticleListFragment, optionally tied to a date.
 * updateSections flattens the section tree: a section with subsections contributes those
 * subsections instead of itself. When a date is set, getItemPosition returns POSITION_NONE so the
 * pager rebuilds every page on change; without a date, existing pages are kept. getTabView builds
 * the custom tab label for a position.
 */
package com.zb.sph.app.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsadex.foundationkitandroid.database.model.Section;
import com.zb.sph.app.R;
import com.zb.sph.app.fragment.articlelist.ArticleListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Section Articles tab pages
 */
public class SectionPagerAdapter extends SmartFragmentStatePagerAdapter {
    private static final String TAG = SectionPagerAdapter.class.getSimpleName();
    /**
     * The flattened, ordered tab list; getItem, getPageTitle, getTabView and getSectionByPosition
     * all index into it.
     */
    private List<Section> sectionList = new ArrayList<>();
    private String date;
    private Context context;

    public SectionPagerAdapter(final Context ctx, FragmentManager fm, final List<Section> sections) {
        super(fm);
        this.context = ctx;
        updateSections(sections);
    }

    public SectionPagerAdapter(final Context ctx, FragmentManager fm, final List<Section> sections, final String date) {
        super(fm);
        this.context = ctx;
        // The sections are added before the date is stored, so the refresh triggered inside
        // updateSections runs while date is still null.
        updateSections(sections);
        this.date = date;
    }

    /**
     * This will update the list of Sections from what it has, and refresh the adapter
     *
     * @param sections
     * @Returns Nothing
     */
    public void updateSections(final List<Section> sections) {
        // Appends without clearing, so a second call with the same list adds its tabs again;
        // clearAndUpdateSections clears first. Example: [News with subsections Local and World,
        // Sports] appends Local, World, Sports. A null list changes nothing and skips the refresh.
        if (sections != null) {
            for (Section section : sections) {
                if (section.getSubSectionList() != null && section.getSubSectionList().size() > 0) {
                    sectionList.addAll(section.getSubSectionList());
                } else {
                    sectionList.add(section);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(TAG, "getItem " + this.date);

        final Section section = sectionList.get(position);
        androidx.fragment.app.Fragment fragment = null;

        // Every page gets the adapter's current date, which may be null.
        fragment = ArticleListFragment.newInstance(section, date);
        return fragment;
    }

    @Override
    public int getCount() {
        return sectionList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final Section section = sectionList.get(position);
        return section.getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // With a date set, every page is reported as gone so the pager recreates it with the
        // current date; without a date, pages stay as they are.
        return (this.date != null) ? POSITION_NONE : POSITION_UNCHANGED;
    }

    /**
     * When Section Is not found, default will be 0
     *
     * @param searchObject
     * @return
     */
    public int getItemPosition(final Section searchObject) {
        // Matching is by section ID; a section not in the list returns 0, the same result as the
        // first tab.
        int index = 0;
        for (int currentIndex = 0; currentIndex < this.sectionList.size(); ++currentIndex) {
            final Section section = sectionList.get(currentIndex);
            if (section.getSectionId() == searchObject.getSectionId()) {
                index = currentIndex;
                break;
            }
        }
        return index;
    }

    /**
     * Get Section by Position
     *
     * @param position
     * @return
     */
    public Section getSectionByPosition(final int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return (this.sectionList != null) ? this.sectionList.get(position) : null;
    }

    /**
     * Set Date Info
     *
     * @param date
     */
    public void setDate(final String date) {
        this.date = date;
    }

    /**
     * Clear All Section And Update
     *
     * @param sections
     * @param date
     */
    public void clearAndUpdateSections(final List<Section> sections, final String date) {
        // The date is set before updateSections refreshes, so the rebuilt pages receive the new
        // date.
        sectionList.clear();
        setDate(date);
        updateSections(sections);
    }

    public View getTabView(int position) {
        // Inflated without a parent, so the tab layout that receives the view supplies its layout
        // params.
        View v = LayoutInflater.from(context).inflate(R.layout.zb_custom_section_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_title);

        final Section section = sectionList.get(position);
        tv.setText(section.getTitle());

        return v;
    }
}
