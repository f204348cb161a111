/*
 * Singleton style; ZbCheckBox falls back to it when style is defaulted.
 */
package com.cyletor.theme.ui.base;

public final class DefaultCheckStyle implements CheckBoxStyle {

    public static final int $stable = 0;

    public static final DefaultCheckStyle INSTANCE = new DefaultCheckStyle();
}
