@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:JvmName("JavaScaffold")

package com.zb.sph.zaobaochina.core.compose

/** material3 Scaffold under the JVM name the Java pages call (Scaffold-TvnljyQ: colours as packed longs, FabPosition as its int). */
@androidx.compose.runtime.Composable
fun Scaffold_TvnljyQ(
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    topBar: @androidx.compose.runtime.Composable () -> Unit = {},
    bottomBar: @androidx.compose.runtime.Composable () -> Unit = {},
    snackbarHost: @androidx.compose.runtime.Composable () -> Unit = {},
    floatingActionButton: @androidx.compose.runtime.Composable () -> Unit = {},
    floatingActionButtonPosition: Int = androidx.compose.material3.FabPosition.End.hashCode(),
    containerColor: Long = androidx.compose.material3.MaterialTheme.colorScheme.background.value.toLong(),
    contentColor: Long = androidx.compose.material3.contentColorFor(androidx.compose.ui.graphics.Color(containerColor.toULong())).value.toLong(),
    contentWindowInsets: androidx.compose.foundation.layout.WindowInsets = androidx.compose.material3.ScaffoldDefaults.contentWindowInsets,
    content: @androidx.compose.runtime.Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit,
) = androidx.compose.material3.Scaffold(
    modifier, topBar, bottomBar, snackbarHost, floatingActionButton,
    androidx.compose.material3.FabPosition(floatingActionButtonPosition),
    androidx.compose.ui.graphics.Color(containerColor.toULong()),
    androidx.compose.ui.graphics.Color(contentColor.toULong()),
    contentWindowInsets, content,
)
