/*
 * Lets the user reorder column rows by dragging them up or down, but only CategoryViewHolder rows
 * whose move icon's tag reads "1"; rows tagged "0" stay pinned. Long-press drag is off, so a drag
 * only begins through an explicit ItemTouchHelper.startDrag call. onMove swaps entries directly in
 * the shared data list, notifies the adapter, tracks where the selected group row ends up and
 * records each moved column code in companion state shared by every instance. onSelectedChanged
 * restyles a row as lifted when its drag starts, and clearView resets the row once ItemTouchHelper
 * is done with it.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sg.selsadex.zb.common.R as CommonR
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import app.dimens.getDimensionPixelSize2
import logging.AppLogger
import java.util.Collections
import java.util.LinkedHashSet

/**
 * 栏目拖动回调
 */
class ColumnDragCallback(
    private val context: Context,
    private val data: ArrayList<NewsColumnInfo>,//数据
    private val adapter: NewsCategoryAdapter,
    private var currentGroupPosition: Int,//当前组的位置
) : ItemTouchHelper.Callback() {

    /**
     * Companion fields outlive any single callback: finalGroupPosition stays -1 until the first
     * accepted move, and movedCodes keeps insertion order, holds each code once and is not cleared
     * anywhere in this class.
     */
    companion object {
        private const val TAG = "r0"

        /**
         * 最终选择的组的位置
         */
        var finalGroupPosition: Int = -1

        /**
         * 缓存发生了移动的栏目的code
         */
        val movedCodes: MutableSet<String> = LinkedHashSet()

        /**
         * 提取名称列表
         */
        private fun ArrayList<NewsColumnInfo>.namesOf(): ArrayList<String> {
            val list = arrayListOf<String>()
            // Null names become empty strings, so the logged list keeps one entry per column in
            // the same order as data.
            list.addAll(this.map { it.name ?: "" })
            return list
        }
    }

    /**
     * ui主题模式管理
     */
    private val uiDisplayController: UiThemeModeController by lazy { UiThemeModeController.getUiThemeModeController(context) }

    /**
     * With false here, ItemTouchHelper never starts a drag from a long press.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(
            if (viewHolder is CategoryViewHolder) {
                // Any tag other than "1", or any other holder type, gives zero drag flags; swipe
                // flags are always 0, so no row can be swiped.
                if (viewHolder.imgMove.tag.toString() == "1") {// 未固定 （上下拖拽）
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                } else {// 固定 （不能拖拽）
                    0
                }
            } else {
                0
            }, 0
        )
    }

    /**
     * 在拖动的过程中陆续回调
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        viewHolder as CategoryViewHolder
        // Pinned rows return before super, so the default translation by dX and dY is never
        // applied to them.
        if ("0" == viewHolder.imgMove.tag.toString()) return

        // Runs on every frame of the drag, so the outline settings are reapplied each time the row
        // is drawn.
        viewHolder.itemView.outlineProvider = NoOutlineProvider()
        viewHolder.itemView.clipToOutline = false
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * 当移动的时候的回调
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // 类型判断
        if (viewHolder is CategoryViewHolder && "0" == viewHolder.imgMove.tag.toString()
            || target is CategoryViewHolder && "0" == target.imgMove.tag.toString()
        ) {
            // A move is refused when either row is pinned, so pinned rows never trade places with
            // others.
            return false
        }

        // Stops the RecyclerView's parent from taking over the touch stream, for example as a
        // scroll, while a row is being moved.
        recyclerView.parent.requestDisallowInterceptTouchEvent(true)

        // 当前的 Index
        val fromPosition = viewHolder.bindingAdapterPosition
        // The code is read before the swap, so it belongs to the dragged row; an out-of-range
        // index gives null, and nothing is recorded.
        val movedCode = data.getOrNull(fromPosition)?.code
        //获取拖动后的所在位置
        val toPosition = if (target.bindingAdapterPosition < 0) {
            // A target that has no binding position (a negative value) is treated as position 0.
            0
        } else {
            target.bindingAdapterPosition
        }
        AppLogger.e(TAG, "位移 fromPosition-> $fromPosition  toPosition-> $toPosition")

        //不同的位置交换数据
        if (fromPosition < toPosition) {
            AppLogger.log(TAG, "位移 从上往下 ==> 原始展示数据：${data.namesOf()}")
            // Example: dragging row 2 down onto row 3 turns [A, B, C, D] into [A, B, D, C].
            Collections.swap(data, fromPosition, toPosition)// 改变集合的位置
            AppLogger.log(TAG, "位移 从上往下 ==> 变动后的数据：${data.namesOf()}")
        } else {
            AppLogger.log(TAG, "位移 从下往上 <== 原始展示数据：${data.namesOf()}")
            // Upward moves swap only when the target is above 1, so positions 0 and 1 never
            // receive a row from below; a move from 3 to 1 leaves data unchanged.
            if (toPosition > 1) {// 目标位置大于1时才交换
                Collections.swap(data, fromPosition, toPosition)
            }
            AppLogger.log(TAG, "位移 从下往上 <== 变动后的数据：${data.namesOf()}")
        }

        //首页位置的变化, 修改 首页位置
        currentGroupPosition = when (currentGroupPosition) {
            // 首页数据移动前，被移动数据到了首页位置, 故首页将要移动到 移动前空出来的位置
            toPosition -> fromPosition
            // 首页本身被移动, 故首页移动到目标位置
            fromPosition -> toPosition
            else -> currentGroupPosition
        }
        AppLogger.log(TAG, "位移 首页变动到:$currentGroupPosition, finalGroupPosition = $finalGroupPosition")
        // Example with the group at 2: a move from 4 to 2 sets it to 4, and a move from 2 to 3
        // sets it to 3; the adapter and the shared finalGroupPosition both receive the result.
        adapter.selectedGroupPosition = currentGroupPosition
        finalGroupPosition = currentGroupPosition

        // 我们直接绑定Adapter, 而不是通过submitList绑定
        adapter.notifyItemMoved(fromPosition, toPosition)

        // Recorded after every accepted move; the set ignores a code that is already present.
        movedCode?.also {
            movedCodes.add(it)
        }
        //返回true表示消费了该事件
        return true
    }

    /**
     * 当选中item的时候(拖拽开始的时候)调用
     * @param holder 当前操作的viewHolder
     */
    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        AppLogger.log(TAG, "[onSelectedChanged] 对象是否是：${holder is CategoryViewHolder} position = ${holder?.bindingAdapterPosition}")
        // tag is null for any other holder, including the null holder ItemTouchHelper passes when
        // the state returns to idle.
        val tag = if (holder is CategoryViewHolder) holder.imgMove.tag.toString() else null

        //拖拽的时候背景颜色改变
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {//如果是滑动状态不是空闲状态
            // Only a non-idle state on an unpinned row is restyled; clearView undoes this styling
            // when the drag ends.
            if ("1" == tag) {// 未固定
                holder?.itemView?.also { itemView ->
                    val params = itemView.layoutParams
                    // Uses the same dp_40 height that clearView sets, so the row keeps its height
                    // through the drag.
                    params.height = itemView.context.getDimensionPixelSize2(CommonR.dimen.dp_40)
                    itemView.layoutParams = params// 设置大小至正常
                    val iv = (holder as CategoryViewHolder).itemImgBg //获取选中背景
                    iv.visibility = View.VISIBLE
                    // The drawable is chosen from the dark theme value at the moment the drag
                    // starts.
                    iv.setBackgroundResource(if (uiDisplayController.getUseDarkTheme().value) R.drawable.bg_category_selected_night else R.drawable.bg_category_selected)
                    // 设置分隔线为不可视
                    itemView.findViewById<View>(R.id.category_divider)?.also {
                        it.visibility = View.GONE
                    }
                }
            }
        }
        // super runs in every state, idle included, so ItemTouchHelper's own handling is kept.
        super.onSelectedChanged(holder, actionState)
    }

    /**
     * 当手指松开的时候
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Resets whichever row ItemTouchHelper finishes with: its background becomes a plain color
        // for the current theme, not the background it had before, and the cast at the end expects
        // a CategoryViewHolder.
        viewHolder.itemView.also { itemView ->
            //设置ItemView的高度（控制ItemView）
            val params = itemView.layoutParams
            params.height = itemView.context.getDimensionPixelSize2(CommonR.dimen.dp_40)
            itemView.layoutParams = params// 设置大小至正常
            //拖拽结束后，恢复背景
            itemView.background = ColorDrawable(
                ContextCompat.getColor(
                    itemView.context,
                    if (uiDisplayController.getUseDarkTheme().value) R.color.background_primary_night else R.color.background_primary
                )
            )
            // 设置分隔线为可视
            itemView.findViewById<View>(R.id.category_divider)?.also {
                // Mirrors onSelectedChanged: the divider is shown again and the selected
                // background image is hidden.
                it.visibility = View.VISIBLE
            }
            (viewHolder as CategoryViewHolder).itemImgBg.visibility = View.GONE
        }
        super.clearView(recyclerView, viewHolder)
    }

    /**
     * Swipe flags are always 0 in getMovementFlags, so ItemTouchHelper has no swipe to report
     * here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        //暂不实现
    }
}
