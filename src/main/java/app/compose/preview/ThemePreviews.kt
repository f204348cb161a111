/*
 * Preview wrapper that renders the given content inside AppMaterialTheme.
 */
package app.compose.preview

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect

@Composable
fun DefaultPreview(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    SideEffect { }
    AppMaterialTheme {
        content()
    }
}
