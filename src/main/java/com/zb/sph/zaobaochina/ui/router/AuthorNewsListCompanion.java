/*
 * Returns the shared serializer for AppNavRouter.AuthorNewsList; every call gives the same single
 * instance.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class AuthorNewsListCompanion {

    public final KSerializer<AppNavRouter.AuthorNewsList> serializer() {
        return AuthorNewsListSerializer.INSTANCE;
    }
}
