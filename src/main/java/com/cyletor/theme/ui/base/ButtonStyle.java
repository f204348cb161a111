/*
 * Marker type with no members, implemented by the button style objects.
 */
package com.cyletor.theme.ui.base;

public interface ButtonStyle {
}
