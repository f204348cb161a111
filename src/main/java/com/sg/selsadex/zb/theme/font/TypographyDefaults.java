/*
 * Empty final class with no members or behavior.
 */
package com.sg.selsadex.zb.theme.font;

public final class TypographyDefaults {
}
