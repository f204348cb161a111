/*
 * Runs one of four context-bound actions picked by kind, and the argument's expected type depends
 * on kind. 0 restores poll state from a map, 1 opens an article route and returns Unit, 2 builds a
 * video player state, and any other value builds a box store.
 */
package com.sg.selsadex.zb.vote.view

import android.content.Context
import com.zb.sph.zaobaochina.core.objbox.table.BoxStoreModelFactory
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteReceiver
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import java.io.File

public class VoteViewActionLambda : (Any?) -> Any? {

    public override operator fun invoke(p0: Any?): Any? = when (kind) {
        0 -> restoreVotePollViewState(
            context = context,
            snapshot = (p0 as Map<*, *>),
        )
        1 -> (p0 as AppNavRouter.ArticleDetail).let {
            AppNavigatorRouteReceiver.Companion.openRoute(
                context,
                it,
            )
            Unit
        }
        2 -> VideoPlayerState(
            context = context,
        ).apply {
            this.updatePlayback(
                ((p0 as Map<*, *>)["playback"] as? VideoPlayback) ?: VideoPlayback(VideoPlayState.Idle)
            )
        }
        else -> {
            val builder = BoxStoreModelFactory.builder().androidContext(context)
            (p0 as File?)?.let { builder.directory(it) }
            builder.validateOnOpenKv().build()
        }
    }

    public constructor(
        context: Context,
        _kind: Int,
    ) {
        this.kind = _kind
        this.context = context
    }

    public val kind: Int

    public val context: Context
}
