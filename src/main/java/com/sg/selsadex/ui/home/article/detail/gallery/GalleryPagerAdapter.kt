/*
 * Backs a ViewPager2 with ImageView pages. getItemCount sizes the pager from galleryInfo, and
 * binding a page loads the image at that position with its full path through Coil.
 */
package com.sg.selsadex.ui.home.article.detail.gallery

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

/**
 * The gallery's pages: one full-size image per entry of [galleryInfo] (no pages when it is null).
 */
class GalleryPagerAdapter(
    private val context: Context,
    private val galleryInfo: ArticleDetailInfo.GalleryInfo?,
) : RecyclerView.Adapter<GalleryPagerAdapter.ViewHolder>() {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ImageView(context).apply {
            /**
             * ViewPager2 throws unless each page fills it, so both dimensions must be
             * MATCH_PARENT.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull and the safe calls keep an out-of-range position or a null gallery from
        // throwing; load then receives null.
        holder.imageView.load(galleryInfo?.images?.getOrNull(position)?.getImg(useFullPath = true))
    }

    /**
     * A null galleryInfo or image list gives zero pages.
     */
    override fun getItemCount(): Int = galleryInfo?.images?.size ?: 0
}
