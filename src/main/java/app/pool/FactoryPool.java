/*
 * An object pool that reuses released instances and builds new ones from a factory when the
 * wrapped pool is empty. It tracks a released flag on instances that implement Poolable: acquire
 * clears it, and release sets it, runs the resetter, then hands the object back to the wrapped
 * pool.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    private final Pools.Pool<Object> pool;
    private final ActionSheetDialog factory;
    private final NetworkLinkClickListener resetter;

    public FactoryPool(Pools.SynchronizedPool pool, ActionSheetDialog factory, NetworkLinkClickListener resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public Object acquire() {
        Object instance = this.pool.acquire();
        if (instance == null) {
            // Only a pool miss calls the factory; with verbose logging enabled for tag
            // FactoryPools, the new instance's class is logged.
            instance = this.factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance.getClass());
            }
        }
        if (instance instanceof Poolable) {
            ((Poolable) instance).getPoolState().setReleased(false);
        }
        return instance;
    }

    @Override
    public boolean release(Object obj) {
        if (obj instanceof Poolable) {
            ((Poolable) obj).getPoolState().setReleased(true);
        }
        this.resetter.reset(obj);
        return this.pool.release(obj);
    }
}
