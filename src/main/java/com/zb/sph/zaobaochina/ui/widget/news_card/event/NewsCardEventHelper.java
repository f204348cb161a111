/*
 * Declares an empty final class that has no members or behaviour.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event;

public final class NewsCardEventHelper {
}
