/*
 * Marker type with no members for typography styles.
 */
package com.sg.selsadex.zb.theme.font;

public interface TypographyStyle {
}
