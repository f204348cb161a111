/*
 * Hilt entry point on the singleton component that hands out the shared UiThemeModeController to
 * code that cannot be injected.
 */
package com.zb.sph.zaobaochina.app.manager

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {

    val uiThemeModeController: UiThemeModeController

}
