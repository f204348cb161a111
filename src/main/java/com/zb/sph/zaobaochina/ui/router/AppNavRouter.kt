/*
 * Defines every navigation destination of the app as one sealed family of keys that can sit on a
 * Navigation 3 back stack, be encoded by kotlinx.serialization, and also be written to an Android
 * Parcel by hand. Each destination is either a data object with no arguments or a data class whose
 * constructor parameters are the page's arguments. The Parcel code follows a few shared
 * conventions: a nullable value is preceded by an int flag, 0 for null and 1 for present. A
 * Boolean becomes 1 or 0, a nested parcelable is written by calling its own writeToParcel, and a
 * list becomes flag, size, then elements. Each type's CREATOR, inline or in a separate creator
 * class, has to read exactly what writeToParcel wrote, in the same order, or every later field is
 * read from the wrong position.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.audio_player.config.PageTag
import player.PageTagged
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs
import kotlinx.serialization.Serializable

/**
 * Being sealed, the set of subtypes is closed, so a when over AppNavRouter can be exhaustive.
 * Adding a destination means keeping its serializable form and its hand-written
 * writeToParcel/CREATOR pair in step with each other.
 */
@Serializable
sealed interface AppNavRouter : NavKey, Parcelable {

    /**
     * Compile-time string constants, so that code passing an argument or result and code reading
     * it can refer to one shared key; at runtime only the string value matters.
     */
    companion object {
        const val ARG_IS_BRIGHT_COVER_PLAYER_CLOSE: String = "is_bright_cove_player_close"
        const val ARG_VIDEO_PLAY_POSITION: String = "video_play_position"
        const val ARG_VIDEO_PLAY_BACK_DATA: String = "video_play_back_data"
        const val ARG_IMAGE_PATH: String = "image_path"
        const val ARG_GRANTED: String = "granted"
        const val ARG_BRIGHT_COVE_INFO: String = "bright_cove_info"
        const val ARG_DIALOG_HANDLE_RESULT_BACK_DATA = "dialog_handle_result_back_data"
        const val ARG_MINE_HISTORY_COLLECT_BACK: String = "arg_mine_history_collect_back"
    }

    // region 启动页

    /**
     * 启动页
     */
    @Serializable
    data object Launcher : AppNavRouter {
        /**
         * Returns 0 because none of these keys put file descriptors into the parcel; every
         * describeContents in this interface follows the same rule.
         */
        override fun describeContents(): Int = 0

