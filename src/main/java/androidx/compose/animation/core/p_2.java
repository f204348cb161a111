/*
 * A two-argument function that replays a captured composable call. invoke receives a Composer and
 * an Integer, and tag a picks one of 29 targets: cases 0 to 27 plus the default. Each target gets
 * the stored objects c and d and the stored int b. Cases 0 to 13 pass b and the incoming int
 * straight to library helpers and return those helpers' results. Cases 14 onward call app
 * composables with b | 1 passed through updateChangedFlags, then return Unit. Two constructors
 * with different argument orders fill the same four fields.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.compose.ui.tooling.CompositionDataRecord;
import androidx.compose.ui.tooling.InspectableKt;
import androidx.navigation.compose.DialogHostKt;
import androidx.navigation.compose.NavBackStackEntryProviderKt;
import androidx.navigation3.runtime.NavBackStack;

import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;
import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.zb.sph.zaobaochina.core.receiver.ReceiverEffectsKt;
import com.zb.sph.zaobaochina.core.ui.widget.container.SmartRefreshLayoutKt;
import com.zb.sph.zaobaochina.core.ui.widget.zb.ZbSnackBarHostKt;
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo;
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo;
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo;
import com.zb.sph.zaobaochina.ui.page.article.video.BrightCovePlayerPageKt;
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListContentViewKt;
import com.zb.sph.zaobaochina.ui.page.iam.IamDialogViewKt;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackDetailViews;
import com.zb.sph.zaobaochina.ui.page.mine.faq.MessageEditorDecorator;
import com.zb.sph.zaobaochina.ui.page.mine.other.HttpProxyDialogs;
import com.zb.sph.zaobaochina.ui.page.search.SearchWordViewKt;
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs;
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogKt;
import com.zb.sph.zaobaochina.ui.page.upgrade.AppUpgradeAlertDialogKt;
import com.zb.sph.zaobaochina.ui.router.AppNavHandler;
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandler;
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.iam.IamHomeDialogViewModel;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class p_2 implements Function2 {
    /**
     * Tag that selects the branch in invoke. Any value outside 0 to 27 falls to the default case.
     */
    public final int a;
    /**
     * First captured object. Each branch casts it to its own type, so its type must match the tag.
     */
    public final Object c;
    /**
     * Captured flags. Cases 0 to 13 pass them unchanged; cases 14 onward set the lowest bit before
     * passing them on.
     */
    public final int b;
    /**
     * Second captured object, cast per branch like c.
     */
    public final Object d;

    /**
     * Argument order here is (first, flags, second, id). The other constructor takes (first,
     * second, flags, id), and both store the same fields.
     */
    public p_2(Object first, int flags, Object second, int id) {
        this.a = id;
        this.c = first;
        this.b = flags;
        this.d = second;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch unboxes the Integer, so a null second argument throws NullPointerException,
        // and a first argument that is not a Composer fails the cast.
        switch (this.a) {
            case 0:
                // Here b comes after d in the call. Cases 3 and 8 put b between c and d instead,
                // so the argument order differs from case to case.
                return Transition.a((Transition) this.c, this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return CanvasKt.c((Modifier) this.c, (Function1) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ContextMenuScope.b((ContextMenuScope) this.c, (ContextMenuColors) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) this.c, this.b, this.d, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                // Cases 4 to 6 differ only in how the provided values are held: a single
                // ProvidedValue, an array of them, or a CompositionLocalContext.
                return CompositionLocalKt.a((ProvidedValue) this.c, (Function2) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return CompositionLocalKt.d((ProvidedValue[]) this.c, (Function2) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return CompositionLocalKt.c((CompositionLocalContext) this.c, (Function2) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return ComposableLambdaImpl.q((ComposableLambdaImpl) this.c, this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                // In this case c is the array of captured arguments and d is the lambda itself,
                // the reverse of case 7.
                return ComposableLambdaNImpl.a((Object[]) this.c, this.b, (ComposableLambdaNImpl) this.d, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return LocalRetainedValuesStoreKt.a((RetainedValuesStore) this.c, (Function2) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return ComposeViewAdapter.k((ComposeViewAdapter) this.c, (Function2) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                return InspectableKt.b((CompositionDataRecord) this.c, (Function2) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                // Here both c and d are collections, a List and a Collection, with no content
                // lambda.
                return DialogHostKt.e((List) this.c, (Collection) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return NavBackStackEntryProviderKt.b((SaveableStateHolder) this.c, (Function2) this.d, this.b, (Composer) obj, ((Integer) obj2).intValue());
            case 14:
                // b | 1 turns on the lowest flag bit before updateChangedFlags adjusts the flags
                // for this call. For example b = 6 becomes 7, and b = 7 stays 7.
                ReceiverEffectsKt.registerAppNavigatorRouteReceiver((Function2) this.c, (Function0) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                // These targets return nothing, but Function2 must return an object, so
                // Unit.INSTANCE is returned instead.
                return Unit.INSTANCE;
            case 15:
                SmartRefreshLayoutKt.showRefreshSuccess((MutableState) this.c, (Modifier) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 16:
                SmartRefreshLayoutKt.customRefreshFooter((UltraSwipeRefreshState) this.c, (Modifier) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 17:
                ZbSnackBarHostKt.ZbSnackBarHost((Modifier) this.c, (Function2) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 18:
                BrightCovePlayerPageKt.VideoViewSettingsDialog((BrightCovePlayerViewModel) this.c, (BrightcoveExoPlayerTextureVideoView) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 19:
                NewsListContentViewKt.NewsListRefreshDetector((NewsListViewModel) this.c, (Function1) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 20:
                // Cases 20, 22, 26 and 27 each take a NavBackStack in c, with a payload of their
                // own type in d.
                IamDialogViewKt.IamDialogView((NavBackStack) this.c, (IamHomeDialogViewModel) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 21:
                FeedbackDetailViews.messageTimeTextView((Modifier) this.c, (String) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 22:
                FeedbackDetailViews.feedbackDetailPage((NavBackStack) this.c, (FeedbackInfo) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            // This is the only branch that calls an instance method on c rather than a static
            // function.
            case 23:
                ((MessageEditorDecorator) this.c).Decoration((Function2) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 24:
                HttpProxyDialogs.HttpProxySettingsDialog((String) this.c, (Function0) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 25:
                SearchWordViewKt.HotWordChip((NewsSearchKeywordsInfo) this.c, (Function1) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 26:
                ShareTypeChooseDialogKt.ShareTypeChooseDialog((NavBackStack) this.c, (ShareTypeChooseDialogArgs) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            case 27:
                AppUpgradeAlertDialogKt.showAppUpgradeAlertDialog((NavBackStack) this.c, (AppUpgradeVersionInfo) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
            // Any tag outside 0 to 27 lands here, so a bad tag shows up as a ClassCastException on
            // c rather than an error about the tag.
            default:
                AppNavHandler.AppNavRemoveHandler((AppNavRemoveHandler) this.c, (Function1) this.d, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.b | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Same fields as the first constructor, with the two objects given next to each other before
     * the flags.
     */
    public p_2(Object first, Object second, int flags, int id) {
        this.a = id;
        this.c = first;
        this.d = second;
        this.b = flags;
    }
}
