/*
 * Captures every argument of AppUpgradeAlertDialogKt.PageContentView plus two changed bitmasks.
 * When invoked with a Composer and an Integer, it calls PageContentView again with exactly those
 * captured values and returns Unit. The bitmasks are the only values altered on the way, each
 * first passing through RecomposeScopeImplKt.updateChangedFlags. Every field is final, so repeated
 * invocations pass identical arguments.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppUpgradeDialogContent implements Function2 {
    public final String changelog;
    /**
     * Changed bitmask for the regular parameters, stored as received and adjusted only inside
     * invoke.
     */
    public final int changedFlags;
    public final int changedFlagsForDefaults;
    public final int contentFlags;
    /**
     * May be null; it is forwarded as is, with no default applied here.
     */
    public final Float appDownloadProgress;
    public final boolean forceUpdate;
    public final long horizontalPadding;
    public final Modifier modifier;
    public final Function0 onNegativeButtonClick;
    public final Function0 onPositiveButtonClick;
    public final String positiveText;
    public final String version;
    public final long verticalPadding;
    public final AppUpgradeVersionInfo versionInfo;

    public AppUpgradeDialogContent(Modifier modifier, Float appDownloadProgress, String version, AppUpgradeVersionInfo versionInfo, int contentFlags, String changelog, boolean forceUpdate, String positiveText, long horizontalPadding, long verticalPadding, Function0 onPositiveButtonClick, Function0 onNegativeButtonClick, int changedFlags, int changedFlagsForDefaults) {
        this.modifier = modifier;
        this.appDownloadProgress = appDownloadProgress;
        this.version = version;
        this.versionInfo = versionInfo;
        this.contentFlags = contentFlags;
        this.changelog = changelog;
        this.forceUpdate = forceUpdate;
        this.positiveText = positiveText;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.onPositiveButtonClick = onPositiveButtonClick;
        this.onNegativeButtonClick = onNegativeButtonClick;
        this.changedFlags = changedFlags;
        this.changedFlagsForDefaults = changedFlagsForDefaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer fails here with ClassCastException. The Integer
        // is only cast and null-checked through getClass, and its value is never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the stored mask before adjustment, while the defaults mask on the next
        // line is adjusted without it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsForDefaults);
        Modifier modifier = this.modifier;
        Float 下载进度 = this.appDownloadProgress;
        String 版本标题 = this.version;
        AppUpgradeVersionInfo newVersionInfo = this.versionInfo;
        int newVersionFileSize = this.contentFlags;
        String changelog = this.changelog;
        boolean forceUpdate = this.forceUpdate;
        String positiveText = this.positiveText;
        long 水平间距 = this.horizontalPadding;
        long 垂直间距 = this.verticalPadding;
        Function0 立即升级 = this.onPositiveButtonClick;
        Function0 取消 = this.onNegativeButtonClick;
        Composer 正在渲染的组件 = composer;
        // Arguments follow PageContentView's parameter order. The two long paddings share a type,
        // as do the two Function0 callbacks, so swapping either pair would still compile but would
        // mix up spacing or buttons.
        AppUpgradeAlertDialogKt.PageContentView(modifier, 下载进度, 版本标题, newVersionInfo, newVersionFileSize, changelog, forceUpdate, positiveText, 水平间距, 垂直间距, 立即升级, 取消, 正在渲染的组件, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
