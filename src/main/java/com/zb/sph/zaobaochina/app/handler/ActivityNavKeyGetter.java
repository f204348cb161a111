/*
 * Puts three no-argument lookups behind one Function0, with the selector fixed at construction
 * choosing among them. Selector 0 returns the global config for the stored activity, 1 returns the
 * bookmark query provider for it, and any other value returns the top key of the stored back
 * stack. The back-stack constructor always uses 2, and DeepLinkHandlerKt wraps that form in
 * derivedStateOf.
 */
package com.zb.sph.zaobaochina.app.handler;

import android.app.Activity;

import androidx.navigation3.runtime.NavBackStack;
import androidx.navigation3.runtime.NavKey;

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery;
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQueryProvider;
import com.zb.sph.zaobaochina.ui.activity.HostActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Supplies the app config, the bookmark query or the current back stack key, chosen by the selector.
 */
public final class ActivityNavKeyGetter implements Function0 {

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: {
                Activity activity = (Activity) this.value;
                AppGlobalConfig globalConfig;
                // A HostActivity supplies its own config, and any other activity falls back to the
                // companion lookup keyed by the activity.
                if (activity instanceof HostActivity) {
                    globalConfig = ((HostActivity) activity).getAppConfig();
                } else {
                    AppGlobalConfig.Companion.getClass();
                    globalConfig = AppGlobalConfig.Companion.getAppGlobalConfig(activity);
                }
                return globalConfig;
            }
            case 1: {
                Activity activity = (Activity) this.value;
                BookmarkQuery.Companion.getClass();
                return BookmarkQueryProvider.getInstance(activity);
            }
            default: {
                NavBackStack backStack = (NavBackStack) this.value;
                // A null stack and an empty stack both yield null, because lastOrNull returns null
                // on an empty list.
                if (backStack != null) {
                    return (NavKey) CollectionsKt.lastOrNull(backStack);
                }
                return null;
            }
        }
    }

    public final int selector;
    public final Object value;

    /**
     * Only the activity and the selector are kept. The selector must be 0 or 1 here, because any
     * other value makes invoke cast the activity to NavBackStack and throw ClassCastException.
     */
    public ActivityNavKeyGetter(Activity activity, WebJsBridge jsBridge, int selector) {
        this.selector = selector;
        this.value = activity;
    }

    public ActivityNavKeyGetter(NavBackStack backStack) {
        this.selector = 2;
        this.value = backStack;
    }
}
