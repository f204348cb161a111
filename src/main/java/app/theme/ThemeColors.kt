/*
 * Holds the app's semantic colours as an immutable data class of 22 constructor values, isDark
 * plus 21 colours, and two fixed instances, one per mode. Every other member is a getter or
 * function that returns one of those values or a fixed token, so each colour name a screen uses
 * resolves to a base slot, and changing a base slot moves all of its aliases together.
 * themeColorsOf picks the instance for a mode, and rememberColorPalette keeps that choice across
 * recompositions for AppMaterialTheme to provide.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * The app's semantic colours, one set per UI mode (see LightThemeColors and DarkThemeColors).
 * The default values are the light set.
 */
@Immutable
data class ThemeColors(
    val isDark: Boolean = false,
    val primaryColor: Color = ColorTokens.red400,
    val onPrimaryColor: Color = ColorTokens.greyWhite,
    val secondaryColor: Color = ColorTokens.blue500,
    val tertiaryColor: Color = ColorTokens.yellow500,
    @get:JvmName("getBackground") val background: Color = ColorTokens.greyWhite,
    @get:JvmName("getPageBackground") val pageBackground: Color = ColorTokens.grey100,
    val cardBackground: Color = ColorTokens.greyWhite,
    val dialogBackground: Color = ColorTokens.greyWhite,
    val tabBackground: Color = ColorTokens.greyWhite,
    val textPrimary: Color = ColorTokens.grey900,
    val textSecondary: Color = ColorTokens.grey400,
    val textHint: Color = ColorTokens.grey300,
    val linkColor: Color = ColorTokens.blue500,
    val divider: Color = ColorTokens.grey150,
    val placeholder: Color = ColorTokens.grey150,
    val readTitleColor: Color = ColorTokens.grey300,
    val labelColor: Color = ColorTokens.red400,
    val borderNormal: Color = ColorTokens.grey200,
    val borderFocused: Color = ColorTokens.red400,
    val shimmerColor: Color = ColorTokens.grey150,
    val iconTint: Color = ColorTokens.grey900,
) {
    /**
     * Aliases read a constructor value on each access and store nothing, so equals, hashCode and
     * copy see only the 22 constructor values; copy(textPrimary = x) also changes textColor and
     * titleColor.
     */
    val backgroundColor: Color get() = background
    val textColor: Color get() = textPrimary
    val titleColor: Color get() = textPrimary
    val dividerColor: Color get() = divider

    // The names the screens use for these colours, and their function forms.
    val RedColor: Color get() = primaryColor
    /**
     * SubOnBackgroundColor is the main text colour, not a secondary one: grey900 in the light set
     * and grey150 in the dark set.
     */
    val SubOnBackgroundColor: Color get() = textPrimary
    /**
     * ThirtiaryColor stands as spelled; it returns tertiaryColor, which is yellow500 in light mode
     * and yellow700 in dark mode.
     */
    val ThirtiaryColor: Color get() = tertiaryColor
    val accentColor: Color get() = primaryColor
    val actionColor: Color get() = primaryColor
    val adButtonText: Color get() = onPrimaryColor
    /**
     * Ad labels use the secondary text colour: grey400 in light mode, grey300 in dark mode.
     */
    val adLabelText: Color get() = textSecondary
    // The ad tag sits on the fixed light-yellow square of a text ad in both modes.
    val advertTagDark: Color get() = ColorTokens.grey900
    /**
     * advertTagLight follows the mode's main text colour, unlike the fixed advertTagDark above it.
     */
    val advertTagLight: Color get() = textPrimary
    val badge: Color get() = primaryColor
    val badgeBackground: Color get() = primaryColor
    val badgeText: Color get() = onPrimaryColor
    val bodyColor: Color get() = textPrimary
    /**
     * bodyColor, bodyText and bodyTextColor are three names for textPrimary, so none of them can
     * differ from it without changing the slot itself.
     */
    val bodyText: Color get() = textPrimary
    val bodyTextColor: Color get() = textPrimary
    val borderColor: Color get() = borderNormal
    /**
     * The buffered part of a playback bar uses divider, grey150 light and grey700 dark, the same
     * slot as progressTrackColor and scaleBarTrack.
     */
    val bufferProgressColor: Color get() = divider
    /**
     * Button containers sit on pageBackground, so in dark mode they are greyBlack, not the grey900
     * of background.
     */
    val buttonContainerColor: Color get() = pageBackground
    val buttonContentColor: Color get() = textPrimary
    val buttonOutlineColor: Color get() = borderNormal
    val buttonText: Color get() = onPrimaryColor
    val buttonTextColor: Color get() = onPrimaryColor
    val bylineText: Color get() = textSecondary
    val cancelButtonContainer: Color get() = pageBackground
    val cancelButtonContent: Color get() = textSecondary
    val cancelTextColor: Color get() = textSecondary
    val cardBackgroundColor: Color get() = cardBackground
    val chipBackground: Color get() = pageBackground
    val chipTextColor: Color get() = textPrimary
    val contentColor: Color get() = textPrimary
    val contentTextColor: Color get() = textPrimary
    val cursorColor: Color get() = primaryColor
    val defaultTextColor: Color get() = textPrimary
    val descriptionColor: Color get() = textSecondary
    val descriptionTextColor: Color get() = textSecondary
    /**
     * Email addresses use linkColor: blue500 in light mode, blue300 in dark mode.
     */
    val emailColor: Color get() = linkColor
    val focusedBorder: Color get() = borderFocused
    val focusedBorderColor: Color get() = borderFocused
    /**
     * guideLabelColor and the hint names resolve to textHint: grey300 in light mode, grey400 in
     * dark mode.
     */
    val guideLabelColor: Color get() = textHint
    val headerActionColor: Color get() = primaryColor
    val headerText: Color get() = textPrimary
    val headlineColor: Color get() = textPrimary
    val highlightColor: Color get() = primaryColor
    val highlightedTitleColor: Color get() = primaryColor
    val hintText: Color get() = textHint
    val hintTextColor: Color get() = textHint
    val icon: Color get() = iconTint
    val indicatorBackground: Color get() = pageBackground
    val indicatorSelected: Color get() = primaryColor
    val indicatorText: Color get() = textSecondary
    val indicatorUnselected: Color get() = divider
    val inputBorder: Color get() = borderNormal
    val inputBorderFocused: Color get() = borderFocused
    val inputText: Color get() = textPrimary
    val itemText: Color get() = textPrimary
    /**
     * kickerText and requiredMark follow labelColor, which is red400 in light mode but red350 in
     * dark, not the red500 of primaryColor.
     */
    val kickerText: Color get() = labelColor
    val labelBackground: Color get() = pageBackground
    val labelText: Color get() = textSecondary
    val labelTextColor: Color get() = textSecondary
    val link: Color get() = linkColor
    val linkTextColor: Color get() = linkColor
    val listBackground: Color get() = pageBackground
    val listItemBg: Color get() = pageBackground
    val loadingBackground: Color get() = pageBackground
    val loadingIndicator: Color get() = primaryColor
    val miniPlayerTextColor: Color get() = textPrimary
    val navIconBackground: Color get() = pageBackground
    val navIconTint: Color get() = iconTint
    val onPrimary: Color get() = onPrimaryColor
    val operateItemText: Color get() = textPrimary
    val operatePanelBackground: Color get() = dialogBackground
    val outline: Color get() = borderNormal
    /**
     * The only fixed token among the aliases besides advertTagDark: greyBlack in both modes;
     * timeLabelBackground reads it too.
     */
    val overlayBackground: Color get() = ColorTokens.greyBlack
    /**
     * onPrimaryColor is greyWhite in both sets, so overlay text is greyWhite on greyBlack in
     * either mode.
     */
    val overlayText: Color get() = onPrimaryColor
    val primary: Color get() = primaryColor
    val primaryButtonColor: Color get() = primaryColor
    val primaryTextColor: Color get() = textPrimary
    val progressColor: Color get() = primaryColor
    val progressIndicator: Color get() = primaryColor
    val progressTrackColor: Color get() = divider
    val publishTimeColor: Color get() = textSecondary
    /**
     * Read headlines and read text use textSecondary (grey400 light, grey300 dark), not the
     * readTitleColor slot, which is grey300 light and grey500 dark.
     */
    val readHeadlineColor: Color get() = textSecondary
    val readTextColor: Color get() = textSecondary
    val realtimeDotColor: Color get() = primaryColor
    val requiredMark: Color get() = labelColor
    val scaleBarSelectedText: Color get() = primaryColor
    val scaleBarText: Color get() = textSecondary
    val scaleBarThumb: Color get() = primaryColor
    val scaleBarTrack: Color get() = divider
    val searchBarBackground: Color get() = pageBackground
    val searchInputBackground: Color get() = pageBackground
    val searchInputText: Color get() = textPrimary
    val secondary: Color get() = secondaryColor
    val secondaryBackground: Color get() = pageBackground
    val secondaryTextColor: Color get() = textSecondary
    val selectedBackgroundColor: Color get() = pageBackground
    val selectedTabBackground: Color get() = pageBackground
    val selectedTabText: Color get() = labelColor
    val selectedTabTextColor: Color get() = labelColor
    val selectedTextColor: Color get() = primaryColor
    val sheetBackground: Color get() = dialogBackground
    /**
     * The shimmer highlight is the card colour over shimmerColor: greyWhite over grey150 in light
     * mode, grey800 over grey700 in dark mode.
     */
    val shimmerHighlight: Color get() = cardBackground
    val subTitleText: Color get() = textSecondary
    val subtitleColor: Color get() = textSecondary
    /**
     * surfaceColor and titleBarBackground both resolve to background, while titleBackgroundColor
     * uses pageBackground.
     */
    val surfaceColor: Color get() = background
    val tabBarDividerColor: Color get() = divider
    val tagBackground: Color get() = pageBackground
    val tagText: Color get() = textSecondary
    val tabIndicatorColor: Color get() = primaryColor
    val tabTextColor: Color get() = textSecondary
    val text: Color get() = textPrimary
    val textInput: Color get() = textPrimary
    val timeColor: Color get() = textSecondary
    /**
     * Time labels are onPrimaryColor on overlayBackground: greyWhite on greyBlack in both modes.
     */
    val timeLabelBackground: Color get() = overlayBackground
    val timeLabelText: Color get() = onPrimaryColor
    val timelineColor: Color get() = divider
    val titleBackgroundColor: Color get() = pageBackground
    val titleBarContent: Color get() = textPrimary
    val titleBarBackground: Color get() = background
    val titleBarIconTint: Color get() = iconTint
    val titleBarDivider: Color get() = divider
    val titleTextColor: Color get() = textPrimary
    val unfocusedBorder: Color get() = borderNormal
    val unfocusedBorderColor: Color get() = borderNormal
    /**
     * Unread titles use textPrimary, whereas readHeadlineColor uses textSecondary, so the read and
     * unread states differ only by those two slots.
     */
    val unreadTitleColor: Color get() = textPrimary
    val unselectedTabText: Color get() = textSecondary
    val warningText: Color get() = primaryColor
    /**
     * zbLvDark and zbLvGrey stand as named; they map to textPrimary and textSecondary.
     */
    val zbLvDark: Color get() = textPrimary
    val zbLvGrey: Color get() = textSecondary
    /**
     * Function forms: each returns the property of the same name (written without parentheses, the
     * name is the property), so the two forms always agree.
     */
    fun background(): Color = background
    fun backgroundColor(): Color = backgroundColor
    fun bodyColor(): Color = bodyColor
    fun bodyTextColor(): Color = bodyTextColor
    fun borderColor(): Color = borderColor
    fun buttonContainerColor(): Color = buttonContainerColor
    fun buttonContentColor(): Color = buttonContentColor
    fun cardBackground(): Color = cardBackground
    fun contentColor(): Color = contentColor
    fun contentTextColor(): Color = contentTextColor
    fun descriptionColor(): Color = descriptionColor
    fun dialogBackground(): Color = dialogBackground
    fun divider(): Color = divider
    fun dividerColor(): Color = dividerColor
    fun emailColor(): Color = emailColor
    fun focusedBorderColor(): Color = focusedBorderColor
    fun guideLabelColor(): Color = guideLabelColor
    fun headlineColor(): Color = headlineColor
    /** Headline of an unread media (video/audio) card, drawn over the dark gradient on its cover. */
    fun mediaHeadlineColor(): Color = overlayText
    /**
     * indicatorBackground and indicatorUnselected differ: pageBackground versus divider, that is
     * grey100 versus grey150 in light mode.
     */
    fun indicatorBackground(): Color = indicatorBackground
    fun indicatorSelected(): Color = indicatorSelected
    fun indicatorUnselected(): Color = indicatorUnselected
    fun inputBorder(): Color = inputBorder
    fun inputBorderFocused(): Color = inputBorderFocused
    fun inputText(): Color = inputText
    fun labelColor(): Color = labelColor
    fun linkColor(): Color = linkColor
    fun onPrimary(): Color = onPrimary
    fun outline(): Color = outline
    fun overlayBackground(): Color = overlayBackground
    fun pageBackground(): Color = pageBackground
    fun placeholder(): Color = placeholder
    fun primary(): Color = primary
    fun primaryButtonColor(): Color = primaryButtonColor
    fun primaryColor(): Color = primaryColor
    fun primaryTextColor(): Color = primaryTextColor
    /**
     * A progress bar is primaryColor on divider: red400 on grey150 in light mode, red500 on
     * grey700 in dark mode.
     */
    fun progressIndicator(): Color = progressIndicator
    fun progressTrackColor(): Color = progressTrackColor
    fun publishTimeColor(): Color = publishTimeColor
    fun readHeadlineColor(): Color = readHeadlineColor
    fun realtimeDotColor(): Color = realtimeDotColor
    fun secondary(): Color = secondary
    fun selectedBackgroundColor(): Color = selectedBackgroundColor
    fun selectedTabBackground(): Color = selectedTabBackground
    fun selectedTabTextColor(): Color = selectedTabTextColor
    fun shimmerColor(): Color = shimmerColor
    fun subtitleColor(): Color = subtitleColor
    fun surfaceColor(): Color = surfaceColor
    fun tabBackground(): Color = tabBackground
    fun tabTextColor(): Color = tabTextColor
    fun textColor(): Color = textColor
    fun textPrimary(): Color = textPrimary
    fun textSecondary(): Color = textSecondary
    fun timelineColor(): Color = timelineColor
    fun titleBarContent(): Color = titleBarContent
    fun titleColor(): Color = titleColor
    fun titleTextColor(): Color = titleTextColor
    fun unfocusedBorderColor(): Color = unfocusedBorderColor
    /**
     * Warnings use primaryColor, the same red as actions, badges and highlights.
     */
    fun warningText(): Color = warningText

    /**
     * remember is keyed on isDark, so themeColorsOf runs again only when the mode flips; since it
     * returns one of two shared instances, the result is the same object each time for a given
     * mode.
     */
    companion object {
        /** The palette for the given mode, kept across recompositions while the mode stays. */
        @Composable
        fun rememberColorPalette(isDark: Boolean): ThemeColors = remember(isDark) { themeColorsOf(isDark) }
    }
}

