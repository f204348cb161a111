package com.zb.sph.zaobaochina.ui.page.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zb.sph.zaobaochina.R

class ChildCategoryViewHolder(
  private val adapter: ChildNewsCategoryAdapter,
  itemView: View
) : RecyclerView.ViewHolder(itemView) {

  /**
   * Both views are looked up once per holder, so a layout without either id fails at construction
   * instead of at bind time.
   */
  private val tvChildTitle: TextView = itemView.findViewById(R.id.tv_child_title)
  private val categoryDivider: View = itemView.findViewById(R.id.category_divider)

  fun getCategoryDivider(): View {
    return categoryDivider
  }

  fun getTvChildTitle(): TextView {
    return tvChildTitle
  }
}
