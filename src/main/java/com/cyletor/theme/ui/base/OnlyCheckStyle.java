/*
 * Singleton style; ZbCheckBox shows the only-check icon when checked and an empty box when
 * unchecked.
 */
package com.cyletor.theme.ui.base;

public final class OnlyCheckStyle implements CheckBoxStyle {

    public static final int $stable = 0;

    public static final OnlyCheckStyle INSTANCE = new OnlyCheckStyle();
}
