/*
 * Converts between three record types (AdCoordinate, InteractiveXml, InteractivePopup) and
 * database rows. The getContentValue and get...Content methods build ContentValues keyed by column
 * name for inserts. The list methods walk a Cursor from its first row to its last, building one
 * object per row, and then close that cursor, so callers must not use it afterwards.
 * getInteractiveXmlList also fills each spot's popups from DBHelper, matched by the spot's
 * PageName.
 */
package com.zb.sph.app.pdf.classifeddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zb.sph.app.pdf.models.InteractivePopup;
import com.zb.sph.app.pdf.models.InteractiveXml;

import java.util.ArrayList;
import java.util.List;

public class DBUtils  {
    /**
     * Method to get values from Object class
     */
    public static ContentValues getContentValue(AdCoordinate adCoordinate) {

        // A null adCoordinate is not an error: the caller gets an empty ContentValues rather than
        // null.
        ContentValues values = new ContentValues();

        if(adCoordinate != null) {
            values.put("AdNum",  adCoordinate.getAdNum());
            values.put("CoordX",  adCoordinate.getCoordX());
            values.put("CoordY",  adCoordinate.getCoordY());
            // The X1/X2/Y1/Y2 values go to "Coord"-prefixed keys; these keys must stay identical
            // to the column names getModelList reads back, or reads will not find them.
            values.put("CoordX1",  adCoordinate.getX1());
            values.put("CoordX2",  adCoordinate.getX2());
            values.put("CoordY1",  adCoordinate.getY1());
            values.put("CoordY2",  adCoordinate.getY2());
            values.put("Width",  adCoordinate.getWidth());
            values.put("Height",  adCoordinate.getHeight());
            values.put("PageNum",  adCoordinate.getPageNum());
            values.put("PDFPageNum",  adCoordinate.getPDFPageNum());
            values.put("PDFFileName",  adCoordinate.getPDFFileName());
            values.put("Placement",  adCoordinate.getPlacement());
            values.put("Date",  adCoordinate.getDate());
            values.put("SearchText",  adCoordinate.getSearchText());
        }

        return values;
    }


