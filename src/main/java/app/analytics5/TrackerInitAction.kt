/*
 * A function object with two modes chosen by mode. Mode 0 casts the argument to TrackerConfig and
 * fills defaults, channel, ssid, GAID and device id, then enables upload, logging and crash
 * capture. Any other mode casts it to AppOpenParams and fills the first-open fields. An argument
 * of the wrong type throws ClassCastException.
 */
package app.analytics5

import app.channel.ChannelResolver
import app.device.DeviceInfoUtils
import app.params.AppOpenParams
import com.sg.selsadex.zb.tracking.tracker.TrackerConfig
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

class TrackerInitAction(
    private val config: AppGlobalConfig,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(obj: Any) {
        when (mode) {
            0 -> {
                val trackerConfig = obj as TrackerConfig
                trackerConfig.useDefaultConfig()
                val channel = ChannelResolver.resolveChannel()
                trackerConfig.setChannel(channel.channelName)
                trackerConfig.setSsid(config.ssid)
                trackerConfig.setGaid(config.getGaid())
                trackerConfig.setDeviceId(config.getDeviceId())
                trackerConfig.enableUpload()
                trackerConfig.enableLogging()
                trackerConfig.enableCrashCapture()
            }

            else -> {
                val params = obj as AppOpenParams
                // When the key is absent, it is written true and then immediately false below. So
                // the first launch sends first_open=true, later launches send false, and
                // first_open_version keeps the version from that first launch.
                val isFirstOpen = if (config.config.containsKey("is_first_open")) {
                    config.config.get(true, "is_first_open") as Boolean
                } else {
                    config.config.write(true, "is_first_open")
                    true
                }
                if (isFirstOpen) {
                    params.put("first_open", true)
                    config.config.write(false, "is_first_open")
                    // A null version name is stored as "", and that is what later launches report.
                    config.config.write(DeviceInfoUtils.getVersionName() ?: "", "first_open_version")
                } else {
                    params.put("first_open", false)
                }
                params.put("relaunch", false)
                params.put("first_open_version", config.config.get("", "first_open_version"))
            }
        }
    }
}
