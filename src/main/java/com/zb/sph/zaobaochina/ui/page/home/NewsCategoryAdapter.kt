/*
 * Binds first-level news columns to rows that can expand into a nested child adapter, with an edit
 * mode for drag reordering. Each row's title color, typography, fold icon, drag handle, divider
 * and background are worked out again in onBindViewHolder. They depend on the column's folded and
 * fixed fields, the adapter-wide selection and edit flags, and the current day/night theme. Row
 * clicks go to toggleGroupFold, and child clicks reach the same newsCategoryViewListener through
 * notifyCategoryClicked. In edit mode, rows whose fixed value is 1 hand a touch-down to the
 * HomeTouchCallback instead. setInEdit does not notify, so a change of mode shows only when rows
 * are next bound.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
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
 * NewsCategoryAdapter
 * 新闻栏目
 */
class NewsCategoryAdapter(private val context: Context, val dataSource: ArrayList<NewsColumnInfo>) : RecyclerView.Adapter<CategoryViewHolder>() {
    /**
     * Receives the holder when a draggable row is touched; while it is null, touching does
     * nothing.
     */
    private var startDragListener: HomeTouchCallback? = null
    /**
     * -1 means no group is selected. Each row's position is compared with it to choose the brand
     * title color and Button1 typography.
     */
    var selectedGroupPosition: Int = -1
        get() = field
        set(value) { field = value }

    // 二级选中分类标识
    private var selected_sub_position = -1

    // 是否处于编辑模式
    private var isInEdit = false

    // sets selectedGroupPosition and selectedSubPosition
    fun setSelectedPosition(groupPosition: Int, subPosition: Int) {
        // Every row is folded and rebound first, so after this call no group is expanded, not even
        // the selected one.
        foldAll()

        AppLogger.log("", "位移 一级 分类传入的 groupPosition：$groupPosition, subPosition：$subPosition")

        // The previous group is kept so that its row can be refreshed when the selection is
        // cleared.
        var lastSelectedGroupPosition = selectedGroupPosition
        selectedGroupPosition = groupPosition
        selected_sub_position = subPosition
        // A negative groupPosition clears the selection. For example, setSelectedPosition(-1, -1)
        // after group 3 was selected folds row 3 again and returns without indexing dataSource
        // with -1.
        if(selectedGroupPosition < 0) {
            if(lastSelectedGroupPosition > 0) {
                dataSource[lastSelectedGroupPosition].folded = true
                notifyItemChanged(lastSelectedGroupPosition)
            }
            return
        }

        // Rebinding this row applies the brand color and passes subPosition to its child adapter
        // through updateSelection.
        dataSource[selectedGroupPosition].folded = true
        notifyItemChanged(selectedGroupPosition)
    }

    private var isAutoExpand = false

    /**
     * Disables auto expansion.
     * 禁用自动展开
     */
    fun disableAutoExpand() {
        isAutoExpand = false
    }

    /**
     * Sets whether the menu is in editing mode.
     * 设置菜单是否处于编辑模式
     */
    fun setInEdit(inEdit: Boolean) {
        // Only stores the flag; rows switch colors, handles and touch handling when they are next
        // bound.
        isInEdit = inEdit
    }

    /**
     * Called with the group position after a row toggles, so the host can scroll to it.
     */
    private var innerSmoothListener: ((Int) -> Unit)? = null

    /**
     * Sets the listener used to smooth-scroll the category list.
     * 设置分类列表平滑滚动时使用的监听器
     */
    fun setInnerSmoothListener(l: (Int) -> Unit) {
        innerSmoothListener = l
    }

    /**
     * Receives (groupPosition, subPosition); subPosition is -1 when a group without children is
     * clicked.
     */
    private var newsCategoryViewListener: ((groupPosition: Int, subPosition: Int) -> Unit)? = null

    /**
     * Sets the click event listener for the first-level category menu.
     * 设置一级分类菜单的点击事件监听器
     */
    fun setOnNewsCategoryViewListener(l: (groupPosition: Int, subPosition: Int) -> Unit) {
        newsCategoryViewListener = l
    }

