/*
 * Loads and cancels images for markdown drawables through a coil image loader. b builds a request
 * from the drawable's source, targets a b_2 wrapper, enqueues it and keeps the returned handle in
 * a shared map keyed by the drawable. a removes that handle and disposes it, and c does nothing.
 */
package dev.jeziellago.compose.markdowntext.plugins.image;

import android.content.res.Resources;

import coil3.a0_2;
import coil3.request.j;
import coil3.v;

import java.util.concurrent.atomic.AtomicBoolean;

public final class c_2 extends io.noties.markwon.image.c_2 {
    public static final int $stable = 8;
    private final Resources resources;
    /**
     * Declared as a_2 but the constructor only accepts a d, and both methods cast it back to d.
     */
    private final a_2 coilStore;
    private final v imageLoader;

    public c_2(Resources resources, d coilStore, v imageLoader) {
        this.resources = resources;
        this.coilStore = coilStore;
        this.imageLoader = imageLoader;
    }

    @Override
    public final void a(io.noties.markwon.image.b_2 drawable) {
        // Removing before disposing means a second call for the same drawable finds nothing and
        // does nothing.
        coil3.request.c_2 request = (coil3.request.c_2) f.k().remove(drawable);
        if (request != null) {
            ((d) coilStore).getClass();
            request.dispose();
        }
    }

    @Override
    public final void b(io.noties.markwon.image.b_2 drawable) {
        AtomicBoolean complete = new AtomicBoolean(false);
        b_2 target = new b_2(drawable, complete, resources);
        d coilStore = (d) this.coilStore;
        coilStore.getClass();
        coil3.request.e builder = new coil3.request.e(coilStore.context);
        builder.c(drawable.a());
        coil3.request.e builder2 = j.z(builder.a());
        builder2.r(target);
        j request = builder2.a();
        coil3.request.c_2 request2 = ((a0_2) this.imageLoader).a(request);
        // Only register the request if it has not completed synchronously
        if (!complete.get()) {
            complete.set(true);
            f.k().put(drawable, request2);
        }
    }

    @Override
    public final void c(io.noties.markwon.image.b_2 drawable) {
    }
}
