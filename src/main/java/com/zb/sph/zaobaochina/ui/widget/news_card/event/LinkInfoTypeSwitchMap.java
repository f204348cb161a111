/*
 * Maps each listed LinkInfoType constant, by its ordinal, to a fixed case number from 1 to 9, and
 * these numbers stay the same even if the enum's constant order changes. Ordinals that are not
 * listed keep 0. Each entry sits in its own try, so if a constant is absent at runtime, the
 * NoSuchFieldError only leaves that one entry at 0.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event;

import com.zb.sph.zaobaochina.data.news.list.LinkInfoType;

public abstract class LinkInfoTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from the enum as it is loaded, so every ordinal of the loaded enum is
        // a valid index.
        int[] mapping = new int[LinkInfoType.values().length];
        try {
            mapping[LinkInfoType.BlankWebview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkInfoType.ExternalWebview.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkInfoType.OpenNativePage.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkInfoType.Menu.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkInfoType.SwitchSection.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkInfoType.SwitchTab.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkInfoType.Byline.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkInfoType.Keyword.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LinkInfoType.Sitemap.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
