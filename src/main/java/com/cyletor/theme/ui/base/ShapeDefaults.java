/*
 * Member-less ButtonStyle whose shared INSTANCE is created in the static initializer.
 */
package com.cyletor.theme.ui.base;

public final class ShapeDefaults implements ButtonStyle {
    public static final int $stable;
    public static final ShapeDefaults INSTANCE;

    static {
        $stable = 0;
        INSTANCE = new ShapeDefaults();
    }
}
