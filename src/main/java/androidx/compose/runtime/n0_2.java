/*
 * Static merge bridge for SnapshotMutationPolicy. a ignores all four arguments and returns null,
 * and b forwards to a, so it also returns null.
 */
package androidx.compose.runtime;

public abstract class n0_2 {
    public static Object a(SnapshotMutationPolicy policy, Object previous, Object current, Object applied) {
        return null;
    }

    public static Object b(SnapshotMutationPolicy policy, Object previous, Object current, Object applied) {
        return a(policy, previous, current, applied);
    }
}
