/*
 * A coroutine context element whose merge, when a new context replaces the old one, tells a
 * cancellable job held in the old context that it was replaced, then wraps the new context.
 */
package compose.painter;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.w;
import kotlinx.coroutines.x;

public final class JobCancelContext extends ContextElementBase {
    public JobCancelContext(CoroutineContext coroutineContext) {
        super(coroutineContext);
    }

    // Notifies the previous element when the new context carries a different one
    @Override
    public final JobCancelContext merge(ContextElementBase oldContext, CoroutineContext coroutineContext) {
        int value = ContextDefaults.value;
        w key = x.Key;
        x oldElement = (x) oldContext.get(key);
        x newElement = (x) coroutineContext.get(key);
        // If the old context has no element under the key, instanceof fails and nothing is
        // notified; the new context is wrapped either way.
        if (oldElement instanceof CancellableJob && !oldElement.equals(newElement)) {
            ((CancellableJob) oldElement).onReplaced();
        }
        return new JobCancelContext(coroutineContext);
    }
}