        /**
         * Launcher carries no fields, so it writes a single placeholder int 1; every argument-free
         * object below uses the same one-int scheme.
         */
        override fun writeToParcel(dest: Parcel,  flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Launcher> = object : Parcelable.Creator<Launcher> {
            override fun createFromParcel(source: Parcel): Launcher? {
                // The placeholder is read and discarded so the parcel position afterwards matches
                // what writeToParcel advanced past.
                source.readInt()
                // Hands back the singleton rather than building a new instance, so identity and
                // equality checks on a restored back stack still hold.
                return Launcher
            }

            // Required by Parcelable.Creator for typed arrays; the slots stay null until filled by
            // the caller.
            override fun newArray(size: Int): Array<out Launcher?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 主页

    /**
     * 主页
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class Home(
        val mainTabIndex: Int = 0,
        val subTabIndex: Int? = null,
        val targetFeedPath: String? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Layout is mainTabIndex, a presence flag for subTabIndex followed by the value only when
         * present, then targetFeedPath. For example, Home(2, 3, null) writes 2, 1, 3, then a null
         * string, while Home(0, null, "x") writes 0, 0, "x".
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(mainTabIndex)
            // An Int? cannot be written as a bare int, so the 0/1 flag tells the reader whether a
            // second int follows.
            if (subTabIndex == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(subTabIndex)
            }
            // writeString accepts null, so the optional path needs no separate flag.
            dest.writeString(targetFeedPath)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Home> = object : Parcelable.Creator<Home> {
                // Named arguments are evaluated in the order written here, which matches the write
                // order; moving the targetFeedPath line up would read the flag int as a string.
                override fun createFromParcel(source: Parcel): Home {
                    return Home(
                        mainTabIndex = source.readInt(),
                        subTabIndex = if (source.readInt() == 0) null else source.readInt(),
                        targetFeedPath = source.readString(),
                    )
                }

                override fun newArray(size: Int): Array<out Home?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // endregion

    // region 朗读设置

    /**
     * 朗读设置
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object ReadSettings : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ReadSettings> = object : Parcelable.Creator<ReadSettings> {
            override fun createFromParcel(source: Parcel): ReadSettings? {
                source.readInt()
                return ReadSettings
            }

            override fun newArray(size: Int): Array<out ReadSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 关于我们

    /**
     * 关于我们
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object AboutUs : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AboutUs> = object : Parcelable.Creator<AboutUs> {
            override fun createFromParcel(source: Parcel): AboutUs? {
                source.readInt()
                return AboutUs
            }

            override fun newArray(size: Int): Array<out AboutUs?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 清理缓存

    /**
     * 清理缓存
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object ClearCache : AppNavRouter {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ClearCache> = object : Parcelable.Creator<ClearCache> {
            override fun createFromParcel(source: Parcel): ClearCache? {
                source.readInt()
                return ClearCache
            }

            override fun newArray(size: Int): Array<out ClearCache?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 显示设置

    /**
     * 显示设置
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object DisplaySettings : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DisplaySettings> = object : Parcelable.Creator<DisplaySettings> {
            override fun createFromParcel(source: Parcel): DisplaySettings? {
                source.readInt()
                return DisplaySettings
            }

            override fun newArray(size: Int): Array<out DisplaySettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 字号调整

    /**
     * 字号调整
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object FontSizeChangeDialog : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FontSizeChangeDialog> = object : Parcelable.Creator<FontSizeChangeDialog> {
            override fun createFromParcel(source: Parcel): FontSizeChangeDialog? {
                source.readInt()
                return FontSizeChangeDialog
            }

            override fun newArray(size: Int): Array<out FontSizeChangeDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 彩色模式

    /**
     * 彩色模式
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object FaqColorMode : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FaqColorMode> = object : Parcelable.Creator<FaqColorMode> {
            override fun createFromParcel(source: Parcel): FaqColorMode? {
                source.readInt()
                return FaqColorMode
            }

            override fun newArray(size: Int): Array<out FaqColorMode?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 字体设置

    /**
     * 字体设置
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object FaqFontSetting : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FaqFontSetting> = object : Parcelable.Creator<FaqFontSetting> {
            override fun createFromParcel(source: Parcel): FaqFontSetting? {
                source.readInt()
                return FaqFontSetting
            }

            override fun newArray(size: Int): Array<out FaqFontSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 意見反饋

    /**
     * 意見反饋
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object FaqFeedback : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FaqFeedback> = object : Parcelable.Creator<FaqFeedback> {
            override fun createFromParcel(source: Parcel): FaqFeedback? {
                source.readInt()
                return FaqFeedback
            }

            override fun newArray(size: Int): Array<out FaqFeedback?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 用户指引

    /**
     * 用户指引
     */
    @Serializable
    data object UserGuide : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserGuide> = object : Parcelable.Creator<UserGuide> {
            override fun createFromParcel(source: Parcel): UserGuide? {
                source.readInt()
                return UserGuide
            }

            override fun newArray(size: Int): Array<out UserGuide?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 新闻分享

    /**
     * 新闻分享
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class ShareTypeChooseDialog(
        val useDarkTheme: Boolean? = null,
        val shareArgs: ShareTypeChooseDialogArgs? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * useDarkTheme is tri-state, so it takes a flag plus an optional value: null writes 0,
         * true writes 1, 1, and false writes 1, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (useDarkTheme == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (useDarkTheme) 1 else 0)
            }
            if (shareArgs == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The args are written inline through their own writeToParcel rather than
                // writeParcelable, so no class name precedes them. The creator has to read them
                // back at exactly this position with the args type's own reading logic.
                shareArgs.writeToParcel(dest, flags)
            }
        }

        companion object {
            /**
             * Reading is delegated to a separate creator class, which must mirror this order:
             * flag, optional boolean int, flag, then the optional args.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ShareTypeChooseDialog> = ShareTypeChooseDialogCreator()
        }
    }

    // endregion

    // region 消息弹窗提示框

    /**
     * 消息弹窗提示框
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class AlertMessageDialog(
        val message: String?,
        val hasTitle: Boolean = false,
        val title: String? = null,
        val leftButtonText: String? = null,
        val rightButtonText: String? = null,
        val onlyOneButton: Boolean = false,
        val allowDismissOnBackPress: Boolean = true,
        val allowDismissOnOutsideClick: Boolean = true,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Eight values in fixed order: message, hasTitle, title, leftButtonText, rightButtonText,
         * onlyOneButton, allowDismissOnBackPress, allowDismissOnOutsideClick. The strings go
         * through writeString, which takes null, so no flags are needed; each Boolean is stored as
         * 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeInt(if (hasTitle) 1 else 0)
            dest.writeString(title)
            dest.writeString(leftButtonText)
            dest.writeString(rightButtonText)
            dest.writeInt(if (onlyOneButton) 1 else 0)
            dest.writeInt(if (allowDismissOnBackPress) 1 else 0)
            dest.writeInt(if (allowDismissOnOutsideClick) 1 else 0)
        }

        companion object {
            /**
             * AlertMessageDialogParcelCreator must read the same eight values in the same order;
             * several are adjacent strings or ints, so a swap would not fail loudly, just mix up
             * values.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<AlertMessageDialog> = AlertMessageDialogParcelCreator()
        }
    }

    // endregion

    // region 版本升级弹窗

    /**
     * 版本升级弹窗
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class AppUpgradeAlertDialog(
        val info: AppUpgradeVersionInfo? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * A missing info writes only the 0 flag, while a present one writes 1 followed by all of
         * info's own fields, so the number of bytes depends on whether info is set.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (info == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                info.writeToParcel(dest, flags)
            }
        }

        companion object {
            /**
             * AppUpgradeAlertDialogCreator has to read the flag first and only read
             * AppUpgradeVersionInfo fields when it is 1.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<AppUpgradeAlertDialog> = AppUpgradeAlertDialogCreator()
        }
    }

    // endregion

    // region 反饋歷史

    /**
     * 反饋歷史
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object FeedbackHistory : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackHistory> = object : Parcelable.Creator<FeedbackHistory> {
            override fun createFromParcel(source: Parcel): FeedbackHistory? {
                source.readInt()
                return FeedbackHistory
            }

            override fun newArray(size: Int): Array<out FeedbackHistory?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 意見反饋

    /**
     * 意見反饋
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class Feedback(
        var feedbackType: String? = null,
        var feedbackImagePaths: List<String>? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * writeStringList accepts a null list, so feedbackImagePaths needs no presence flag. Both
         * properties are vars, and a data class's equals and hashCode use their current values, so
         * changing them after the key is on a back stack changes how it compares.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(feedbackType)
            dest.writeStringList(feedbackImagePaths)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Feedback> = FeedbackParcelCreator()
        }
    }

    // endregion

    // region 意見反饋

    /**
     * 意見反饋
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class FeedbackDetail(
        val feedbackInfo: FeedbackInfo? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Same flag-then-nested-write scheme as AppUpgradeAlertDialog; FeedbackDetailCreator reads
         * the flag and then, only for 1, the FeedbackInfo fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (feedbackInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                feedbackInfo.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FeedbackDetail> = FeedbackDetailCreator()
        }
    }

    // endregion

    // region 生成截图FAQ 意見反饋

    /**
     * 生成截图FAQ 意見反饋
     */
    @Serializable
    data class ScreenshotFaqFeedback(
        val imgUri: String? = null,
        val imagePath: String? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Two nullable strings, imgUri before imagePath. Both are strings, so swapping the order
         * on one side only would not crash; it would silently exchange the two values.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imgUri)
            dest.writeString(imagePath)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScreenshotFaqFeedback> = ScreenshotFaqFeedbackCreator()
        }
    }

    // endregion

    // region 图片预览

    /**
     * 图片预览
     */
    @Serializable
    data class ImagePreview(
        var imagePaths: List<String>? = null,
        var initPosition: Int = 0,
        var hasTitleBar: Boolean = true,
        val useZbStyle: Boolean = false,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Order is imagePaths, initPosition, hasTitleBar, useZbStyle. ImagePreview(listOf("a",
         * "b"), 1) writes the two-item list, then 1, 1 for the default title bar, and 0 for the
         * default style. initPosition is written as given, with no check against the list size.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(imagePaths)
            dest.writeInt(initPosition)
            dest.writeInt(if (hasTitleBar) 1 else 0)
            dest.writeInt(if (useZbStyle) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImagePreview> = ImagePreviewCreator()
        }
    }

    /**
     * Has the same fields and the same parcel layout as ImagePreview but is a distinct key type,
     * so the two can be told apart. ImagePreviewByDialogCreator must stay in step with this layout
     * on its own, even though it duplicates ImagePreview's.
     */
    @Serializable
    data class ImagePreviewByDialog(
        var imagePaths: List<String>? = null,
        var initPosition: Int = 0,
        var hasTitleBar: Boolean = true,
        val useZbStyle: Boolean = false,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(imagePaths)
            dest.writeInt(initPosition)
            dest.writeInt(if (hasTitleBar) 1 else 0)
            dest.writeInt(if (useZbStyle) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImagePreviewByDialog> = ImagePreviewByDialogCreator()
        }
    }

    // endregion

    // region 视频播放管理

    /**
     * 视频播放管理
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object VideoPlayManager : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Argument-free, so it uses the one-int placeholder like the other objects; its creator
         * consumes the int and returns the singleton.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlayManager> = object : Parcelable.Creator<VideoPlayManager> {
            override fun createFromParcel(source: Parcel): VideoPlayManager? {
                source.readInt()
                return VideoPlayManager
            }

            override fun newArray(size: Int): Array<out VideoPlayManager?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 歷史、書籤、搜索、页面

    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class Bookmark(
        val position: Int = 0,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * position is a non-null Int with default 0, so it is written as a plain int with no flag;
         * BookmarkCreator reads just that one int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bookmark> = BookmarkCreator()
        }
    }

    /**
     * Another argument-free key with the MiniPlayerDisplay tag, parcelled with the single
     * placeholder int.
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data object HistorySearchPage : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HistorySearchPage> = object : Parcelable.Creator<HistorySearchPage> {
            override fun createFromParcel(source: Parcel): HistorySearchPage? {
                source.readInt()
                return HistorySearchPage
            }

            override fun newArray(size: Int): Array<out HistorySearchPage?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 視頻播放

    /**
     * 視頻播放
     */
    @PageTagged(tag = PageTag.VideoFullscreen)
    @Serializable
    data class BrightcovePlay(
        val videoId: String? = null,
        val videoPlayPosition: Long = 0,
        val brightCoveInfo: BrightCoverInfo? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Writes videoId, then the position as a long, then a flag and BrightCoverInfo's own
         * fields. For example, videoPlayPosition 90000 with no info writes the id string, 90000L,
         * and 0; the creator must use readLong, not readInt, for the middle value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(videoId)
            dest.writeLong(videoPlayPosition)
            if (brightCoveInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                brightCoveInfo.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BrightcovePlay> = BrightcovePlayCreator()
        }
    }

    /**
     * Tagged VideoFullscreen like BrightcovePlay, rather than MiniPlayerDisplay; it parcels
     * videoUrl then videoTitle, both nullable strings.
     */
    @PageTagged(tag = PageTag.VideoFullscreen)
    @Serializable
    data class VideoPlay(
        val videoUrl: String? = null,
        val videoTitle: String? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(videoUrl)
            dest.writeString(videoTitle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoPlay> = VideoPlayCreator()
        }
    }

    // endregion

    // region 新闻列表、搜索、朗读

    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class NewsArticleList(
        val title: String? = null,
        val linkInfo: LinkInfo? = null,
        val newsColumns: List<NewsColumnInfo>? = null,
        val sceneId: String? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Layout is title, then flag plus LinkInfo fields, then flag plus size plus each
         * NewsColumnInfo, then sceneId.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            if (linkInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                linkInfo.writeToParcel(dest, flags)
            }
            if (newsColumns == null) {
                dest.writeInt(0)
            } else {
                // Presence flag, then size, then each element
                dest.writeInt(1)
                // The elements are written one after another with no separators, so the size is
                // the only way the reader knows how many NewsColumnInfo to rebuild. Two columns
                // write 1, 2, then each column's fields; an empty list writes 1, 0, which stays
                // distinct from null's single 0.
                dest.writeInt(newsColumns.size)
                for (column in newsColumns) {
                    column.writeToParcel(dest, flags)
                }
            }
            // sceneId sits after the list, so the reader reaches it only after consuming every
            // column; a miscounted size would shift it.
            dest.writeString(sceneId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NewsArticleList> = NewsArticleListCreator()
        }
    }

    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class NewsSearch(
        val searchKeyword: String? = null,
        val searchHintText: String? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Keyword first, then hint text; both are nullable strings written without flags.
            dest.writeString(searchKeyword)
            dest.writeString(searchHintText)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NewsSearch> = NewsSearchCreator()
        }
    }

