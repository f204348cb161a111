/*
 * Bundles, as a NavigationCallback, the back stack, a Context and the State holding the current
 * top key. It only stores them in final fields and adds no behavior of its own.
 */
package com.zb.sph.zaobaochina.app.handler;

import android.content.Context;

import androidx.compose.runtime.State;
import androidx.navigation3.runtime.NavBackStack;
import androidx.navigation3.runtime.NavKey;

public final class DeepLinkState implements NavigationCallback {
    final NavBackStack<NavKey> appNavigator;

    final Context context;

    final State<NavKey> currentNavKeyDelegate;

    public DeepLinkState(NavBackStack<NavKey> appNavigator, Context context, State<NavKey> currentNavKeyDelegate) {
        this.appNavigator = appNavigator;
        this.context = context;
        this.currentNavKeyDelegate = currentNavKeyDelegate;
    }
}
