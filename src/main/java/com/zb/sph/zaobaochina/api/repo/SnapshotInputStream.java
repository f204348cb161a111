/*
 * Wraps a stream read from a Coil disk cache snapshot so that closing the stream also closes the
 * snapshot.
 */
package com.zb.sph.zaobaochina.api.repo;

import java.io.FilterInputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;

import java.io.InputStream;

import coil3.disk.DiskCache;

public final class SnapshotInputStream extends FilterInputStream {
    /**
     * Reads never go through this field; it is kept only so close can release it.
     */
    private final DiskCache.Snapshot snapshot;

    public SnapshotInputStream(InputStream source, DiskCache.Snapshot snapshot) {
        super(source);
        this.snapshot = snapshot;
    }

    // Closes the cache snapshot together with the stream, passing on any failure of the stream close.
    @Override
    public final void close() throws IOException {
        DiskCache.Snapshot snapshot = this.snapshot;
        try {
            super.close();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                AutoCloseableKt.closeFinally(snapshot, e);
            }
        }
        // Reached only when the stream closed without error; a snapshot close error then
        // propagates on its own.
        AutoCloseableKt.closeFinally(snapshot, null);
    }
}
