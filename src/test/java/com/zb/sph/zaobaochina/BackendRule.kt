package com.zb.sph.zaobaochina

import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import org.junit.rules.ExternalResource

/** The backend stand-in around a test class, with the app's base URL pointed at it. */
class BackendRule : ExternalResource() {
    lateinit var server: StandInBackend
        private set

    override fun before() {
        server = StandInBackend.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, server.baseUrl())
    }

    override fun after() {
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        server.stop()
    }
}
