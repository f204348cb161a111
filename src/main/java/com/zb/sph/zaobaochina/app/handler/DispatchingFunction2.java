/*
 * Routes a two-argument call to one of two DeepLinkHandler operations based on the selector. With
 * 0, the second argument is treated as an extras map and a web page is opened for the URL. Any
 * other selector treats it as a Function1 and loads special-topic categories.
 */
package com.zb.sph.zaobaochina.app.handler;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchingFunction2 implements Function2 {

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int index = this.selector;
        // Both branches require a String first argument, and anything else throws
        // ClassCastException before the switch runs.
        String url = (String) arg1;
        switch (index) {
            case 0: {
                Map extras = (Map) arg2;
                return DeepLinkHandler.openWebPage(this.owner, url, extras);
            }
            default: {
                Function1 onResult = (Function1) arg2;
                return DeepLinkHandler.loadSpecialTopicCategories(this.owner, url, onResult);
            }
        }
    }

    public final int selector;
    public final DeepLinkHandler owner;

    public DispatchingFunction2(DeepLinkHandler owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }
}
