/*
 * Downloads a JSON feed from url, reads the pub_date string of every object in the FEED_TAG_ROOT
 * array, and hands the collected list to the callback's getDates. Starting the thread calls run,
 * which calls getFiles; getFiles can also be called directly on the current thread. A parse
 * failure or a missing response goes to errorGettingCover instead of getDates.
 */
package com.selsadex.pdfdownload_st.testjson;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfDateParser extends Thread implements Runnable{

    private String url;
    private JSONArray coverJSON = null;
    private ArrayList pubDate = new ArrayList<String>();
    private ArrayList coverImage= new ArrayList<String>();
    /**
     * Receives the dates and is never cleared, so a second getFiles call on the same object
     * appends to the first call's dates and passes the combined list.
     */
    private ArrayList dateDTO = new ArrayList<String>();
    private PdfCoverCallBack pdfDateCallBack;
    public PdfDateParser(PdfCoverCallBack pdfCoverCallBack, String url) {
        this.pdfDateCallBack= pdfCoverCallBack;
        this.url = url;
    }


    /**
     * Callbacks run on whichever thread calls this, which is the worker thread when the object is
     * started with start().
     */
    public void getFiles() {

        ServiceHandler sh = new ServiceHandler();


            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            // On a null response the failure is logged and reported through errorGettingCover.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = JSONObjectInstrumentation.init(jsonStr);

                    // Getting JSON Array node
                    coverJSON = jsonObj.getJSONArray(FeedConstants.FEED_TAG_ROOT);

                    int pdfsLength = coverJSON.length();
                    for (int i = 0; i < coverJSON.length(); i++) {
                        JSONObject c = coverJSON.getJSONObject(i);

                        // getString throws when an entry has no pub_date, so one bad entry aborts
                        // the whole list and getDates is not called.
                        String pubdate = c.getString(FeedConstants.FEED_TAG_PUB_DATE);

                        dateDTO.add(pubdate);
                    }
                    pdfDateCallBack.getDates(dateDTO);
                } catch (JSONException e) {
                    pdfDateCallBack.errorGettingCover(e.toString());
                    e.printStackTrace();
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                pdfDateCallBack.errorGettingCover("Couldn't get any data from the url");

            }

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONArray getCoverJSON() {
        return coverJSON;
    }

    public void setCoverJSON(JSONArray coverJSON) {
        this.coverJSON = coverJSON;
    }

    public ArrayList getPubDate() {
        return pubDate;
    }

    public void setPubDate(ArrayList pubDate) {
        this.pubDate = pubDate;
    }

    public ArrayList getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(ArrayList coverImage) {
        this.coverImage = coverImage;
    }

    public PdfCoverCallBack getPdfCoverCallBack() {
        return pdfDateCallBack;
    }

    public void setPdfCoverCallBack(PdfCoverCallBack pdfCoverCallBack) {
        this.pdfDateCallBack = pdfCoverCallBack;
    }

    @Override
    public void run() {
        this.getFiles();

    }
}
