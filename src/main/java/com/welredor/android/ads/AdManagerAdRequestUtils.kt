package com.welredor.android.ads

import androidx.annotation.Keep
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.welredor.android.WelredorSdk
import com.welredor.android.logging.Logger
import com.welredor.android.metrics.ApiFunction

private const val ACTIVATIONS_KEY = "dfp"

private const val WELREDOR_TARGETING_KEY = "welredor"

private const val WELREDOR_TIME_KEY = "ptime"

private const val WELREDOR_USER_ID_KEY = "puid"

private const val WELREDOR_WORKSPACE_ID = "prmtvwid"

private const val WELREDOR_VIEW_ID = "prmtvvid"

private const val WELREDOR_SESSION_ID = "prmtvsid"

/**
 * Adds the Welredor segments, the current time, the user id, the workspace id and, when available,
 * the view id and session id as custom targeting to this [AdManagerAdRequest.Builder].
 * The appended segments are logged and recorded as GAM targeting.
 */
@Keep
fun AdManagerAdRequest.Builder.addWelredorTargeting(welredor: WelredorSdk): AdManagerAdRequest.Builder {
    // The segments are read once, and that same list is logged, recorded and sent, so all three
    // always match.
    getReactionSegments(welredor).also { segments ->
        segments.logAppendedSegments(welredor.logger())
        welredor.recordGamTargeting(segments)
        addCustomTargeting(WELREDOR_TARGETING_KEY, segments)
    }

    // Time, user id and workspace id are always added; view and session ids below are added only
    // when non-null.
    addCustomTargeting(WELREDOR_TIME_KEY, CurrentTimeAdapter.currentTimeAsString())
    addCustomTargeting(WELREDOR_USER_ID_KEY, welredor.currentUserId())
    addCustomTargeting(WELREDOR_WORKSPACE_ID, welredor.workspaceId())

    welredor.viewId()?.also { viewId ->
        addCustomTargeting(WELREDOR_VIEW_ID, viewId)
    }
    welredor.sessionId()?.also { sessionId ->
        addCustomTargeting(WELREDOR_SESSION_ID, sessionId)
    }

    return this
}

/**
 * Same as [AdManagerAdRequest.Builder.build] but will also add Welredor custom targeting.
 * See [AdManagerAdRequest.Builder.addWelredorTargeting] for details on custom targeting.
 */
@Keep
fun AdManagerAdRequest.Builder.buildWithWelredorTargeting(welredor: WelredorSdk): AdManagerAdRequest {
    return addWelredorTargeting(welredor).build()
}

fun getReactionSegments(welredor: WelredorSdk): List<String> =
    welredor.trackApiCall(ApiFunction.ADD_REACTION_SEGMENTS) {
        // With no "dfp" entry, an empty list is used, so the "welredor" key is still added but
        // with no values.
        welredor.currentActivations[ACTIVATIONS_KEY] ?: emptyList()
    }

private fun List<String>.logAppendedSegments(logger: Logger) =
    logger.i {
        // An empty list joins to "", which would log nothing useful, so the log names the empty
        // case instead.
        val segments = joinToString()
        val segmentDescription = if (segments.isEmpty()) {
            "Segment list is empty"
        } else {
            segments
        }

        "Welredor segments appended to Google Ad request: $segmentDescription"
    }
