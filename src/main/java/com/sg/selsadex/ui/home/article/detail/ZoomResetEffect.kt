/*
 * Exposes ZoomState.reset through a suspending extension for use in coroutine effects.
 */
package com.sg.selsadex.ui.home.article.detail

import com.sg.selsadex.zb.common.compose.zoomable.ZoomState

suspend fun ZoomState.zoomResetEffect() = reset()
