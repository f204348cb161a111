/*
 * Member-less ButtonStyle exposed through a shared INSTANCE.
 */
package com.cyletor.theme.ui.base;

public final class ContentStyle implements ButtonStyle {
    public static final int $stable = 0;
    public static final ContentStyle INSTANCE = new ContentStyle();
}
