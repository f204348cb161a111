/*
 * A click listener bound to one child category view holder and its adapter. Each click calls the
 * adapter's static onItemClick with both, so the adapter decides what the click does.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final ChildCategoryViewHolder viewHolder;
    public final ChildNewsCategoryAdapter adapter;

    public HomeClickListener(ChildNewsCategoryAdapter childNewsCategoryAdapter, ChildCategoryViewHolder childCategoryViewHolder) {
        this.adapter = childNewsCategoryAdapter;
        this.viewHolder = childCategoryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ChildNewsCategoryAdapter.onItemClick(this.adapter, this.viewHolder);
    }
}
