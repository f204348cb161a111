/*
 * An abstract released flag for a pooled object, with a check that throws.
 */
package app.pool;

public abstract class PoolEntryState {
    private static final boolean DEBUG = false;

    public abstract void checkReleased();

    public abstract void setReleased(boolean released);
}
