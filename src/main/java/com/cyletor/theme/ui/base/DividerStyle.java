/*
 * Member-less ButtonStyle whose shared INSTANCE is created in the static initializer.
 */
package com.cyletor.theme.ui.base;

public final class DividerStyle implements ButtonStyle {
    public static final int $stable;
    public static final DividerStyle INSTANCE;

    static {
        $stable = 0;
        INSTANCE = new DividerStyle();
    }
}
