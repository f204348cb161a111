/*
 * Holds a news-list card's style settings, read from JSON by Gson and passed between Android
 * components as a Parcelable, and turns its loosely formatted strings into numbers for layout. An
 * aspect ratio goes from aspectRatio through aspectRatioValue, which swaps "/" for ":" and checks
 * it with parseAspectRatio. It then reaches getAspectRatioValueWithWidth, which falls back to
 * DEFAULT_RATIO when that chain gives null. Item size goes through itemSizeType into
 * getItemSizePercent, while gap, offsetX and delay each convert on every read.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class CardStyleInfo(
    @SerializedName("backgroundColor")
    val backgroundColor: ContainerBackgroundColor? = null,
    @SerializedName("backgroundImage")
    val backgroundImage: String? = "",
    @SerializedName("darkBackgroundImage")
    val darkBackgroundImage: String? = "",
    @SerializedName("displayDate")
    val displayDate: Boolean? = true,
    @SerializedName("itemSize")
    val itemSize: String? = null,
    @SerializedName("aspectRatio")
    var aspectRatio: String? = null,
    @SerializedName("width")
    val width: String? = null,
    @SerializedName("delay")
    val delay: Long? = null,
    @SerializedName("loop")
    val loop: Boolean? = null,
    @SerializedName("gap")
    var gap: String? = null,
    @SerializedName("offsetX")
    val offsetX: String? = null,
    @SerializedName("border")
    val border: BorderInfo? = null
) : Parcelable {

    // 正则：匹配 "16:9" 或 "16 : 9" 或 "16.00:9.0000" 这种
    @IgnoredOnParcel
    @Transient
    private val RATIO_REGEX = "^\\s*(\\d+(?:\\.\\d+)?)\\s*:\\s*(\\d+(?:\\.\\d+)?)\\s*$".toRegex()

    val aspectRatioValue: String?
        get() {
            // Example: "16/9" becomes "16:9" before the regex check, so both separators are
            // accepted; any other text gives null.
            return aspectRatio?.replace("/", ":")
                ?.let { parseAspectRatio(it) }
        }

    /**
     * Example: aspectRatio "16:9", width 1080 and offset 80 give parentHeight 1080*9/16 = 607.5
     * and childWidth 1000, and 1000/607.5 formats as "1.65:1". With no valid ratio and offset 0,
     * the default ratio gives "3.78:1".
     */
    fun getAspectRatioValueWithWidth(width: Int, offset: Int): String? {
        val ratio = aspectRatioValue?: DEFAULT_RATIO
        // Parts that are not floats are dropped by mapNotNull, so "a:9" leaves one part and the
        // size check below returns null.
        val parts = ratio.split(":")
            .mapNotNull { it.toFloatOrNull() }
        // 严格检查：必须有2个有效数字，且都不能为0
        if (parts.size != RATIO_PART_COUNT) return null
        val (w, h) = parts

        // 分母为0返回null
        if (w == RATIO_ZERO || h == RATIO_ZERO) return null

        // 【核心公式 1】：根据屏幕宽度反推高度
        val parentHeight = (width * h) / w
        // 安全校验：高度不能小于等于0
        if (parentHeight <= RATIO_ZERO) return null

        // 【核心公式 2】：计算子View宽度
        val childWidth = width - offset
        // 安全校验：宽度不能小于等于0
        if (childWidth <= 0) return null

        // 【核心公式 3】：反推子View的宽高比
        val resultRatio = childWidth / parentHeight

        // 返回标准格式字符串，例如 "1.30:1" 或 "2.15:1"
        return "%.2f:1".format(Locale.US, resultRatio)
    }

    /**
     * Converts seconds to milliseconds, e.g. delay 3 gives 3000, while a null delay stays null.
     */
    val delayTime: Long?
        get() = delay?.let { it * TIME_TO_MILLISECOND }

    val gapValue: Int?
        get() {
            // " 12PX " gives 12, since trim and lowercase run before the suffix is removed; a
            // decimal such as "1.5px" gives null.
            return gap?.trim()?.lowercase()?.replace("px", "")?.toIntOrNull()
        }

    // getter 方法：获取 offsetX 的 Int 值，非法格式返回 null
    val offsetXValue: Int?
        get() {
            return offsetX?.trim()?.lowercase()?.replace("px", "")?.toIntOrNull()
        }

    // 【类型1】如果是 "100px" 这种格式，返回 Pixel(100)
    // 【类型2】如果是 "50%" 这种格式，返回 Percent(0.5f)  // 注意：50% 存为 0.5
    // 【否则】返回 null
    val itemSizeType: ItemSizeType?
        get() {
            if (itemSize.isNullOrEmpty()) return null
            return when {
                // The suffix checks are case-sensitive, so "100PX" falls to the else branch and
                // gives null.
                itemSize.endsWith("px") -> {
                    // 像素格式：去掉 px 后缀，转为 Int
                    itemSize.replace("px", "").toIntOrNull()?.let { ItemSizeType.Pixel(it) }
                }

                itemSize.endsWith("%") -> {
                    // 百分比格式：去掉 % 后缀，转为 Float，再除以 100 得到小数（如 50 -> 0.5）
                    itemSize.replace("%", "").toFloatOrNull()?.let { ItemSizeType.Percent(it / 100f) }
                }

                else -> null
            }
        }

    // 【适配屏幕逻辑】：根据屏幕宽度，统一返回占比
    // @param screenWidthDp  屏幕可用宽度（dp）
    // @return  如果格式非法返回 null，否则返回宽度占比
    fun getItemSizePercent(screenWidthDp: Float): Float? {
        // Example: Pixel(100) on a 400 dp screen gives 0.25, the same result as an item size of
        // "25%".
        val type = itemSizeType ?: return null
        return when (type) {
            // 像素转占比：当前元素px / 屏幕总宽
            is ItemSizeType.Pixel -> type.value / screenWidthDp
            // 百分比保持不变
            is ItemSizeType.Percent -> type.value
        }
    }

    companion object {
        private const val TIME_TO_MILLISECOND: Long = 1000
        private const val RATIO_PART_COUNT = 2
        private const val RATIO_ZERO = 0f

        // 默认兜底：335:88.68 约等于 3.78:1
        private const val DEFAULT_RATIO = "335:88.68"
    }

    /**
     * 验证比例格式
     * - 支持 "16:9", "16 : 9", "16.00:9.0000"
     * - 返回去除首尾空白后的原字符串，如无效则返回 null
     */
    fun parseAspectRatio(ratio: String?): String? {
        if (ratio.isNullOrBlank()) return null

        // 检查格式是否匹配 "数字:数字"
        if (!RATIO_REGEX.matches(ratio)) return null

        // Only surrounding whitespace is removed, so any spaces around the colon stay in the
        // returned string.
        return ratio.trim()
    }
}
