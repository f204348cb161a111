/*
 * Stand-in for the Radaee PDF SDK (no registry serves it): the page-to-view matrix
 * x' = x * scalex + orgx, y' = y * scaley + orgy.
 */
package com.radaee.pdf;

public class Matrix {
    private final float scalex, scaley, orgx, orgy;

    public Matrix(float scalex, float scaley, float orgx, float orgy) {
        this.scalex = scalex;
        this.scaley = scaley;
        this.orgx = orgx;
        this.orgy = orgy;
    }

    /** Maps the rect {left, top, right, bottom} in place, keeping left <= right and top <= bottom. */
    public void TransformRect(float[] rect) {
        float x0 = rect[0] * scalex + orgx, x1 = rect[2] * scalex + orgx;
        float y0 = rect[1] * scaley + orgy, y1 = rect[3] * scaley + orgy;
        rect[0] = Math.min(x0, x1);
        rect[2] = Math.max(x0, x1);
        rect[1] = Math.min(y0, y1);
        rect[3] = Math.max(y0, y1);
    }

    public void Destroy() {
    }
}
