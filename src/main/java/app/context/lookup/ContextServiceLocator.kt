package app.context.lookup

import android.content.Context
import app.services.ServiceFactory
import io.grpc.internal.ab

object ContextServiceLocator {
    @JvmStatic
    fun <T> getService(
        context: Context,
        clazz: Class<T>?,
    ): T? = ServiceFactory.create(clazz, ab.d(context.applicationContext))
}
