/*
 * Binds a NativeCallHandler to one of its four static factories. Selectors 0 to 2 pick the news
 * API repo, the news tracker and the page statistics creator, and any other value picks the
 * analyze tracker.
 */
package com.zb.sph.zaobaochina.app.handler;

import kotlin.jvm.functions.Function0;

/**
 * Resolves one of the owner's dependencies, chosen by the selector.
 */
public final class DispatchingGetter implements Function0 {

    @Override
    public final Object invoke() {
        // Each invoke calls the factory again, and nothing is cached in this object.
        switch (selector) {
            case 0:  return NativeCallHandler.createNewsApiRepo(owner);
            case 1:  return NativeCallHandler.createNewsTracker(owner);
            case 2:  return NativeCallHandler.createPageStatisticsCreator(owner);
            default: return NativeCallHandler.createAnalyzeTracker(owner);
        }
    }

    public final int selector;
    public final NativeCallHandler owner;

    public DispatchingGetter(NativeCallHandler owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }
}
