/*
 * Lets a DeepLinkHandler expose three dependencies as Function0 values. Selector 0 yields the news
 * API repo, 1 the native call handler, and any other value the tactical handler.
 */
package com.zb.sph.zaobaochina.app.handler;

import kotlin.jvm.functions.Function0;

public final class ObjectGetterDispatch implements Function0 {

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return DeepLinkHandler.createNewsApiRepo(owner);
            case 1:
                return DeepLinkHandler.createNativeCallHandler(owner);
            // The default case covers every selector other than 0 and 1, negative values included.
            default:
                return DeepLinkHandler.createTacticalHandler(owner);
        }
    }

    public final int selector;
    public final DeepLinkHandler owner;

    public ObjectGetterDispatch(DeepLinkHandler owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }
}
