/*
 * Overrides showAlert to navigate to Home on the back stack and ignores both the action and
 * message strings. If any entry is a Home route, it prunes entries using the HomeStateReducer(10)
 * predicate. Otherwise it clears the stack and pushes a new Home.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search;

import android.content.Context;

import androidx.navigation3.runtime.NavBackStack;
import androidx.navigation3.runtime.NavKey;

import com.zb.sph.zaobaochina.app.handler.NativeCallHandler;
import com.zb.sph.zaobaochina.ui.router.AppNavRouter;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeStateReducer;

import kotlin.collections.CollectionsKt;

public final class HomeNavigationHandler extends NativeCallHandler {
   /**
    * This is the same stack handed to the superclass; if it is null, showAlert does nothing.
    */
   final NavBackStack<NavKey> appNavigator;

   public HomeNavigationHandler(Context context, NavBackStack<NavKey> appNavigator) {
      super(context, appNavigator);
      this.appNavigator = appNavigator;
   }

   // Pops back to an existing Home entry, or resets the stack to a fresh Home
   @Override
   public final void showAlert(String action, String message) {
      NavBackStack<NavKey> it = this.appNavigator;
      if (it != null) {
         int j = 0;

         // The linear scan stops at the first Home, so removeAll runs at most once per call.
         for(int dex = it.size(); j < dex; ++j) {
            if (it.get(j) instanceof AppNavRouter.Home) {
               CollectionsKt.removeAll((java.util.List) this.appNavigator, (kotlin.jvm.functions.Function1) new HomeStateReducer(10));
               return;
            }
         }
      }

      // Only reached when the stack is null or holds no Home, so the reset never discards an
      // existing Home.
      it = this.appNavigator;
      if (it != null) {
         // Clearing before the add leaves exactly one entry on the stack.
         it.clear();
         it.add(new AppNavRouter.Home(0, null, null));
      }

   }
}
