/*
 * Marker interface that declares no methods.
 */
package com.sg.selsadex.zb.tracking.crash;

public interface CrashReporter {
}
