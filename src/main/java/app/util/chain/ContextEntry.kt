/*
 * An immutable chain of values keyed by class, with each entry holding one key, its value and the
 * rest of the chain. Lookups walk the chain from its head, and put returns a new chain instead of
 * changing this one, so older chains stay valid.
 */
package app.util.chain

import kotlin.reflect.KClass

class ContextEntry(
    private val key: KClass<*>,
    private val value: Any,
    private val next: ContextChain,
) : ContextChain() {

    companion object {
        /**
         * Returns null once the tail is any ContextChain other than an entry, which ends the
         * sequence that toString walks.
         */
        private fun getNextEntry(entry: ContextEntry): ContextEntry? =
            entry.next.let { next ->
                when (next) {
                    is ContextEntry -> next
                    else -> null
                }
            }

        private fun entryToString(entry: ContextEntry): String =
            entry.key.toString() + "=" + entry.value
    }

    override fun <T : Any> get(kc: KClass<T>): T? =
        if (kc == key) {
            kc.javaObjectType.cast(value)
        } else {
            next[kc]
        }

    // 先从链中移除同一键的旧值，再在链头放入新值（o 为 null 时只移除）
    override fun <T : Any> put(kc: KClass<T>, o: T?): ContextChain {
        val n = if (kc == key) {
            next
        } else {
            // Strips this key from the tail. If the tail comes back as the same instance, this
            // entry is reused; otherwise it is rebuilt over the new tail, so unchanged parts stay
            // shared.
            next.put(kc, null as T?).let { n ->
                if (n === next) {
                    this
                } else {
                    ContextEntry(key, value, n)
                }
            }
        }
        return if (o != null) {
            ContextEntry(kc, o, n)
        } else {
            n
        }
    }

    override fun toString(): String =
        generateSequence(
            this,
            ::getNextEntry
        ).toList()
            .joinToString(prefix = "{", transform = { entryToString(it) }, postfix = "}")

}
