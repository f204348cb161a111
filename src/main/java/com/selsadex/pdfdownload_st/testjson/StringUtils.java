/*
 * Turns yyyy-mm-dd date strings into the pieces of a per-date JSON address and builds those
 * addresses for a list of feed entries.
 */
package com.selsadex.pdfdownload_st.testjson;

import java.util.ArrayList;
import java.util.HashMap;

public class StringUtils {
    private static StringBuilder str = new StringBuilder("");

   public static String  splitDate(String date) {

       return date.replace("-","");

   }

    public static String  getDate(String date) {

        // Expects at least two hyphens; with fewer, parts[2] throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = date.split("-");

        return parts[2];

    }
     public static ArrayList getUrls(ArrayList<HashMap<String,String>> dateList){

        ArrayList<String> urlList = new ArrayList<String>();
        for(int i = 0; i< dateList.size(); i++){
            HashMap<String, String> pdfDetails = new HashMap<String, String>();
            pdfDetails = dateList.get(i);

            String s = pdfDetails.get(FeedConstants.FEED_TAG_PUB_DATE);

            // For a pub_date of YYYY-MM-DD the address ends in YYYYMMDD/zbDD.json; a map without
            // pub_date throws NullPointerException in splitDate.
            String url = "http://pdf.publisher.example/pdf/" + splitDate(pdfDetails.get(FeedConstants.FEED_TAG_PUB_DATE)) + FeedConstants.SEPARATOR + "zb" +getDate(pdfDetails.get(FeedConstants.FEED_TAG_PUB_DATE))+".json";
            urlList.add(url);
        }
         return  urlList;

     }
}
