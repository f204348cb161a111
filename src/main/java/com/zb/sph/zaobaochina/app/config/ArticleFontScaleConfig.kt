/*
 * Reads and writes the article text size level in AppGlobalConfig's store, migrating a legacy key
 * on first read. The getter moves any value under "article_font_size_scale" to
 * "article_font_size_level" and deletes the old key, so the migration happens once. After that,
 * the getter maps the stored code to a TypographyScaleType.
 */
package com.zb.sph.zaobaochina.app.config

import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyStyle
import logging.AppLogger

/**
 * 文章内容区的字体排版（字体大小）控制。
 */
class ArticleFontScaleConfig(private val appGlobalConfig: AppGlobalConfig): TypographyStyle {


    /**
     * 获取文章字族构建权重设定的等级。
     */
    fun getArticleFontSizeScale(): TypographyScaleType {
        // The old number goes through scaleFromCode, and the resulting type's own code is what
        // gets saved, so the stored level may differ from the legacy value.
        if (appGlobalConfig.config.containsKey("article_font_size_scale")) {
            // 本地存储有此旧配置数据
            val scaleType = TypographyScaleLocal.scaleFromCode(
                appGlobalConfig.config.read<Int>(
                    100, "article_font_size_scale") // 旧配置数据的默认值
            )
            // 删除旧配置数据
            appGlobalConfig.config.remove("article_font_size_scale")
            // 保存新配置
            appGlobalConfig.config.write(scaleType.code, "article_font_size_level")
            return scaleType
        }

        val level = appGlobalConfig.config.read<Int>(
            TypographyScaleType.Standard.code, // 本地存储默认的此适配功能配置数据是标准字号（用户如果未修改过则代表标准字号）
            "article_font_size_level"
        )

        // Codes matching none of the six types fall back to Standard, so this mapping always
        // yields a type.
        return when (level) {
            TypographyScaleType.Small.code -> TypographyScaleType.Small
            TypographyScaleType.Standard.code -> TypographyScaleType.Standard
            TypographyScaleType.Medium.code -> TypographyScaleType.Medium
            TypographyScaleType.Large.code -> TypographyScaleType.Large
            TypographyScaleType.XLarge.code -> TypographyScaleType.XLarge
            TypographyScaleType.ExtraLarge.code -> TypographyScaleType.ExtraLarge
            else -> TypographyScaleType.Standard // 默认使用标准字号（用户如果未修改过则代表标准字号）
        }
    }

    /**
     * 设置文章字族构建权重设定的等级。
     */
    fun setArticleFontSizeScale(scaleType: TypographyScaleType) {
        // Writes only the new key. A leftover legacy key would still take priority on the next
        // read and overwrite this value.
        appGlobalConfig.config.write(scaleType.code, "article_font_size_level")
        AppLogger.e("AppGlobalConfig", "写入配置-字号等级：${scaleType.code}")
    }
}
