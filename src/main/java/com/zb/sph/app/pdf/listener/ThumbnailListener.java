/*
 * Callback for reporting a click on the thumbnail at a given position.
 */
package com.zb.sph.app.pdf.listener;

public interface ThumbnailListener {
    void onThumnailClicked(int position);
}
