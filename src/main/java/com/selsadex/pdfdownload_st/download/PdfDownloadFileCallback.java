package com.selsadex.pdfdownload_st.download;

/**
 * Download events of the paper's files as the download threads report them (DownloadPdf passes
 * them on to its callback on the UI thread).
 */
public interface PdfDownloadFileCallback {
	void Success(DownloadFile downloadFile, String paperTag);

	void Fail(DownloadFile downloadFile, String reason, String paperTag);

	void downloading(DownloadFile downloadFile, String paperTag);
}
