package navigation

import androidx.compose.runtime.Composable
import eventbus.LocalPageResultEventBus
import eventbus.PageResultEventBus

object NavigationHelper {
    /** The app-wide result bus the host activity provides, so every page shares its channels. */
    @Composable
    fun rememberPageResultEventBus(): PageResultEventBus = LocalPageResultEventBus.current
}
