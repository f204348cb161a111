package com.zb.sph.zaobaochina.ui.viewmodel.guide;

import android.content.Context;

import androidx.navigation3.runtime.NavBackStack;

import app.bookmark2.BookmarkMigration;
import coroutine.ScopeLauncher;
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper;
import com.zb.sph.zaobaochina.ui.page.search.SearchNavigationAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One class for two callbacks: the constructor used fixes variant, and variant decides how
 * argument, action and callback are cast.
 */
public final class GuideLauncherAction implements Function0 {
    public final int variant;
    public final Object argument;
    public final h viewModel;
    public final Function0 action;
    public final NavBackStack backStack;
    public final Function0 callback;

    /**
     * Variant 0: argument holds a Context and callback is handed to the launched coroutine.
     */
    public GuideLauncherAction(Context context, h viewModel, Function0 action, NavBackStack backStack, Function0 callback) {
        this.variant = 0;
        this.argument = context;
        this.viewModel = viewModel;
        this.action = action;
        this.backStack = backStack;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any variant other than 0 takes the default branch, which only the second constructor
        // sets up.
        switch (this.variant) {
            case 0:
                {
                    Context context = (Context) this.argument;
                    Boolean off = Boolean.FALSE;
                    // System bars are updated before the coroutine starts and before action runs.
                    SystemBarHelper.updateSystemBars(context, off, off, Boolean.TRUE);
                    ScopeLauncher.launch(this.viewModel, null, new LauncherViewModel$initialize$3$2$1(this.backStack, this.callback, null), 7);
                    // Runs right after launch returns, so it is not ordered after the launched
                    // coroutine's work.
                    this.action.invoke();
                    return Unit.INSTANCE;
                }
            default:
                // These casts hold only because the second constructor takes exactly these types.
                this.viewModel.launchNextPage(this.backStack, (BookmarkMigration) this.argument, (SearchNavigationAction) this.action, (GuideLauncherAction) this.callback);
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1: argument holds the BookmarkMigration passed on to launchNextPage.
     */
    public GuideLauncherAction(h viewModel, NavBackStack backStack, BookmarkMigration migration, SearchNavigationAction action, GuideLauncherAction callback) {
        this.variant = 1;
        this.viewModel = viewModel;
        this.backStack = backStack;
        this.argument = migration;
        this.action = action;
        this.callback = callback;
    }
}
