package app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import kotlin.reflect.KClass

/**
 * Key-value configuration store. The application calls initialize with its context before the
 * first store is created; the store is MMKV's default instance. Where MMKV's native library can't
 * be loaded (a JVM host such as Robolectric), it is a SharedPreferences file of the same name:
 * MMKV implements SharedPreferences, so both stand behind one interface.
 */
class ConfigStore {

    private val store: SharedPreferences = openStore()

    private val mmkv: MMKV? get() = store as? MMKV

    /**
     * 判断key是否存在
     *
     * @param name key
     */
    fun containsKey(name: String): Boolean {
        return store.contains(name)
    }

    /**
     * 存储
     *
     * @param name 名称
     * @param value 存储的值
     */

    fun write(value: Any?, name: String) {
        // Set elements are stored as their toString, so a Set<Int> reads back as strings. Null and
        // other types throw.
        val editor = store.edit()
        when (value) {
            is Boolean -> editor.putBoolean(name, value)
            is Int -> editor.putInt(name, value)
            is Long -> editor.putLong(name, value)
            is Float -> editor.putFloat(name, value)
            is Double -> mmkv?.encode(name, value) ?: editor.putLong(name, value.toRawBits())
            is String -> editor.putString(name, value)
            is ByteArray -> mmkv?.encode(name, value) ?: editor.putString(name, android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP))
            is Parcelable -> mmkv?.encode(name, value) ?: throw Throwable("ConfigUtils.write不支持类型(key = $name)：TYPE Of $value")
            is Set<*> -> editor.putStringSet(name, value.map { it.toString() }.toSet())
            else -> throw Throwable("ConfigUtils.write不支持类型(key = $name)：TYPE Of $value")
        }
        editor.apply()
    }

    /**
     * 读取
     *
     * @param defaultValue 默认值
     * @param name 名称
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> read(defaultValue: T, name: String): T {
        // The default's runtime type selects the read, so a null default throws. String and Set
        // fall back to the default on null.
        val mmkv = mmkv
        return when (defaultValue) {
            is Boolean -> store.getBoolean(name, defaultValue)
            is Int -> store.getInt(name, defaultValue)
            is Long -> store.getLong(name, defaultValue)
            is Float -> store.getFloat(name, defaultValue)
            is Double -> mmkv?.decodeDouble(name, defaultValue)
                ?: if (store.contains(name)) Double.fromBits(store.getLong(name, 0L)) else defaultValue
            is String -> store.getString(name, defaultValue) ?: defaultValue
            is ByteArray -> mmkv?.decodeBytes(name, defaultValue)
                ?: store.getString(name, null)?.let { android.util.Base64.decode(it, android.util.Base64.NO_WRAP) }
                ?: defaultValue
            is Set<*> -> store.getStringSet(name, defaultValue.map { it.toString() }.toSet()) ?: defaultValue
            is Parcelable -> mmkv?.decodeParcelable(name, defaultValue.javaClass) ?: defaultValue
            else -> throw Throwable("ConfigUtils.read不支持类型(key = $name)：TYPE Of $defaultValue")
        } as T
    }

    /**
     * 读取，默认值的类型即返回值的类型
     */
    fun <T> get(defaultValue: T, name: String): T = read(defaultValue, name)

    /**
     * 移除
     */
    fun remove(name: String) {
        store.edit().remove(name).apply()
    }

    /**
     * 读取隐私政策信息（Parcelable类型缓存）
     */
    fun <T : Parcelable> readParcelable(clazz: KClass<T>): T? {
        // Always reads the "privacy_policy_info" key, whatever T is.
        return mmkv?.decodeParcelable("privacy_policy_info", clazz.java)
    }

    /**
     * 读取版本号集合
     */
    fun getIgnoredUpgradeVersions(): Set<String>? {
        return store.getStringSet(
            "app_ignore_upgrade_version",
            null
        )
    }

    companion object {
        private const val STORE_NAME = "mmkv.default"

        private val instanceLazy = lazy { ConfigStore() }

        private var appContext: Context? = null

        private var mmkvReady = false

        val instance: ConfigStore
            get() = instanceLazy.value

        /**
         * Loads MMKV with the application context. When its native library can't be loaded, the
         * stores fall back to SharedPreferences.
         */
        @Synchronized
        fun initialize(context: Context) {
            appContext = context.applicationContext ?: context
            mmkvReady = runCatching { MMKV.initialize(context) }.isSuccess
        }

        private fun openStore(): SharedPreferences {
            if (mmkvReady) {
                return MMKV.defaultMMKV()
            }
            val context = appContext ?: error("ConfigStore.initialize has not been called")
            return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
        }
    }

}
