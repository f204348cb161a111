/*
 * Caches one child category row's title and divider views, found once when the holder is created;
 * a layout lacking either id throws NullPointerException at that point.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zb.sph.zaobaochina.R

class ChildCategoryViewHolder(
  private val adapter: ChildNewsCategoryAdapter,
  itemView: View
) : RecyclerView.ViewHolder(itemView) {

  val tvChildTitle: TextView = itemView.findViewById<TextView>(R.id.tv_child_title)!!
  val categoryDivider: View = itemView.findViewById<View>(R.id.category_divider)!!
}
