/*
 * Supplies the single AppContextHolder. It is created on first read from ContextProvider's
 * application context, with double-checked locking on the holder class.
 */
package app.context2

import android.content.Context
import app.context.AppContextHolder
import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider

object ApplicationComponentProvider {
    val instance: AppContextHolder
        get() {
            if (AppContextHolder.getInstance() == null) {
                synchronized(AppContextHolder::class.java) {
                    if (AppContextHolder.getInstance() == null) {
                        // Throws IllegalStateException when no application context exists yet.
                        // Nothing is stored in that case, so a later read tries again.
                        val context: Context =
                            ContextProvider.getAppContext() ?: throw IllegalStateException("context == null")
                        AppContextHolder.setInstance(AppContextHolder(context))
                    }
                }
            }
            return AppContextHolder.getInstance()!!
        }
}
