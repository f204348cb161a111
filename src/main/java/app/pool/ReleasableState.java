/*
 * A released flag that makes checkReleased throw IllegalStateException while set; volatile, so
 * writes are seen across threads.
 */
package app.pool;

public final class ReleasableState extends PoolEntryState {
    private volatile boolean isReleased;

    @Override
    public void checkReleased() {
        if (this.isReleased) {
            throw new IllegalStateException("Already released");
        }
    }

    @Override
    public void setReleased(boolean released) {
        this.isReleased = released;
    }
}
