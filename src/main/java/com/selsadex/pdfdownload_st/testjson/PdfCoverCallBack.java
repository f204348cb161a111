package com.selsadex.pdfdownload_st.testjson;

import java.util.ArrayList;

/** Told the paper dates read from the cover feed, or why the feed could not be read. */
public interface PdfCoverCallBack {
    void getDates(ArrayList dates);

    void errorGettingCover(String error);
}
