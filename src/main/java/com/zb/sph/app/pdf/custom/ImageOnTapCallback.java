/*
 * Callback with no arguments, called when a tap is detected.
 */
package com.zb.sph.app.pdf.custom;

public interface ImageOnTapCallback
{
	public void tapDetected();
}
