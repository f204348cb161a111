/*
 * Turns native calls into home-page deep-link commands. Each override builds a
 * HomePageDeepLinkData and sends it through the DeepLinkCommandReceiver companion, using the
 * context it reads from the owning NewsCardEventHandler. setPageProgress sends kind 0 with the
 * number unchanged, setTitleProgress sends kind 1 with the number clamped, and showAlert sends
 * kind 0 or 2 with the message in the fourth field.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event;

import android.content.Context;

import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.app.handler.NativeCallHandler;
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver;
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandSender;

public final class HomePageDeepLinkHandler extends NativeCallHandler {

    final NewsCardEventHandler this$0;

    public HomePageDeepLinkHandler(NewsCardEventHandler newsCardEventHandler, Context context, NavBackStack navBackStack) {
        super(context, navBackStack);
        // Assigned after the super call; the superclass constructor invokes none of the overrides.
        this.this$0 = newsCardEventHandler;
    }

    @Override
    public final void setPageProgress(Integer num) {
        DeepLinkCommandSender deepLinkCommandSender = DeepLinkCommandReceiver.Companion;
        // The context is looked up through the owning handler on every call rather than stored in
        // this object.
        Context context = NewsCardEventHandler.getContext(this.this$0);
        DeepLinkCommandReceiver.HomePageDeepLinkData homePageDeepLinkData = new DeepLinkCommandReceiver.HomePageDeepLinkData(0, num, null, null, 57);
        // The result of getClass() is discarded; the call only dereferences the companion and
        // throws if it is null.
        deepLinkCommandSender.getClass();
        DeepLinkCommandSender.sendDeepLinkCommand(context, homePageDeepLinkData);
    }

    @Override
    public final void setTitleProgress(Integer num) {
        // Unlike setPageProgress, this method unboxes num to clamp it, so a null num throws
        // NullPointerException before anything is sent; for example, 5 and -1 are both sent as 0,
        // and 1 stays 1.
        DeepLinkCommandSender deepLinkCommandSender = DeepLinkCommandReceiver.Companion;
        Context context = NewsCardEventHandler.getContext(this.this$0);
        // only 0 and 1 are valid, anything else falls back to 0
        DeepLinkCommandReceiver.HomePageDeepLinkData homePageDeepLinkData = new DeepLinkCommandReceiver.HomePageDeepLinkData(1, Integer.valueOf((num.intValue() < 0 || num.intValue() > 1) ? 0 : num.intValue()), null, null, 57);
        deepLinkCommandSender.getClass();
        DeepLinkCommandSender.sendDeepLinkCommand(context, homePageDeepLinkData);
    }

    @Override
    public final void showAlert(String str, String str2) {
        DeepLinkCommandSender deepLinkCommandSender = DeepLinkCommandReceiver.Companion;
        Context context = NewsCardEventHandler.getContext(this.this$0);
        // An empty or "home" target selects kind 0 and any other target selects kind 2; for
        // example, showAlert("msg", "settings") sends kind 2 carrying "msg". A null str2 throws on
        // length().
        DeepLinkCommandReceiver.HomePageDeepLinkData homePageDeepLinkData = new DeepLinkCommandReceiver.HomePageDeepLinkData((str2.length() == 0 || str2.equals("home")) ? 0 : 2, null, null, str, 45);
        deepLinkCommandSender.getClass();
        DeepLinkCommandSender.sendDeepLinkCommand(context, homePageDeepLinkData);
    }
}
