package com.selsadex.pdfdownload_st.testjson;

/**
 * Told when DownloadPdf has cancelled every queued download of a paper.
 */
public interface PdfCancelDownload {
	void cancelAllDownload(String message);
}
