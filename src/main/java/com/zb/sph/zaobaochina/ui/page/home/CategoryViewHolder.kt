package com.zb.sph.zaobaochina.ui.page.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zb.sph.zaobaochina.R

/**
 * Caches each row's child views once at inflation, so that binding a recycled row does not repeat
 * findViewById. Every ID must exist in the row layout, or construction fails.
 */
class CategoryViewHolder(private val adapter: NewsCategoryAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Gets the title TextView.
     * 获取标题 TextView
     */
    val tvTitle: TextView = view.findViewById<TextView>(R.id.tv_title)!!

    /**
     * Gets the ImageView for opening/folding the category.
     * 获取展开/收起分类的 ImageView
     */
    val btnOpen: ImageView = view.findViewById<ImageView>(R.id.btn_open)!!

    /**
     * Gets the ImageView for dragging the item.
     * 获取拖动条目的 ImageView
     */
    val imgMove: ImageView = view.findViewById<ImageView>(R.id.img_move)!!

    /**
     * Gets the RecyclerView for child categories.
     * 获取子分类的 RecyclerView
     */
    val lvChild: RecyclerView = view.findViewById<RecyclerView>(R.id.lvChild)!!

    /**
     * Gets the divider view.
     * 获取分隔线
     */
    val categoryDivider: View = view.findViewById<View>(R.id.category_divider)!!

    /**
     * Gets the background ImageView of the item.
     * 获取条目背景 ImageView
     */
    val itemImgBg: ImageView = view.findViewById<ImageView>(R.id.item_mg_bg)!!
}
