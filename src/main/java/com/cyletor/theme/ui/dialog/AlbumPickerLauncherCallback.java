/*
 * Turns one launcher result into a call to com.bumptech.glide.f.s. The call gets the stored d0 and
 * a newly built block that carries state, the result and pickerState. overlayType decides how the
 * argument is read: 0 casts it to Boolean, and any other value casts it to Uri.
 */
package com.cyletor.theme.ui.dialog;

import android.net.Uri;

import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.d0;

// 拍照结果（overlayType 为 0）与选图结果的回调，在协程中交给 state 处理
public final class AlbumPickerLauncherCallback implements Function1 {

    public final int overlayType;
    public final d0 coroutineScope;
    public final AlbumPickerDialogState state;
    public final State pickerState;

    public AlbumPickerLauncherCallback(d0 scope, AlbumPickerDialogState state, State pickerState, int kind) {
        this.overlayType = kind;
        this.coroutineScope = scope;
        this.state = state;
        this.pickerState = pickerState;
    }

    @Override
    public final Object invoke(Object param) {
        switch (overlayType) {
            case 0:
                {
                    // A non-Boolean argument throws ClassCastException, and a null one throws
                    // NullPointerException on unboxing.
                    boolean success = ((Boolean) param).booleanValue();
                    com.bumptech.glide.f.s(this.coroutineScope, new AlbumPickerDialogKt$AlbumPickerDialog$takePhotoLauncher$1$1$1(this.state, success, this.pickerState, null));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // A null Uri is cast without error and passed on unchanged.
                    Uri uri = (Uri) param;
                    com.bumptech.glide.f.s(this.coroutineScope, new AlbumPickerDialogState$Companion$registerImagePickContracts$1$1$1(this.state, uri, this.pickerState, null));
                    return Unit.INSTANCE;
                }
        }
    }
}
