package app.context.lookup

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

object ContextServiceLocator {
    /** The Hilt entry point [clazz] of the application's singleton component. */
    @JvmStatic
    fun <T : Any> getService(
        context: Context,
        clazz: Class<T>?,
    ): T? = clazz?.let { EntryPointAccessors.fromApplication(context.applicationContext, it) }
}
