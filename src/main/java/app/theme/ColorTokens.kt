/*
 * Defines a fixed colour palette: opaque base tones built from ARGB literals, and translucent
 * variants made by copying a base with a new alpha. Each tone is a private property set once when
 * the object initializes. Public read-only getters with no backing fields return it under a
 * camelCase name, a capitalised name, or both. The capitalised getters carry explicit JVM names so
 * they can sit beside camelCase twins whose default JVM getters would otherwise share one
 * signature, and changing a private literal changes every public name that reads it.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * As a Kotlin object the palette is built once, on first access to any member, and every later
 * read returns the same stored values.
 */
object ColorTokens {

    /**
     * Color(Long) reads the literal as ARGB, so the leading FF byte makes every base tone fully
     * opaque and the rest of the literal is its RGB.
     */
    private val red_100 = Color(0xFFF6E6EB)

    /**
     * In this red group, red_150, red_250, red_300, red_450 and red_550 lack a camelCase getter,
     * so code using the lowercase style cannot reach them.
     */
    private val red_150 = Color(0xFFFFB3BF)

    private val red_200 = Color(0xFFFF96A7)

    private val red_250 = Color(0xFFC38196)

    private val red_300 = Color(0xFFC96685)

    private val red_350 = Color(0xFFFF405F)

    private val red_400 = Color(0xFFE90044)

    private val red_450 = Color(0xFFCC334C)

    private val red_500 = Color(0xFFA80034)

    private val red_550 = Color(0xFF84002A)

    private val red_600 = Color(0xFF771828)

    private val red_900 = Color(0xFF5B212B)

    /**
     * copy keeps red_400's RGB and replaces only alpha, so 0.12f gives an alpha of about 31 out of
     * 255 over the same hue.
     */
    private val red_400_opacity_12 = red_400.copy(alpha = 0.12f)

    /**
     * Every translucent variant is declared below its base because object properties initialize
     * top to bottom; moving a copy above its base would make it read a base that is not yet set.
     */
    private val red_400_opacity_40 = red_400.copy(alpha = 0.4f)

    private val red_500_opacity_12 = red_500.copy(alpha = 0.12f)

    private val red_500_opacity_40 = red_500.copy(alpha = 0.4f)

    // grey

    private val grey_white = Color(0xFFFFFFFF)

    private val grey_50 = Color(0xFFF9F9F9)

    private val grey_100 = Color(0xFFF4F5F7)

    private val grey_150 = Color(0xFFEAEAEA)

    private val grey_200 = Color(0xFFE0E0E0)

    /**
     * grey_250 is one of the greys with only a capitalised getter, along with grey_300_opacity_40,
     * the three grey_600 variants, grey_900_opacity_40 and grey_black_opacity_80.
     */
    private val grey_250 = Color(0xFFCCCCCC)

    private val grey_300 = Color(0xFF9E9E9E)

    private val grey_400 = Color(0xFF6F6F6F)

    private val grey_500 = Color(0xFF464646)

    private val grey_600 = Color(0xFF383838)

    private val grey_700 = Color(0xFF323232)

    private val grey_800 = Color(0xFF2A2A2A)

    private val grey_900 = Color(0xFF1E1E1E)

    private val grey_black = Color(0xFF000000)

    /**
     * Alpha 0 makes this fully transparent while keeping white's RGB, so it is not equal to
     * grey_black_opacity_0 even though neither shows any colour on its own.
     */
    private val grey_white_opacity_0 = grey_white.copy(alpha = 0.0f)

    private val grey_white_opacity_40 = grey_white.copy(alpha = 0.4f)

    private val grey_200_opacity_12 = grey_200.copy(alpha = 0.12f)

    private val grey_200_opacity_40 = grey_200.copy(alpha = 0.4f)

    private val grey_300_opacity_40 = grey_300.copy(alpha = 0.4f)

    private val grey_500_opacity_12 = grey_500.copy(alpha = 0.12f)

    private val grey_500_opacity_40 = grey_500.copy(alpha = 0.4f)

    private val grey_600_opacity_15 = grey_600.copy(alpha = 0.15f)

    private val grey_600_opacity_25 = grey_600.copy(alpha = 0.25f)

    private val grey_600_opacity_60 = grey_600.copy(alpha = 0.6f)

    private val grey_800_opacity_70 = grey_800.copy(alpha = 0.7f)

    private val grey_900_opacity_40 = grey_900.copy(alpha = 0.4f)

    private val grey_black_opacity_0 = grey_black.copy(alpha = 0.0f)

    private val grey_black_opacity_20 = grey_black.copy(alpha = 0.2f)

