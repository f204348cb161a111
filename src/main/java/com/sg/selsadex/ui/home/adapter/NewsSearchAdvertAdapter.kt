/*
 * Shows search adverts in two layouts: image cards for image or video ads, and text rows with a
 * coloured indicator for the rest. getItemViewType picks the layout from each AdvertItem's display
 * type, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it and
 * attaches a shared click handler. That handler reports the click and opens a URL through
 * webContentHandler. Callers fill the public items list, which every lookup indexes by adapter
 * position.
 */
package com.sg.selsadex.ui.home.adapter

import advert.AdDisplayType
import advert.AdvertItem
import ads.AdUrlHelper
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.c0_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import colors.ContextColorUtils
import com.sg.selsadex.utils.io.image.loadImage
import com.sg.elrenix.handler.WebContentHandler
import com.zb.sph.zaobaochina.R
import databinding.ItemNewsSearchAdvertBinding
import databinding.ItemNewsSearchAdvertTextBinding
import extensions.setOnSingleClickListener
import sg.com.selsadex.customads.usecase.CustomAdsRepo

class NewsSearchAdvertAdapter(
    val context: Context,
    val webContentHandler: WebContentHandler,
)  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AdvertImageViewHolder(
        val binding: ItemNewsSearchAdvertBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class AdvertTextViewHolder(
        val binding: ItemNewsSearchAdvertTextBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The adapter does not observe this list, so after changing it callers must notify the adapter
     * before RecyclerView shows the change.
     */
    val items = mutableListOf<AdvertItem>()

    /**
     * Created from the adapter's context on first use and reused for every inflation.
     */
    val layoutInflater by lazy {
        LayoutInflater.from(context)
    }

    companion object {
        /**
         * Indicator colours for the first three text rows, indexed by adapter position.
         */
        val INDICATOR_COLORS = arrayOf(
            R.color.activity_news_search_text_adv_indicator_1st,
            R.color.activity_news_search_text_adv_indicator_2nd,
            R.color.activity_news_search_text_adv_indicator_3rd
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If adInfo's clickUrl has any non-whitespace character, the click is reported to
        // CustomAdsRepo. A non-empty clickUrl is passed with clickParam and clickExtra to
        // AdUrlHelper.buildClickUrl. A missing adInfo or an empty clickUrl gives an empty string,
        // and ifBlank then falls back to targetLinkUrl. The item view's context must be an
        // Activity, or the cast throws.
        val onClickEvent = { _: View, info: AdvertItem ->
            val url = info.adInfo?.let {
                if (it.clickUrl.trim().isNotEmpty()) {
                    CustomAdsRepo.getInstance().reportClick(it)
                }
                it.clickUrl.takeIf { link -> link.isNotEmpty() }?.let { href ->
                    AdUrlHelper.buildClickUrl(href, it.clickParam, it.clickExtra)
                }
            }.orEmpty()
            webContentHandler.openUrl(
                holder.itemView.context as Activity,
                url.ifBlank { info.targetLinkUrl }
            )
        }
        val data = items[holder.adapterPosition]
        when (holder) {
            is AdvertImageViewHolder -> {
                holder.binding.apply {
                    cvAdvert.setLayoutParams((cvAdvert.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The "H," prefix makes ConstraintLayout derive the card's height from its
                        // width; an advertSize of 640 by 100 gives "H,640:100", so the height is
                        // width × 100 / 640.
                        dimensionRatio = ("H," + data.advertSize?.width + ":" + data.advertSize?.height)
                    })
                    imgAdvert.loadImage(data.imageUrl)
                    imgAdvert.setOnSingleClickListener(800L) { onClickEvent(this, data) }
                }
            }
            is AdvertTextViewHolder -> {
                holder.binding.apply {
                    tvContent.text = data.adInfo?.title
                    root.apply {
                        // Positions 0, 1 and 2 take the first, second and third colour (position 1
                        // uses the second). Any later row has its background cleared, which also
                        // removes a colour left from an earlier bind of a recycled holder.
                        if (holder.adapterPosition in 0..<INDICATOR_COLORS.size) {
                            val color = ContextColorUtils.getColor(this.context, INDICATOR_COLORS[holder.adapterPosition])
                            vIndicator.setBackgroundColor(color)
                        } else {
                            vIndicator.background = null
                        }
                        setOnSingleClickListener(800L) { onClickEvent(this, data) }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 uses the image layout; every other type uses the text layout
        if (viewType == 1) {
            val itemView = layoutInflater.inflate(R.layout.item_news_search_advert, parent, false)
            // missingId holds the id being looked up, so the exception names the first view that
            // is absent; the root must be a ConstraintLayout or the cast throws.
            var missingId = R.id.cv_advert
            val cvAdvert = c0_2.i(R.id.cv_advert, itemView) as CardView?
            if (cvAdvert != null) {
                missingId = R.id.img_advert
                val imgAdvert = c0_2.i(R.id.img_advert, itemView) as ImageView?
                if (imgAdvert != null) {
                    return AdvertImageViewHolder(ItemNewsSearchAdvertBinding(itemView as ConstraintLayout, cvAdvert, imgAdvert))
                }
            }
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
        }
        val itemView = layoutInflater.inflate(R.layout.item_news_search_advert_text, parent, false)
        // Same missing-view handling as the image branch, applied to the content text and the
        // indicator view.
        var missingId = R.id.tv_content
        val tvContent = c0_2.i(R.id.tv_content, itemView) as TextView?
        if (tvContent != null) {
            missingId = R.id.v_indicator
            val vIndicator: View? = c0_2.i(R.id.v_indicator, itemView)
            if (vIndicator != null) {
                return AdvertTextViewHolder(ItemNewsSearchAdvertTextBinding(itemView as ConstraintLayout, tvContent, vIndicator))
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Image and video ads both map to 1 and text ads to 2; any other display type gives 0,
        // which onCreateViewHolder inflates with the text layout, just as it does for 2.
        return if ((item.adDisplayType is AdDisplayType.ImageDisplayType) || item.adDisplayType is AdDisplayType.VideoDisplayType) {
            1
        } else if (item.adDisplayType is AdDisplayType.TextDisplayType) {
            2
        } else {
            0
        }
    }

}
