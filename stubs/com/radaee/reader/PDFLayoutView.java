/*
 * Stand-in for the Radaee PDF SDK (no registry serves it): the view that shows a document through
 * a PDFLayout. Only the members the old app's PDF view uses; no document is opened in it.
 */
package com.radaee.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.view.PDFLayout;
import com.radaee.view.VPage;

public class PDFLayoutView extends View {
    /** What the view tells its owner. */
    public interface PDFLayoutListener {
        void OnPDFPageModified(int pageno);

        void OnPDFZoomStart();

        void OnPDFZoomEnd();
    }

    /** The distinct pages touched by an operation, in the order first met. */
    protected static class PDFVPageSet {
        public VPage[] pages;
        public int pages_cnt;

        public PDFVPageSet(int max_len) {
            pages = new VPage[max_len];
        }

        public void Insert(VPage vpage) {
            for (int i = 0; i < pages_cnt; i++) {
                if (pages[i] == vpage) return;
            }
            pages[pages_cnt++] = vpage;
        }
    }

    protected PDFLayout m_layout;
    protected Document m_doc;
    protected PDFLayoutListener m_listener;
    protected int m_pageno;

    public PDFLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
