/*
 * Shows second-level news categories as a list and highlights at most one row. A caller sets the
 * selected index and the highlight flag through updateSelection, which redraws every row.
 * onBindViewHolder then gives the primary text colour only to that row, and only while the flag is
 * on. Tapping a row stores its index and passes it to the listener set by
 * setOnChildNewsCategoryViewListener. Colours are read from isNightMode when rows are created and
 * bound, so a theme change shows only after the rows are bound again.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import logging.AppLogger

/**
 * 二级列表适配器
 */
class ChildNewsCategoryAdapter(
    private val context: Context,
    private val groupIndex: Int,
    // 二级分类数据
    private val childData: ArrayList<NewsColumnInfo>
) : RecyclerView.Adapter<ChildCategoryViewHolder>() {

    // 视图监听器
    private var onChildNewsCategoryViewListener: ((Int) -> Unit)? = null

    // 当前选中的二级分类
    private var childPosition = -1

    // 是否标红
    private var isChildRed = false

    /**
     * Reads the dark-theme flag on every call instead of caching it, so each bind uses the current
     * theme.
     */
    fun isNightMode(): Boolean = UiThemeModeController.getUiThemeModeController(context).getUseDarkTheme().value

    /**
     * 设置视图监听器
     */
    fun setOnChildNewsCategoryViewListener(onChildNewsCategoryViewListener: (Int) -> Unit) {
        this.onChildNewsCategoryViewListener = onChildNewsCategoryViewListener
    }

    override fun getItemCount() = childData.size

    /**
     * 更新选中状态
     */
    fun updateSelection(childPosition: Int, isChildRed: Boolean) {
        AppLogger.log("","位移 二级 分类传入的 groupIndex:"+groupIndex+" ,subPosition："+childPosition+ " 是否需要标红:"+isChildRed)
        this.childPosition = childPosition
        this.isChildRed = isChildRed
        // Notifies every index, not just the new selection, so a row highlighted before is also
        // redrawn back to the secondary colour, and a change of isChildRed alone reaches every
        // row.
        childData.forEachIndexed { index, category ->
            notifyItemChanged(index)
        }
    }

    /**
     * 绑定视图项
     *
     * @param holder 视图容器
     * @param position 当前项位置
     */
    override fun onBindViewHolder(holder: ChildCategoryViewHolder, position: Int) {
        // 设置名称
        holder.tvChildTitle.text = childData[holder.bindingAdapterPosition].name
        // 根据选中状态设置文字颜色
        val currentChildPosition = if(childPosition == holder.bindingAdapterPosition && isChildRed) childPosition else -2
        // currentChildPosition equals childPosition only on the selected row while isChildRed is
        // true; otherwise it is -2, which does not match while childPosition is -1 or a row index.
        // Example: with childPosition 1 and isChildRed true, row 1 gets 1 == 1 and the primary
        // colour, while row 0 gets -2 and the secondary colour. With isChildRed false, every row
        // is secondary.
        holder.tvChildTitle.setTextColor(
            if (currentChildPosition == childPosition) {
                ContextCompat.getColor(holder.tvChildTitle.rootView.context, if (isNightMode()) R.color.text_primary_night else R.color.text_primary)
            } else {
                ContextCompat.getColor(holder.tvChildTitle.rootView.context, if (isNightMode()) R.color.text_secondary_night else R.color.text_secondary)
            }
        )

        // The divider is hidden on every row, but its background colour is still reapplied for the
        // current theme.
        holder.categoryDivider.visibility = View.GONE
        holder.categoryDivider.background = ColorDrawable(ContextCompat.getColor(holder.categoryDivider.context, if (isNightMode()) R.color.divider_primary_night else R.color.divider_primary))
        // 设置点击事件监听
        holder.itemView.setOnClickListener {
            // The click only records the index and calls the listener. It does not notify the
            // adapter, so row colours change only when rows are next bound, for example through
            // updateSelection.
            childPosition = holder.bindingAdapterPosition
            onChildNewsCategoryViewListener?.invoke(holder.bindingAdapterPosition)
        }
    }

    /**
     * 创建视图项
     *
     * @param parent 父类容器
     * @param viewType 视图类型
     * @return 视图容器
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildCategoryViewHolder {
        val holder = ChildCategoryViewHolder(
            this,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_child_news_category, parent, false)
        )
        // Sets first-time defaults: secondary text colour, no font padding, Button2 standard
        // typography, a hidden divider and a tertiary row background. Bind later overrides the
        // text colour and divider background; the row background uses the adapter's context rather
        // than the parent's.
        holder.tvChildTitle.setTextColor(ContextCompat.getColor(holder.tvChildTitle.context, if (isNightMode()) R.color.text_secondary_night else R.color.text_secondary))
        holder.tvChildTitle.includeFontPadding = false
        TypographyResolver.resolve(holder.tvChildTitle.context, TypographyType.Button2, TypographyScaleType.Standard).applyTo(holder.tvChildTitle)
        holder.categoryDivider.visibility = View.GONE
        holder.categoryDivider.background = ColorDrawable(ContextCompat.getColor(holder.categoryDivider.context, if (isNightMode()) R.color.divider_primary_night else R.color.divider_primary))
        holder.itemView.background = ColorDrawable(ContextCompat.getColor(context, if (isNightMode()) R.color.background_tertiary_night else R.color.background_tertiary))
        return holder
    }
}
