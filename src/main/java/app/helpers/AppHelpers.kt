// UndeliveredElementException is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.helpers

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.i_2
import com.airbnb.lottie.model.content.d
import com.airbnb.lottie.parser.f
import com.airbnb.lottie.parser.k
import com.airbnb.lottie.parser.n_2
import com.airbnb.lottie.parser.q
import com.airbnb.lottie.parser.u_2
import com.airbnb.lottie.parser.moshi.b_2
import com.airbnb.lottie.parser.moshi.c_2
import com.airbnb.lottie.utils.m_2
import com.sg.selsadex.zb.network.utils.NetworkType
import com.zb.sph.zaobaochina.app.handler.CoroutineExceptionLogger
import com.zb.sph.zaobaochina.app.handler.CoroutineExceptionReporter
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import java.net.InetSocketAddress
import java.net.Proxy
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.launch

/**
 * Class contenant des méthodes réutilisables à travers l'application
 */
abstract class AppHelpers {

    companion object {
        /**
         * Appelle le gestionnaire d'élément non livré et transmet son éventuelle erreur au contexte
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun notifyUndeliveredElement(
            onUndeliveredElement: (Any?) -> Unit,
            element: Any?,
            context: CoroutineContext
        ) {
            // Starting from null, a non-null result means this handler threw, and only then is the
            // context's exception handling invoked.
            val exception = invokeUndeliveredElementHandler(onUndeliveredElement, element, null)
            if (exception != null) {
                handleCoroutineException(context, exception)
            }
        }

        /**
         * Appelle le gestionnaire d'élément non livré ; une erreur levée est ajoutée à l'exception
         * existante ou renvoyée dans une nouvelle exception
         */
        @JvmStatic
        fun invokeUndeliveredElementHandler(
            onUndeliveredElement: (Any?) -> Unit,
            element: Any?,
            undeliveredException: UndeliveredElementException?
        ): UndeliveredElementException? {
            try {
                onUndeliveredElement(element)
                // On success the given exception passes through unchanged, so repeated calls can
                // collect failures from several elements into one exception.
                return undeliveredException
            } catch (e: Throwable) {
                // An error is added as suppressed unless it is the existing exception's own cause,
                // which would otherwise be linked twice. In that case, or when there is no
                // existing exception, a new one wraps it.
                if (undeliveredException != null && undeliveredException.cause !== e) {
                    undeliveredException.addSuppressed(e)
                    return undeliveredException
                }
                return UndeliveredElementException(
                    "Exception in undelivered element handler for $element",
                    e
                )
            }
        }

        /**
         * Fonction qui renvoie l'état du thème
         * @param context
         * @param savedTheme thème mémorisé
         */
        @JvmStatic
        fun isDarkMode(
            context: Context,
            savedTheme: Int
        ): Boolean {
            // Only MODE_NIGHT_FOLLOW_SYSTEM reads the device configuration. Every other saved
            // value counts as dark only when it equals MODE_NIGHT_YES.
            return if (savedTheme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                // Obtenez le thème du système actuel
                val currentNightMode =
                    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                currentNightMode == Configuration.UI_MODE_NIGHT_YES
            } else {
                // Utilisez le choix de l'utilisateur s'il a été sauvegardé
                savedTheme == AppCompatDelegate.MODE_NIGHT_YES
            }
        }

        /**
         * Ajout de l'identifiant du device sur l'URL
         */
        @JvmStatic
        fun buildTrackingUrl(
            context: Context,
            url: String,
            deviceId: String?,
            transId: String?
        ): String = Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("platform", "android")
            .appendQueryParameter("deviceId", deviceId)
            .appendQueryParameter("transId", transId)
            .build()
            .toString()

        /**
         * Vérification de l'état de la connexion réseau
         */
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val cManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nActivity: Network = cManager.activeNetwork ?: return false
            val activity = cManager.getNetworkCapabilities(nActivity) ?: return false
            return when {
                // A network that is up but not validated, such as one behind a captive portal,
                // counts as disconnected.
                activity.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> true
                else -> false
            }
        }

        /**
         * Détermination du métier d'événement du type Click
         *
         * @param eventName type de l'événement qui est de type String
         * @return le type d'événement du type ClickAction
         */
        @JvmStatic
        fun findClickActionByName(eventName: String?): ClickAction? =
            ClickAction.entries.firstOrNull { it.value == eventName }

        /**
         * Permet d'obtenir le type du réseau courant.
         *
         * Le type détecté peut prendre les valeurs suivantes :
         * - WIFI : connexion sans fil (Wi-Fi).
         * - Cellular : connexion via données mobiles (4G, 5G).
         * - Other : autre type de réseau (Ethernet, Bluetooth, etc.).
         * - None : aucune connexion réseau active.
         *
         * @param context Le contexte Android utilisé pour accéder au service système.
         * @return Un objet [Pair] contenant :
         *         - un [NetworkType] représentant le type de réseau,
         *         - un [Boolean] indiquant si le réseau est validé (accès Internet fonctionnel).
         */
        @JvmStatic
        fun getNetworkTypeInfo(context: Context): Pair<NetworkType, Boolean> {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            // With no active network the capabilities lookup gives null, which is reported as None
            // and not validated.
            return if (capabilities == null) {
                NetworkType.None to false
            } else {
                val isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                when {
                    // Wi-Fi is checked before cellular, so a network reporting both transports is
                    // Wifi. Validation is reported separately, so an unvalidated network still
                    // gets its transport type.
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                        NetworkType.Wifi to isValidated
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                        NetworkType.Cellular to isValidated
                    else ->
                        NetworkType.Other to isValidated
                }
            }
        }

