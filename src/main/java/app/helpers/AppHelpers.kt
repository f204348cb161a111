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
import com.sg.ixtero.utils.NetworkType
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Class contenant des méthodes réutilisables à travers l'application
 */
abstract class AppHelpers {

    companion object {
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
                + CoroutineExceptionReporter(CoroutineExceptionHandler) { _: Any?, e: Any? ->
                    (e as Throwable).printStackTrace()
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

    }

    abstract fun notifyEvent(errorMessage: String)
}
