/*
 * Stores the inputs of a CyletorAdViewKt.CyletorAdView call and replays that call when invoked
 * with a Composer and an int. The constructor receives the two Function0 callbacks in onLoad,
 * onClick order, and invoke passes them in that same order after state and displayInfo, so the
 * order must stay matched at both ends.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one CyletorAdView call so the call can be replayed with a Composer. Both
 * kind branches make the identical call, so kind does not change the result.
 */
public final class AdsContentLambda implements Function2 {
          public final Modifier modifier;
        public final boolean isFirst;
        public final boolean isLast;
        public final Function0 onClick;
        public final Function0 onLoad;
        public final CustomAdController state;
        public final CustomAdsDisplayInfo displayInfo;
        /**
         * Holds the i argument. invoke sets its lowest bit and passes it through
         * updateChangedFlags; for example, 4 becomes 5 before the adjustment.
         */
        public final int changedFlags;
        /**
         * Comes from the last constructor argument: 0 selects the first case and any other value
         * selects the default case.
         */
        public final int kind;
          @Override
        public final Object invoke(Object obj, Object obj2) {
                    switch (this.kind) {
            case 0:
                // The first argument must be a Composer and the second a Number, or the casts
                // throw ClassCastException.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CyletorAdViewKt.CyletorAdView(modifier, isFirst, isLast, state, displayInfo, onLoad, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CyletorAdViewKt.CyletorAdView(modifier, isFirst, isLast, state, displayInfo, onLoad, onClick, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
          }

        public AdsContentLambda(Modifier modifier, boolean z, boolean z2, CustomAdController customAdController, CustomAdsDisplayInfo customAdsDisplayInfo, Function0 function0, Function0 function02, int i, int i2) {
          this.kind = i2;
          this.modifier = modifier;
          this.isFirst = z;
          this.isLast = z2;
          this.state = customAdController;
          this.displayInfo = customAdsDisplayInfo;
          this.onLoad = function0;
          this.onClick = function02;
          this.changedFlags = i;
        }
        }