        /**
         * Vérification de l'état du réseau
         * @param context
         */
        @JvmStatic
        fun hasValidNetwork(context: Context): Boolean {
            val cManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = cManager.activeNetwork
            val activity = cManager.getNetworkCapabilities(network)
            // Comparing with true turns missing capabilities into false.
            return activity?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        }

        @JvmStatic
        fun parseProxy(proxy: String): Proxy {
            val args = proxy.trim().split(":")
            // The input is "host:port". The first colon-separated part is the host and the last is
            // the port, so " host:8080 " gives port 8080 after trimming. A missing or non-numeric
            // port throws NumberFormatException.
            return Proxy(Proxy.Type.HTTP, InetSocketAddress(args.first(), args.last().toInt()))
        }

        /**
         * Permet de lancer une coroutine qui sera automatiquement supprimée si necessaire
         * @param viewModelClass
         * @param context
         * @param block
         */
        @JvmStatic
        fun launchInViewModel(
            viewModelClass: ViewModel,
            context: CoroutineContext = EmptyCoroutineContext,
            block: suspend CoroutineScope.() -> Unit
        ): Job = viewModelClass.run {
            // The reporter is added after the caller's context, so for any key they share, the
            // reporter's element replaces the caller's.
            viewModelScope.launch(context
                + CoroutineExceptionReporter(CoroutineExceptionHandler) { _, e ->
                    e.printStackTrace()
                }, CoroutineStart.DEFAULT, block
            )
        }

        /**
         * Permet de lancer une coroutine qui sera automatiquement supprimée si necessaire
         * @param viewModelClass
         * @param context
         * @param block
         */
        @JvmStatic
        fun launchWithHandler(
            viewModelClass: CoroutineScope,
            context: CoroutineContext = EmptyCoroutineContext,
            exceptionHandler: (CoroutineContext, Throwable) -> Unit = { _, _ -> },
            block: suspend CoroutineScope.() -> Unit
        ): Job = viewModelClass.run {
            // As above, the logger replaces a matching element from context. The default
            // exceptionHandler does nothing.
            launch(
                context
                    + CoroutineExceptionLogger(CoroutineExceptionHandler, exceptionHandler),
                CoroutineStart.DEFAULT, block
            )
        }

        /**
         * Parses a float keyframe value.
         */
        @JvmStatic
        fun parseFloatValue(
            reader: c_2,
            composition: i_2
        ): com.airbnb.lottie.model.animatable.a_2 {
            return com.airbnb.lottie.model.animatable.a_2(
                u_2.a(
                    reader,
                    composition,
                    1f,
                    f.INSTANCE,
                    false
                )
            )
        }

        @JvmStatic
        fun parseScaleValue(
            reader: b_2,
            composition: i_2,
            isDp: Boolean
        ): com.airbnb.lottie.model.animatable.b_2 {
            return com.airbnb.lottie.model.animatable.b_2(
                u_2.a(
                    reader,
                    composition,
                    if (isDp) m_2.c() else 1f,
                    k.INSTANCE,
                    false
                )
            )
        }

        @JvmStatic
        fun parseMultiDimensionalKeyframes(
            reader: c_2,
            composition: i_2,
            n: Int,
        ): com.airbnb.lottie.model.animatable.c_2 {
            val keyframes = u_2.a(
                reader,
                composition,
                1f,
                n_2(n),
                false
            )

            /*
             * When start and end values differ in size, both are rebuilt on the sorted,
             * de-duplicated union of their positions.
             */
            for (i in keyframes.indices) {
                var keyframe: com.airbnb.lottie.value.a_2<d?> =
                    keyframes[i] as com.airbnb.lottie.value.a_2<d?>
                val s = keyframe.startValue
                val e: d? = keyframe.endValue
                // A keyframe without a start or end value is stored back as parsed.
                if (s == null || e == null) {
                    continue
                }
                val startValue = s.d()
                val endValue = e.d()
                // Equal sizes are left alone even when the positions themselves differ.
                if (startValue.size != endValue.size) {
                    // For example, start positions [0, 0.5, 1] and end positions [0, 1] merge to
                    // [0, 0, 0.5, 1, 1] after sorting and reduce to [0, 0.5, 1].
                    val merged = FloatArray(startValue.size + endValue.size)
                    System.arraycopy(startValue, 0, merged, 0, startValue.size)
                    System.arraycopy(endValue, 0, merged, startValue.size, endValue.size)
                    merged.sort()

                    // Keep each position once
                    var previous = Float.NaN
                    var count = 0
                    for (j in merged.indices) {
                        val value = merged[j]
                        if (value != previous) {
                            merged[count] = value
                            count++
                            previous = value
                        }
                    }
                    val positions = merged.copyOfRange(0, count)

                    keyframe = com.airbnb.lottie.value.a_2(s.b(positions), e.b(positions))
                }
                keyframes[i] = keyframe
            }
            return com.airbnb.lottie.model.animatable.c_2(keyframes)
        }

        /**
         * Parses an integer keyframe value.
         */
        @JvmStatic
        fun parseIntegerValue(reader: c_2, composition: i_2): com.airbnb.lottie.model.animatable.d {
            return com.airbnb.lottie.model.animatable.d(
                u_2.a(
                    reader,
                    composition,
                    1f,
                    q.INSTANCE,
                    false
                )
            )
        }

        @JvmStatic
        fun parseShapeData(reader: c_2, composition: i_2): com.airbnb.lottie.model.animatable.f {
            return com.airbnb.lottie.model.animatable.f(
                u_2.a(
                    reader,
                    composition,
                    m_2.c(),
                    com.airbnb.lottie.parser.a0_2.INSTANCE,
                    true
                )
            )
        }
    }

    abstract fun notifyEvent(errorMessage: String)
}