    private val grey_black_opacity_40 = grey_black.copy(alpha = 0.4f)

    private val grey_black_opacity_60 = grey_black.copy(alpha = 0.6f)

    private val grey_black_opacity_80 = grey_black.copy(alpha = 0.8f)

    /**
     * At 0.85f this is the most opaque of the black variants, about 217 out of 255 alpha.
     */
    private val grey_black_opacity_85 = grey_black.copy(alpha = 0.85f)

    // /grey

    // pink

    private val pink_100 = Color(0xFFFFF8F8)

    /**
     * pink_200 and pink_300 have no camelCase getter; only Pink200 and Pink300 expose them.
     */
    private val pink_200 = Color(0xFFFFD1E8)

    private val pink_300 = Color(0xFFFFAED7)

    private val pink_500 = Color(0xFFFF8BC6)

    private val pink_900 = Color(0xFF66384F)

    // /pink

    // yellow

    private val yellow_100 = Color(0xFFFFFBE8)

    /**
     * yellow_200 is reachable only through Yellow200; there is no yellow200 property.
     */
    private val yellow_200 = Color(0xFFFFF3A3)

    private val yellow_500 = Color(0xFFFFB500)

    private val yellow_700 = Color(0xFFB39412)

    private val yellow_900 = Color(0xFF805B00)

    // /yellow

    // blue

    private val blue_100 = Color(0xFFEFF5FC)

    private val blue_150 = Color(0xFFBECDDF)

    /**
     * blue_200 and blue_400 are exposed only as Blue200 and Blue400.
     */
    private val blue_200 = Color(0xFFACC7E8)

    private val blue_300 = Color(0xFF4DAEDA)

    private val blue_400 = Color(0xFF6AD9D4)

    private val blue_500 = Color(0xFF008BCA)

    private val blue_900 = Color(0xFF003866)

    // /blue

    // crimson

    private val crimson_100 = Color(0xFFFFDDE5)

    private val crimson_200 = Color(0xFFFF6F86)

    /**
     * crimson_300 is exposed only as Crimson300.
     */
    private val crimson_300 = Color(0xFFCC596B)

    private val crimson_500 = Color(0xFFCC0F2E)

    private val crimson_600 = Color(0xFFA30C25)

    private val crimson_900 = Color(0xFF662C36)

    /**
     * Both crimson variants use alpha 0.4f, about 102 out of 255, and have only capitalised
     * getters.
     */
    private val crimson_200_opacity_40 = crimson_200.copy(alpha = 0.4f)

    private val crimson_500_opacity_40 = crimson_500.copy(alpha = 0.4f)

    // /crimson

    val greyBlack: Color
        get() = grey_black

    /**
     * Each camelCase property has a custom getter and no backing field, so it returns whatever its
     * private token holds and cannot fall out of step with the capitalised twin that reads the
     * same token.
     */
    val greyBlackOpacity0: Color
        get() = grey_black_opacity_0

    val greyBlackOpacity20: Color
        get() = grey_black_opacity_20

    val greyBlackOpacity40: Color
        get() = grey_black_opacity_40

    val greyBlackOpacity60: Color
        get() = grey_black_opacity_60

    val greyBlackOpacity85: Color
        get() = grey_black_opacity_85

    val greyWhite: Color
        get() = grey_white

    val greyWhiteOpacity0: Color
        get() = grey_white_opacity_0

    val greyWhiteOpacity40: Color
        get() = grey_white_opacity_40

    val pink100: Color
        get() = pink_100

    val pink500: Color
        get() = pink_500

    val pink900: Color
        get() = pink_900

    val red100: Color
        get() = red_100

    val red200: Color
        get() = red_200

    val red350: Color
        get() = red_350

    val red400: Color
        get() = red_400

    val red400Opacity12: Color
        get() = red_400_opacity_12

    val red400Opacity40: Color
        get() = red_400_opacity_40

    val red500: Color
        get() = red_500

    val red500Opacity12: Color
        get() = red_500_opacity_12

    val red500Opacity40: Color
        get() = red_500_opacity_40

    val red600: Color
        get() = red_600

    val red900: Color
        get() = red_900

    val yellow100: Color
        get() = yellow_100

    val yellow500: Color
        get() = yellow_500

    val yellow700: Color
        get() = yellow_700

    /**
     * The order of these getters carries no meaning, as blue100 among the yellows shows; each
     * reads its own field and none depends on another.
     */
    val blue100: Color
        get() = blue_100

    val yellow900: Color
        get() = yellow_900

    val blue150: Color
        get() = blue_150

