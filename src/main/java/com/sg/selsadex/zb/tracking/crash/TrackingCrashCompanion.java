/*
 * Empty class with no fields or methods.
 */
package com.sg.selsadex.zb.tracking.crash;

public final class TrackingCrashCompanion {
}
