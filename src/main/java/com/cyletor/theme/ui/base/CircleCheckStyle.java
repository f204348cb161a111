/*
 * Singleton style that makes ZbCheckBox pick the circle drawables.
 */
package com.cyletor.theme.ui.base;

public final class CircleCheckStyle implements CheckBoxStyle {

    public static final int $stable = 0;

    public static final CircleCheckStyle INSTANCE = new CircleCheckStyle();
}
