/*
 * Zero-argument Kotlin function that forwards to one of two LauncherViewModel navigation calls,
 * chosen by the constructor that built it. The first constructor sets variant 0 and stores a
 * Context, and the second sets variant 1 and stores a BookmarkMigration, both in the shared
 * argument field. invoke casts argument back according to variant, passes the back stack and both
 * functions along, and returns Unit either way.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide;

import android.content.Context;

import androidx.navigation3.runtime.NavBackStack;

import app.bookmark2.BookmarkMigration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GuideLauncherAction implements Function0 {
    public final int variant;
    /**
     * Holds a Context or a BookmarkMigration; the casts in invoke work only because each
     * constructor pairs its argument type with its own variant value.
     */
    public final Object argument;
    public final LauncherViewModel viewModel;
    public final Function0 action;
    public final NavBackStack backStack;
    public final Function0 callback;

    public GuideLauncherAction(Context context, LauncherViewModel viewModel, Function0 action, NavBackStack backStack, Function0 callback) {
        this.variant = 0;
        this.argument = context;
        this.viewModel = viewModel;
        this.action = action;
        this.backStack = backStack;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    // System bars are updated before the Home push is launched and before action
                    // runs; action is not ordered after the launched work.
                    this.viewModel.enterHome((Context) this.argument, this.backStack, this.action, this.callback);
                    return Unit.INSTANCE;
                }
            default:
                // Reached by any variant other than 0, which means only by objects from the second
                // constructor, which sets 1.
                this.viewModel.launchNextPage(this.backStack, (BookmarkMigration) this.argument, this.action, this.callback);
                return Unit.INSTANCE;
        }
    }

    public GuideLauncherAction(LauncherViewModel viewModel, NavBackStack backStack, BookmarkMigration migration, Function0 action, Function0 callback) {
        this.variant = 1;
        this.viewModel = viewModel;
        this.backStack = backStack;
        this.argument = migration;
        this.action = action;
        this.callback = callback;
    }
}
