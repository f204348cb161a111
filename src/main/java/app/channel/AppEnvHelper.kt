package app.channel

/**
 * The build channel the app runs in (manifest meta-data "app_channel_name", see ChannelResolver).
 * Unknown names stand as a plain AppEnvHelper carrying the name.
 */
open class AppEnvHelper(val channelName: String) {

    val channel: String
        get() = channelName

    fun getName(): String = channelName

    override fun toString(): String = channelName

    companion object {
        @JvmStatic
        fun currentEnvironment(): AppEnvHelper = ChannelResolver.resolveChannel()

        @JvmStatic
        fun get(): AppEnvHelper = currentEnvironment()
    }
}

object ProductionEnvironment : AppEnvHelper("Production")

object StagingEnvironment : AppEnvHelper("Staging")

object DebugEnvironment : AppEnvHelper("Debug")
