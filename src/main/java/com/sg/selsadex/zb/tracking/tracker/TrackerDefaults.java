/*
 * Empty class with no fields or methods.
 */
package com.sg.selsadex.zb.tracking.tracker;

public final class TrackerDefaults {
}