    val blue300: Color
        get() = blue_300

    val blue500: Color
        get() = blue_500

    val blue900: Color
        get() = blue_900

    val crimson100: Color
        get() = crimson_100

    val crimson200: Color
        get() = crimson_200

    val crimson500: Color
        get() = crimson_500

    val crimson600: Color
        get() = crimson_600

    val crimson900: Color
        get() = crimson_900

    val grey100: Color
        get() = grey_100

    val grey150: Color
        get() = grey_150

    val grey200: Color
        get() = grey_200

    val grey200Opacity12: Color
        get() = grey_200_opacity_12

    val grey200Opacity40: Color
        get() = grey_200_opacity_40

    val grey300: Color
        get() = grey_300

    val grey400: Color
        get() = grey_400

    val grey50: Color
        get() = grey_50

    val grey500: Color
        get() = grey_500

    val grey500Opacity12: Color
        get() = grey_500_opacity_12

    val grey500Opacity40: Color
        get() = grey_500_opacity_40

    val grey600: Color
        get() = grey_600

    val grey700: Color
        get() = grey_700

    val grey800: Color
        get() = grey_800

    val grey800Opacity70: Color
        get() = grey_800_opacity_70

    val grey900: Color
        get() = grey_900

    // The same tokens under the capitalised names that the screens use.
    @get:JvmName("Red100")
    val Red100: Color
        get() = red_100

    @get:JvmName("Red150")
    val Red150: Color
        get() = red_150

    @get:JvmName("Red200")
    val Red200: Color
        get() = red_200

    @get:JvmName("Red250")
    val Red250: Color
        get() = red_250

    @get:JvmName("Red300")
    val Red300: Color
        get() = red_300

    @get:JvmName("Red350")
    val Red350: Color
        get() = red_350

    @get:JvmName("Red400")
    val Red400: Color
        get() = red_400

    @get:JvmName("Red450")
    val Red450: Color
        get() = red_450

    @get:JvmName("Red500")
    val Red500: Color
        get() = red_500

    @get:JvmName("Red550")
    val Red550: Color
        get() = red_550

    @get:JvmName("Red600")
    val Red600: Color
        get() = red_600

    @get:JvmName("Red900")
    val Red900: Color
        get() = red_900

    /**
     * For opacity tokens the capitalised and camelCase getters read the same private copy, so
     * Red400Opacity12 and red400Opacity12 are always equal.
     */
    @get:JvmName("Red400Opacity12")
    val Red400Opacity12: Color
        get() = red_400_opacity_12

    @get:JvmName("Red400Opacity40")
    val Red400Opacity40: Color
        get() = red_400_opacity_40

    @get:JvmName("Red500Opacity12")
    val Red500Opacity12: Color
        get() = red_500_opacity_12

    @get:JvmName("Red500Opacity40")
    val Red500Opacity40: Color
        get() = red_500_opacity_40

    @get:JvmName("GreyWhite")
    val GreyWhite: Color
        get() = grey_white

    @get:JvmName("Grey50")
    val Grey50: Color
        get() = grey_50

    @get:JvmName("Grey100")
    val Grey100: Color
        get() = grey_100

    @get:JvmName("Grey150")
    val Grey150: Color
        get() = grey_150

    @get:JvmName("Grey200")
    val Grey200: Color
        get() = grey_200

    @get:JvmName("Grey250")
    val Grey250: Color
        get() = grey_250

    @get:JvmName("Grey300")
    val Grey300: Color
        get() = grey_300

    @get:JvmName("Grey400")
    val Grey400: Color
        get() = grey_400

    @get:JvmName("Grey500")
    val Grey500: Color
        get() = grey_500

    @get:JvmName("Grey600")
    val Grey600: Color
        get() = grey_600

    @get:JvmName("Grey700")
    val Grey700: Color
        get() = grey_700

    @get:JvmName("Grey800")
    val Grey800: Color
        get() = grey_800

    @get:JvmName("Grey900")
    val Grey900: Color
        get() = grey_900

    @get:JvmName("GreyBlack")
    val GreyBlack: Color
        get() = grey_black

    @get:JvmName("GreyWhiteOpacity0")
    val GreyWhiteOpacity0: Color
        get() = grey_white_opacity_0

    @get:JvmName("GreyWhiteOpacity40")
    val GreyWhiteOpacity40: Color
        get() = grey_white_opacity_40

    @get:JvmName("Grey200Opacity12")
    val Grey200Opacity12: Color
        get() = grey_200_opacity_12

    @get:JvmName("Grey200Opacity40")
    val Grey200Opacity40: Color
        get() = grey_200_opacity_40

