/*
 * Wraps exitApp as a function value so it can be passed as a callback.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import app.util.exitApp

internal val ExitApplicationAction: () -> Unit = ::exitApp
