/*
 * Drives an expandable navigation list of sections with optional subsections, built on
 * ExpandableRecyclerAdapter. A single click listener, shared by every parent and child view
 * holder, resolves the clicked row, moves the highlight to it and posts a SectionOnClickedEvent on
 * the default EventBus. setSelectedSection moves the highlight to a section matched by ID without
 * posting an event. Both paths clear every highlight first and then refresh all rows, so the
 * highlight flags on the model objects are the state the views bind from.
 */
package com.zb.sph.app.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;
import com.selsadex.foundationkitandroid.database.model.Section;
import com.zb.sph.app.R;
import com.zb.sph.app.event.SectionOnClickedEvent;
import com.zb.sph.app.model.NavigationSection;
import com.zb.sph.app.model.NavigationSectionViewHolder;
import com.zb.sph.app.model.NavigationSubsection;
import com.zb.sph.app.model.NavigationSubsectionViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NavigationExpandableAdapter extends ExpandableRecyclerAdapter<NavigationSectionViewHolder, NavigationSubsectionViewHolder> {
    private static final String TAG = "ExpandableAdapter";
    private LayoutInflater mInflator;

    private RecyclerView mNavigationRecyclerView;
    private OnItemClick mOnItemClickListener;

    private int mLastHighlightedPosition = 0;
    private int mHighlightedItemPosition = 0;

    public NavigationExpandableAdapter(Context context, @NonNull List<? extends ParentListItem> parentItemList, RecyclerView recyclerView) {
        super(parentItemList);
        mInflator = LayoutInflater.from(context);
        mNavigationRecyclerView = recyclerView;

        // Created once and handed to every view holder, so the same logic serves both row types;
        // position is the flattened adapter position that getListItem resolves.
        mOnItemClickListener = new OnItemClick() {
            @Override
            public void onClick(int position) {
                Log.d(TAG, "onClick position = " + position);

                Section sectionToLoad = null;

                // getListItem returns a ParentWrapper for a section row and the raw child object
                // for a subsection row, hence the two instanceof branches.
                Object object = getListItem(position);

                if (object instanceof ParentWrapper) {
                    Log.d(TAG, "is ParentWrapper");
                    ParentWrapper parentWrapper = (ParentWrapper) object;
                    // Only a section whose child list is null is selectable; a section that has a
                    // child list, even an empty one, loads nothing and leaves highlights unchanged
                    // here.
                    if (parentWrapper.getChildItemList() == null) {
                        // No Child Item Found, Clicked Current Item
                        clearAllHighlightedItem();
                        // The cast relies on the parent list holding NavigationSection objects;
                        // clearing before setting leaves just this item highlighted.
                        NavigationSection navigationSection = (NavigationSection) parentWrapper.getParentListItem();
                        sectionToLoad = navigationSection.getSection();
                        navigationSection.setHighlighted(true);

                    }

                } else if (object instanceof NavigationSubsection) {
                    Log.d(TAG, "is NavigationSubsection");
                    clearAllHighlightedItem();

                    NavigationSubsection navigationSubsection = (NavigationSubsection) object;
                    navigationSubsection.setHighlighted(true);
                    sectionToLoad = navigationSubsection.getSection();
                }

                // Nothing is posted when the click landed on a section that has a child list or on
                // a row of another type.
                if (sectionToLoad != null) {
                    EventBus.getDefault().post(new SectionOnClickedEvent(sectionToLoad));
                }
            }
        };
    }

    /**
     * Resets the highlight on every section and subsection, then rebinds all rows so the views
     * drop the old highlight. The casts assume the parent list holds NavigationSection and child
     * lists hold NavigationSubsection; any other element type fails with ClassCastException during
     * iteration.
     */
    private void clearAllHighlightedItem() {
        if (this.getParentItemList() != null) {
            List<NavigationSection> parentListItems = (List<NavigationSection>) this.getParentItemList();

            for (NavigationSection parentListItem : parentListItems) {
                parentListItem.setHighlighted(false);

                if (parentListItem.getChildItemList() != null) {

                    List<NavigationSubsection> childListItems = (List<NavigationSubsection>) parentListItem.getChildItemList();
                    for (NavigationSubsection childListItem : childListItems) {
                        childListItem.setHighlighted(false);
                    }

                }
            }

            // Refreshes the whole range from 0 to getItemCount, which counts visible child rows as
            // well as sections.
            notifyItemRangeChanged(0, this.getItemCount());

        }
    }


    @Override
    public NavigationSectionViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View sectionContainerView = mInflator.inflate(R.layout.navigation_section_view, parentViewGroup, false);
        // Parent holders receive the shared click listener, so their taps reach the handler built
        // in the constructor.
        return new NavigationSectionViewHolder(sectionContainerView, mOnItemClickListener);
    }

    @Override
    public NavigationSubsectionViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View artistView = mInflator.inflate(R.layout.navigation_subsection_view, childViewGroup, false);
        // Child holders receive the same listener, so subsection taps take the
        // NavigationSubsection branch.
        return new NavigationSubsectionViewHolder(artistView, mOnItemClickListener);
    }

    @Override
    public void onBindParentViewHolder(NavigationSectionViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // Binding reads the model's own fields, including the highlight flag set by the click
        // handler and by setSelectedSection.
        NavigationSection navigationSectionView = (NavigationSection) parentListItem;
        parentViewHolder.bind(navigationSectionView);
    }

    @Override
    public void onBindChildViewHolder(NavigationSubsectionViewHolder childViewHolder, int position, Object childListItem) {
        NavigationSubsection navigationSubsection = (NavigationSubsection) childListItem;
        childViewHolder.bind(navigationSubsection);
    }


    @Override
    public void onParentListItemExpanded(int position) {
        Log.d(TAG, "onParentListItemExpanded position = " + position);
        super.onParentListItemExpanded(position);
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        Log.d(TAG, "onParentListItemCollapsed");
        super.onParentListItemCollapsed(position);

    }

    /**
     * Highlights the entry whose section ID equals the given section's, checking each section
     * first and then its subsections, and refreshes all rows without posting an event. section
     * must be non-null because its title is logged; if no ID matches, everything ends up
     * unhighlighted.
     */
    public void setSelectedSection(Section section) {
        Log.d(TAG, "setSelectedSection  getItemCount() = " + getItemCount() + " section = " + section.getTitle());
        clearAllHighlightedItem();

        List<NavigationSection> navigationSections = (List<NavigationSection>) this.getParentItemList();
        for (NavigationSection navigationSection : navigationSections) {
            if (navigationSection.getSection().getSectionId() ==  section.getSectionId()) {
                navigationSection.setHighlighted(true);
                // A match at section level ends the whole search.
                break;
            } else if (navigationSection.getChildItemList() != null) {
                List<NavigationSubsection> navigationSubsections = (List<NavigationSubsection>) navigationSection.getChildItemList();
                for (NavigationSubsection navigationSubsection : navigationSubsections) {
                    if (navigationSubsection.getSection().getSectionId() == section.getSectionId()) {
                        navigationSubsection.setHighlighted(true);
                        // This break leaves only the subsection loop; the outer loop goes on, so
                        // after a subsection under the first section matches, the second section
                        // and its subsections are still compared.
                        break;
                    } else {
                        navigationSubsection.setHighlighted(false);
                    }
                }
            }
        }

        notifyItemRangeChanged(0, this.getItemCount());
    }

    /**
     * Callback handed to both view holder types; the implementation in the constructor takes an
     * adapter position.
     */
    public interface OnItemClick {

        public void onClick(int position);
    }


}
