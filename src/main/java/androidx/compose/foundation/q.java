/*
 * Packs the arguments of one of seven composable calls into a two-argument function object whose
 * invoke is given a Composer and an int. The kind field a picks the call, and the other fields are
 * shared slots whose meaning depends on the kind, so each constructor stores its values by
 * position and invoke casts them back. Kinds 0 and 1 pass the stored int c and invoke's int to the
 * callee and return its result. Kinds 2 to 6 ignore invoke's int, pass c with its lowest bit set
 * through RecomposeScopeImplKt.updateChangedFlags, and return Unit.
 */
package androidx.compose.foundation;

import android.os.Parcelable;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import com.sg.selsadex.zb.theme.font.TypographyScaleType;
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo;
import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus;
import com.zb.sph.zaobaochina.data.news.list.ImageInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleFragmentPageKt;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackDetailViews;
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.GoogleAdViewKt;
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CyletorAdViewKt;
import com.zb.sph.zaobaochina.ui.widget.news_card.card.TitleOnlyCardView;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

public final class q implements Function2 {

    // 0 -> Tooltip; 1 -> TimePicker; 2 -> HeroImageView; 3 -> UserChatView; 4 -> GoogleAdView; 5 -> ImageTextAdView; 6 -> titleOnlyCardView
    public final int a;
    /**
     * d, e and f are untyped slots, so a kind that stores the wrong type in one of them fails with
     * ClassCastException only when invoke runs, not at construction.
     */
    public final Object d;
    public final Object e;
    /**
     * b holds the single flag in every kind, though its position in the callee's argument list
     * varies from first to fourth.
     */
    public final boolean b;
    public final Object f;
    /**
     * g is typed only as kotlin.Function, so its arity is checked by the cast in invoke: Function1
     * for kinds 2, 4 and 6, Function2 for 0, Function3 for 1, Function4 for 3 and Function0 for 5.
     */
    public final Function g;
    public final int c;

    /**
     * The caller supplies the kind, so nothing ties it to these parameter types. Kind 2 reads
     * exactly this layout: Modifier in d, ImageInfo in e, the flag in b, a TypographyScaleType in
     * f and a Function1 in g.
     */
    public q(Modifier modifier, Parcelable parcelable, boolean flag, Object extra, Function1 callback, int $changed, int kind) {
        a = kind;
        d = modifier;
        e = parcelable;
        b = flag;
        f = extra;
        g = callback;
        c = $changed;
    }

    /**
     * Here the flag comes second and the Function0 action goes into f. Kinds 3 and 5 both read f
     * as a Function0, and the kind decides whether g must be a Function4 or a Function0.
     */
    public q(Modifier modifier, boolean flag, Object value, Function0 action, Function callback, int $changed, int kind) {
        a = kind;
        d = modifier;
        b = flag;
        e = value;
        f = action;
        g = callback;
        c = $changed;
    }

    /**
     * The most general form: three untyped values fill d, e and f in order, then the flag. This
     * matches the layout that kinds 0, 4 and 6 read.
     */
    public q(Object first, Object second, Object third, boolean flag, Function callback, int $changed, int kind) {
        a = kind;
        d = first;
        e = second;
        f = third;
        b = flag;
        g = callback;
        c = $changed;
    }

    /**
     * Fixes kind 1 and needs no kind argument; shape, action and colors land in d, e and f, the
     * slots case 1 reads.
     */
    public q(boolean flag, Shape shape, Function0 action, TimePickerColors colors, Function3 content, int $changed) {
        a = 1;
        this.b = flag;
        this.d = shape;
        this.e = action;
        this.f = colors;
        this.g = content;
        this.c = $changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 6 and every value outside 0 to 5 fall to the default branch.
        switch (a) {
            case 0 -> {    // Tooltip
                // p1 must be a Composer and p2 a non-null Integer, or the cast or the unboxing
                // throws; f must hold a CoroutineScope.
                return BasicTooltipKt.e(
                    (PopupPositionProvider) d,
                    (BasicTooltipState) e,
                    (CoroutineScope) f,
                    b,
                    (Function2) g,
                    c,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 1 -> {    // TimePicker
                // Unlike every other kind, this call takes the flag as its first argument.
                return TimePickerKt.u(
                    b,
                    (Shape) d,
                    (Function0) e,
                    (TimePickerColors) f,
                    (Function3) g,
                    c,
                    (Composer) p1,
                    ((Integer) p2).intValue()
                );
            }
            case 2 -> {    // HeroImageView
                // Setting the lowest bit: a stored c of 4 becomes 5 before updateChangedFlags, and
                // a c of 5 stays 5. p2 is never read in this branch or the four after it, so its
                // type and nullness don't matter there.
                ArticleFragmentPageKt.HeroImageView(
                    (Modifier) d,
                    (ImageInfo) e,
                    b,
                    (TypographyScaleType) f,
                    (Function1) g,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(c | 1)
                );
                // The callee's own return is not used; kinds 2 to 6 all yield Unit.
                return Unit.INSTANCE;
            }
            case 3 -> {    // UserChatView
                // The status is read from e after the flag, then the Function0 in f and the
                // Function4 in g.
                FeedbackDetailViews.userChatView(
                    (Modifier) d,
                    b,
                    (FeedbackMsgStatus) e,
                    (Function0) f,
                    (Function4) g,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(c | 1)
                );
                return Unit.INSTANCE;
            }
            case 4 -> {    // GoogleAdView
                // e and f must both be Strings; a null in either passes the cast unchanged, and a
                // swap between them cannot be caught by the casts.
                GoogleAdViewKt.GoogleAdView(
                    (Modifier) d,
                    (String) e,
                    (String) f,
                    b,
                    (Function1) g,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(c | 1)
                );
                return Unit.INSTANCE;
            }
            case 5 -> {    // ImageTextAdView
                // f and g are both cast to Function0, so storing them in the opposite order would
                // pass the casts and hand each callback to the other's parameter.
                CyletorAdViewKt.ImageTextAdView(
                    (Modifier) d,
                    b,
                    (CustomAdsDisplayInfo) e,
                    (Function0) f,
                    (Function0) g,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(c | 1)
                );
                return Unit.INSTANCE;
            }
            default -> {    // titleOnlyCardView
                // Reached by kind 6 and by any unlisted kind; f and g must both be Function1.
                TitleOnlyCardView.titleOnlyCardView(
                    (Modifier) d,
                    (NewsCardInfo) e,
                    b,
                    (Function1) f,
                    (Function1) g,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(c | 1)
                );
                return Unit.INSTANCE;
            }
        }
    }

}
