/*
 * Adapts a Brightcove video callback to a suspended coroutine: when invoked, it passes the
 * received Video to the stored continuation's resumeWith, so the waiting coroutine resumes with
 * that value.
 */
package com.zb.sph.zaobaochina.utils.io.video;

import com.brightcove.player.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Description: 视频恢复
 */
public final class VideoResumeCallback implements Function1<Video, Unit> {

    final kotlinx.coroutines.CancellableContinuation continuation;

    public VideoResumeCallback(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public Unit invoke(Video video) {
        continuation.resumeWith(video);

        return Unit.INSTANCE;
    }
}
