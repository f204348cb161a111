/*
 * Marks objects whose pool entry state FactoryPool updates on acquire and release.
 */
package app.pool;

public interface Poolable {
    PoolEntryState getPoolState();
}
