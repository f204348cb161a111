/*
 * Abstract holder whose only member is a public integer constant set to 8; it has no methods and
 * cannot be instantiated.
 */
package com.zb.sph.zaobaochina.core.ui.widget.detector;

public abstract class DetectorConstants {

	public static final int $stable = 8;
}
