package app.util

import android.content.Context
import android.os.Parcelable
import com.sg.selsadex.zb.common.context.AppContextProvider
import com.tencent.mmkv.MMKV
import kotlin.reflect.KClass

/**
 * Use instance, which runs init with the app context before the store is first created.
 */
class ConfigStore {

    private val mmkv: MMKV = MMKV.j()

    /**
     * 判断key是否存在
     *
     * @param name key
     */
    fun containsKey(name: String): Boolean {
        return mmkv.contains(name)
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
        when (value) {
            is Boolean -> mmkv.s(name, value)
            is Int -> mmkv.m(value, name)
            is Long -> mmkv.n(value, name)
            is Float -> mmkv.l(value, name)
            is Double -> mmkv.o(name, value)
            is String -> mmkv.q(name, value)
            is ByteArray -> mmkv.t(name, value)
            is Parcelable -> mmkv.p(name, value)
            is Set<*> -> mmkv.r(name, value.map { it.toString() }.toSet())
            else -> throw Throwable("ConfigUtils.write不支持类型(key = $name)：TYPE Of $value")
        }
    }

    /**
     * 读取
     *
     * @param defaultValue 默认值
     * @param name 名称
     */
    fun read(defaultValue: Any?, name: String): Any? {
        // The default's runtime type selects the read, so a null default throws. String and Set
        // fall back to the default on null.
        return when (defaultValue) {
            is Boolean -> mmkv.a(name, defaultValue)
            is Int -> mmkv.e(defaultValue, name)
            is Long -> mmkv.f(defaultValue, name)
            is Float -> mmkv.d(defaultValue, name)
            is Double -> mmkv.c(name, defaultValue)
            is String -> mmkv.h(name, defaultValue) ?: defaultValue
            is ByteArray -> mmkv.b(name, defaultValue)
            is Set<*> -> mmkv.i(name, defaultValue.map { it.toString() }.toSet()) ?: defaultValue
            is Parcelable -> mmkv.g(Parcelable::class.java, name) ?: defaultValue
            else -> throw Throwable("ConfigUtils.read不支持类型(key = $name)：TYPE Of $defaultValue")
        }
    }

    /**
     * 移除
     */
    fun remove(name: String) {
        mmkv.x(name)
    }

    /**
     * 读取隐私政策信息（Parcelable类型缓存）
     */
    fun <T : Parcelable> readParcelable(clazz: KClass<T>): T? {
        // Always reads the "privacy_policy_info" key, whatever T is.
        return mmkv.g(clazz.java, "privacy_policy_info")
    }

    /**
     * 读取版本号集合
     */
    fun getIgnoredUpgradeVersions(): Set<String>? {
        return mmkv.i(
            "app_ignore_upgrade_version",
            null
        )
    }

    companion object {
        private val instanceLazy = lazy { ConfigStore() }

        private var isInit = false

        val instance: ConfigStore
            get() {
                // If the app context is still null, the store is created without init and isInit
                // stays false.
                if (!isInit) {
                    val context = AppContextProvider.appContext
                    if (context != null) {
                        init(context = context)
                    }
                }

                return instanceLazy.value
            }

        @Synchronized
        internal fun init(context: Context) {
            MMKV.u(context)

            isInit = true
        }

    }

}
