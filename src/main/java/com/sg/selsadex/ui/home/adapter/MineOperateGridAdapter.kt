/*
 * Shows a fixed grid of three shortcut cells, each with an icon and a label, sizes every cell as a
 * square derived from the screen width, and reports taps as item indexes. ITEMS supplies the
 * drawable and string resource ids for each position. onCreateViewHolder inflates and binds the
 * cell views, and the ViewHolder resizes the root as it is constructed. onBindViewHolder fills the
 * cell and forwards taps to onItemClickListener.
 */
package com.sg.selsadex.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ContextUtils
import com.zb.sph.zaobaochina.R
import com.sg.selsadex.databinding.ItemHomeMineGridBinding
import extensions.setOnSingleClickListener

class MineOperateGridAdapter(
    val context: Context
) : RecyclerView.Adapter<MineOperateGridAdapter.ViewHolder>() {

    companion object {
        /**
         * Each entry maps "icon_id" to a drawable and "text_id" to a string resource; both keys
         * must be present, because onBindViewHolder unwraps them with !!.
         */
        val ITEMS = listOf(
            mapOf("icon_id" to R.drawable.ic_mine_settings_bookmark, "text_id" to R.string.fragment_mine_collection),
            mapOf("icon_id" to R.drawable.ic_mine_settings_reading, "text_id" to R.string.fragment_mine_read_settings),
            mapOf("icon_id" to R.drawable.ic_mine_settings_history, "text_id" to R.string.fragment_mine_read_history)
        )
    }

    /**
     * Receives the index into ITEMS of the tapped cell; while it is null, taps do nothing.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    inner class ViewHolder(val binding: ItemHomeMineGridBinding) : RecyclerView.ViewHolder(binding.root) {

        // Three square cells per row, after subtracting the outer margins and spacing
        private val cellSize: Int by lazy {
            // Example: on a 1080 px screen with dp_20 at 60 px and dp_12 at 36 px, the size is
            // (1080 - (36 + 60) * 2) / 3 = 296 px, and integer division drops any remainder.
            val availableWidthPx = ContextUtils.getScreenWidth(context)
            val padding8_12_8Px = context.resources.getDimensionPixelSize(R.dimen.dp_20)
            val spacingBetweenPx = context.resources.getDimensionPixelSize(R.dimen.dp_12)
            (availableWidthPx - (spacingBetweenPx + padding8_12_8Px) * 2) / 3
        }

        init {
            // Layout params are present here because the view is inflated with its parent and
            // attachToRoot false; reading cellSize computes the lazy value once for each holder.
            val layoutParams = binding.root.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            layoutParams.width = cellSize
            layoutParams.height = cellSize
            // Assigning the params back makes the view request a new layout at the new size.
            binding.root.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_home_mine_grid, parent, false)
        // missingId holds the id being looked up, so the exception names the first view that is
        // absent; the root must be a LinearLayoutCompat or the cast throws.
        var missingId = R.id.img_icon
        val imgIcon = itemView.findViewById<ImageView>(R.id.img_icon)
        if (imgIcon != null) {
            missingId = R.id.tv_text
            val tvText = itemView.findViewById<TextView>(R.id.tv_text)
            if (tvText != null) {
                return ViewHolder(ItemHomeMineGridBinding(itemView as LinearLayoutCompat, imgIcon, tvText))
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return ITEMS.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = ITEMS[holder.bindingAdapterPosition]
        val textId = item["text_id"]!!
        holder.binding.tvText.setText(textId)
        val iconId = item["icon_id"]!!
        holder.binding.imgIcon.setImageResource(iconId)
        // The lambda reads bindingAdapterPosition when the tap happens, not at bind time, so it
        // reports the holder's current index.
        holder.itemView.setOnSingleClickListener(800L) { onItemClickListener?.invoke(holder.bindingAdapterPosition) }
    }

}
