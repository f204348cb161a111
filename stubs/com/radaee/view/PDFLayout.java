/*
 * Stand-in for the Radaee PDF SDK (no registry serves it): the layout of a document's pages in a
 * view. Its kinds (vertical, horizontal, dual pages) are the SDK's; none is rebuilt here.
 */
package com.radaee.view;

public abstract class PDFLayout {
    /** A point on a page: the page number and its PDF coordinates. */
    public static class PDFPos {
        public int pageno;
        public float x;
        public float y;
    }

    public abstract float vGetZoom();

    public abstract float vGetScale();

    public abstract int vGetX();

    public abstract int vGetY();

    public abstract int vGetHeight();

    public abstract PDFPos vGetPos(int vx, int vy);

    public abstract VPage vGetPage(int pageno);

    public abstract void vRenderSync(VPage vpage);

    public abstract void vZoomSet(int vx, int vy, PDFPos pos, float zoom);
}
