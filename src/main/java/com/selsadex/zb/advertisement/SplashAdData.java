/*
 * Holds the most recently fetched splash ad HTML in one shared instance, along with a URI-encoded
 * copy and a slot for an exception.
 */
package com.selsadex.zb.advertisement;

import android.net.Uri;

public class SplashAdData {
    public static  SplashAdData instance = new SplashAdData();
    private String htmlString = null;
    private Exception exception = null;
    
    
    /**
     * Starts as an empty string rather than null.
     */
    private String htmlStringEncoded  = "";
    private SplashAdData() {
        
    }
    
    public String getHtmlString() {
        return htmlString;
    }

    /**
     * A null argument is ignored and the previous HTML is kept; otherwise the encoded copy is
     * recomputed with Uri.encode.
     */
    public void setHtmlString(String htmlString) {
        if (htmlString!=null) {
            this.htmlString =  htmlString;
            htmlStringEncoded =  Uri.encode(this.htmlString);
        }
    }
    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
    
    /**
     * Clears the HTML and the exception but not htmlStringEncoded, so getHtmlStringEncoded still
     * returns the last encoded value.
     */
    public void reset() {
        this.exception = null;
        this.htmlString = null;
    }


    public String getHtmlStringEncoded() {
        return htmlStringEncoded;
    }
    
    
    public void setHtmlStringEncoded(String htmlStringEncoded) {
        this.htmlStringEncoded = htmlStringEncoded;
    }
    
}
