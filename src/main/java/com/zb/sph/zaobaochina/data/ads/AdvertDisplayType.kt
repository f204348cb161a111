/*
 * Closed set of ad display types, each tied to a lowercase string code. valueOf maps a code back
 * to its type and returns null for codes it does not know.
 */
package com.zb.sph.zaobaochina.data.ads

/// Image Text
/// image gif
/// image
/// Text
sealed class AdvertDisplayType(val value: String) {
    data object ImageText : AdvertDisplayType("feed")
    data object ImageGif : AdvertDisplayType("gif")
    data object ImageNormal : AdvertDisplayType("pic")
    data object Text : AdvertDisplayType("text")
    data object Video : AdvertDisplayType("video")

    companion object {
        @JvmStatic
        fun valueOf(value: String): AdvertDisplayType? {
            // Lowercasing first makes the match case-insensitive. For example, "GIF" becomes "gif"
            // and yields ImageGif.
            val input = value.lowercase()
            // Codes outside the five listed, such as "banner", fall through to null.
            return when (input) {
                ImageText.value -> {
                    ImageText
                }

                ImageGif.value -> {
                    ImageGif
                }

                Text.value -> {
                    Text
                }

                ImageNormal.value -> {
                    ImageNormal
                }

                Video.value -> {
                    Video
                }

                else -> null
            }
        }
    }
}
