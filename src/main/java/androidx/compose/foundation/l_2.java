package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.ui.page.home.HomeMainPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkPageViewKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that composes one of three composables again, with the constructor used fixing the
 * kind. Fields change meaning by kind. b is a Modifier in kinds 0 and 1 but the primary-click
 * Function0 in kind 2. d is the changed flags in kinds 0 and 2 but the selected index in kind 1. f
 * is the default flags in kinds 0 and 2 but the changed flags in kind 1. Kind 0 forwards its
 * stored flags and the incoming int to BasicTooltipKt.g and returns whatever it returns; kinds 1
 * and 2 return Unit.
 */
public final class l_2 implements Function2 {
    // selects which call invoke makes
    public final int a;
    public final Object b;
    public final boolean c;
    public final int d;
    public final boolean e;
    public final Object g;
    public final Function h;
    public final int f;

    public l_2(boolean enabled, BasicTooltipState state, boolean isTransitionRunning, Modifier contentMeasureModifier, Function2 content, int changed, int defaultFlags) {
        this.a = 0;
        this.c = enabled;
        this.g = state;
        this.e = isTransitionRunning;
        this.b = contentMeasureModifier;
        this.h = content;
        this.d = changed;
        this.f = defaultFlags;
    }

    public l_2(Modifier modifier, boolean visible, int selectedIndex, boolean enabled, List items, Function1 onItemSelected, int changed) {
        this.a = 1;
        this.b = modifier;
        this.c = visible;
        this.d = selectedIndex;
        this.e = enabled;
        this.g = items;
        this.h = onItemSelected;
        this.f = changed;
    }

    public l_2(boolean enabled, boolean selected, List items, Function0 onPrimaryClick, Function0 onSecondaryClick, int changed, int defaultFlags) {
        this.a = 2;
        this.c = enabled;
        this.e = selected;
        this.g = items;
        this.b = onPrimaryClick;
        this.h = onSecondaryClick;
        this.d = changed;
        this.f = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return BasicTooltipKt.g(this.c, (BasicTooltipState) this.g, this.e, (Modifier) this.b, (Function2) this.h, this.d, this.f, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // In kind 1 the changed flags live in f. For example, stored 4 becomes
                // updateChangedFlags(5).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.f | 1);
                HomeMainPageKt.BottomNavigationBar((Modifier) this.b, this.c, this.d, this.e, (List) this.g, (Function1) this.h, (Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                // In kind 2 the changed flags come from d and the default flags from f, which is
                // passed last.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                BookmarkPageViewKt.BottomToolbar(this.c, this.e, (List) this.g, (Function0) this.b, (Function0) this.h, (Composer) obj, updateChangedFlags2, this.f);
                return Unit.INSTANCE;
        }
    }
}
