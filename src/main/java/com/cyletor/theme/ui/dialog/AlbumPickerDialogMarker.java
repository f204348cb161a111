/*
 * Empty class with no members, state or behaviour.
 */
package com.cyletor.theme.ui.dialog;

public final class AlbumPickerDialogMarker {
}
