/*
 * ButtonStyle carrying a background and a text color as raw long values. Equality compares both
 * longs. The hash and the text form route each value through the JavaColor helpers.
 */
package com.cyletor.theme.ui.base;

import androidx.compose.ui.graphics.Color;

public final class CustomButtonColors implements ButtonStyle {
    public static final int $stable;
    private final long backgroundColor;
    private final long textColor;

    static {
        $stable = 0;
    }

    public CustomButtonColors(long backgroundColor, long textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public final long getBackgroundColor() {
        return backgroundColor;
    }

    public final long getTextColor() {
        return textColor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any other ButtonStyle, or null, is unequal here, even with matching colors.
        if (!(o instanceof CustomButtonColors)) {
            return false;
        }
        CustomButtonColors other = (CustomButtonColors) o;
        if (backgroundColor != other.backgroundColor) {
            return false;
        }
        if (textColor != other.textColor) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the background hash plus the text hash; e.g. helper hashes 2 and 5 give
        // 2 * 31 + 5 = 67.
        int result = com.zb.sph.zaobaochina.core.compose.JavaColor.hashCode_impl(backgroundColor) * 31;
        return com.zb.sph.zaobaochina.core.compose.JavaColor.hashCode_impl(textColor) + result;
    }

    @Override
    public final String toString() {
        return "Custom(backgroundColor=" + com.zb.sph.zaobaochina.core.compose.JavaColor.toString_impl(backgroundColor) + ", textColor="
                + com.zb.sph.zaobaochina.core.compose.JavaColor.toString_impl(textColor) + ")";
    }
}