    /**
     * Besides the TtsPlayerDetail tag, it implements NavRouteMarkerForTTSPage, so it can also be
     * matched by that type; its parcel form is the same single placeholder int.
     */
    @PageTagged(tag = PageTag.TtsPlayerDetail)
    @Serializable
    data object TTSPlayDetail : AppNavRouter, NavRouteMarkerForTTSPage {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TTSPlayDetail> = object : Parcelable.Creator<TTSPlayDetail> {
            override fun createFromParcel(source: Parcel): TTSPlayDetail? {
                source.readInt()
                return TTSPlayDetail
            }

            override fun newArray(size: Int): Array<out TTSPlayDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    // endregion

    // region 网页

    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class WebPage(
        val webContentType: WebContentType?,
        val isFullscreen: Boolean = false,
        val sceneId: String? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable, unlike the inline nested writes elsewhere here, stores the concrete
            // class name before the contents and handles null by itself. That is why no presence
            // flag precedes webContentType. isFullscreen and sceneId follow.
            dest.writeParcelable(webContentType, flags)
            dest.writeInt(if (isFullscreen) 1 else 0)
            dest.writeString(sceneId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebPage> = WebPageCreator()
        }
    }

    /**
     * Parcels the same first two values as WebPage but has no sceneId, so its creator must stop
     * after the Boolean int.
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class PrivacyPolicyPageForDialog(
        val webContentType: WebContentType?,
        val isFullscreen: Boolean = false,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(webContentType, flags)
            dest.writeInt(if (isFullscreen) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PrivacyPolicyPageForDialog> = PrivacyPolicyPageForDialogCreator()
        }
    }

    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class PreviewLayoutPage(
        val fullUrl: String,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // fullUrl is non-null and is the only value, so PreviewLayoutPageCreator reads a
            // single string with no flag.
            dest.writeString(fullUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PreviewLayoutPage> = PreviewLayoutPageCreator()
        }
    }

    // endregion

    // region 新闻详情

    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class AuthorNewsList(
        val authorInfo: NewsAuthorInfo? = null,
        val analyticsParams: HybridAnalyticsParamsInfo? = null,
        val linkInfo: LinkInfo? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        /**
         * Three optional nested objects, each behind its own flag, in the order authorInfo,
         * analyticsParams, linkInfo. With only linkInfo set it writes 0, 0, 1, then linkInfo's
         * fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (authorInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                authorInfo.writeToParcel(dest, flags)
            }
            if (analyticsParams == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                analyticsParams.writeToParcel(dest, flags)
            }
            if (linkInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                linkInfo.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AuthorNewsList> = AuthorNewsListCreator()
        }
    }

    /**
     * articleInfoList defaults to emptyList rather than null, so a default key parcels flag 1 and
     * size 0 instead of a lone 0. articleDetailInfoForArticleId is a var, so equality reflects its
     * current value.
     */
    @PageTagged(tag = PageTag.MiniPlayerDisplay)
    @Serializable
    data class ArticleDetail(
        val articleId: String? = null,
        val articleInfoList: List<NewsArticleListInfo>? = emptyList(),
        val analyticsParams: HybridAnalyticsParamsInfo? = null,
        var articleDetailInfoForArticleId: ArticleDetailInfo? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(articleId)
            if (articleInfoList == null) {
                dest.writeInt(0)
            } else {
                // Presence flag, then size, then each element
                dest.writeInt(1)
                // Three infos write 1, 3, then three blocks of NewsArticleListInfo fields back to
                // back; the reader loops size times before moving on to analyticsParams.
                dest.writeInt(articleInfoList.size)
                for (info in articleInfoList) {
                    info.writeToParcel(dest, flags)
                }
            }
            if (analyticsParams == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                analyticsParams.writeToParcel(dest, flags)
            }
            // Copying the var into a local lets Kotlin smart-cast it to non-null below; a mutable
            // property cannot be smart-cast because its value could change between the null check
            // and the call.
            val articleDetailInfoForArticleId = this.articleDetailInfoForArticleId
            if (articleDetailInfoForArticleId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                articleDetailInfoForArticleId.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ArticleDetail> = ArticleDetailCreator()
        }
    }

    /**
     * Carries no PageTagged tag; parcels position as a plain int, then a flag and, if present, the
     * GalleryInfo's own fields.
     */
    @Serializable
    data class PictureGallery(
        val position: Int = 0,
        val pictureGalleryInfo: ArticleDetailInfo.GalleryInfo? = null,
    ) : AppNavRouter {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(position)
            if (pictureGalleryInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                pictureGalleryInfo.writeToParcel(dest, flags)
            }
        }

        companion object {
            /**
             * PictureGalleryCreator must read the int position before the flag; reading the flag
             * first would take position's value as the presence marker.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<PictureGallery> = PictureGalleryCreator()
        }
    }

    // endregion

}