    /**
     * Returns an empty list for a null cursor; otherwise it consumes and closes the cursor,
     * whatever position it was at when passed in.
     */
    public static List<AdCoordinate> getModelList(Cursor cursor){
        List<AdCoordinate> adCoordinateList = new ArrayList<>();

        if (cursor != null){
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                AdCoordinate adCoordinate = new AdCoordinate();
                adCoordinate.setAdNum(cursor.getString(cursor.getColumnIndex("AdNum")));
                // Numeric columns are read as text and parsed, so "12.5" becomes 12.5f, but a null
                // value makes parseFloat throw NullPointerException and non-numeric text throws
                // NumberFormatException, aborting the whole list.
                adCoordinate.setCoordX(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX"))));
                adCoordinate.setCoordY(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY"))));
                adCoordinate.setX1(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX1"))));
                adCoordinate.setX2(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX2"))));
                adCoordinate.setY1(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY1"))));
                adCoordinate.setY2(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY2"))));

                adCoordinate.setWidth(Float.parseFloat(cursor.getString(cursor.getColumnIndex("Width"))));
                adCoordinate.setHeight(Float.parseFloat(cursor.getString(cursor.getColumnIndex("Height"))));
                adCoordinate.setPageNum(cursor.getString(cursor.getColumnIndex("PageNum")));
                adCoordinate.setPDFPageNum(cursor.getString(cursor.getColumnIndex("PDFPageNum")));
                adCoordinate.setPDFFileName(cursor.getString(cursor.getColumnIndex("PDFFileName")));
                adCoordinate.setPlacement(cursor.getString(cursor.getColumnIndex("Placement")));
                adCoordinate.setSearchText(cursor.getString(cursor.getColumnIndex("SearchText")));
                adCoordinate.setDate(cursor.getString(cursor.getColumnIndex("Date")));

                adCoordinateList.add(adCoordinate);
                cursor.moveToNext();
            }
            // Close is reached only when the loop finishes; an exception thrown while parsing a
            // row skips it.
            cursor.close();
        }

        return adCoordinateList;
    }


    /**
     * Same null handling as getContentValue: null input gives empty values. The CoordX1..CoordY2
     * keys reuse the same names as the ad coordinate columns.
     */
    public static ContentValues getInteractiveXmlContent(InteractiveXml interactiveXml) {

        ContentValues values = new ContentValues();

        if(interactiveXml != null) {
            values.put("PageName",  interactiveXml.getPageName());
            values.put("spotCoordX",  interactiveXml.getSpotCoordX());
            values.put("spotCoordY",  interactiveXml.getSpotCoordY());
            values.put("spotWidth",  interactiveXml.getSpotWidth());
            values.put("spotHeight",  interactiveXml.getSpotHeight());
            values.put("CoordX1",  interactiveXml.getX1());
            values.put("CoordX2",  interactiveXml.getX2());
            values.put("CoordY1",  interactiveXml.getY1());
            values.put("CoordY2",  interactiveXml.getY2());
            values.put("spotContent",  interactiveXml.getSpotContent());
            values.put("spotType",  interactiveXml.getSpotType());
            // The closable value is stored as returned by getClosable and is read back as a string
            // in getInteractiveXmlList.
            values.put("closable",  interactiveXml.getClosable());

        }

        return values;
    }


    public static List<InteractiveXml> getInteractiveXmlList(Cursor cursor, Context context){

        // Rows map one-to-one to list entries in cursor order, each with its popups attached.
        List<InteractiveXml> interactiveXmlsList = new ArrayList<>();

        if (cursor != null){
            cursor.moveToFirst();
            // The helper is fetched once before the loop and reused for every row's popup lookup.
            DBHelper dbHelper = DBHelper.getInstance(context);
            while (!cursor.isAfterLast()){
                String pageNumber;
                InteractiveXml  interactiveXml = new InteractiveXml();
                // The assignment inside the call keeps the PageName so the popup lookup below uses
                // the same key without reading the column again.
                interactiveXml.setPageName(pageNumber = cursor.getString(cursor.getColumnIndex("PageName")));
                interactiveXml.setSpotCoordX(Float.parseFloat(cursor.getString(cursor.getColumnIndex("spotCoordX"))));
                interactiveXml.setSpotCoordY(Float.parseFloat(cursor.getString(cursor.getColumnIndex("spotCoordY"))));
                interactiveXml.setSpotWidth(Float.parseFloat(cursor.getString(cursor.getColumnIndex("spotWidth"))));
                interactiveXml.setSpotHeight(Float.parseFloat(cursor.getString(cursor.getColumnIndex("spotHeight"))));
                interactiveXml.setX1(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX1"))));
                interactiveXml.setX2(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX2"))));
                interactiveXml.setY1(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY1"))));
                interactiveXml.setY2(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY2"))));
                interactiveXml.setSpotContent(cursor.getString(cursor.getColumnIndex("spotContent")));
                interactiveXml.setSpotType(cursor.getString(cursor.getColumnIndex("spotType")));
                interactiveXml.setClosable(cursor.getString(cursor.getColumnIndex("closable")));
                // Calls getInteractivePopups once per row; two rows sharing a PageName each get
                // their own result from that call.
                interactiveXml.setPopups(dbHelper.getInteractivePopups(pageNumber));
                interactiveXmlsList.add(interactiveXml);
                cursor.moveToNext();
            }
            // As in getModelList, the cursor is closed only after all rows are read, and a parse
            // failure leaves it open.
            cursor.close();
        }

        return interactiveXmlsList;
    }


    /**
     * PageName is the shared key: getInteractiveXmlList links each popup to its spot by this
     * value, so it must match the spot's PageName exactly.
     */
    public static ContentValues getInteractivePopupContent(InteractivePopup interactivePopup) {

        ContentValues values = new ContentValues();

        if(interactivePopup != null) {
            values.put("PageName",  interactivePopup.getPageName());
            values.put("popupCoordX",  interactivePopup.getPopupCoordX());
            values.put("popupCoordY",  interactivePopup.getPopupCoordY());
            values.put("popupWidth",  interactivePopup.getPopupWidth());
            values.put("popupHeight",  interactivePopup.getPopupHeight());
            values.put("popupContent",  interactivePopup.getPopupContent());
        }

        return values;
    }


    /**
     * Same cursor contract as the other list methods: null gives an empty list, otherwise the
     * cursor is read to the end and closed.
     */
    public static List<InteractivePopup> getInteractivePopupList(Cursor cursor){

        List<InteractivePopup> interactivePopupList = new ArrayList<>();

        if (cursor != null){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                InteractivePopup  interactivePopup = new InteractivePopup();
                interactivePopup.setPageName(cursor.getString(cursor.getColumnIndex("PageName")));
                // Popup geometry is parsed from text like the spot coordinates, so a null or
                // non-numeric value throws and stops the list.
                interactivePopup.setPopupCoordX(Float.parseFloat(cursor.getString(cursor.getColumnIndex("popupCoordX"))));
                interactivePopup.setPopupCoordY(Float.parseFloat(cursor.getString(cursor.getColumnIndex("popupCoordY"))));
                interactivePopup.setPopupWidth(Float.parseFloat(cursor.getString(cursor.getColumnIndex("popupWidth"))));
                interactivePopup.setPopupHeight(Float.parseFloat(cursor.getString(cursor.getColumnIndex("popupHeight"))));
                interactivePopup.setPopupContent(cursor.getString(cursor.getColumnIndex("popupContent")));
                interactivePopupList.add(interactivePopup);
                cursor.moveToNext();
            }
            // After this close the cursor cannot be reused by the caller.
            cursor.close();
        }
        return interactivePopupList;
    }
}
