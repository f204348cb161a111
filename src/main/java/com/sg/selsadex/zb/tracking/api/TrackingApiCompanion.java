/*
 * Empty class with no fields or methods.
 */
package com.sg.selsadex.zb.tracking.api;

public final class TrackingApiCompanion {
}
