/*
 * Empty singleton holder whose only other member is a zero $stable flag.
 */
package com.cyletor.theme.ui.dialog;

public final class AlbumPickerDialogDefaults {
    public static final AlbumPickerDialogDefaults INSTANCE = new AlbumPickerDialogDefaults();

    public static final int $stable = 0;
}
