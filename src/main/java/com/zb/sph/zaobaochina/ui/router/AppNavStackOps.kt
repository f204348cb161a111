package com.zb.sph.zaobaochina.ui.router

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

/**
 * The back-stack operations of AppNavigatorKt.kt under the one name that pages (Kotlin and Java
 * alike) call them by.
 */
object AppNavStackOps {
    @JvmStatic
    fun popAndEnsureHome(backStack: NavBackStack<NavKey>) = backStack.popAndEnsureHome()

    /** A pop whose fallback, when it empties the stack, is Launcher. */
    @JvmStatic
    fun popStack(backStack: NavBackStack<NavKey>) = backStack.popAndEnsureLauncher()

    @JvmStatic
    fun pushRoute(stack: NavBackStack<NavKey>, route: NavKey): Boolean = stack.add(route)

    @JvmStatic
    fun navigate(backStack: NavBackStack<NavKey>, route: AppNavRouter) {
        backStack.pushRoute(route)
    }

    @JvmStatic
    fun removeRoutesWhere(backStack: NavBackStack<NavKey>, predicate: (NavKey) -> Boolean) =
        backStack.removeRoutesWhere(predicate)
}
