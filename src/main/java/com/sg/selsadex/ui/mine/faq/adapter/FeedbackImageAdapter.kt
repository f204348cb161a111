/*
 * Backs a grid of feedback images in a RecyclerView, where each entry is either a picked image
 * file or a placeholder tile that offers adding one. The caller's list is shown and changed in
 * place by the @Synchronized helpers, and each helper notifies the adapter of the slot it touched.
 * Taps on a tile go to the listener with the holder's current adapter position.
 */
package com.sg.selsadex.ui.mine.faq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.util.getScreenWidth
import coil3.load
import com.sg.selsadex.databinding.ItemFeedbackImgGridBinding
import com.zb.sph.zaobaochina.R
import extensions.setOnSingleClickListener
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * The list is held by reference, so changes made here are visible to the caller that passed it in.
 */
class FeedbackImageAdapter(private val context: Context, private val items: ArrayList<ImageInfo>) :
    RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder>() {

    /**
     * A placeholder entry keeps imgPath null; the SerializedName keys fix the names Gson uses for
     * these fields.
     */
    data class ImageInfo(
        @SerializedName("imgPath")
        val imgPath: String? = null,
        @SerializedName("isHolderView")
        val isHolderView: Boolean = false,
    )

    interface OnImageActionListener {
        fun onAddClick(position: Int)
        fun onDeleteClick(position: Int)
        fun onImageClick(position: Int)
    }

    /**
     * While this is null, taps on tiles are ignored.
     */
    var listener: OnImageActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_feedback_img_grid, parent, false)
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.img_add
        // Each lookup runs only after the previous one succeeded, so the exception below names the
        // first id that was not found.
        val imgAdd = ViewBindings.findChildViewById<ImageView>(view, R.id.img_add)
        if (imgAdd != null) {
            missingId = R.id.img_content
            val imgContent = ViewBindings.findChildViewById<ImageView>(view, R.id.img_content)
            if (imgContent != null) {
                missingId = R.id.img_delete
                val imgDelete = ViewBindings.findChildViewById<ImageView>(view, R.id.img_delete)
                if (imgDelete != null) {
                    // The inflated root must be a CardView, or this cast throws.
                    val binding = ItemFeedbackImgGridBinding(view as CardView, imgAdd, imgContent, imgDelete)
                    return ViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { //不能用参数里的这个position这可能是过期的索引，只能是bindingAdapterPosition
        val item = items[holder.bindingAdapterPosition]
        holder.itemBinding.run {
            // A placeholder shows the add icon and hides delete, and a real image does the
            // reverse.
            imgAdd.visibility = if (item.isHolderView) View.VISIBLE else View.GONE
            imgDelete.visibility = if (item.isHolderView) View.GONE else View.VISIBLE
            imgContent.load(item.imgPath?.let { File(it) })
            // Whether the tap means add or open comes from the item captured at bind time, while
            // the position is read when the tap happens.
            imgContent.setOnSingleClickListener(800) {
                if (item.isHolderView) {
                    listener?.onAddClick(holder.bindingAdapterPosition)
                } else {
                    listener?.onImageClick(holder.bindingAdapterPosition)
                }
            }
            imgDelete.setOnSingleClickListener(800) {
                listener?.onDeleteClick(holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(val itemBinding: ItemFeedbackImgGridBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Fits three tiles per row: e.g. with a screen width of 1080 px and dp_12 at 36 px, (1080
         * - 4 * 36) / 3 = 312 px.
         */
        val itemSize: Int by lazy {
            val context = itemBinding.root.context
            ((context.getScreenWidth() - context.resources.getDimension(R.dimen.dp_12) * 4) / 3).toInt()
        }

        /**
         * Makes the image square at itemSize; imgContent's layout params must be FrameLayout
         * params for this cast.
         */
        init {
            itemBinding.imgContent.run {
                val params = layoutParams as FrameLayout.LayoutParams
                params.width = itemSize
                params.height = itemSize
                layoutParams = params
            }
        }
    }

    @Synchronized
    fun addPlaceholder() {
        // Always appends, so the placeholder becomes the last tile.
        items.add(ImageInfo(isHolderView = true))
        val newIndex = items.size - 1
        notifyItemInserted(newIndex)
    }

    @Synchronized
    fun hasHolderView(): Boolean = items.any { it.isHolderView }

    @Synchronized
    fun replaceItem(position: Int, item: ImageInfo) {
        // Positions out of range are ignored, and no change is notified.
        if (position < 0 || position >= items.size) return
        items[position] = item
        notifyItemChanged(position)
    }

    @Synchronized
    fun getItem(position: Int): ImageInfo? {
        // Returns null instead of throwing when position is out of range.
        return items.getOrNull(position)
    }
}
