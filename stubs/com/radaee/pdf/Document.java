/*
 * Stand-in for the Radaee PDF SDK (a native PDF viewer library that no registry serves): only the
 * members the old app's PDF view calls. It has no renderer, so a document holds no pages.
 */
package com.radaee.pdf;

public class Document {
    /** The page at index no, or null when the document has no such page. */
    public Page GetPage(int no) {
        return null;
    }

    public float GetPageWidth(int no) {
        return 0;
    }

    public float GetPageHeight(int no) {
        return 0;
    }
}
