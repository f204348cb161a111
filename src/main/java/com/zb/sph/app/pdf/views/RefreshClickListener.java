package com.zb.sph.app.pdf.views;

import android.view.View;

/**
 * Listener for the refresh button.
 */
class RefreshClickListener implements View.OnClickListener {

    final PDFDetailsFragment fragment;

    RefreshClickListener(PDFDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Disable the refresh button. (Also turn on loading indicator.)
        fragment._pdfLoadingIndicator.setVisibility(View.VISIBLE);
        // The indicator and disabled button are set before loadPdf, so a repeated tap cannot start
        // another load.
        fragment.toggleRefreshButton(false);
        fragment.loadPdf();
    }
}
