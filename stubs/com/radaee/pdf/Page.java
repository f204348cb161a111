/*
 * Stand-in for the Radaee PDF SDK (no registry serves it): a page of a Document. The stand-in has
 * no renderer: rendering draws nothing and reports so.
 */
package com.radaee.pdf;

import android.graphics.Bitmap;

public class Page {
    public void ObjsStart() {
    }

    public void Close() {
    }

    /** Renders the page through the matrix into the bitmap; false: nothing was drawn. */
    public boolean RenderToBmp(Bitmap bmp, Matrix mat) {
        return false;
    }
}
