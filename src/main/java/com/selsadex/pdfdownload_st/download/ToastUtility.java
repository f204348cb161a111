package com.selsadex.pdfdownload_st.download;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast with the given text (the paper manager's folder errors). */
public class ToastUtility {
    public void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
