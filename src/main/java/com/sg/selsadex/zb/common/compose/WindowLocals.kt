package com.sg.selsadex.zb.common.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The fold state of the device (NormalState when it is not folded or not foldable) and the window
 * width class, as the app theme provides them. (Kotlin form of WindowCompositionLocals.java, which
 * stays out of the build.)
 */
val LocalFoldablePosture: ProvidableCompositionLocal<Any> = staticCompositionLocalOf { NormalState.INSTANCE }

val LocalWindowWidthClass: ProvidableCompositionLocal<WindowWidthClass> = staticCompositionLocalOf { WindowWidthClass.Compact }
