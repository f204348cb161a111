package com.zb.sph.app.pdf.classifeddb;

import android.content.Context;
import android.util.Log;

import com.zb.sph.app.pdf.models.InteractiveXml;

import java.util.List;

/**
 * Single shared entry point that mostly delegates to DBHelper. It also manages the
 * write-ahead-logging transaction used for bulk replacement.
 */
public class DataBaseManager {

    private static final String TAG = DataBaseManager.class.getSimpleName();


    private static DataBaseManager mInstance = null;

    private static Context mContext;

    private DBHelper mDBHelper;

    /**
     * Lazily created. Only the Context from the first call is kept; contexts passed later are
     * ignored.
     */
    public static DataBaseManager getInstance(Context context) {

        // To ensure only one instance is created
        if (mInstance == null) {
            mInstance = new DataBaseManager(context);
        }
        return mInstance;
    }
    /**
     * Reports true when no database is open, so a caller cannot tell "busy" from "not open".
     */
    public boolean inTransaction(){
        if(mDBHelper.getDb()!=null){
            return  mDBHelper.getDb().inTransaction();
        }
        else{
            return true;
        }
    }
    /**
     * Marks the transaction successful before ending it, so the changes commit. WAL is turned off
     * only after the transaction ends. Any failure, such as no active transaction, is printed and
     * not rethrown.
     */
    public void endTransaction(){
        try {
            mDBHelper.getDb().setTransactionSuccessful();
            mDBHelper.getDb().endTransaction();
            if(mDBHelper.getDb().isWriteAheadLoggingEnabled()){
                mDBHelper.getDb().disableWriteAheadLogging();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    private DataBaseManager(Context context) {
        Log.d(TAG, "initialized");
        mContext = context;
        mDBHelper = DBHelper.getInstance(mContext);
    }

    /**
     * insert AdCoordinates into database
     *
     * @param adCoordinates instances to be inserted into database
     */
    public void insertAdCoordinates( List<AdCoordinate> adCoordinates){
        // A null list is a no-op. Rows are inserted one at a time, in list order.
        try {

            if (adCoordinates != null) {
                for(AdCoordinate adCoordinate:adCoordinates){
                    mDBHelper.insertAdCoordinates(adCoordinate);
                }

            }
        } finally {

        }

    }



    /**
     * delete AdCoordinates older than the given dates
     */
    public void deleteAdsOlderThanLastCoverDate( String[] dateArray){
        mDBHelper.deleteAdsOlderThanLastCoverDate(dateArray);
    }




    /**
     * select all the AdCoordinates from database
     *
     * @return list of AdCoordinates
     */
    public List<AdCoordinate> getAllAdCoordinates() {


        return mDBHelper.getAllAdCoordinate();
    }





    public List<AdCoordinate> getCordinatesByText(String searchText,String folderDate) {


        return mDBHelper.getAdCoordinateContainsString(searchText,folderDate);
    }
    public List<AdCoordinate> getCordinatesByText(String searchText) {


        return mDBHelper.getAdCoordinateContainsString(searchText);
    }

     public List<AdCoordinate> getCordinatesByDate (String folderDate){
         return mDBHelper.getCordinatesByDate(folderDate);
     }

    /**
     * select AdCoordinates by search text within a pdf file
     *
     * @param searchText text to be searched in database table
     * @return list of matching AdCoordinates
     */
    public List<AdCoordinate> getCoordinateByFileName(String searchText, String fileName) {


        return mDBHelper.getAdCoordinateByFileName(searchText, fileName);
    }

	/**
     * select AdCoordinates based on pdf name
     *
     */
    public List<AdCoordinate> getPDFCoordinates(String pdfName) {


        return mDBHelper.getPDFCoordinates(pdfName);
    }

    /**
     * select AdCoordinates,
     *
     * @param adId AdCoordinate number to be searched in database table
     */
    public AdCoordinate getAdCoordinatesById(String adId) {


        return mDBHelper.getAdCoordinatesById(adId);
    }

    /**
     * select AdCoordinates on date
     *
     * @param date AdCoordinate date to be searched in database table
     * @return list of AdCoordinates of that date
     */
    public List<AdCoordinate> getAdCoordinatesByDate(String date) {


        return mDBHelper.getAdCoordinatesByDate(date);
    }


    public int getAdCoordinatesCountByDate(String date){
            return mDBHelper.getAdCoordinatesCountByDate(date);
    }
    /**
     * delete AdCoordinates,
     *
     * @param adId AdCoordinate number to be deleted from database table
     * @return true on success, false on failure
     */
    public boolean deleteAdCoordinate(String adId) {


        return mDBHelper.deleteAdCoordinate(adId);
    }



    /**
     * delete all AdCoordinates,
     *
     * @return true on success, false on failure
     */
    public boolean deleteAllAdCoordinates() {


        return mDBHelper.deleteAllAdCoordinates();

    }

    /**
     * Replaces coordinates through DBHelper. A transaction is begun here only when none is active;
     * otherwise the call joins the one already open.
     */
    public void deleteAndInsertCoordinates( List<AdCoordinate> adCoordinates){
        boolean writeEnabled = false;
        try {

            if (!mDBHelper.getDb().inTransaction()){
                // WAL has to be enabled before the transaction begins, because SQLiteDatabase
                // refuses to change it inside a transaction. A non-exclusive transaction lets
                // readers continue while this writes.
                mDBHelper.getDb().enableWriteAheadLogging();
                mDBHelper.getDb().beginTransactionNonExclusive();
                writeEnabled = true;
            }

            boolean replaced = mDBHelper.deleteAndInsertCoordinates(adCoordinates);
            if (writeEnabled && replaced) {
                mDBHelper.getDb().setTransactionSuccessful();
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {

            // This ends only a transaction begun by this method; it commits only if the
            // replacement above completed.
            if(writeEnabled  && mDBHelper.getDb().inTransaction()){
                mDBHelper.getDb().endTransaction();
                // Disabling WAL is also only allowed outside a transaction, hence after
                // endTransaction().
                if(mDBHelper.getDb().isWriteAheadLoggingEnabled()){
                    mDBHelper.getDb().disableWriteAheadLogging();
                }

            }

        }
    }

    /**
     * delete all AdCoordinates of specific date,
     *
     * @return true on success, false on failure
     */
    public boolean deleteAdCoordinatesByDate(String date){


        return mDBHelper.deleteAdCoordinatesByDate(date);

    }


    /**
     * insert InteractiveXml into database
     *
     * @param interactiveXmls instances to be inserted into database
     */
    public void insertInteractiveXml( List<InteractiveXml> interactiveXmls){
        try {

            if (interactiveXmls != null) {
                for(InteractiveXml interactiveXml:interactiveXmls){
                    mDBHelper.insertInteractiveXml(interactiveXml);
                }

            }
        } finally {

        }

    }


    /**
     * select all InteractiveXml
     *
     *
     * @return list of InteractiveXml
     */
    public List<InteractiveXml> getAInteractiveXmlsByDate() {
        // Returns every InteractiveXml row. No date filter is applied.
        return mDBHelper.getAllInteractiveXml();
    }


    /**
     * select InteractiveXml by page name
     *
     *
     * @return list of InteractiveXml
     */
    public List<InteractiveXml> getInteractiveXmlByName(String pageName) {


        return mDBHelper.getInteractiveXml(pageName);
    }


    /**
     * delete all InteractiveXml,
     *
     * @return true on success, false on failure
     */
    public boolean deleteAllInteractiveXml (){


        return mDBHelper.deleteAllInteractiveXml();

    }

}
