/*
 * Returns the same shared serializer object for home page deep-link data on every call.
 */
package com.zb.sph.zaobaochina.core.receiver;

import kotlinx.serialization.KSerializer;

public final class HomePageDeepLinkDataCompanion {

    public final KSerializer<DeepLinkCommandReceiver.HomePageDeepLinkData> serializer() {
        return HomePageDeepLinkDataSerializer.INSTANCE;
    }
}
