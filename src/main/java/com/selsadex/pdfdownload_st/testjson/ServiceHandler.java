/*
 * Makes one blocking call per request, so it must run off the Android main thread, and it releases
 * the connection on every path.
 */
package com.selsadex.pdfdownload_st.testjson;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a feed over HTTP and returns its body as text, or null when the request fails or the
 * server answers with an error status.
 */
public class ServiceHandler {
    public static final int GET = 1;
    public static final int POST = 2;

    public String makeServiceCall(String url, int method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any method value other than POST, including GET, 0 or an unknown number, is sent as
            // GET.
            connection.setRequestMethod(method == POST ? "POST" : "GET");
            // Codes from 400 up return null before the body is read, and lower codes go on to read
            // it.
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the stream in 8 KB chunks until read returns -1 at its end.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decodes as UTF-8 whatever charset the server names.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("ServiceHandler", "request failed: " + e);
            return null;
        } finally {
            // Runs after the body is returned and after each null return, so the connection is
            // closed on every path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
