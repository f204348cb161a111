/*
 * Forwards each logging call, and each tag, to every tree that LogTreeRegistry.trees() returns.
 * The list is fetched anew on each call, so every call reaches whatever trees are registered at
 * that moment.
 */
package app.logging

class LogDispatcher : LogTree() {

    override fun verbose(message: String?, vararg args: Any?) {
        LogTreeRegistry.trees().forEach { it.verbose(message, *args) }
    }

    override fun debug(message: String?, vararg args: Any?) {
        LogTreeRegistry.trees().forEach { it.debug(message, *args) }
    }

    override fun logThrowable(throwable: Throwable?) {
        LogTreeRegistry.trees().forEach {
            it.logThrowable(throwable)
        }
    }

    override fun logException(exception: Exception?) {
        LogTreeRegistry.trees().forEach {
            it.logException(exception)
        }
    }

    override fun info(message: String?, vararg args: Any?) {
        LogTreeRegistry.trees().forEach { it.info(message, *args) }
    }

    override fun warn(message: String?, vararg args: Any?) {
        LogTreeRegistry.trees().forEach { it.warn(message, *args) }
    }

    /**
     * Sets the explicit tag on each registered tree, not on this dispatcher.
     */
    fun setTag(tag: String) {
        LogTreeRegistry.trees().forEach { it.explicitTag().set(tag) }
    }
}
