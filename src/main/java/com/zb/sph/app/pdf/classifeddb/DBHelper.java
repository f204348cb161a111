/*
 * Keeps ad coordinates, per-page interactive spots and their popups in one SQLite database through
 * a single shared helper. getInstance builds the helper once, and its constructor opens the
 * writable database into the static db field. Every query and delete here then uses that field, so
 * getInstance must run before any other method. Ad coordinates are upserted by AdNum and found
 * either by equality or by FTS MATCH on their columns. Saving an interactive page upserts its row
 * by PageName and replaces that page's popups, and deleting a page removes its popups too. Errors
 * are printed and turned into false, null or an empty list.
 */
package com.zb.sph.app.pdf.classifeddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zb.sph.app.pdf.models.InteractivePopup;
import com.zb.sph.app.pdf.models.InteractiveXml;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	private static final String TAG = DBHelper.class.getSimpleName();

	/**
	 * Any change to this number makes onUpgrade drop and rebuild all three tables, so stored rows
	 * are lost rather than migrated.
	 */
	private static final int DATABASE_VERSION = 10;

	/**
	 * Volatile so that the double-checked locking in getInstance sees a fully built helper from
	 * any thread.
	 */
	private static volatile DBHelper mInstance = null;

	/**
	 * Set by getDb; all the data methods read this field rather than calling getWritableDatabase
	 * themselves.
	 */
	public static SQLiteDatabase db = null;

	private Context mContext = null;

	private DBHelper(Context context) {
		super(context, "AdCoordinateDatabase.db", null, DATABASE_VERSION);
		mContext = context;
		// Opening the database here runs onCreate or onUpgrade as needed and fills db before the
		// instance is handed out.
		getDb();
		Log.d(TAG, "inside DBHelper");
	}

	public static DBHelper getInstance(Context ctx) {
		// The first check avoids locking once the helper exists. The second check, inside the
		// lock, stops two threads that both saw null from building two helpers. Only the context
		// from the first call is kept; later ctx arguments are ignored.
		if (mInstance == null) {
			synchronized (DBHelper.class) {
				if (mInstance == null) {
					mInstance = new DBHelper(ctx);
				}
			}
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "inside onCreate");
		db.execSQL(DBStrings.CREATE_AD_COORDINATE_TABLE);
		db.execSQL(DBStrings.CREATE_INTERACTIVE_XML_TABLE);
		db.execSQL(DBStrings.CREATE_INTERACTIVE_POPUP_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The tables are dropped whole, with no data carried over, and then rebuilt from DBStrings
		// through onCreate.
		db.execSQL("DROP TABLE IF EXISTS AdCoordinate");
		db.execSQL("DROP TABLE IF EXISTS InteractiveXml");
		db.execSQL("DROP TABLE IF EXISTS InteractivePopup");
		onCreate(db);
	}

	public SQLiteDatabase getDb() {
		db = this.getWritableDatabase();
		return db;
	}

	/******************************
	 * Operations on AdCoordinates
	 ********************************/

	public synchronized boolean insertAdCoordinates(AdCoordinate adCoordinates) {
		Boolean result = true;
		int count;
		try {
			ContentValues values = DBUtils.getContentValue(adCoordinates);
			// The update by AdNum runs first, because the FTS3 table does not enforce the unique
			// AdNum declared in DBStrings. If no row matched (count 0), the values are inserted,
			// and an insert returning -1 marks failure.
			count = DBHelper.db.update("AdCoordinate", values,
					"AdNum=?",
					new String[] { adCoordinates.getAdNum() });
			if (count == 0 && DBHelper.db.insert("AdCoordinate", null, values) == -1)
				result = false;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	// DISTINCT
	public List<String> getUniqueDateList() {
		Cursor cursor;
		List<String> dateList = new ArrayList();

		try {
			String selectQuery = "SELECT DISTINCT Date FROM AdCoordinate";
			cursor = DBHelper.db.rawQuery(selectQuery, null);
			if (cursor != null){
				// Starting at the first row and stopping when isAfterLast is true also covers an
				// empty result, where the cursor is already after the last row.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
	                String c = cursor.getString(0);
	                dateList.add(c);
	                cursor.moveToNext();
	            }
	            cursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the query throws, this returns whatever was gathered so far, possibly an empty list.
		return dateList;
	}

	public synchronized List<AdCoordinate> getAllAdCoordinate() {
		List<AdCoordinate> adCoordinates = new ArrayList<AdCoordinate>();
		try {
			adCoordinates = DBUtils.getModelList(DBHelper.db.query(
					"AdCoordinate", null, null, null, null, null,
					null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adCoordinates;
	}

	public synchronized List<AdCoordinate> getAdCoordinateContainsString(
			String searchString, String folderDate) {

		List<AdCoordinate> adCoordinates = new ArrayList<AdCoordinate>();
		try {
			// MATCH runs an FTS3 full-text search on SearchText only, while Date must equal
			// folderDate exactly.
			Cursor c = DBHelper.db.query("AdCoordinate", null,
					"Date =? AND SearchText MATCH ? ",
					new String[] { folderDate, searchString },
					null, null, null);

			adCoordinates = DBUtils.getModelList(c);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return adCoordinates;
	}

	public synchronized List<AdCoordinate> getAdCoordinateContainsString(
			String searchString) {
		List<AdCoordinate> adCoordinates = new ArrayList<AdCoordinate>();
		try {
			Cursor c = DBHelper.db.query(
					"AdCoordinate",
					null,
					"SearchText MATCH ? ",
					new String[] { searchString }, null, null, null);

			adCoordinates = DBUtils.getModelList(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adCoordinates;
	}

	public synchronized List<AdCoordinate> getCordinatesByDate(String folderDate) {
		List<AdCoordinate> adCoordinates = new ArrayList<AdCoordinate>();
		try {
			// Unlike getAdCoordinatesByDate, this uses full-text MATCH on Date, so rows are chosen
			// by the tokens of the date string rather than by exact equality.
			Cursor c = DBHelper.db.query(
					"AdCoordinate",
					null,
					"Date MATCH ? ",
					new String[] { folderDate }, null, null, null);

			adCoordinates = DBUtils.getModelList(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adCoordinates;
	}

	public synchronized List<AdCoordinate> getAdCoordinateByFileName(
			String searchString, String fileName) {
		List<AdCoordinate> adCoordinates = new ArrayList<AdCoordinate>();
		try {
			Cursor c = DBHelper.db.query(
					"AdCoordinate",
					null,
					"SearchText MATCH ? AND PDFFileName =? ",
					new String[] { searchString, fileName }, null, null, null);

			adCoordinates = DBUtils.getModelList(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adCoordinates;
	}

	public synchronized List<AdCoordinate> getPDFCoordinates(String pageName) {
		List<AdCoordinate> adCoordinates = new ArrayList<AdCoordinate>();
		try {
			adCoordinates = DBUtils.getModelList(DBHelper.db.query(
					"AdCoordinate", null, "PDFFileName=?", new String[] {pageName}, null, null,
					null));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return adCoordinates;
	}

	public synchronized AdCoordinate getAdCoordinatesById(String adId) {
		List<AdCoordinate> adCoordinates = new ArrayList<AdCoordinate>();
		try {
			adCoordinates = DBUtils.getModelList(DBHelper.db.query(
					"AdCoordinate", null,
					"AdNum=?", new String[] { adId }, null,
					null, null));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the first row with this AdNum, or null when there is none or the query failed.
		return adCoordinates.size() > 0 ? adCoordinates.get(0) : null;
	}

	public synchronized List<AdCoordinate> getAdCoordinatesByDate(String date) {
		List<AdCoordinate> adCoordinates = new ArrayList<AdCoordinate>();
		try {
			adCoordinates = DBUtils.getModelList(DBHelper.db.query(
					"AdCoordinate", null,
					"Date=?", new String[] { date }, null,
					null, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adCoordinates;
	}

	public synchronized int getAdCoordinatesCountByDate(String date) {
		int coursorCount = 0;
		try {
			// getCount gives the number of rows for this date; the result stays 0 if the query
			// throws.
			Cursor Count = DBHelper.db.query("AdCoordinate", null,
					"Date=?", new String[] { date }, null, null,
					null);
			Count.moveToNext();
			Log.d(TAG, "DB[getAdCoordinatesByDate]=" + Count.getCount());
			coursorCount = Count.getCount();
			Count.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return coursorCount;

	}

	public void deleteAdsOlderThanLastCoverDate(String[] uniqeDates) {
		String dates = "";
		// Builds one placeholder per date. For three dates d1, d2, d3, dates becomes "?,?,?" and
		// bindArgs holds the three strings in the same order, so every row whose Date is none of
		// them is deleted.
		String[] bindArgs = new String[uniqeDates != null ? uniqeDates.length : 0];
		if (uniqeDates != null) {
			for (int i = 0; i < uniqeDates.length; i++) {
				// Every placeholder except the last gets a trailing comma.
				if (i != uniqeDates.length - 1) {
					dates += "?,";
				} else {
					dates += "?";
				}
				bindArgs[i] = String.valueOf(uniqeDates[i]);
			}
		}
		try {
			// dates are bound as arguments, one placeholder each
			String isODBQery = String.format(
					"DELETE FROM AdCoordinate WHERE Date NOT IN (%s);", dates);
			DBHelper.db.execSQL(isODBQery, bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized boolean deleteAdCoordinate(String adId) {
		Boolean result = true;
		try {
			DBHelper.db.delete("AdCoordinate",
					"AdNum=?", new String[] { adId });
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public synchronized boolean deleteAllAdCoordinates() {
		Boolean result = true;
		try {
			// The clause "1" is true for every row, so the whole table is emptied.
			DBHelper.db.delete("AdCoordinate", "1", null);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public synchronized boolean deleteAndInsertCoordinates(
			List<AdCoordinate> adCoordinate) {
		Boolean result = true;
		try {
			// The wipe and the inserts are separate statements. insertAdCoordinates catches its
			// own errors, so a row that fails to insert makes the result false.
			DBHelper.db.delete("AdCoordinate", "1", null);

			// With an empty list, the table is left empty and the result stays true.
			for (AdCoordinate adCoord : adCoordinate) {
				if (!insertAdCoordinates(adCoord))
					result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public synchronized boolean deleteAdCoordinatesByDate(String date) {
		Boolean result = true;
		try {
			DBHelper.db.delete("AdCoordinate",
					"Date=?", new String[] { date });
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/***************************
	 * Operations on InteractiveXml
	 ****************************/

	public synchronized boolean insertInteractiveXml(InteractiveXml interactiveXml) {
		Boolean result = true;
		int count;
		try {
			ContentValues values = DBUtils.getInteractiveXmlContent(interactiveXml);
			// Upsert by PageName: the update runs first, and an insert follows only when no row
			// matched.
			count = DBHelper.db.update(
					"InteractiveXml", values,
					"PageName=?",
					new String[] { interactiveXml.getPageName() });
			if (count == 0)
				DBHelper.db.insert("InteractiveXml", null, values);

			List<InteractivePopup> interactivePopups = interactiveXml.getPopups();
			// Popups are replaced only when the new list is non-empty; a null or empty list keeps
			// the page's stored popups.
			if (interactivePopups != null && interactivePopups.size() > 0){
				deleteInteractivePopup(interactiveXml.getPageName());
				for (InteractivePopup interactivePopup : interactivePopups) {
					// The page's earlier popups are cleared above, and each popup is stored as
					// its own row, so three popups for page "A" give three rows.
					insertInteractivePopup(interactivePopup);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public synchronized List<InteractiveXml> getAllInteractiveXml() {
		List<InteractiveXml> interactiveXml = new ArrayList<InteractiveXml>();
		try {
			// mContext is handed to DBUtils along with the cursor to build each InteractiveXml.
			interactiveXml = DBUtils.getInteractiveXmlList(DBHelper.db.query(
					"InteractiveXml", null, null, null, null, null,
					null), mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return interactiveXml;
	}

	public synchronized List<InteractiveXml> getInteractiveXml(String pageName) {
		List<InteractiveXml> interactiveXml = new ArrayList<InteractiveXml>();
		try {
			interactiveXml = DBUtils.getInteractiveXmlList(DBHelper.db.query(
					"InteractiveXml", null,
					"PageName=?", new String[] { pageName }, null,
					null, null), mContext);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return interactiveXml;
	}

	public synchronized boolean deleteInteractiveXml(String pageName) {
		Boolean result = true;
		try {
			DBHelper.db.delete("InteractiveXml",
					"PageName=?", new String[] { pageName });
			// The page's popups are deleted by the same PageName, so none outlive their page.
			deleteInteractivePopup(pageName);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public synchronized boolean deleteAllInteractiveXml() {
		Boolean result = true;
		try {
			DBHelper.db.delete("InteractiveXml", "1", null);
			// Popups are wiped together with the pages, keeping the two tables in step.
			deleteAllInteractivePopup();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/***************************
	 * Operations on PopupXml/InteractivePopup
	 ****************************/

	// Insert InteractivePopup
	private synchronized boolean insertInteractivePopup(InteractivePopup popup) {
		Boolean result = true;
		try {
			ContentValues values = DBUtils.getInteractivePopupContent(popup);
			// A plain insert with no update step: InteractivePopup has no unique key, so each call
			// adds a new row.
			DBHelper.db.insert("InteractivePopup", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private synchronized List<InteractivePopup> getAllInteractivePopups() {
		List<InteractivePopup> interactivePopups = new ArrayList<InteractivePopup>();
		try {
			interactivePopups = DBUtils.getInteractivePopupList(DBHelper.db.query(
					"InteractivePopup", null, null, null, null, null,
					null));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return interactivePopups;
	}

	public synchronized List<InteractivePopup> getInteractivePopups(String pageName) {
		List<InteractivePopup> interactivePopups = new ArrayList<InteractivePopup>();
		try {
			interactivePopups = DBUtils.getInteractivePopupList(DBHelper.db.query(
					"InteractivePopup", null,
					"PageName=?", new String[] { pageName }, null,
					null, null));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return interactivePopups;
	}

	private synchronized boolean deleteInteractivePopup(String pageName) {
		Boolean result = true;
		try {
			DBHelper.db.delete("InteractivePopup",
					"PageName=?", new String[] { pageName });
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private synchronized boolean deleteAllInteractivePopup() {
		Boolean result = true;
		try {
			DBHelper.db.delete("InteractivePopup", "1", null);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
