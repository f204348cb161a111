/*
 * Holds the string keys and path pieces used to read the cover feed: PdfDateParser reads the
 * FEED_TAG_ROOT array and each entry's FEED_TAG_PUB_DATE field, and StringUtils.getUrls uses the
 * pub date and SEPARATOR to build per-date file addresses.
 */
package com.selsadex.pdfdownload_st.testjson;

public class FeedConstants {

    public static String FEED_TAG_ROOT = "SPH-BH";
    public static String FEED_TAG_ROOT_FOLDER = ".com.zb.sph.app";
    public static String FEED_TAG_ROOT_FOLDER_SM = ".com.sm.sph.app";
    public static String FEED_TAG_ROOT_FOLDER_WB = ".com.wb.sph.app";
    public static String FEED_TAG_BHS_SECTION = "BHS";
    public static String FEED_TAG_CATEGORY = "category";
    public static String FEED_TAG_CATEGORY_CN = "category_ch";
    public static String FEED_TAG_URL = "url";
    public static String FEED_TAG_PDFS = "pdfs";
    public static String FEED_TAG_SHARE_IMAGE = "share";
    public static String FEED_TAG_PDF_THUMBS = "pdf_thumbs";
    public static String FEED_TAG_PDF_PREVIEWS = "pdf_previews";
    public static String FEED_TAG_PDF_THUMBNAILS = "thumbnails";
    public static String FEED_TAG_PUB_DATE = "pub_date";
    public static String FEED_TAG_COVER = "cover";
    public static String FEED_TAG_COVER_PAGES = "coverpages";
    /**
     * Placed between the date folder and the file name in StringUtils.getUrls.
     */
    public static String SEPARATOR = "/";
}
