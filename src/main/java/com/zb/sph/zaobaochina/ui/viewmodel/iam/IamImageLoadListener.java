/*
 * Callback for a coil3.request listener type that drives a walk over an AppIamInfo list: a() logs
 * the current item's Android picture URL and asks the view model to load the entry at index + 1
 * with the same list and callback, while b() publishes loadedItemData through getIamInfo() and
 * runs loadedCallback. Each instance covers one position in the list, so a run of failures creates
 * one listener per tried entry.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.iam;

import coil3.request.i_2;
import coil3.request.t_2;

import com.zb.sph.zaobaochina.data.app.AppIamInfo;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import util.AppLogger;

public final class IamImageLoadListener implements i_2 {
    final AppIamInfo itemData;
    final c viewModel;
    final ArrayList list;
    final int index;
    final Function0 callback;
    /**
     * itemData only feeds the failure log, while loadedItemData is what a success publishes; the
     * two are passed in separately and may differ.
     */
    final AppIamInfo loadedItemData;
    final Function0 loadedCallback;

    public IamImageLoadListener(AppIamInfo itemData, c viewModel, ArrayList list, int index, Function0 callback,
            AppIamInfo loadedItemData, Function0 loadedCallback) {
        this.itemData = itemData;
        this.viewModel = viewModel;
        this.list = list;
        this.index = index;
        this.callback = callback;
        this.loadedItemData = loadedItemData;
        this.loadedCallback = loadedCallback;
    }

    // Image failed to load: log it and move on to the next entry
    @Override
    public final void a() {
        AppLogger.error(c.getTag(), "图片加载失败 " + this.itemData.getAndroidPicUrl());
        // No bound is checked here: if the last of 4 entries (index 3) fails, 4 is passed on as
        // is.
        this.viewModel.loadIamImage(this.list, this.index + 1, this.callback);
    }

    @Override
    public final void b(t_2 result) {
        this.viewModel.getIamInfo().setValue(this.loadedItemData);
        this.loadedCallback.invoke();
    }
}
