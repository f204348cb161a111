/*
 * A no-argument task with two unrelated uses that share one set of fields. Each constructor fixes
 * kind a, which keeps the types in c to f consistent with the branch invoke later casts them for.
 * Kind 0 forwards everything to LinkComposer.a. Kind 1 checks the bookmark database file and
 * either starts a migration with a listener or calls the dispatch lambda directly; it returns Unit
 * either way.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.composer.linkbuffer.SlotTableReader;
import androidx.compose.runtime.composer.linkbuffer.changelist.ChangeList;

import app.bookmark2.BookmarkMigration;

import com.zb.sph.zaobaochina.core.ui.widget.zb.DispatchingLambda;
import com.zb.sph.zaobaochina.ui.page.search.SearchNavigationAction;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.DbMigrationListener;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideLauncherAction;
import com.zb.sph.zaobaochina.ui.viewmodel.guide.LauncherViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Kind 0 runs a LinkComposer task; kind 1 runs the launcher's migration step.
public final class q implements Function0 {
    public final int a;
    /**
     * In kind 0 this is forwarded to LinkComposer.a. In kind 1 it is a start time on the
     * System.currentTimeMillis clock.
     */
    public final long b;
    /**
     * c to f hold different types per kind. For kind 0 they are the composer, change list, reader
     * and reference. For kind 1 they are the migration, view model, launcher action and search
     * action.
     */
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    /**
     * Fixes kind 0 and stores its arguments in the order LinkComposer.a takes them.
     */
    public q(LinkComposer linkComposer, ChangeList changeList, SlotTableReader slotTableReader, long time,
            MovableContentStateReference movableContentStateReference) {
        a = 0;
        this.c = linkComposer;
        d = changeList;
        this.e = slotTableReader;
        this.b = time;
        f = movableContentStateReference;
    }

    @Override
    public final Object invoke() {
        // The locals copy the fields before the switch. In kind 1, host holds the
        // LauncherViewModel, state the GuideLauncherAction and page the SearchNavigationAction.
        int kind = this.a;
        Object page = f;
        Object state = this.e;
        Object host = d;
        Object target = this.c;
        switch (kind) {
            case 0:
                return LinkComposer.a((LinkComposer) target, (ChangeList) host, (SlotTableReader) state, b,
                        (MovableContentStateReference) page);
            default:
                {
                    BookmarkMigration bookmarkMigration = (BookmarkMigration) target;
                    LauncherViewModel launcherViewModel = (LauncherViewModel) host;
                    GuideLauncherAction guideLauncherAction = (GuideLauncherAction) state;
                    SearchNavigationAction searchNavigationAction = (SearchNavigationAction) page;
                    // Milliseconds since b: a start 500 ms ago gives 500.
                    long elapsed = System.currentTimeMillis() - b;
                    // Built once so the migration listener and the direct call dispatch through
                    // the same lambda.
                    Function1 dispatchingLambda = new DispatchingLambda(launcherViewModel, 13, guideLauncherAction,
                            searchNavigationAction);
                    // Migration runs only when the database file exists. The listener is set
                    // before migrate, so it is in place for anything migrate reports. With no file
                    // and 500 ms elapsed, the else branch passes 1500; past 2000 ms the value is
                    // negative.
                    if (bookmarkMigration.getDbFile().exists()) {
                        bookmarkMigration.setOnMigrationListener(
                                new DbMigrationListener(launcherViewModel, dispatchingLambda, elapsed));
                        bookmarkMigration.migrate();
                    } else {
                        // Passes what is left of 2000 ms since the start time.
                        dispatchingLambda.invoke(2000L - elapsed);
                    }
                    // The outcome reaches the view model only through the lambda or the listener;
                    // the return value carries nothing.
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixes kind 1. The time comes first here, unlike the first constructor, but it still lands in
     * b.
     */
    public q(long time, BookmarkMigration bookmarkMigration, LauncherViewModel launcherViewModel,
            GuideLauncherAction guideLauncherAction, SearchNavigationAction searchNavigationAction) {
        a = 1;
        this.b = time;
        this.c = bookmarkMigration;
        d = launcherViewModel;
        this.e = guideLauncherAction;
        f = searchNavigationAction;
    }
}
