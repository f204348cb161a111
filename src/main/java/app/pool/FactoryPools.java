/*
 * Builds factory pools backed by a thread-synchronized pool of the given size, all sharing one
 * static resetter.
 */
package app.pool;

import androidx.core.util.Pools;

import kotlinx.coroutines.flow.z0_2;

public abstract class FactoryPools {
    private static final String TAG = "FactoryPools";
    private static final NetworkLinkClickListener EMPTY_RESETTER = new z0_2(8);
    private static final int DEFAULT_POOL_SIZE = 20;

    /**
     * size becomes the wrapped pool's capacity; androidx pools reject sizes of zero or less.
     */
    public static FactoryPool create(int size, ActionSheetDialog actionSheetDialog) {
        return new FactoryPool(new Pools.SynchronizedPool(size), actionSheetDialog, EMPTY_RESETTER);
    }
}