    @get:JvmName("Grey300Opacity40")
    val Grey300Opacity40: Color
        get() = grey_300_opacity_40

    @get:JvmName("Grey500Opacity12")
    val Grey500Opacity12: Color
        get() = grey_500_opacity_12

    @get:JvmName("Grey500Opacity40")
    val Grey500Opacity40: Color
        get() = grey_500_opacity_40

    /**
     * Grey600Opacity15, Grey600Opacity25 and Grey600Opacity60 give three alphas over one base,
     * 0.15f, 0.25f and 0.6f, which are about 38, 64 and 153 out of 255.
     */
    @get:JvmName("Grey600Opacity15")
    val Grey600Opacity15: Color
        get() = grey_600_opacity_15

    @get:JvmName("Grey600Opacity25")
    val Grey600Opacity25: Color
        get() = grey_600_opacity_25

    @get:JvmName("Grey600Opacity60")
    val Grey600Opacity60: Color
        get() = grey_600_opacity_60

    @get:JvmName("Grey800Opacity70")
    val Grey800Opacity70: Color
        get() = grey_800_opacity_70

    @get:JvmName("Grey900Opacity40")
    val Grey900Opacity40: Color
        get() = grey_900_opacity_40

    @get:JvmName("GreyBlackOpacity0")
    val GreyBlackOpacity0: Color
        get() = grey_black_opacity_0

    @get:JvmName("GreyBlackOpacity20")
    val GreyBlackOpacity20: Color
        get() = grey_black_opacity_20

    @get:JvmName("GreyBlackOpacity40")
    val GreyBlackOpacity40: Color
        get() = grey_black_opacity_40

    @get:JvmName("GreyBlackOpacity60")
    val GreyBlackOpacity60: Color
        get() = grey_black_opacity_60

    /**
     * GreyBlackOpacity80 sits between 60 and 85 in a six-step black ramp whose alphas are 0, 0.2,
     * 0.4, 0.6, 0.8 and 0.85.
     */
    @get:JvmName("GreyBlackOpacity80")
    val GreyBlackOpacity80: Color
        get() = grey_black_opacity_80

    @get:JvmName("GreyBlackOpacity85")
    val GreyBlackOpacity85: Color
        get() = grey_black_opacity_85

    @get:JvmName("Pink100")
    val Pink100: Color
        get() = pink_100

    @get:JvmName("Pink200")
    val Pink200: Color
        get() = pink_200

    @get:JvmName("Pink300")
    val Pink300: Color
        get() = pink_300

    @get:JvmName("Pink500")
    val Pink500: Color
        get() = pink_500

    @get:JvmName("Pink900")
    val Pink900: Color
        get() = pink_900

    @get:JvmName("Yellow100")
    val Yellow100: Color
        get() = yellow_100

    @get:JvmName("Yellow200")
    val Yellow200: Color
        get() = yellow_200

    @get:JvmName("Yellow500")
    val Yellow500: Color
        get() = yellow_500

    @get:JvmName("Yellow700")
    val Yellow700: Color
        get() = yellow_700

    @get:JvmName("Yellow900")
    val Yellow900: Color
        get() = yellow_900

    @get:JvmName("Blue100")
    val Blue100: Color
        get() = blue_100

    @get:JvmName("Blue150")
    val Blue150: Color
        get() = blue_150

    @get:JvmName("Blue200")
    val Blue200: Color
        get() = blue_200

    @get:JvmName("Blue300")
    val Blue300: Color
        get() = blue_300

    @get:JvmName("Blue400")
    val Blue400: Color
        get() = blue_400

    @get:JvmName("Blue500")
    val Blue500: Color
        get() = blue_500

    @get:JvmName("Blue900")
    val Blue900: Color
        get() = blue_900

    @get:JvmName("Crimson100")
    val Crimson100: Color
        get() = crimson_100

    @get:JvmName("Crimson200")
    val Crimson200: Color
        get() = crimson_200

    @get:JvmName("Crimson300")
    val Crimson300: Color
        get() = crimson_300

    @get:JvmName("Crimson500")
    val Crimson500: Color
        get() = crimson_500

    @get:JvmName("Crimson600")
    val Crimson600: Color
        get() = crimson_600

    @get:JvmName("Crimson900")
    val Crimson900: Color
        get() = crimson_900

    @get:JvmName("Crimson200Opacity40")
    val Crimson200Opacity40: Color
        get() = crimson_200_opacity_40

    @get:JvmName("Crimson500Opacity40")
    val Crimson500Opacity40: Color
        get() = crimson_500_opacity_40
}
