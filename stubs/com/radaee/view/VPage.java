/*
 * Stand-in for the Radaee PDF SDK (no registry serves it): a page as a PDFLayout lays it out. The
 * SDK's layouts make these; none is rebuilt here.
 */
package com.radaee.view;

import com.radaee.pdf.Matrix;

public abstract class VPage {
    public abstract int GetPageNo();

    /** The layout x of a PDF x on this page. */
    public abstract float GetVX(float pdfx);

    /** The layout y of a PDF y on this page. */
    public abstract float GetVY(float pdfy);

    /** The matrix from PDF points to view coordinates when the layout is scrolled to (scrollx, scrolly). */
    public abstract Matrix CreateInvertMatrix(float scrollx, float scrolly);
}
