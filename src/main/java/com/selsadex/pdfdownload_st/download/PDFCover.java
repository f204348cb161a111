package com.selsadex.pdfdownload_st.download;

/**
 * The cover of one issue: its publication date (yyyy-MM-dd) and the URL of the cover image.
 */
public class PDFCover {
	private final String pub_date;
	private final String cover;

	public PDFCover(String pub_date, String cover) {
		this.pub_date = pub_date;
		this.cover = cover;
	}

	public String getPub_date() {
		return pub_date;
	}

	public String getCover() {
		return cover;
	}
}
