/*
 * Returns the shared FeedbackSerializer INSTANCE as the KSerializer for AppNavRouter.Feedback
 * values.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class FeedbackSerializerCompanion {
    public final KSerializer<AppNavRouter.Feedback> serializer() {
        return FeedbackSerializer.INSTANCE;
    }
}