/**
 * All constructor defaults, so isDark is false and every slot has its light token.
 */
val LightThemeColors = ThemeColors()

/**
 * Sets all 22 constructor parameters, so no light default leaks in; onPrimaryColor stays
 * greyWhite, the same as in the light set.
 */
val DarkThemeColors = ThemeColors(
    isDark = true,
    primaryColor = ColorTokens.red500,
    onPrimaryColor = ColorTokens.greyWhite,
    secondaryColor = ColorTokens.blue300,
    tertiaryColor = ColorTokens.yellow700,
    background = ColorTokens.grey900,
    pageBackground = ColorTokens.greyBlack,
    cardBackground = ColorTokens.grey800,
    dialogBackground = ColorTokens.grey800,
    tabBackground = ColorTokens.grey900,
    textPrimary = ColorTokens.grey150,
    textSecondary = ColorTokens.grey300,
    textHint = ColorTokens.grey400,
    linkColor = ColorTokens.blue300,
    divider = ColorTokens.grey700,
    placeholder = ColorTokens.grey700,
    readTitleColor = ColorTokens.grey500,
    labelColor = ColorTokens.red350,
    borderNormal = ColorTokens.grey600,
    borderFocused = ColorTokens.red350,
    shimmerColor = ColorTokens.grey700,
    iconTint = ColorTokens.grey150,
)

/** The palette the callers name ColorPalette is this set of theme colours. */
typealias ColorPalette = ThemeColors

/** The colour set for the given UI mode. */
fun themeColorsOf(darkTheme: Boolean): ThemeColors = if (darkTheme) DarkThemeColors else LightThemeColors
