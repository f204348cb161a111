/*
 * Holds the storage directory names and maps a service code to its paper directory; the leading
 * dots make them hidden folders.
 */
package com.selsadex.pdfdownload_st.download;

public class PdfSettings {

	public static String PAPER_DIRECTORY_ON_SD_CARD_ZB = ".com.zb.sph.app";
	public static String PAPER_DIRECTORY_ON_SD_CARD_SM = ".com.sm.sph.app";
	public static String PAPER_DIRECTORY_ON_SD_CARD_WB = ".com.wb.sph.app";
	public static String CLASSIFIED_DIRECTORY_ON_SD_CARD = ".STClassified";
	public static String ENCRYTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
	
	/**
	 * Only the exact codes sm and wb match; null or any other code falls back to the ZB directory.
	 */
	public static String getPdfDirectory(String serviceCode) {
		if("sm".equals(serviceCode)) {
			return PAPER_DIRECTORY_ON_SD_CARD_SM;
		} else if("wb".equals(serviceCode)) {
			return PAPER_DIRECTORY_ON_SD_CARD_WB;
		} else {
			return PAPER_DIRECTORY_ON_SD_CARD_ZB;
		}
	}
}