    /**
     * Sets the listener for starting drag operations.
     * 设置开始拖拽的监听器
     */
    fun setOnStartDragListener(callback: HomeTouchCallback) {
        startDragListener = callback
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    /**
     * Marks every column folded and notifies each index on its own; an empty list does nothing.
     */
    fun foldAll() {
        for ((index, _) in dataSource.withIndex()) {
            dataSource[index].folded = true
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Every lookup below indexes dataSource with this value, and the click closures capture
        // it, so they act on the index the row had when it was bound.
        val currentPosition = holder.bindingAdapterPosition
        val folded = dataSource[currentPosition].folded
        val fixed = dataSource[currentPosition].fixed
        // Children are copied into a new list and a new ChildNewsCategoryAdapter is built on every
        // bind; null children give an empty list.
        val list = ArrayList<NewsColumnInfo>()
        dataSource[currentPosition].children?.let {
            list.addAll(it)
        }
        val childNewsCategoryAdapter = ChildNewsCategoryAdapter(context, currentPosition, list)
        // title
        holder.tvTitle.apply {
            text = dataSource[currentPosition].name
            // color
            val group = if (selectedGroupPosition == currentPosition) currentPosition else -1
            // 补充字体颜色，首先判断是否处于编辑模式
            val colorId = if(isInEdit) {
                // 分栏编辑模式
                // fixed值为1时字体为一级，其他的为二级
                if(fixed != null && fixed == 1) {
                    // In edit mode the color depends only on fixed: 1 gets primary text, and any
                    // other value, including null, gets secondary text.
                    if(isNightMode) R.color.text_primary_night else R.color.text_primary
                } else {
                    if(isNightMode) R.color.text_secondary_night else R.color.text_secondary
                }
            } else {
                // 正常栏目显示
                if (group == currentPosition)
                    // Outside edit mode, selection wins over fold state. A selected row is
                    // brand-colored even when folded, an unselected expanded row gets primary
                    // text, and a folded one gets secondary text.
                    if (isNightMode) R.color.text_brand_primary_night else R.color.text_brand_primary
                else if (!folded) {
                    if (isNightMode) R.color.text_primary_night else R.color.text_primary
                } else {
                    if (isNightMode) R.color.text_secondary_night else R.color.text_secondary
                }
            }
            // isNightMode is read again on every bind, so a theme change shows once rows are
            // rebound.
            val color = ContextCompat.getColor(holder.tvTitle.context, colorId)
            holder.tvTitle.setTextColor(color)

            // 选中且非编辑模式时使用 Button1 字体样式
            val type = if(group == currentPosition && !isInEdit) TypographyType.Button1 else TypographyType.Button2
            // The selected row outside edit mode uses Button1; every other row, and every row
            // while editing, uses Button2.
            TypographyResolver.resolveTypography(this.context, type, TypographyScaleType.Standard).applyTo(this)
        }

        holder.btnOpen.apply {
            setImageResource(
                if (folded) (if(isNightMode) R.drawable.ic_news_category_close_night else R.drawable.ic_news_category_close)
                else (if(isNightMode) R.drawable.ic_news_category_open_night else R.drawable.ic_news_category_open)
            )
            // 编辑模式下不显示展开图标
            val subSection = dataSource[currentPosition].subsection
            // In edit mode the icon is INVISIBLE and keeps its space. Otherwise it is GONE when
            // subsection is null or empty. Note that the icon follows subsection, while
            // toggleGroupFold checks children.
            visibility = if(isInEdit) View.INVISIBLE else {
                if(subSection.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

        holder.imgMove.apply {
            setImageResource(
                if(isNightMode) R.drawable.ic_category_can_move_night else R.drawable.ic_category_can_move
            )
            // The tag holds fixed as a string, which is "null" when fixed is null.
            tag = fixed.toString()
            // 仅在编辑模式下且 fixed 为 1 时显示移动按钮
            this.visibility = if(isInEdit && fixed != null && fixed == 1) View.VISIBLE else View.GONE
        }

        // The divider is hidden only on the last row outside edit mode. For example, with 5
        // columns, row 4 hides it unless editing.
        holder.categoryDivider.apply {
            // （1）在分栏编辑模式下，需要显示
            // （2）不在分栏编辑模式下，如果不是最后一项则显示
            visibility = if (!isInEdit && currentPosition == dataSource.size - 1) View.GONE else View.VISIBLE

            // 分割线颜色
            val color = ContextCompat.getColor(this.context, if(!isNightMode) R.color.divider_primary else R.color.divider_primary_night)
            this.background = ColorDrawable(color)
        }

        holder.lvChild.apply {
            // Child clicks are forwarded with this row's group position as captured at bind time.
            childNewsCategoryAdapter.setOnChildNewsCategoryViewListener { subPosition ->
                notifyCategoryClicked(this@NewsCategoryAdapter, currentPosition, subPosition)
            }
            // The new child adapter is attached here. Its selection is set at the end of the bind,
            // using selected_sub_position and whether this row is the selected group.
            adapter = childNewsCategoryAdapter
            // The child list shows only on expanded rows.
            visibility = if (!folded) View.VISIBLE else View.GONE
        }

        // Folded rows use the primary background and expanded rows the tertiary one.
        holder.itemView.apply {
            // 收起与展开状态使用不同的背景色
            val color = ContextCompat.getColor(this.context, if(folded) {
                if(!isNightMode) R.color.background_primary else R.color.background_primary_night
            } else {
                if(!isNightMode) R.color.background_tertiary else R.color.background_tertiary_night
            })
            background = ColorDrawable(color)

            // 编辑模式下可拖拽排序的栏目不可点击
            if (isInEdit && fixed != null && fixed == 1) {
                // 排序
                setOnTouchListener { _, event -> onDragTouch(this@NewsCategoryAdapter, holder, event) }
                // 取消点击事件
                setOnClickListener(null)
            } else {
                // 取消拖动
                setOnTouchListener(null)
                // Rows that cannot be dragged, which includes every row outside edit mode, toggle
                // on click. Draggable rows drop the click listener and use onDragTouch. Each
                // branch clears the other listener because holders are reused.
                setOnClickListener {
                    toggleGroupFold(this@NewsCategoryAdapter, currentPosition)
                }
            }
        }

        // Ensure updateSelection is called to update the UI state of child items
        // 确保调用 updateSelection 来更新子项的UI状态
        childNewsCategoryAdapter.updateSelection(selected_sub_position, selectedGroupPosition == currentPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_category, parent, false)
        // These starting styles (drag icon, secondary Button2 title, divider color, primary
        // background) are all replaced per row in onBindViewHolder.
        return CategoryViewHolder(this, view).apply {
            imgMove.apply {
                // 根据日夜间模式设置拖动图标
                setImageResource(
                    if(!isNightMode) R.drawable.ic_category_can_move else R.drawable.ic_category_can_move_night
                )
            }

            tvTitle.apply {
                val color = ContextCompat.getColor(this.context, if(!isNightMode) R.color.text_secondary else R.color.text_secondary_night)
                setTextColor(color)
                // includeFontPadding is set only here; binding never changes it.
                includeFontPadding = false
                TypographyResolver.resolveTypography(this.context, TypographyType.Button2, TypographyScaleType.Standard).applyTo(this)

            }

            categoryDivider.apply {
                val color = ContextCompat.getColor(this@NewsCategoryAdapter.context, if(!isNightMode) R.color.divider_primary else R.color.divider_primary_night)
                background = ColorDrawable(color)
            }

            itemView.apply {
                val color = ContextCompat.getColor(this@NewsCategoryAdapter.context, if(!isNightMode) R.color.background_primary else R.color.background_primary_night)
                background = ColorDrawable(color)
            }
        }
    }

    /**
     * Read from UiThemeModeController on each access, never cached.
     */
    private val isNightMode: Boolean get() = UiThemeModeController.getUiThemeModeController(context).getUseDarkTheme().value

    /**
     * Handlers take the adapter as owner so they can reach its private listeners and state.
     */
    companion object {
        /**
         * Handles click events on first-level categories and toggles their expanded or collapsed state.
         * 处理一级分类的点击事件，切换展开或收起状态
         */
        private fun toggleGroupFold(owner: NewsCategoryAdapter, groupPosition: Int) {
            // Children decide whether the row can expand; with none, the click is reported
            // straight away and no fold state changes.
            val column = owner.dataSource[groupPosition]
            // If there are secondary categories, then display secondary categories or collapse them.
            // 如果存在二级分栏，则展示二级分栏或者收起二级分栏
            if(column.children.isNullOrEmpty()) {
                // Once the click event on the first level title is triggered, jump directly
                // 一级标题单击后如果没有二级子分类，那么直接跳转到该分类，并且处理退出关闭事件
                // A group without children dismisses the dialog directly, with subPosition -1.
                owner.newsCategoryViewListener?.invoke(groupPosition, -1)
                return
            }

            // Accordion effect, only one item's list expands at a time
            // 实现手风琴效果，点击项目后，只展开一个项目的子列表。
            if(column.folded) {
                // Opening a folded column folds all rows first. For example, with row 2 open,
                // clicking folded row 5 folds rows 2 and 5, then flips row 5 to expanded. Clicking
                // an expanded row just folds it.
                owner.foldAll()
            }

            column.folded = !column.folded

            // Only the clicked row is notified here; foldAll has already notified the others.
            owner.notifyItemChanged(groupPosition)

            // Smoothly scroll the category list to the clicked group
            // 平滑滚动分类列表到点击的分类
            owner.innerSmoothListener?.invoke(groupPosition)
        }

        /**
         * Notifies the listener that a category has been clicked.
         * 通知监听器某个分类被点击
         */
        fun notifyCategoryClicked(owner: NewsCategoryAdapter, groupPosition: Int, subPosition: Int) {
            owner.newsCategoryViewListener?.invoke(groupPosition, subPosition)
        }

        /**
         * Returns true on ACTION_DOWN to take the gesture and start the drag; every other action
         * returns false.
         */
        private fun onDragTouch(owner: NewsCategoryAdapter, ph: CategoryViewHolder, event: MotionEvent): Boolean {
            // 拖拽
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    owner.startDragListener?.handle(ph)
                    return true
                }
            }
            return false
        }
    }
}
