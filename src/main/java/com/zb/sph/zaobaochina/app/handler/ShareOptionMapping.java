/*
 * Builds, once when the class initializes, a table indexed by NativeShareOptionType ordinal that
 * gives branch numbers 1 to 9 for nine named options. Slots for constants not listed stay 0. Each
 * store is guarded by a NoSuchFieldError catch, so a constant missing at run time leaves its slot
 * 0 instead of failing class initialization.
 */
package com.zb.sph.zaobaochina.app.handler;

import com.zb.sph.zaobaochina.data.share.NativeShareOptionType;

/**
 * Maps share option ordinals to switch branches.
 */
public abstract class ShareOptionMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing the table by values().length keeps every ordinal in range. For example,
        // mapping[Article.ordinal()] holds 2 and mapping[WXTimeLine.ordinal()] holds 9.
        int[] mapping = new int[NativeShareOptionType.values().length];
        try {
            mapping[NativeShareOptionType.Link.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NativeShareOptionType.Article.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NativeShareOptionType.TtsWebPage.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NativeShareOptionType.LongImage.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NativeShareOptionType.Image.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NativeShareOptionType.BinaryImage.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NativeShareOptionType.CopyLink.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NativeShareOptionType.WXSession.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NativeShareOptionType.WXTimeLine.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
