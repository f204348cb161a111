/*
 * Exposes four NativeAdRenderHandler dependencies as Function0 values. Selector 0 returns the app
 * config, 1 the page statistics creator, 2 the analytics tracker, and any other value the tactical
 * handler.
 */
package com.zb.sph.zaobaochina.app.handler;

import kotlin.jvm.functions.Function0;

public final class UiStateGetter implements Function0 {

    @Override
    public final Object invoke() {
        // The lookup runs on every invoke call, and no result is kept in this object.
        switch (selector) {
            case 0:
                return NativeAdRenderHandler.getAppConfig(owner);
            case 1:
                return NativeAdRenderHandler.getPageStatisticsCreator(owner);
            case 2:
                return NativeAdRenderHandler.getAnalyticsTracker(owner);
            default:
                return NativeAdRenderHandler.createTacticalHandler(owner);
        }
    }

    public final int selector;
    public final NativeAdRenderHandler owner;

    public UiStateGetter(NativeAdRenderHandler owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }
}
