/*
 * Acts as a no-argument factory whose output depends on an integer fixed at construction. Some
 * selectors build fresh Compose state holders, some return Unit or constants, two build whole
 * ThemeColors palettes, some throw, and the rest forward to helpers on the feedback and article
 * data classes. Because the class implements Function0<Any?>, an instance can be passed wherever a
 * () -> Any? is accepted, and invoke runs again on each call instead of caching a result. Callers
 * must cast the result to the type their selector produces, since the class does no type checking
 * itself.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.theme.ColorTokens
import app.theme.ThemeColors
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.container.HorizontalPageViewSingletons

/**
 * 根据 [selector] 返回对应的默认值、状态、配色或序列化器
 */
class CardActionHandler(
    val selector: Int


) : Function0<Any?> {
    /**
     * Runs the branch for the stored selector on every call, so nothing is memoized: selectors
     * that build objects return a new one each time, and selectors that throw do so each time. The
     * declared return type is Any?, so a caller that casts to the wrong type for its selector
     * fails with a ClassCastException at its own cast, not here.
     */
    override fun invoke(): Any? {
        // The order of branches in this when does not matter because each branch is a distinct
        // constant, so 14 appearing before 13 changes nothing. Any value not listed, such as -1 or
        // 29, falls through to the else branch instead of failing.
        when (this.selector) {
            // Selectors 0, 1 and 9 each yield a new MutableState<Boolean> starting at false. Two
            // calls give two independent holders, so a write to one is not seen through the other.
            0 -> {
                return mutableStateOf(false)
            }

            1 -> {
                return mutableStateOf(false)
            }

            // Selectors 2, 4, 7, 8 and 12 return Unit and have no other effect.
            2 -> {
                return Unit
            }

            3 -> {
                // 访问单例以触发其初始化
                HorizontalPageViewSingletons
                // The 1 is a fixed constant that does not come from the singleton. Removing the
                // reference above would leave this return value unchanged but would skip the
                // singleton's class initialization on first access.
                return 1
            }

            4 -> {
                return Unit
            }

            // Selector 5 returns an integer state holder starting at 0, again as a fresh instance
            // per call.
            5 -> {
                return mutableIntStateOf(0)
            }

            // Selector 6 returns whatever AudioPlayerBridge.provideDefault() gives, without
            // wrapping it.
            6 -> {
                return AudioPlayerBridge.provideDefault()
            }

            7 -> {
                return Unit
            }

            8 -> {
                return Unit
            }

            9 -> {
                return mutableStateOf(false)
            }

            // Selector 10 returns a fixed string literal rather than a state object.
            10 -> {
                return "brightcove"
            }

            // Selector 11 throws IllegalStateException on every call, so a caller using this
            // selector never gets a value back.
            11 -> {
                throw IllegalStateException("")
            }

            12 -> {
                return Unit
            }

            14 -> {
                // Builds the palette purely by position: ThemeColors receives these tokens in
                // constructor-parameter order, so each token's role is set by where it sits in
                // this list. Inserting, removing or swapping an entry shifts or exchanges roles
                // with no named-argument check to catch it. The list under selector 13 feeds the
                // same parameters in the same order.
                val darkAppColors = ThemeColors(
                    ColorTokens.Grey500,
                    ColorTokens.Grey150,
                    ColorTokens.Grey600,
                    ColorTokens.Red400,
                    ColorTokens.Pink500,
                    ColorTokens.Yellow100,
                    ColorTokens.Yellow500,
                    ColorTokens.Grey200,
                    ColorTokens.Grey300,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey300,
                    ColorTokens.Grey500,
                    ColorTokens.GreyWhite,
                    ColorTokens.Red350,
                    ColorTokens.Red200,
                    ColorTokens.Blue150,
                    ColorTokens.Blue300,
                    ColorTokens.Crimson200,
                    ColorTokens.Crimson100,
                    ColorTokens.Yellow500,
                    ColorTokens.Red400,
                    ColorTokens.Grey700,
                    ColorTokens.Grey200,
                    ColorTokens.Crimson200,
                    ColorTokens.Grey300,
                    ColorTokens.Grey200,
                    ColorTokens.Crimson200,
                    ColorTokens.Blue300,
                    ColorTokens.Grey200,
                    ColorTokens.GreyWhite,
                    ColorTokens.Red350,
                    ColorTokens.Blue150,
                    ColorTokens.Grey200,
                    ColorTokens.Blue900,
                    ColorTokens.Grey200,
                    ColorTokens.Blue150,
                    ColorTokens.Grey400,
                    ColorTokens.GreyBlack,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey400,
                    ColorTokens.Yellow700,
                    ColorTokens.Yellow900,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey300,
                    ColorTokens.GreyWhite,
                    ColorTokens.Red500,
                    ColorTokens.Red400,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey200,
                    ColorTokens.Grey500,
                    ColorTokens.Grey300,
                    ColorTokens.Grey400,
                    ColorTokens.GreyWhite,
                    ColorTokens.Blue150,
                    ColorTokens.GreyWhite,
                    ColorTokens.GreyBlack,
                    ColorTokens.GreyWhite,
                    ColorTokens.Pink500,
                    ColorTokens.Yellow100,
                    ColorTokens.Blue300,
                    ColorTokens.Crimson200,
                    ColorTokens.Grey900,
                    ColorTokens.Grey600,
                    ColorTokens.Grey700,
                    ColorTokens.Grey400,
                    ColorTokens.Grey500,
                    ColorTokens.Grey900,
                    ColorTokens.Grey600,
                    ColorTokens.Pink500,
                    ColorTokens.Pink900,
                    ColorTokens.Yellow900,
                    ColorTokens.Blue100,
                    ColorTokens.Blue900,
                    ColorTokens.Crimson200,
                    ColorTokens.Crimson900,
                    ColorTokens.Red400,
                    ColorTokens.Red700,
                    ColorTokens.GreyBlackOpacity85,
                    ColorTokens.GreyBlackOpacity40,
                    ColorTokens.GreyWhiteOpacity40,
                    ColorTokens.GreyBlackOpacity85,
                    ColorTokens.GreyBlackOpacity20,
                    ColorTokens.Grey850,
                    ColorTokens.GreyBlack,
                    ColorTokens.GreyBlackOpacity0,
                    ColorTokens.Red400,
                    ColorTokens.Red600,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey200,
                    ColorTokens.Grey100,
                    ColorTokens.Grey500,
                    ColorTokens.Grey200,
                    ColorTokens.Grey500,
                    ColorTokens.GreyBlackOpacity40,
                    ColorTokens.GreyBlackOpacity60,
                    ColorTokens.GreyWhite,
                    ColorTokens.Crimson200,
                    ColorTokens.Crimson900,
                    ColorTokens.Grey300,
                    ColorTokens.Grey600,
                    ColorTokens.Grey900,
                    ColorTokens.Grey700,
                    ColorTokens.Grey600,
                    ColorTokens.Grey800,
                    ColorTokens.GreyWhite,
                    ColorTokens.GreyWhiteOpacity40,
                    ColorTokens.Grey200,
                    ColorTokens.Grey200Opacity40,
                    ColorTokens.Grey200Opacity12,
                    ColorTokens.Grey300,
                    ColorTokens.Grey300,
                    ColorTokens.Grey400,
                    ColorTokens.Grey400,
                    ColorTokens.Red400,
                    ColorTokens.Red400Opacity40,
                    ColorTokens.Red400Opacity12,
                    ColorTokens.Red700,
                    ColorTokens.Red400
                )
                // A new ThemeColors is built on each call, so two invocations return separate
                // instances made from the same tokens.
                return darkAppColors
            }

            13 -> {
                // Fills the same ThemeColors parameters position by position as the list under
                // selector 14. Comparing the two lists index by index shows which roles differ.
                // For example, the first argument is Grey150 here but Grey500 in the other list,
                // while the fifth is Pink500 in both.
                val lightAppColors = ThemeColors(
                    ColorTokens.Grey150,
                    ColorTokens.Grey700,
                    ColorTokens.Grey100,
                    ColorTokens.Red500,
                    ColorTokens.Pink500,
                    ColorTokens.Yellow700,
                    ColorTokens.Yellow500,
                    ColorTokens.Grey500,
                    ColorTokens.Grey400,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey300,
                    ColorTokens.GreyWhite,
                    ColorTokens.GreyBlack,
                    ColorTokens.Red500,
                    ColorTokens.Red200,
                    ColorTokens.Blue900,
                    ColorTokens.Blue500,
                    ColorTokens.Crimson500,
                    ColorTokens.Crimson600,
                    ColorTokens.Yellow500,
                    ColorTokens.Red400,
                    ColorTokens.Grey150,
                    ColorTokens.Grey500,
                    ColorTokens.Crimson500,
                    ColorTokens.Grey300,
                    ColorTokens.Grey500,
                    ColorTokens.Crimson500,
                    ColorTokens.Blue500,
                    ColorTokens.Grey500,
                    ColorTokens.GreyWhite,
                    ColorTokens.Red500,
                    ColorTokens.Blue900,
                    ColorTokens.Grey500,
                    ColorTokens.Blue900,
                    ColorTokens.Grey200,
                    ColorTokens.Blue150,
                    ColorTokens.Grey400,
                    ColorTokens.GreyBlack,
                    ColorTokens.GreyBlack,
                    ColorTokens.Grey400,
                    ColorTokens.Yellow700,
                    ColorTokens.Yellow900,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey300,
                    ColorTokens.GreyBlack,
                    ColorTokens.Red500,
                    ColorTokens.Red400,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey500,
                    ColorTokens.Grey200,
                    ColorTokens.Grey400,
                    ColorTokens.Grey300,
                    ColorTokens.Red500,
                    ColorTokens.Blue900,
                    ColorTokens.GreyBlack,
                    ColorTokens.GreyWhite,
                    ColorTokens.GreyWhite,
                    ColorTokens.Pink500,
                    ColorTokens.Yellow700,
                    ColorTokens.Blue500,
                    ColorTokens.Crimson500,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey100,
                    ColorTokens.Grey50,
                    ColorTokens.Grey300,
                    ColorTokens.Grey150,
                    ColorTokens.Grey900,
                    ColorTokens.Grey600,
                    ColorTokens.Pink500,
                    ColorTokens.Pink100,
                    ColorTokens.Yellow100,
                    ColorTokens.Blue900,
                    ColorTokens.Blue100,
                    ColorTokens.Crimson500,
                    ColorTokens.Crimson100,
                    ColorTokens.Red500,
                    ColorTokens.Red100,
                    ColorTokens.GreyBlackOpacity40,
                    ColorTokens.GreyBlackOpacity40,
                    ColorTokens.GreyWhiteOpacity40,
                    ColorTokens.GreyBlackOpacity85,
                    ColorTokens.GreyBlackOpacity20,
                    ColorTokens.GreyBlackOpacity40,
                    ColorTokens.GreyWhite,
                    ColorTokens.GreyWhiteOpacity0,
                    ColorTokens.Red500,
                    ColorTokens.Red600,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey500,
                    ColorTokens.Grey600,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey500,
                    ColorTokens.Grey150,
                    ColorTokens.GreyBlackOpacity40,
                    ColorTokens.GreyBlackOpacity60,
                    ColorTokens.GreyWhite,
                    ColorTokens.Crimson500,
                    ColorTokens.Crimson100,
                    ColorTokens.Grey400,
                    ColorTokens.Grey100,
                    ColorTokens.GreyWhite,
                    ColorTokens.Grey50,
                    ColorTokens.Grey100,
                    ColorTokens.Grey150,
                    ColorTokens.GreyWhite,
                    ColorTokens.GreyWhiteOpacity40,
                    ColorTokens.Grey500,
                    ColorTokens.Grey500Opacity40,
                    ColorTokens.Grey500Opacity12,
                    ColorTokens.Grey400,
                    ColorTokens.Grey300,
                    ColorTokens.Grey400,
                    ColorTokens.Grey200,
                    ColorTokens.Red500,
                    ColorTokens.Red500Opacity40,
                    ColorTokens.Red500Opacity12,
                    ColorTokens.Red100,
                    ColorTokens.Red400
                )
                return lightAppColors
            }

            // Selectors 15 and 16 throw IllegalStateException with messages naming a value that
            // was not provided. A caller reaching either one gets an exception rather than any
            // default.
            15 -> {
                throw IllegalStateException("Nothing SphAppColors Provided!")
            }

            16 -> {
                throw IllegalStateException("Nothing UiUseDarkTheme Provided!")
            }

            // Selectors 17 through 28 forward to helpers on ContentRiskInfo, FeedbackInfo,
            // FeedbackReplyInfo and ArticleDetailInfo and return their results unchanged. Because
            // this handler adds no caching, each call invokes the helper again.
            17 -> {
                return ContentRiskInfo.createStringListSerializerAlt()
            }

            18 -> {
                return ContentRiskInfo.createStringListSerializer()
            }

            19 -> {
                return FeedbackInfo.stringListSerializer()
            }

            20 -> {
                return FeedbackInfo.contentRiskInfoListSerializer()
            }

            21 -> {
                return FeedbackReplyInfo.imageRiskInfosSerializer()
            }

            22 -> {
                return FeedbackReplyInfo.msgStatusSerializer()
            }

            // Selector 23 returns the result of ArticleDetailInfo.emptyShareDescription() as is.
            23 -> {
                return ArticleDetailInfo.emptyShareDescription()
            }

            24 -> {
                return ArticleDetailInfo.adsSerializer()
            }

            25 -> {
                return ArticleDetailInfo.authorsSerializer()
            }

            26 -> {
                return ArticleDetailInfo.imagesSerializer()
            }

            27 -> {
                return ArticleDetailInfo.keywordsSerializer()
            }

            28 -> {
                return ArticleDetailInfo.storyThreadsSerializer()
            }

            else -> {
                // The else branch catches every selector not matched above. An out-of-range value
                // such as 29 or -5 therefore returns this helper's result instead of signalling an
                // error. A new selector needs its own explicit branch, or it lands here.
                return ArticleDetailInfo.videosSerializer()
            }
        }
    }
}
