/*
 * Stores the arguments of one deferred composable call and replays them when it is invoked with a
 * Composer and an int. The ten-argument constructor stores a button setup and a caller-chosen
 * selector, which routes 0 to 4 to the mute, play-pause, seek-back, seek-forward and shuffle
 * composables, in that order. The nine-argument constructor fixes the selector at 5 and stores a
 * card header setup for headerView. Both setups share the untyped fields, so each branch casts
 * those fields back to the types its own constructor stored.
 */
package androidx.media3.ui.compose.material3.buttons;

import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;

import com.sg.selsadex.zb.theme.font.TypographyScaleType;
import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ui.widget.newscard.NewsCardViewExtensionKt;

public final class a_2 implements Function2 {
    // Selects which composable invoke() calls; 5 is the card header.
    public final int a;
    public final Modifier c;
    /**
     * Holds the Player for selectors 0 to 4 and the CardHeaderInfo for selector 5, so it is typed
     * Object.
     */
    public final Object b;
    /**
     * Holds the transform Function1 for the buttons, or the TypographyScaleType for the card
     * header.
     */
    public final Object d_2;
    public final long g;
    /**
     * Holds the click callback, which is a Function1 for the buttons and a Function0 for the card
     * header; Function is a type that covers both.
     */
    public final Function h;
    /**
     * Holds the button content Function3, or the card header's Integer number.
     */
    public final Object e;
    /**
     * Holds the button IconButtonColors, or the card header's content Function2.
     */
    public final Object f;
    /**
     * Holds the changed-flag word. Button branches forward it unchanged, but the card branch first
     * ORs in 1 and passes the result through updateChangedFlags.
     */
    public final int i;
    public final int j;

    /**
     * Card header setup. Because no case label matches the fixed selector 5, invoke() always takes
     * the default branch for objects built by this constructor.
     */
    public a_2(Modifier modifier, CardHeaderInfo cardHeaderInfo, TypographyScaleType typographyScaleType, long color, Function0 onClick, Integer number, Function2 content, int changedFlags, int defaultFlags) {
        this.a = 5;
        this.c = modifier;
        this.b = cardHeaderInfo;
        this.d_2 = typographyScaleType;
        this.g = color;
        this.h = onClick;
        this.e = number;
        this.f = content;
        this.i = changedFlags;
        this.j = defaultFlags;
    }

    /**
     * Button setup. The selector must be 0 to 4, because the default branch casts the fields to
     * the card header types.
     */
    public a_2(Player player, Modifier modifier, Function1 transform, Function3 content, IconButtonColors colors, long color, Function1 onClick, int changedFlags, int defaultFlags, int selector) {
        this.a = selector;
        this.b = player;
        this.c = modifier;
        this.d_2 = transform;
        this.e = content;
        this.f = colors;
        this.g = color;
        this.h = onClick;
        this.i = changedFlags;
        this.j = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each button case reads the same fields in the same order; only the target composable
        // differs.
        switch (this.a) {
            case 0: {
                Player player = (Player) this.b;
                Function1 transform = (Function1) this.d_2;
                Function3 content = (Function3) this.e;
                IconButtonColors colors = (IconButtonColors) this.f;
                Function1 onClick = (Function1) this.h;
                return MuteButtonKt.b(player, this.c, transform, content, colors, this.g, onClick, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            }
            case 1: {
                Player player = (Player) this.b;
                Function1 transform = (Function1) this.d_2;
                Function3 content = (Function3) this.e;
                IconButtonColors colors = (IconButtonColors) this.f;
                Function1 onClick = (Function1) this.h;
                return PlayPauseButtonKt.a(player, this.c, transform, content, colors, this.g, onClick, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            }
            case 2: {
                Player player = (Player) this.b;
                Function1 transform = (Function1) this.d_2;
                Function3 content = (Function3) this.e;
                IconButtonColors colors = (IconButtonColors) this.f;
                Function1 onClick = (Function1) this.h;
                return SeekBackButtonKt.b(player, this.c, transform, content, colors, this.g, onClick, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            }
            case 3: {
                Player player = (Player) this.b;
                Function1 transform = (Function1) this.d_2;
                Function3 content = (Function3) this.e;
                IconButtonColors colors = (IconButtonColors) this.f;
                Function1 onClick = (Function1) this.h;
                return SeekForwardButtonKt.b(player, this.c, transform, content, colors, this.g, onClick, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            }
            case 4: {
                Player player = (Player) this.b;
                Function1 transform = (Function1) this.d_2;
                Function3 content = (Function3) this.e;
                IconButtonColors colors = (IconButtonColors) this.f;
                Function1 onClick = (Function1) this.h;
                return ShuffleButtonKt.a(player, this.c, transform, content, colors, this.g, onClick, this.i, this.j, (Composer) obj, ((Integer) obj2).intValue());
            }
            default: {
                CardHeaderInfo cardHeaderInfo = (CardHeaderInfo) this.b;
                TypographyScaleType typographyScaleType = (TypographyScaleType) this.d_2;
                Function0 onClick = (Function0) this.h;
                Integer number = (Integer) this.e;
                Function2 content = (Function2) this.f;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Sets bit 0 of the changed flags before handing them to updateChangedFlags; for
                // example, 6 becomes 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.i | 1);
                NewsCardViewExtensionKt.headerView(this.c, cardHeaderInfo, typographyScaleType, this.g, onClick, number, content, composer, updateChangedFlags, this.j);
                // Returns Unit.INSTANCE rather than anything from headerView, whereas the button
                // branches return whatever their composable returns.
                return Unit.INSTANCE;
            }
        }
    }
}
