/*
 * Fills a FloatingView's tracker and analytic-data-creator fields by fetching one value from each
 * of two provider fields and casting it.
 */
package com.sg.selsadex.core.ui.widget.tts;

import c8.a_2;

import com.sg.selsadex.core.analytic.firebase.b_2;
import com.sg.selsadex.core.analytic.firebase.g_2;

public final class FloatingView_MembersInjector implements a_2 {
   private u8.a_2 firebaseTrackerProvider;
   private u8.a_2 analyticDataCreatorProvider;

   @Override
   public final void injectMembers(Object o) {
      // The cast throws ClassCastException if the argument is not a FloatingView.
      FloatingView instance = (FloatingView) o;
      instance.firebaseTracker = (g_2)firebaseTrackerProvider.get();
      instance.analyticDataCreator = (b_2)analyticDataCreatorProvider.get();
   }
}
