package app.channel

import android.content.pm.PackageManager
import com.sg.selsadex.zb.tracking.provider.ContextProvider

/**
 * Static utility to resolve application build channels.
 */
object ChannelResolver {

    /**
     * Reads the channel name from the application's manifest meta-data and maps it to a known environment.
     */
    @JvmStatic
    fun resolveChannel(): AppEnvHelper {
        // The tracking module's provider holds the application context from before Application.onCreate.
        val context = ContextProvider.getContext()

        // Staging is used when the application, package manager or meta-data is unavailable. A
        // missing key yields "Default".
        val channelName = context?.let {
            it.getPackageManager()?.getApplicationInfo(it.getPackageName(), PackageManager.GET_META_DATA)?.metaData?.getString("app_channel_name", "Default")
        } ?: StagingEnvironment.getName()

        // Unknown names, including "Default", become a plain AppEnvHelper carrying that name.
        return when (channelName) {
            ProductionEnvironment.getName() -> ProductionEnvironment
            StagingEnvironment.getName() -> StagingEnvironment
            DebugEnvironment.getName() -> DebugEnvironment
            else -> AppEnvHelper(channelName)
        }
    }
}
