/*
 * Callback contract for asking a listener to remove the thumbnail at a given adapter position.
 */
package com.zb.sph.app.event;

public interface RemoveThumbnailCallback {
	void onRemoveThumbnailAtPosition(int adapterPosition);
}
