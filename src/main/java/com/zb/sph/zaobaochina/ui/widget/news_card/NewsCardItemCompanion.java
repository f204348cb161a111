/*
 * Empty holder type, reached through NewsCardItem.Companion; it declares no members.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card;

public final class NewsCardItemCompanion {
}
