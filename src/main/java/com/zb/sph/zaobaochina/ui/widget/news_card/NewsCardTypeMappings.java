/*
 * Builds a lookup table, once when the class is initialised, that turns a NewsCardType constant
 * into a fixed number from 1 to 25, so code can switch on those numbers instead of on ordinals.
 * The array is sized to the current count of NewsCardType values and filled by ordinal. Each of
 * the 25 named constants gets its own number, and any constant not named here keeps 0.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card;

public abstract class NewsCardTypeMappings {

	// Maps each NewsCardType ordinal to its case number in switch statements.
	public static final int[] $EnumSwitchMapping$0;

	static {
		// Sized from values() at run time, so adding constants to NewsCardType grows the table
		// without index errors; new constants read back as 0.
		int[] mapping = new int[NewsCardType.values().length];
		// Each assignment sits in its own try block, so a missing constant, which throws
		// NoSuchFieldError, skips only that entry and leaves the rest of the table filled.
		try {
			mapping[NewsCardType.TransientBanner.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.Rotator.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.VerticalList.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.HorizontalList.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.HorizontalPage.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.Graphic.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.GraphicVideo.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.GraphicNoVideo.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.CyletorTextAdv.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.CyletorImageAdv.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.Advertisement.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.Standard.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.StandardText.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.PosterRounded.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.PosterStandard.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.Banner.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.SmallTitle.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.AuthorSimple.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.AuthorProfile.ordinal()] = 19;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.Poll.ordinal()] = 20;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.Rank.ordinal()] = 21;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.NewsSticker.ordinal()] = 22;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.RealtimeText.ordinal()] = 23;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.RealtimeStandard.ordinal()] = 24;
		} catch (NoSuchFieldError e) {}
		try {
			mapping[NewsCardType.TitleOnly.ordinal()] = 25;
		} catch (NoSuchFieldError e) {}
		// The field is assigned only after all entries are written.
		$EnumSwitchMapping$0 = mapping;
	}

}
