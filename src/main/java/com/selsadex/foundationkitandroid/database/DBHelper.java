/*
 * Keeps a local SQLite cache of news articles and their child records (tags, authors, galleries,
 * credits, display types, stories, metadata, prime-news and freemium rows), a section tree,
 * article-to-section links, and PDF sections, PDFs, previews and covers. A single static
 * SQLiteDatabase handle is set by getDb, which the one-argument constructor and getInstance reach,
 * and the query and write methods all use that handle, going through the SQLiteInstrumentation
 * wrapper whenever it is non-null. Each insert method follows one pattern: update the rows that
 * match a key, and insert only when no row matched, so callers can resend the same data without
 * duplicating rows. insertArticle, insertSection and insertPdfSection fan out to per-child
 * upserts, and deleteArticle, deleteSection and the delete-all methods fan out to per-child
 * deletes, because no table declares foreign keys. Bookmarks are flags on Article rows, counted,
 * ordered and trimmed by their bookmarked_time text.
 */
package com.selsadex.foundationkitandroid.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.selsadex.foundationkitandroid.database.model.Article;
import com.selsadex.foundationkitandroid.database.model.Author;
import com.selsadex.foundationkitandroid.database.model.Credit;
import com.selsadex.foundationkitandroid.database.model.DisplayType;
import com.selsadex.foundationkitandroid.database.model.PdfCover;
import com.selsadex.foundationkitandroid.database.model.PhotoGallery;
import com.selsadex.foundationkitandroid.database.model.PrimeNews;
import com.selsadex.foundationkitandroid.database.model.Section;
import com.selsadex.foundationkitandroid.database.model.Story;
import com.selsadex.foundationkitandroid.database.model.Tag;
import com.selsadex.foundationkitandroid.database.model.VideoGallery;
import com.selsadex.foundationkitandroid.database.model.pdf.Pdf;
import com.selsadex.foundationkitandroid.database.model.pdf.PdfPreview;
import com.selsadex.foundationkitandroid.database.model.pdf.PdfSection;
import com.selsadex.foundationkitandroid.utils.parsingmodel.FreemiumDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class to access the database.
 */
@Instrumented
public class DBHelper extends SQLiteOpenHelper {


    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes the next open run onUpgrade,
     * which drops and recreates every table, so all cached articles, sections, PDFs and bookmarks
     * are lost. A file whose stored version is higher goes to SQLiteOpenHelper's default downgrade
     * handling, which this class does not override.
     */
    private static final int DATABASE_VERSION = 27;
    private static final String TAG = "DBHelper";
    /**
     * Singleton slot that getInstance fills lazily. It is volatile so that a thread seeing it
     * non-null also sees the fully built helper, which the double-checked locking in getInstance
     * relies on.
     */
    static private volatile DBHelper mInstance = null;
    /**
     * Shared by every DBHelper instance because it is static. The query and write methods read it
     * rather than calling getWritableDatabase themselves, so getDb, or the one-argument
     * constructor, must have set it before any of them run. It is public, so code elsewhere can
     * read or replace it.
     */
    public static SQLiteDatabase db;
    /**
     * Handed to the DBUtils list builders (getArticleList, getSectionList, getPdfSectionList,
     * getPdfCoverList and others) along with each cursor.
     */
    private Context mContext = null;

    /**
     * Both constructors open SPHDatabase.db at DATABASE_VERSION. This one also calls getDb, which
     * opens the file writable, runs onCreate or onUpgrade if needed, and stores the handle in the
     * static db field.
     */
    public DBHelper(Context context) {
        super(context, "SPHDatabase.db", null, DATABASE_VERSION);
        mContext = context;
        getDb();
    }

    // constructor
    public DBHelper(Context context, boolean para) {
        // Opens the same file writable, which triggers onCreate or onUpgrade as needed, but does
        // not keep the returned handle. The static db field keeps whatever an earlier getDb call
        // stored, so instance methods on an object built only this way depend on that earlier
        // call. The boolean argument is not read.
        super(context, "SPHDatabase.db", null, DATABASE_VERSION);
        mContext = context;
        getWritableDatabase();
    }

    /**
     * Call this method when you are finished using this DBHelper
     */
    public void closeDb() {
        // Closes the shared static handle, which affects every DBHelper instance, not only this
        // one. Later reads and writes through db hit a closed database until getDb stores a fresh
        // handle; getWritableDatabase reopens the file for that.
        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Starts a transaction on the shared database.
     */
    public void beginTransaction() {
        // On Android a transaction belongs to the thread that began it, so beginTransaction and
        // endTransaction must be called in pairs on the same thread. Writes that thread makes
        // between them become visible together.
        db.beginTransaction();
    }

    public void endTransaction() {
        // Because success is marked right before the end, the pair always commits. Every write
        // since beginTransaction is kept, even if an insert or delete helper caught an exception
        // and returned false along the way.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Runs once when the file has no schema yet, and again from onUpgrade after the drops. The
     * parameter db shadows the static field, so these statements use the handle SQLiteOpenHelper
     * passes in, which can be open before the static field is set. No table declares a foreign
     * key, so rows are linked only through ArticleId, SectionId and ParentId values, which the
     * insert and delete methods keep in step.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The instanceof test is true for any non-null SQLiteDatabase, so each statement goes
        // through SQLiteInstrumentation.execSQL; the same pattern repeats for every table below.
        // Article rows are keyed by the unique DocumentId, which the child tables store as
        // ArticleId. isRead and isBookmarked are text columns, which is why other methods compare
        // them with the strings "1" and "0".
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table Article(_id integer primary key "
                    + "autoincrement, DocumentId text unique, ArticleIndex text, Type text, "
                    + "Score text, PullQuote text, Content text, ArticleURL text, ExternalURL "
                    + "text, Copyright text, PublicationDate text, Kicker text, Headline text, "
                    + "SubHeadline text, Publication text, Paid integer, Paid_mode text, "
                    + "Teaser text, PrintFlag integer, UpdateDate text, BylineCn text, "
                    + "ExpiryDate text, "
                    + "DisplayTime text, isRead text, isBookmarked text, bookmarked_time text, "
                    + "Source "
                    + "text, bottom_profile text, is_browser_view text, is_interactive_news "
                    + "text, "
                    + "content_preview text, render_type text);");
        } else {
            db.execSQL("create table Article(_id integer primary key "
                    + "autoincrement, DocumentId text unique, ArticleIndex text, Type text, "
                    + "Score text, PullQuote text, Content text, ArticleURL text, ExternalURL "
                    + "text, Copyright text, PublicationDate text, Kicker text, Headline text, "
                    + "SubHeadline text, Publication text, Paid integer, Paid_mode text, "
                    + "Teaser text, PrintFlag integer, UpdateDate text, BylineCn text, "
                    + "ExpiryDate text, "
                    + "DisplayTime text, isRead text, isBookmarked text, bookmarked_time text, "
                    + "Source "
                    + "text, bottom_profile text, is_browser_view text, is_interactive_news "
                    + "text, "
                    + "content_preview text, render_type text);");
        }

        if (db instanceof SQLiteDatabase) {
            // Tag, Author and most of the child tables below have only an autoincrement _id. No
            // unique index limits them to one row per tag and article, so that depends entirely on
            // the update-then-insert logic in insertTag and its siblings.
            SQLiteInstrumentation.execSQL(db, "create table Tag(_id integer primary key autoincrement, TagId integer, ArticleId text, Name text);");
        } else {
            db.execSQL("create table Tag(_id integer primary key autoincrement, TagId integer, ArticleId text, Name text);");
        }

        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table Author(_id integer primary key "
                    + "autoincrement, AuthorId integer, ArticleId text, Name text, Designation "
                    + "text, MailId text, Location text, Description text, PhotoUrl text, "
                    + "TwitterHandler text);");
        } else {
            db.execSQL("create table Author(_id integer primary key "
                    + "autoincrement, AuthorId integer, ArticleId text, Name text, Designation "
                    + "text, MailId text, Location text, Description text, PhotoUrl text, "
                    + "TwitterHandler text);");
        }
        if (db instanceof SQLiteDatabase) {
            // Video_Gallery, Photo_Gallery, DisplayType and the two metadata tables hold one
            // key/value pair per row. A gallery or metadata map with N entries therefore becomes N
            // rows that share the same ArticleId.
            SQLiteInstrumentation.execSQL(db, "create table Video_Gallery(_id integer primary key "
                    + "autoincrement, ArticleId text, VideoGalleryId text, Key text, Value text);");
        } else {
            db.execSQL("create table Video_Gallery(_id integer primary key "
                    + "autoincrement, ArticleId text, VideoGalleryId text, Key text, Value text);");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table Photo_Gallery(_id integer primary key "
                    + "autoincrement, ArticleId text, PhotoGalleryId text, Key text, Value "
                    + "text);");
        } else {
            db.execSQL("create table Photo_Gallery(_id integer primary key "
                    + "autoincrement, ArticleId text, PhotoGalleryId text, Key text, Value "
                    + "text);");
        }
        if (db instanceof SQLiteDatabase) {
            // SectionId is unique, which backs the update by SectionId in insertSection.
            // ParentSectionId holds another Section row's id; getAllSubSections and the recursive
            // deleteSection follow it.
            SQLiteInstrumentation.execSQL(db, "create table Section(_id integer primary key"
                    + " autoincrement, SectionId integer unique, ParentSectionId integer, Title "
                    + "text, OrderId integer, Level integer, "
                    + "MainSection text, ViewType text, SectionUrl text, Feed text);");
        } else {
            db.execSQL("create table Section(_id integer primary key"
                    + " autoincrement, SectionId integer unique, ParentSectionId integer, Title "
                    + "text, OrderId integer, Level integer, "
                    + "MainSection text, ViewType text, SectionUrl text, Feed text);");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table Article_MetaData(_id integer primary"
                    + " key autoincrement, "
                    + "ArticleId text, MetadataId text,Key text, Value text);");
        } else {
            db.execSQL("create table Article_MetaData(_id integer primary"
                    + " key autoincrement, "
                    + "ArticleId text, MetadataId text,Key text, Value text);");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table Section_MetaData(_id integer primary key "
                    + "autoincrement, "
                    + "SectionId integer, MetadataId text,Key text, Value text);");
        } else {
            db.execSQL("create table Section_MetaData(_id integer primary key "
                    + "autoincrement, "
                    + "SectionId integer, MetadataId text,Key text, Value text);");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table DisplayType(_id integer primary key "
                    + "autoincrement, ArticleId text, "
                    + "Key text, "
                    + "Value "
                    + "text);");
        } else {
            db.execSQL("create table DisplayType(_id integer primary key "
                    + "autoincrement, ArticleId text, "
                    + "Key text, "
                    + "Value "
                    + "text);");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table Story(_id integer primary key "
                    + "autoincrement, ArticleId text, "
                    + "Weight text, "
                    + "Name "
                    + "text, Code text);");
        } else {
            db.execSQL("create table Story(_id integer primary key "
                    + "autoincrement, ArticleId text, "
                    + "Weight text, "
                    + "Name "
                    + "text, Code text);");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table PrimeNews(_id integer primary key "
                    + "autoincrement, ArticleId text, "
                    + "IsPrime text, "
                    + "ChinaOrder "
                    + "text, SingaporeOrder text);");
        } else {
            db.execSQL("create table PrimeNews(_id integer primary key "
                    + "autoincrement, ArticleId text, "
                    + "IsPrime text, "
                    + "ChinaOrder "
                    + "text, SingaporeOrder text);");
        }
        if (db instanceof SQLiteDatabase) {
            // The composite primary key allows one row per article-section pair. An article can be
            // linked to several sections, each with its own OrderId, and getArticlesBySectionID
            // sorts by that OrderId.
            SQLiteInstrumentation.execSQL(db, "create table ArticleSectionAssociation(ArticleId "
                    + "text, SectionId integer, OrderId integer, PRIMARY KEY (ArticleId,SectionId));");
        } else {
            db.execSQL("create table ArticleSectionAssociation(ArticleId "
                    + "text, SectionId integer, OrderId integer, PRIMARY KEY (ArticleId,SectionId));");
        }
        if (db instanceof SQLiteDatabase) {
            // Cover is unique and is the match key in insertPdfCover. ServiceCode groups covers
            // for getAllPdfCovers and deleteAllPdfCovers.
            SQLiteInstrumentation.execSQL(db, "create table Pdf_Cover(_id integer primary key "
                    + "autoincrement, PubDate text, FileRank integer, Cover text unique, Name text,"
                    + " ServiceCode text, Id text);");
        } else {
            db.execSQL("create table Pdf_Cover(_id integer primary key "
                    + "autoincrement, PubDate text, FileRank integer, Cover text unique, Name text,"
                    + " ServiceCode text, Id text);");
        }
        if (db instanceof SQLiteDatabase) {
            // Pdf_Section.SectionId, Pdf.PdfId and Pdf_Preview.PdfId are unique text keys that
            // match the upsert keys of insertPdfSection, insertPdf and insertPdfPreview. ParentId
            // links a PDF, preview or sub-section to its Pdf_Section, and Date scopes the by-date
            // deletes.
            SQLiteInstrumentation.execSQL(db, "create table Pdf_Section(_id integer primary key "
                    + "autoincrement, SectionId text unique, ParentId text, Name text, NameCn "
                    + "text, SectionRank text, Publication text, Date text);");
        } else {
            db.execSQL("create table Pdf_Section(_id integer primary key "
                    + "autoincrement, SectionId text unique, ParentId text, Name text, NameCn "
                    + "text, SectionRank text, Publication text, Date text);");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table Pdf(_id integer primary key "
                    + "autoincrement, PdfId text unique, ParentId text, Cover text, Name text, "
                    + "FileRank text, Date text, Title text);");
        } else {
            db.execSQL("create table Pdf(_id integer primary key "
                    + "autoincrement, PdfId text unique, ParentId text, Cover text, Name text, "
                    + "FileRank text, Date text, Title text);");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "create table Pdf_Preview(_id integer primary key "
                    + "autoincrement, PdfId text unique, ParentId text, Cover text, Name text, "
                    + "FileRank text, Date text);");
        } else {
            db.execSQL("create table Pdf_Preview(_id integer primary key "
                    + "autoincrement, PdfId text unique, ParentId text, Cover text, Name text, "
                    + "FileRank text, Date text);");
        }
        if (db instanceof SQLiteDatabase) {
            // Article_Credit has no key beyond _id. insertCredit treats ArticleId, Name and Type
            // together as the identity of a row.
            SQLiteInstrumentation.execSQL(db, "create table Article_Credit(_id integer primary key "
                    + "autoincrement, Name text, Type text, ArticleId text);");
        } else {
            db.execSQL("create table Article_Credit(_id integer primary key "
                    + "autoincrement, Name text, Type text, ArticleId text);");
        }
        if (db instanceof SQLiteDatabase) {
            // insertFreemiumDetails keeps one row per article here by matching on ArticleId alone.
            SQLiteInstrumentation.execSQL(db, "create table FreemiumDetails(_id integer primary key " +
                    "autoincrement, ArticleId text, GaTag text, AndroidImageUrl text, " +
                    "IosLightImageUrl text, IosDarkImageUrl text);");
        } else {
            db.execSQL("create table FreemiumDetails(_id integer primary key " +
                    "autoincrement, ArticleId text, GaTag text, AndroidImageUrl text, " +
                    "IosLightImageUrl text, IosDarkImageUrl text);");
        }
    }

    /**
     * No migration is attempted. Every upgrade drops each table that onCreate makes and then
     * recreates the schema, whatever oldVersion and newVersion are. IF EXISTS lets the drops
     * succeed when an older file lacks some of these tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db instanceof SQLiteDatabase) {
            // Drop order does not matter, since no table references another through a foreign key.
            // Bookmarked Article rows are dropped along with everything else.
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Article");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Article");
        }

        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS DisplayType");
        } else {
            db.execSQL("DROP TABLE IF EXISTS DisplayType");
        }

        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Tag");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Tag");
        }

        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Author");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Author");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Photo_Gallery");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Photo_Gallery");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Video_Gallery");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Video_Gallery");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Section");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Section");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Section_MetaData");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Section_MetaData");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Article_MetaData");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Article_MetaData");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Story");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Story");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS PrimeNews");
        } else {
            db.execSQL("DROP TABLE IF EXISTS PrimeNews");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS ArticleSectionAssociation");
        } else {
            db.execSQL("DROP TABLE IF EXISTS ArticleSectionAssociation");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Pdf_Cover");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Pdf_Cover");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Pdf_Section");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Pdf_Section");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Pdf");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Pdf");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Pdf_Preview");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Pdf_Preview");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS Article_Credit");
        } else {
            db.execSQL("DROP TABLE IF EXISTS Article_Credit");
        }
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS FreemiumDetails");
        } else {
            db.execSQL("DROP TABLE IF EXISTS FreemiumDetails");
        }
        // Recreating through onCreate after all the drops makes the upgraded schema identical to a
        // fresh install. A table added to onCreate needs a matching drop above, or its CREATE
        // TABLE fails during upgrade because the table already exists.
        onCreate(db);
    }

    /**
     * Stores the writable handle in the static field as well as returning it. Calling this,
     * directly or through the one-argument constructor, is what makes every other method usable,
     * and calling it after closeDb reopens the database for all instances.
     */
    public SQLiteDatabase getDb() {
        db = this.getWritableDatabase();
        return db;
    }

    /**
     * Double-checked locking. The unsynchronized first check skips the class lock once the
     * instance exists. The second check, inside the lock, stops two threads that both saw null
     * from building two helpers. Only the context passed on the first call is kept; later contexts
     * are ignored.
     */
    static public DBHelper getInstance(Context context) {

        if (mInstance == null) {
            synchronized (DBHelper.class) {
                if (mInstance == null) {
                    mInstance = new DBHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the bind-marker list for an SQL IN clause. The capacity len * 2 - 1 is exact: one "?"
     * plus ",?" for each further item. For len 3 the loop runs for i = 1 and 2 and gives "?,?,?",
     * five characters.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            // For a length of zero or less the result is null. String concatenation in
            // getPrintSectionsByDate turns that into the text "null", producing "IN (null)". That
            // condition matches no row, so an empty id array yields an empty section list.
            return null;
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    // // ----------------------------INSERT-------------------------
    private synchronized boolean insertArticleMetaData(String articleId,
                                                       HashMap<String, String> metaData) {
        // Each map entry becomes one Article_MetaData row whose MetadataId is the article id, an
        // underscore and the entry's position in the loop: article "A1" with three entries uses
        // A1_0, A1_1 and A1_2. Because rows are matched by position, slot N receives whichever
        // entry HashMap iteration yields Nth. Rows for higher slots left by an earlier, larger map
        // are not removed here.
        Boolean isInserted = true;
        try {
            int count = 0;
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                ContentValues values = DBUtils.getArticleMetaDataContentValue(articleId,
                        entry.getKey(),
                        entry.getValue(), count);
                String whereClause = "ArticleId=? AND MetadataId=?";
                String[] whereArgs = {articleId, articleId + "_" + count};
                // update returns the number of rows changed, not a row id. Zero means no row
                // existed for this article and slot, so the values are inserted instead. Every
                // other upsert method in this class reads its update result the same way.
                int rowId = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.update(db, "Article_MetaData",
                        values, whereClause, whereArgs)
                        : db.update("Article_MetaData",
                        values, whereClause, whereArgs);
                if (rowId == 0) {
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(db, "Article_MetaData", null, values);
                    } else {
                        db.insert("Article_MetaData", null, values);
                    }
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * synchronized locks this instance while db is static, so two different DBHelper instances can
     * write through the shared handle at the same time. Rows are keyed by the (SectionId,
     * ArticleId) primary key: relinking an article to a section it already belongs to rewrites
     * that row, which changes its OrderId to the new value.
     */
    private synchronized boolean insertAssociation(int sectionID, String articleId, int orderId) {
        Boolean isInserted = true;
        try {
            ContentValues values = DBUtils.getAssociationContentValue(sectionID, articleId, orderId);
            String whereClause = "SectionId=? and ArticleId=?";
            String[] whereArgs = {Integer.toString(sectionID), articleId};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "ArticleSectionAssociation",
                    values, whereClause, whereArgs)
                    : db.update("ArticleSectionAssociation", values,
                    whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "ArticleSectionAssociation", null, values);
                } else {
                    db.insert("ArticleSectionAssociation", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * An author is matched by AuthorId together with ArticleId. The same author on two articles
     * therefore keeps two rows, one per article.
     */
    private synchronized boolean insertAuthor(Author author) {
        Boolean isInserted = true;
        try {
            ContentValues values = DBUtils.getAuthorContentValue(author);
            String whereClause = "AuthorId=? and ArticleId=?";
            String[] whereArgs = {Integer.toString(author.getAuthorId()),
                    author.getArticleId()};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Author", values,
                    whereClause, whereArgs)
                    : db.update("Author", values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Author", null, values);
                } else {
                    db.insert("Author", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * A credit row's identity is ArticleId, Name and Type together. A credit whose name or type
     * changes upstream is stored as a new row, and the old row stays until deleteArticleCredits
     * clears the article.
     */
    private synchronized boolean insertCredit(Credit credit) {
        Boolean isInserted = true;
        try {
            ContentValues values = DBUtils.getCreditContentValue(credit);
            String whereClause = "ArticleId=? and Name=? and Type=?";
            String[] whereArgs = {credit.getArticleId(), credit.getName(), credit.getType()};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Article_Credit", values,
                    whereClause, whereArgs)
                    : db.update("Article_Credit", values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Article_Credit", null, values);
                } else {
                    db.insert("Article_Credit", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * Writes one DisplayType row per map entry, matched on ArticleId and Key, so resending the
     * same display type rewrites values in place. Keys that drop out of the map keep their old
     * rows until deleteArticleVideoGalleriesAndDisplayType runs.
     */
    private synchronized boolean insertDisplayType(DisplayType displayType) {
        Boolean isInserted = true;
        try {
            // If getMetaData returns null, the loop throws inside the try, and the method returns
            // false without writing anything.
            Map<String, String> metaData = displayType.getMetaData();
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                ContentValues values = DBUtils.getDisplayTypeContentValue(displayType,
                        entry.getKey(),
                        entry.getValue());
                String whereClause = "ArticleId=? and Key=?";
                String[] whereArgs = {displayType.getArticleId(), entry.getKey()};
                int rowId = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.update(db, "DisplayType",
                        values, whereClause, whereArgs)
                        : db.update("DisplayType", values, whereClause, whereArgs);
                if (rowId == 0) {
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(db, "DisplayType", null, values);
                    } else {
                        db.insert("DisplayType", null, values);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * Rows are matched on gallery id, article id and key. Two galleries of the same article keep
     * separate key/value rows, and a changed value for an existing key is updated in place.
     */
    private synchronized boolean insertPhotoGallery(PhotoGallery gallery) {
        Boolean isInserted = true;
        try {
            Map<String, String> metaData = gallery.getMetaData();
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                ContentValues values = DBUtils.getPhotoGalleryContentValue(gallery,
                        entry.getKey(),
                        entry.getValue());
                String whereClause = "PhotoGalleryId=? and ArticleId=? and Key=?";
                String[] whereArgs = {gallery.getGalleryId(), gallery.getArticleId(),
                        entry.getKey()};
                int rowId = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.update(db, "Photo_Gallery",
                        values, whereClause, whereArgs)
                        : db.update("Photo_Gallery", values, whereClause, whereArgs);
                if (rowId == 0) {
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(db, "Photo_Gallery", null, values);
                    } else {
                        db.insert("Photo_Gallery", null, values);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * Works like insertArticleMetaData, but for sections: MetadataId is the section id, an
     * underscore and the loop position, so section 12 with two entries gets 12_0 and 12_1. SQLite
     * converts the bound SectionId text to a number when comparing it with the integer column.
     */
    private synchronized boolean insertSectionMetaData(int sectionID,
                                                       HashMap<String, String> metaData) {
        Boolean isInserted = true;
        try {
            int count = 0;
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                ContentValues values = DBUtils.getSectionMetaDataContentValue(sectionID,
                        entry.getKey(),
                        entry.getValue(), count);
                String whereClause = "SectionId=? AND MetadataId=?";
                String[] whereArgs = {String.valueOf(sectionID), sectionID + "_" + count};
                int rowId = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.update(db, "Section_MetaData",
                        values, whereClause, whereArgs)
                        : db.update("Section_MetaData",
                        values, whereClause, whereArgs);
                if (rowId == 0) {
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(db, "Section_MetaData", null,
                                values);
                    } else {
                        db.insert("Section_MetaData",
                                null, values);
                    }
                }
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * Matches on ArticleId alone, so this path keeps at most one Story row per article id. When
     * two stories carry the same article id, the first is inserted and the second's update
     * overwrites it, leaving only the second's values.
     */
    public synchronized boolean insertStory(Story story) {
        Boolean isInserted = true;
        try {
            ContentValues values = DBUtils.getStoryContentValue(story);
            String whereClause = "ArticleId=?";
            String[] whereArgs = {String.valueOf(story.getArticleId())};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Story", values, whereClause,
                    whereArgs)
                    : db.update("Story", values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Story", null, values);
                } else {
                    db.insert("Story", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * Keyed by TagId and ArticleId, so a tag shared by several articles is stored once per
     * article.
     */
    private synchronized boolean insertTag(Tag tag) {
        Boolean isInserted = true;
        try {
            ContentValues values = DBUtils.getTagContentValue(tag);
            String whereClause = "TagId=? and ArticleId=?";
            String[] whereArgs = {Integer.toString(tag.getTagId()), tag.getArticleId()};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Tag", values, whereClause,
                    whereArgs)
                    : db.update("Tag", values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Tag", null, values);
                } else {
                    db.insert("Tag", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * Uses the same scheme as insertPhotoGallery, on Video_Gallery: one row per key of each
     * gallery, matched on gallery id, article id and key.
     */
    private synchronized boolean insertVideoGallery(VideoGallery gallery) {
        Boolean isInserted = true;
        try {
            Map<String, String> metaData = gallery.getMetaData();
            for (Map.Entry<String, String> entry : metaData.entrySet()) {
                ContentValues values = DBUtils.getVideoGalleryContentValue(gallery,
                        entry.getKey(),
                        entry.getValue());
                String whereClause = "VideoGalleryId=? and ArticleId=? and Key=?";
                String[] whereArgs = {gallery.getGalleryId(), gallery.getArticleId(),
                        entry.getKey()};
                int rowId = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.update(db, "Video_Gallery",
                        values, whereClause, whereArgs)
                        : db.update("Video_Gallery", values, whereClause, whereArgs);
                if (rowId == 0) {
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.insert(db, "Video_Gallery", null, values);
                    } else {
                        db.insert("Video_Gallery", null, values);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    // // ----------------------------------DELETE---------------------
    private synchronized boolean deleteAllArticleAssociations(String articleId) {
        // Removes every section link of one article. deleteArticle also calls it on its own when
        // it keeps a bookmarked row.
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "ArticleSectionAssociation", whereClause, whereArgs);
            } else {
                db.delete("ArticleSectionAssociation", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * The condition "1" is true for every row, so this clears the whole link table. The other
     * delete-all helpers below use the same condition with a null argument array.
     */
    private synchronized boolean deleteAllAssociations() {
        Boolean isDeleted = true;
        try {
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "ArticleSectionAssociation", whereClause, whereArgs);
            } else {
                db.delete("ArticleSectionAssociation", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Clears Author rows for all articles at once; deleteAllArticle calls it.
     */
    private synchronized boolean deleteAllAuthors() {
        Boolean isDeleted = true;
        try {
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Author", whereClause, whereArgs);
            } else {
                db.delete("Author", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Date must match the stored text exactly. deleteAllPDFSectionsByDate passes the same string
     * it used for Pdf_Section.
     */
    private synchronized boolean deleteAllPDFPreviewsByDate(String date) {

        Boolean isDeleted = true;
        try {
            String whereClause = "Date=?";
            String[] whereArgs = {date};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Pdf_Preview", whereClause, whereArgs);
            } else {
                db.delete("Pdf_Preview", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Exact text match on Date. Together with deleteAllPDFPreviewsByDate, it finishes the Pdf and
     * Pdf_Preview part of deleteAllPDFSectionsByDate for one date.
     */
    private synchronized boolean deleteAllPDFsByDate(String date) {
        Boolean isDeleted = true;
        try {
            String whereClause = "Date=?";
            String[] whereArgs = {date};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Pdf", whereClause, whereArgs);
            } else {
                db.delete("Pdf", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Empties Pdf_Preview entirely; deleteAllPdfSections calls it after clearing the section
     * table.
     */
    private synchronized boolean deleteAllPdfPreviews() {

        Boolean isDeleted = true;
        try {
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Pdf_Preview", whereClause, whereArgs);
            } else {
                db.delete("Pdf_Preview", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Empties Pdf; deleteAllPdfSections calls it together with deleteAllPdfPreviews.
     */
    private synchronized boolean deleteAllPdfs() {
        Boolean isDeleted = true;
        try {
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Pdf", whereClause, whereArgs);
            } else {
                db.delete("Pdf", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Clears every photo-gallery row. deleteAllArticle calls it, but makes no matching delete-all
     * call for the video-gallery or display-type tables.
     */
    private synchronized boolean deleteAllPhotoGalleries() {
        Boolean isDeleted = true;
        try {
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Photo_Gallery", whereClause, whereArgs);
            } else {
                db.delete("Photo_Gallery",
                        whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Drops every article link of one section. deleteSection calls it for the section and, through
     * its recursion, for each descendant.
     */
    private synchronized boolean deleteAllSectionAssociations(int sectionId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "SectionId=?";
            String[] whereArgs = {Integer.toString(sectionId)};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "ArticleSectionAssociation", whereClause, whereArgs);
            } else {
                db.delete("ArticleSectionAssociation", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Empties Section_MetaData. deleteAllSections returns this helper's result as its own.
     */
    private synchronized boolean deleteAllSectionsMetaData() {
        Boolean isDeleted = true;
        try {
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Section_MetaData",
                        whereClause, whereArgs);
            } else {
                db.delete("Section_MetaData", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Empties Tag for all articles; it is the first child cleanup step in deleteAllArticle.
     */
    private synchronized boolean deleteAllTags() {
        Boolean isDeleted = true;
        try {
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Tag", whereClause, whereArgs);
            } else {
                db.delete("Tag", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * One of the per-article child cleanup helpers that deleteArticle, deleteBookmarkedArticle and
     * deleteOldestBookmark call after removing the Article row.
     */
    private synchronized boolean deleteArticleAuthors(String articleId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Author", whereClause, whereArgs);
            } else {
                db.delete("Author", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Removes every credit of one article. insertCredit never deletes, so this is the only path
     * that drops credits an article no longer lists.
     */
    private synchronized boolean deleteArticleCredits(String articleId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Article_Credit", whereClause, whereArgs);
            } else {
                db.delete("Article_Credit", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Removes every metadata slot of the article, including slots beyond the current map size that
     * insertArticleMetaData leaves behind. deleteArticle calls it; deleteBookmarkedArticle and
     * deleteOldestBookmark do not.
     */
    private synchronized boolean deleteArticleMetaData(String articleId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Article_MetaData", whereClause,
                        whereArgs);
            } else {
                db.delete("Article_MetaData", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Removes all photo-gallery rows of one article, across all of its gallery ids.
     */
    private synchronized boolean deleteArticlePhotoGalleries(String articleId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Photo_Gallery", whereClause,
                        whereArgs);
            } else {
                db.delete("Photo_Gallery", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Deletes every Tag row linked to the article, whatever its TagId.
     */
    private synchronized boolean deleteArticleTags(String articleId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Tag", whereClause, whereArgs);
            } else {
                db.delete("Tag", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Clears two tables with the same condition in one call. If the first delete throws, the
     * second is skipped and the method returns false.
     */
    private synchronized boolean deleteArticleVideoGalleriesAndDisplayType(String articleId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Video_Gallery", whereClause, whereArgs);
                SQLiteInstrumentation.delete(db, "DisplayType", whereClause, whereArgs);
            } else {
                db.delete("Video_Gallery", whereClause, whereArgs);
                db.delete("DisplayType", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Deletes an author by AuthorId from every article, because ArticleId is not part of the
     * condition.
     */
    private synchronized boolean deleteAuthor(int authorId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "AuthorId=?";
            String[] whereArgs = {String.valueOf(authorId)};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Author", whereClause, whereArgs);
            } else {
                db.delete("Author", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Drops the article's FreemiumDetails row, the one that insertFreemiumDetails maintains per
     * article.
     */
    private synchronized boolean deleteFreemiumDetails(String articleId) {

        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "FreemiumDetails", whereClause,
                        whereArgs);
            } else {
                db.delete("FreemiumDetails", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * The int gallery id is bound as text, which is how PhotoGalleryId is stored. Rows for the
     * article's other galleries stay.
     */
    private synchronized boolean deletePhotoGallery(String articleId, int photoGalleryId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=? and PhotoGalleryId=?";
            String[] whereArgs = {articleId, String.valueOf(photoGalleryId)};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Photo_Gallery", whereClause,
                        whereArgs);
            } else {
                db.delete("Photo_Gallery", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Removes the article's PrimeNews row, the one insertPrimeNews maintains per article id.
     */
    private synchronized boolean deletePrimeNews(String articleId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "PrimeNews", whereClause,
                        whereArgs);
            } else {
                db.delete("PrimeNews", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Removes every metadata slot of one section; deleteSection returns this call's result.
     */
    private synchronized boolean deleteSectionsMetaData(int sectionId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "SectionId=?";
            String[] whereArgs = {String.valueOf(sectionId)};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Section_MetaData", whereClause,
                        whereArgs);
            } else {
                db.delete("Section_MetaData", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Removes the Story row or rows stored under the article id.
     */
    private synchronized boolean deleteStories(String articleId) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Story", whereClause, whereArgs);
            } else {
                db.delete("Story", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Deletes a tag by TagId from every article that carries it.
     */
    private synchronized boolean deleteTag(int tagId) {
        Boolean is_success = true;
        try {
            String whereClause = "TagId=?";
            String[] whereArgs = {String.valueOf(tagId)};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Tag", whereClause, whereArgs);
            } else {
                db.delete("Tag", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;
    }

    /**
     * Clears the Article table, bookmarked rows included, then the Tag, Author, Photo_Gallery,
     * Story, PrimeNews and link tables. Video_Gallery, DisplayType, Article_MetaData,
     * Article_Credit and FreemiumDetails are not cleared here. Each child helper catches its own
     * errors and its result is ignored, so false comes back only when the Article delete itself
     * throws.
     */
    public synchronized boolean deleteAllArticle() {
        Boolean isDeleted = true;
        try {
            String tableName = "Article";
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, tableName, whereClause, whereArgs);
            } else {
                db.delete(tableName, whereClause, whereArgs);
            }
            // Calling other synchronized methods from here does not block, because Java monitors
            // are reentrant for the thread that already holds them.
            deleteAllTags();
            deleteAllAuthors();
            deleteAllPhotoGalleries();
            deleteAllStories();
            deleteAllPrimeNews();
            deleteAllAssociations();
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Deletes one date's PDF data across three tables. Only the Pdf_Section delete can make the
     * result false, because the Pdf and Pdf_Preview helpers catch their own errors and their
     * results are not checked.
     */
    public synchronized boolean deleteAllPDFSectionsByDate(String date) {
        Boolean isDeleted = true;
        try {

            String whereClause = "Date=?";
            String[] whereArgs = {date};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Pdf_Section", whereClause,
                        whereArgs);
            } else {
                db.delete("Pdf_Section", whereClause, whereArgs);
            }
            deleteAllPDFsByDate(date);
            deleteAllPDFPreviewsByDate(date);
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * String.valueOf returns a String argument unchanged but turns null into the text "null". A
     * null serviceCode therefore removes only covers whose ServiceCode is that literal text.
     */
    public synchronized boolean deleteAllPdfCovers(String serviceCode) {
        Boolean isDeleted = true;
        try {
            String whereClause = "ServiceCode=?";
            String[] whereArgs = {String.valueOf(serviceCode)};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Pdf_Cover", whereClause, whereArgs);
            } else {
                db.delete("Pdf_Cover", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Clears Pdf_Section, Pdf and Pdf_Preview for every date and publication. Pdf_Cover is
     * separate and is not touched.
     */
    public synchronized boolean deleteAllPdfSections() {
        Boolean isDeleted = true;
        try {

            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Pdf_Section", whereClause,
                        whereArgs);
            } else {
                db.delete("Pdf_Section", whereClause, whereArgs);
            }
            deleteAllPdfs();
            deleteAllPdfPreviews();
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Empties PrimeNews. It is public, so callers can reset prime-news rows without touching
     * articles; deleteAllArticle also calls it.
     */
    public synchronized boolean deleteAllPrimeNews() {
        Boolean isDeleted = true;
        try {
            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "PrimeNews", whereClause, whereArgs);
            } else {
                db.delete("PrimeNews", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Clears Section, Section_MetaData and every article-section link, but not Article rows.
     * Articles remain, but no getArticlesBySectionID query returns them until they are relinked.
     * The return value is the metadata delete's result; the link delete's result is ignored.
     */
    public synchronized boolean deleteAllSections() {
        Boolean isDeleted = true;
        try {

            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Section", whereClause, whereArgs);
            } else {
                db.delete("Section",
                        whereClause, whereArgs);
            }
            isDeleted = deleteAllSectionsMetaData();
            deleteAllAssociations();
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Empties Story; it is also the Story step of deleteAllArticle.
     */
    public synchronized boolean deleteAllStories() {
        Boolean isDeleted = true;
        try {

            String whereClause = "1";
            String[] whereArgs = null;
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Story", whereClause, whereArgs);
            } else {
                db.delete("Story", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    public synchronized boolean deleteArticle(String articleId) {
        // A full removal clears Tag, Author, Article_MetaData, Photo_Gallery, Story, PrimeNews,
        // FreemiumDetails, section links, credits, Video_Gallery and DisplayType, in that order.
        Boolean isDeleted = true;
        try {
            // Bookmarked articles keep their Article row. isBookmarked is text, and SQLite
            // converts the literal 0 to '0' under the column's affinity, so rows stored as "0"
            // match. A NULL isBookmarked does not equal 0, so such rows also stay. When the
            // Article row is kept, only its section links are removed, not its child rows.
            String whereClause = "DocumentId=? AND isBookmarked=0";
            String[] whereArgs = {articleId};
            // deletedRows is a row count. Zero means either no row has this id or the row did not
            // satisfy the isBookmarked condition.
            int deletedRows = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.delete(db, "Article", whereClause, whereArgs)
                    : db.delete("Article", whereClause, whereArgs);
            // getArticle separates the kept-row case from the no-row case, and the early return
            // reports true. When no Article row exists for the id, execution falls through and the
            // child cleanup still runs, removing rows left behind for an article that is already
            // gone.
            if (deletedRows == 0 && getArticle(articleId) != null) {
                deleteAllArticleAssociations(articleId);
                return isDeleted;
            }
            deleteArticleTags(articleId);
            deleteArticleAuthors(articleId);
            deleteArticleMetaData(articleId);
            deleteArticlePhotoGalleries(articleId);
            deleteStories(articleId);
            deletePrimeNews(articleId);
            deleteFreemiumDetails(articleId);
            deleteAllArticleAssociations(articleId);
            deleteArticleCredits(articleId);
            deleteArticleVideoGalleriesAndDisplayType(articleId);
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    public synchronized boolean deleteArticleSectionAssociation(String articleId, int sectionID) {
        Boolean isDeleted = true;
        try {

            String whereClause = "ArticleId=? AND SectionId=?";
            String[] whereArgs = {articleId, String.valueOf(sectionID)};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "ArticleSectionAssociation", whereClause,
                        whereArgs);
            } else {
                db.delete("ArticleSectionAssociation", whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Deletes the article whatever its bookmark flag, then its children. Article_MetaData is not
     * in this list, so metadata rows for the id remain after this call, unlike after
     * deleteArticle.
     */
    public synchronized boolean deleteBookmarkedArticle(String articleId) {
        Boolean isDeleted = true;
        try {

            String whereClause = "DocumentId=?";
            String[] whereArgs = {articleId};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Article", whereClause, whereArgs);
            } else {
                db.delete("Article", whereClause, whereArgs);
            }
            deleteArticleTags(articleId);
            deleteArticleAuthors(articleId);
            deleteArticlePhotoGalleries(articleId);
            deleteStories(articleId);
            deletePrimeNews(articleId);
            deleteFreemiumDetails(articleId);
            deleteAllArticleAssociations(articleId);
            deleteArticleCredits(articleId);
            deleteArticleVideoGalleriesAndDisplayType(articleId);
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * Trims at most one bookmark per call, and only when the count exceeds maxBookmark. With a
     * limit of 50, a 51st bookmark removes the oldest and leaves 50; a count of 53 after the limit
     * was lowered drops only to 52.
     */
    public synchronized boolean deleteOldestBookmark(int maxBookmark) {
        Boolean isDeleted = true;
        List<Article> articles = new ArrayList<Article>();
        String documentID = null;
        try {
            int noOfBookmark = getBookmarksCount();
            if (noOfBookmark > maxBookmark) {
                // datetime() parses the yyyy-MM-dd HH:mm:ss text that saveBookmark writes, so
                // ascending order puts the earliest bookmark first. A NULL or unparsable
                // bookmarked_time gives NULL, which SQLite sorts before every other value in
                // ascending order, so such a row is picked first.
                String selectQuery = "SELECT * FROM Article"
                        + " where isBookmarked=?" + " order by datetime(bookmarked_time) ASC LIMIT 1";
                String[] whereArgs = {"1"};
                Cursor cursor = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.rawQuery(db, selectQuery, whereArgs)
                        : db.rawQuery(selectQuery, whereArgs);
                // The whole row is mapped through DBUtils.getArticleList only to read its
                // DocumentId.
                articles = DBUtils.getArticleList(cursor, mContext);
                if (articles != null && articles.size() > 0) {
                    documentID = (articles.get(0).getDocumentId());
                    String whereClause = "DocumentId=?";
                    whereArgs = new String[]{documentID};
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.delete(db, "Article", whereClause,
                                whereArgs);
                    } else {
                        db.delete("Article", whereClause, whereArgs);
                    }

                }
                // documentID stays null when no bookmarked row came back, and then the child
                // cleanup is skipped. The cleanup list matches deleteBookmarkedArticle and, like
                // it, leaves Article_MetaData alone.
                if (documentID != null) {
                    deleteArticleTags(documentID);
                    deleteArticleAuthors(documentID);
                    deleteArticlePhotoGalleries(documentID);
                    deleteStories(documentID);
                    deletePrimeNews(documentID);
                    deleteFreemiumDetails(documentID);
                    deleteAllArticleAssociations(documentID);
                    deleteArticleCredits(documentID);
                    deleteArticleVideoGalleriesAndDisplayType(documentID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDeleted = false;
        }
        return isDeleted;
    }

    /**
     * The section row is deleted before its children are looked up, which is why a cycle in
     * ParentSectionId still ends. If A names B as parent and B names A, deleting A finds B;
     * deleting B then finds no children, since A is already gone. A section that is its own parent
     * ends the same way.
     */
    public synchronized boolean deleteSection(int sectionId) {
        Boolean is_success = true;
        try {

            String whereClause = "SectionId=?";
            String[] whereArgs = {String.valueOf(sectionId)};
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.delete(db, "Section", whereClause, whereArgs);
            } else {
                db.delete("Section", whereClause, whereArgs);
            }
            // The reported result covers only this level's metadata delete. The link delete and
            // the recursive calls for sub-sections do not affect it, and Article rows linked to
            // these sections are not deleted.
            is_success = deleteSectionsMetaData(sectionId);
            deleteAllSectionAssociations(sectionId);

            List<Section> subSectionList = getAllSubSections(sectionId);
            for (Section subSection : subSectionList) {
                deleteSection(subSection.getSectionId());
            }

        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;
    }

    /**
     * This method is not synchronized, so the whole article write is not atomic: each child helper
     * takes the instance lock separately, and calls from other threads can run between them.
     */
    public boolean insertArticle(Article article, int orderId, boolean isForced) {
        Boolean isInserted = true;
        List<Tag> tagList = new ArrayList<>();
        try {

            ContentValues values = DBUtils.getArticlesContentValue(article, isForced);
            String whereClause = "DocumentId=?";
            String[] whereArgs = {article.getDocumentId()};
            // Matches on DocumentId, the unique column, so a resent article updates its row in
            // place. isForced goes to DBUtils.getArticlesContentValue, which decides the column
            // values.
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Article", values,
                    whereClause, whereArgs)
                    : db.update("Article", values, whereClause, whereArgs);
            if (rowId == 0) {
                // The article's isBookmarked value is written only when a new row is created. On
                // the update path the column changes only if DBUtils.getArticlesContentValue
                // already put it in values.
                values.put("isBookmarked", article.getBookmarked());
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Article", null, values);
                } else {
                    db.insert("Article", null, values);
                }
            }
            // Each loop overwrites isInserted, so the return value reflects the last child write
            // in this order: tags, authors, video galleries, photo galleries, credits, stories.
            // For an article with stories, a failed tag insert followed by a successful story
            // insert still returns true.
            tagList = article.getTags();
            // If any of these getters returns a null list, the loop throws inside the try. The
            // method then returns false, and rows written before that point stay.
            for (Tag tag : tagList) {
                isInserted = insertTag(tag);
            }
            List<Author> authorList = article.getAuthors();

            for (Author author : authorList) {
                isInserted = insertAuthor(author);
            }

            List<VideoGallery> videoGalleryList = article.getVideoGalleries();
            for (VideoGallery video : videoGalleryList) {
                isInserted = insertVideoGallery(video);
            }
            List<PhotoGallery> photoGalleryList = article.getPhotoGalleries();
            for (PhotoGallery photoGallery : photoGalleryList) {
                isInserted = insertPhotoGallery(photoGallery);
            }
            List<Credit> creditList = article.getCredits();
            for (Credit credit : creditList) {
                isInserted = insertCredit(credit);
            }
            // Display type, metadata, prime news and freemium details are written only when
            // present. Neither they nor the section link below assign isInserted, so their
            // failures do not reach the result.
            if (article.getDisplayType() != null) {
                insertDisplayType(article.getDisplayType());
            }
            List<Story> storyList = article.getStories();
            for (Story story : storyList) {
                isInserted = insertStory(story);
            }
            if (article.getMetaData() != null) {
                insertArticleMetaData(article.getDocumentId(), article.getMetaData());
            }
            if (article.getPrimeNews() != null) {
                insertPrimeNews(article.getPrimeNews());
            }
            if (article.getFreemiumDetails() != null) {
                insertFreemiumDetails(article.getDocumentId(), article.getFreemiumDetails());
            }
            // Links the article to the section it carries, at the caller's orderId. Inserting the
            // same article again for the same section moves it to the new position instead of
            // adding a second link.
            insertAssociation(article.getSectionId(), article.getDocumentId(), orderId);


        } catch (Exception e) {
            e.printStackTrace();
            isInserted = false;
        }
        return isInserted;
    }

    /**
     * The update matches on ArticleId alone, so new details for a document id replace the stored
     * ones rather than adding a row.
     */
    public synchronized boolean insertFreemiumDetails(String documentId,
                                                      FreemiumDetails primeNews) {
        Boolean is_success = true;
        try {

            ContentValues values = DBUtils.getFreemiumDetailsContentValue(documentId, primeNews);
            String whereClause = "ArticleId=?";
            String[] whereArgs = {documentId};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "FreemiumDetails", values,
                    whereClause, whereArgs)
                    : db.update("FreemiumDetails",
                    values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "FreemiumDetails",
                            null, values);
                } else {
                    db.insert("FreemiumDetails", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;
    }

    /**
     * Matched on Cover, the unique column. A cover that arrives again under another service code
     * updates the one existing row instead of adding a second.
     */
    public synchronized boolean insertPdfCover(PdfCover pdfCover) {

        Boolean is_success = true;
        try {
            ContentValues values = DBUtils.getPdfCoverContentValue(pdfCover);
            String whereClause = "Cover=?";
            String[] whereArgs = {String.valueOf(pdfCover.getCover())};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Pdf_Cover", values,
                    whereClause, whereArgs)
                    : db.update("Pdf_Cover",
                    values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Pdf_Cover", null, values);
                } else {
                    db.insert("Pdf_Cover", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;

    }

    /**
     * Writes a PDF section, then its PDFs, its previews and each sub-section; each sub-section
     * repeats the same steps for its own children. The result is that of the last child write, or
     * of the section upsert when there are no children, so an earlier failure deep in the walk can
     * be hidden by a later success.
     */
    public synchronized boolean insertPdfSection(PdfSection pdfSection) {
        Boolean is_success = true;
        try {
            ContentValues values = DBUtils.getPdfSectionContentValue(pdfSection);
            String whereClause = "SectionId=?";
            String[] whereArgs = {pdfSection.getSectionId()};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Pdf_Section",
                    values, whereClause, whereArgs)
                    : db.update("Pdf_Section",
                    values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Pdf_Section", null, values);
                } else {
                    db.insert("Pdf_Section", null, values);
                }
            }
            // A null child list throws and ends the walk with false; rows written before that
            // point stay.
            List<Pdf> pdfList = pdfSection.getPdfs();
            for (Pdf pdf : pdfList) {
                is_success = insertPdf(pdf);
            }
            List<PdfPreview> previewList = pdfSection.getPdfPreviews();
            for (PdfPreview preview : previewList) {
                is_success = insertPdfPreview(preview);
            }
            List<PdfSection> sectionList = pdfSection.getSubSections();
            for (PdfSection section : sectionList) {
                is_success = insertPdfSection(section);
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;
    }

    /**
     * Each read method has the same shape. Unused query parts are null, which selects all columns
     * with no grouping or ordering, so rows come back in whatever order SQLite returns them. The
     * cursor goes to a DBUtils builder, and any exception is printed, leaving the initial empty
     * list or null as the result.
     */
    private synchronized List<Author> getAllAuthors() {
        List<Author> authorList = new ArrayList<Author>();
        try {
            String tableName = "Author";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            authorList = DBUtils.getAuthorList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorList;
    }

    /**
     * Every photo-gallery row of every article, built into a list by DBUtils.getPhotoGalleryList.
     */
    private synchronized List<PhotoGallery> getAllPhotoGalleries() {
        List<PhotoGallery> photoGalleryList = new ArrayList<PhotoGallery>();
        try {
            String tableName = "Photo_Gallery";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            photoGalleryList = DBUtils.getPhotoGalleryList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoGalleryList;
    }

    /**
     * Every Tag row of every article, built by DBUtils.getTagList.
     */
    private synchronized List<Tag> getAllTags() {
        List<Tag> tagList = new ArrayList<Tag>();
        try {
            String tableName = "Tag";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            tagList = DBUtils.getTagList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagList;
    }

    /**
     * AuthorId is not unique across articles, so the first matching row SQLite returns is taken.
     * The result is null when there is no match or the query fails.
     */
    private synchronized Author getAuthor(int authorId) {
        List<Author> authorList = new ArrayList<Author>();
        try {
            String tableName = "Author";
            String[] columns = null;
            String whereClause = "AuthorId=?";
            String[] whereArgs = {String.valueOf(authorId)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            authorList = DBUtils.getAuthorList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorList.size() > 0 ? authorList.get(0) : null;
    }

    /**
     * The list from DBUtils.getPhotoGalleryList for this article and gallery id is reduced to its
     * first element, or to null when it is empty.
     */
    private synchronized PhotoGallery getPhotoGallery(String articleId, int photoGalleryId) {
        List<PhotoGallery> photoGalleryList = new ArrayList<PhotoGallery>();
        try {
            String tableName = "Photo_Gallery";
            String[] columns = null;
            String whereClause = "ArticleId=? and PhotoGalleryId=?";
            String[] whereArgs = {articleId, String.valueOf(photoGalleryId)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            photoGalleryList = DBUtils.getPhotoGalleryList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoGalleryList.size() > 0 ? photoGalleryList.get(0) : null;
    }

    /**
     * TagId alone matches across articles; returns the first match, or null.
     */
    private synchronized Tag getTag(int tagId) {
        List<Tag> tagList = new ArrayList<Tag>();
        try {
            String tableName = "Tag";
            String[] columns = null;
            String whereClause = "TagId=?";
            String[] whereArgs = {String.valueOf(tagId)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            tagList = DBUtils.getTagList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagList.size() > 0 ? tagList.get(0) : null;
    }

    /**
     * Every Article row, bookmarked or not and whatever its section links, with no ordering
     * requested.
     */
    public synchronized List<Article> getAllArticles() {
        List<Article> subCaptionList = new ArrayList<Article>();
        try {
            String tableName = "Article";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            subCaptionList = DBUtils.getArticleList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subCaptionList;

    }

    /**
     * serviceCode goes through the same null-to-"null" conversion as in deleteAllPdfCovers before
     * it is bound.
     */
    public synchronized List<PdfCover> getAllPdfCovers(String serviceCode) {

        List<PdfCover> pdfCoverList = new ArrayList<PdfCover>();
        try {
            String tableName = "Pdf_Cover";
            String[] columns = null;
            String selection = "ServiceCode=?";
            String[] selectionArgs = {String.valueOf(serviceCode)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            pdfCoverList = DBUtils.getPdfCoverList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdfCoverList;

    }

    /**
     * All Pdf_Section rows of every date and publication, with no ordering requested.
     */
    public synchronized List<PdfSection> getAllPdfSections() {
        List<PdfSection> pdfSectionList = new ArrayList<PdfSection>();
        try {
            String tableName = "Pdf_Section";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            pdfSectionList = DBUtils.getPdfSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdfSectionList;

    }

    /**
     * All PrimeNews rows; getPrimeNews narrows this to one article.
     */
    public synchronized List<PrimeNews> getAllPrimeNews() {
        List<PrimeNews> primeNews = new ArrayList<>();
        try {

            String tableName = "PrimeNews";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            primeNews = DBUtils.getPrimeNewsList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primeNews;
    }

    /**
     * Every section row, main sections and sub-sections alike, unordered. getMainSections returns
     * the ordered top level.
     */
    public synchronized List<Section> getAllSections() {
        List<Section> sectionList = new ArrayList<Section>();
        try {
            String tableName = "Section";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs, groupBy,
                    having,
                    orderBy);
            sectionList = DBUtils.getSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionList;
    }

    /**
     * Every Story row across all articles.
     */
    public synchronized List<Story> getAllStories() {
        List<Story> storyList = new ArrayList<>();
        try {
            String tableName = "Story";
            String[] columns = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            storyList = DBUtils.getStoryList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storyList;
    }

    /**
     * Returns direct children only: rows whose ParentSectionId equals sectionId. deleteSection
     * calls it after deleting the parent row, so it walks the tree one level per call.
     */
    public synchronized List<Section> getAllSubSections(int sectionId) {
        List<Section> sectionList = new ArrayList<Section>();
        try {
            String tableName = "Section";
            String[] columns = null;
            String whereClause = "ParentSectionId=?";
            String[] whereArgs = {String.valueOf(sectionId)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs, groupBy,
                    having,
                    orderBy);
            sectionList = DBUtils.getSubSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionList;
    }

    /**
     * DocumentId is unique, so the list holds zero or one article. A null result means no row,
     * which deleteArticle, saveBookmark, removeBookmark and the read-flag methods use to detect a
     * missing article.
     */
    public synchronized Article getArticle(String articleId) {
        List<Article> subCaptionList = new ArrayList<Article>();
        try {

            String tableName = "Article";
            String[] columns = null;
            String whereClause = "DocumentId=?";
            String[] whereArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            subCaptionList = DBUtils.getArticleList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subCaptionList.size() > 0 ? subCaptionList.get(0) : null;
    }

    /**
     * All authors stored for one article, across all AuthorIds.
     */
    public synchronized List<Author> getArticleAuthors(String articleId) {
        List<Author> authorList = new ArrayList<Author>();
        try {

            String tableName = "Author";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            authorList = DBUtils.getAuthorList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authorList;
    }

    /**
     * Credits of one article, built by DBUtils.getCeditList.
     */
    public synchronized List<Credit> getArticleCredits(String articleId) {
        List<Credit> creditList = new ArrayList<Credit>();
        try {
            String tableName = "Article_Credit";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);

            creditList = DBUtils.getCeditList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return creditList;
    }

    /**
     * The query returns every metadata row of the article, including slots that
     * insertArticleMetaData left from a larger earlier map. DBUtils.getArticleMetadataList turns
     * them into the returned map.
     */
    public synchronized HashMap<String, String> getArticleMetaData(String articleId) {
        HashMap<String, String> metaDataList = new HashMap<String, String>();
        try {
            String tableName = "Article_MetaData";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            metaDataList = DBUtils.getArticleMetadataList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataList;
    }

    /**
     * All photo-gallery rows of one article, across every gallery id it has.
     */
    public synchronized List<PhotoGallery> getArticlePhotoGalleries(String articleId) {
        List<PhotoGallery> photoGalleryList = new ArrayList<PhotoGallery>();
        try {

            String tableName = "Photo_Gallery";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            photoGalleryList = DBUtils.getPhotoGalleryList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoGalleryList;
    }

    /**
     * Every tag stored for one article.
     */
    public synchronized List<Tag> getArticleTags(String articleId) {
        List<Tag> tagList = new ArrayList<Tag>();
        try {
            String tableName = "Tag";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);

            tagList = DBUtils.getTagList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagList;
    }

    /**
     * All video-gallery rows of one article, built by DBUtils.getVideoGalleryList.
     */
    public synchronized List<VideoGallery> getArticleVideoGalleries(String articleId) {
        List<VideoGallery> videoGalleryList = new ArrayList<VideoGallery>();
        try {

            String tableName = "Video_Gallery";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            videoGalleryList = DBUtils.getVideoGalleryList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoGalleryList;
    }

    /**
     * The inner join keeps only articles linked to this section. ORDER BY OrderId ASC uses the
     * link's position, so one article can sit at different places in different sections.
     */
    public synchronized List<Article> getArticlesBySectionID(int sectionID) {
        List<Article> articleList = new ArrayList<>();
        try {

            String selectQuery =
                    "SELECT * FROM Article inner join ArticleSectionAssociation on "
                            + "DocumentId"
                            + " = ArticleId where SectionId=?"
                            + " ORDER BY "
                            + "OrderId"
                            + " ASC";
            String[] whereArgs = {Integer.toString(sectionID)};
            Cursor c = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, selectQuery, whereArgs)
                    : db.rawQuery(selectQuery, whereArgs);
            articleList = DBUtils.getArticleList(c, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleList;
    }

    /**
     * Counts by building the full joined article list and taking its size, so it costs as much as
     * getArticlesBySectionID. No ordering is applied, since only the count is used.
     */
    public synchronized int getArticlesCountBySectionID(int sectionID) {
        List<Article> articleList = new ArrayList<>();
        try {
            String selectQuery = "SELECT * FROM Article inner join ArticleSectionAssociation on "
                    + "DocumentId = ArticleId"
                    + " where SectionId=?";
            String[] whereArgs = {Integer.toString(sectionID)};
            Cursor c = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, selectQuery, whereArgs)
                    : db.rawQuery(selectQuery, whereArgs);
            articleList = DBUtils.getArticleList(c, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleList != null ? articleList.size() : 0;
    }

    /**
     * Returns the ids of bookmarked articles, newest bookmark first, joined by commas: bookmarks
     * saved in order A, B, C yield "C,B,A". With no bookmarks, the result is the empty string.
     */
    public synchronized String getBookmarkedArticleIds() {
        StringBuffer articleIds = new StringBuffer();
        List<Article> articleList = new ArrayList<>();
        try {
            String selectQuery = "SELECT DocumentId"
                    + " FROM Article where isBookmarked"
                    + "=?"
                    + " order by datetime("
                    + "bookmarked_time) DESC";
            String[] whereArgs = {"1"};
            Cursor c = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, selectQuery, whereArgs)
                    : db.rawQuery(selectQuery, whereArgs);
            // Only the DocumentId column is selected, so the cursor is read directly instead of
            // through DBUtils.
            while (c.moveToNext()) {
                String documentID = c.getString(c
                        .getColumnIndex("DocumentId"));
                articleIds.append(documentID + ",");
            }
            c.close();
            // drop the trailing comma
            if (articleIds.length() > 0) {
                return articleIds.substring(0, articleIds.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleIds.toString();
    }

    /**
     * Full rows of bookmarked articles, newest first, matched on the text "1" that saveBookmark
     * writes.
     */
    public synchronized List<Article> getBookmarkedArticles() {
        List<Article> articleList = new ArrayList<>();
        try {

            String selectQuery = "SELECT * FROM Article"
                    + " where "
                    + "isBookmarked=?" + " order by datetime("
                    + "bookmarked_time) DESC";
            String[] whereArgs = {"1"};
            Cursor c = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, selectQuery, whereArgs)
                    : db.rawQuery(selectQuery, whereArgs);
            articleList = DBUtils.getArticleList(c, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleList;
    }

    /**
     * count(*) always returns exactly one row, so moveToFirst succeeds and getInt(0) reads the
     * count. The result is also 0 when the query throws, which deleteOldestBookmark treats as no
     * bookmarks.
     */
    public synchronized int getBookmarksCount() {
        int count = 0;
        try {

            String selectQuery = "SELECT count(*) FROM Article"
                    + " where isBookmarked"
                    + "=?";
            String[] whereArgs = {"1"};
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, selectQuery, whereArgs)
                    : db.rawQuery(selectQuery, whereArgs);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * DBUtils.getDisplayType assembles the object from the article's key/value rows. The result is
     * null when the query fails or the builder returns null.
     */
    public synchronized DisplayType getDisplayType(String articleId) {
        DisplayType displayTypeList = null;
        try {

            String tableName = "DisplayType";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String[] whereArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, whereArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, whereArgs,
                    groupBy,
                    having, orderBy);
            displayTypeList = DBUtils.getDisplayType(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayTypeList;
    }

    /**
     * Returns the first FreemiumDetails row of the article, or null. insertFreemiumDetails
     * normally keeps only one per article through its update-then-insert.
     */
    public synchronized FreemiumDetails getFreemiumDetails(String articleId) {

        List<FreemiumDetails> primeNews = new ArrayList<>();
        try {

            String tableName = "FreemiumDetails";
            String[] columns = null;
            String selection = "ArticleId=?";
            String[] selectionArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            primeNews = DBUtils.getFreemiumDetailsList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primeNews.size() > 0 ? primeNews.get(0) : null;
    }

    /**
     * Top-level sections are those whose MainSection text is "1", ordered by OrderId ascending.
     * Sub-sections come from getAllSubSections.
     */
    public synchronized List<Section> getMainSections() {
        List<Section> sectionList = new ArrayList<Section>();
        try {

            String tableName = "Section";
            String[] columns = null;
            String where = "MainSection=?";
            String[] args = {"1"};
            String groupBy = null;
            String having = null;
            String orderby = "OrderId";
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, where, args, groupBy,
                    having, orderby)
                    : db.query(tableName, columns, where, args, groupBy,
                    having,
                    orderby);
            sectionList = DBUtils.getSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionList;
    }

    /**
     * Previews whose ParentId equals the given PDF section id, unordered.
     */
    protected synchronized List<PdfPreview> getPdfPreviewsBySectionId(String parentId) {

        List<PdfPreview> pdf_preview_list = new ArrayList<PdfPreview>();
        try {

            String tableName = "Pdf_Preview";
            String[] columns = null;
            String selection = "ParentId=?";
            String[] selectionArgs = {parentId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            pdf_preview_list = DBUtils.getPdfPreviewList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdf_preview_list;

    }

    /**
     * Sections of one date, matched on the exact Date text, across all publications.
     * getPdfSectionsByDateAndPublication narrows the match further.
     */
    public synchronized List<PdfSection> getPdfSectionsByDate(String date) {
        List<PdfSection> pdfSectionList = new ArrayList<PdfSection>();
        try {
            String tableName = "Pdf_Section";
            String[] columns = null;
            String selection = "Date=?";
            String[] selectionArgs = {date};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            pdfSectionList = DBUtils.getPdfSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdfSectionList;
    }

    /**
     * Both Date and Publication must match exactly as stored text.
     */
    public synchronized List<PdfSection> getPdfSectionsByDateAndPublication(String date, String pub) {
        List<PdfSection> pdfSectionList = new ArrayList<PdfSection>();
        try {
            String tableName = "Pdf_Section";
            String[] columns = null;
            String selection = "Date=? AND Publication=?";
            String[] selectionArgs = {date, pub};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            pdfSectionList = DBUtils.getPdfSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdfSectionList;
    }

    /**
     * Child PDF sections of one parent, built by DBUtils.getSubPdfSectionList rather than
     * getPdfSectionList.
     */
    protected synchronized List<PdfSection> getPdfSectionsBySectionId(String parentId) {

        List<PdfSection> pdfSectionList = new ArrayList<PdfSection>();
        try {
            String tableName = "Pdf_Section";
            String[] columns = null;
            String selection = "ParentId=?";
            String[] selectionArgs = {parentId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            pdfSectionList = DBUtils.getSubPdfSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdfSectionList;

    }

    /**
     * GROUP BY Name folds PDFs that share a name on that date into one row each. SQLite takes the
     * other columns from one row of each group, and the groups are then ordered by _id.
     */
    public synchronized List<Pdf> getPdfsByDate(String date) {
        List<Pdf> pdfList = new ArrayList<Pdf>();
        try {
            String sql = "SELECT * FROM Pdf WHERE Date"
                    + " = ?"
                    + " group by Name order by _id";
            String[] selectionArgs = {date};
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, sql, selectionArgs)
                    : db.rawQuery(sql, selectionArgs);
            pdfList = DBUtils.getPdfList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdfList;

    }

    /**
     * PDFs under one PDF section, matched by ParentId, unordered.
     */
    protected synchronized List<Pdf> getPdfsBySectionId(String parentId) {
        List<Pdf> pdfList = new ArrayList<Pdf>();
        try {
            String tableName = "Pdf";
            String[] columns = null;
            String selection = "ParentId=?";
            String[] selectionArgs = {parentId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            pdfList = DBUtils.getPdfList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pdfList;

    }

    /**
     * Returns the first PrimeNews row of the article, or null.
     */
    public synchronized PrimeNews getPrimeNews(String articleId) {
        List<PrimeNews> primeNews = new ArrayList<>();
        try {

            String tableName = "PrimeNews";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String args[] = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, args,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, args,
                    groupBy,
                    having, orderBy);
            primeNews = DBUtils.getPrimeNewsList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primeNews.size() > 0 ? primeNews.get(0) : null;
    }

    /**
     * Appending "%" to date makes a prefix match on PublicationDate: passing "ABC" matches values
     * that start with ABC. LIKE in SQLite ignores ASCII case, and a % or _ inside date also acts
     * as a wildcard.
     */
    public synchronized List<Article> getPrintArticlesBySectionID(int sectionID, String date) {
        List<Article> articleList = new ArrayList<>();
        try {
            String selectQuery =
                    "SELECT * FROM Article inner join ArticleSectionAssociation on "
                            + "DocumentId"
                            + " = ArticleId where SectionId=?"
                            + " AND "
                            + "PublicationDate LIKE " + "?" +
                            " ORDER BY "
                            + "OrderId"
                            + " ASC";
            String[] whereArgs = {Integer.toString(sectionID), date + "%"};
            Cursor c = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, selectQuery, whereArgs)
                    : db.rawQuery(selectQuery, whereArgs);
            articleList = DBUtils.getArticleList(c, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleList;
    }

    /**
     * Returns the sections whose ids appear in sectionIdArray. The IN query returns them in table
     * order, which the loop below rearranges.
     */
    public synchronized List<Section> getPrintSectionsByDate(String[] sectionIdArray) {
        List<Section> printSectionList = new ArrayList<Section>();
        List<Section> sectionList = new ArrayList<Section>();
        try {
            // makePlaceholders supplies one bind marker per id, and the ids are bound as text.
            String sql = "SELECT * FROM Section WHERE SectionId"
                    + " IN (" + makePlaceholders(sectionIdArray.length) + ")";

            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, sql, sectionIdArray)
                    : db.rawQuery(sql, sectionIdArray);
            sectionList = DBUtils.getSubSectionList(cursor, mContext);

            // keep the order of the requested ids
            for (String id : sectionIdArray) {
                for (Section section : sectionList) {
                    // Ids are compared with the int section id as strings, so "07" does not match
                    // section 7. An id that is not found is skipped, and an id listed twice yields
                    // that section twice. For input {"7","3"} the result is section 7, then
                    // section 3.
                    if (id.equals(String.valueOf(section.getSectionId()))) {
                        printSectionList.add(section);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return printSectionList;
    }

    /**
     * SectionId is unique, so the result is at most one section, or null when absent.
     */
    public synchronized Section getSection(int sectionId) {
        List<Section> sectionList = new ArrayList<Section>();
        try {
            String tableName = "Section";
            String[] columns = null;
            String selection = "SectionId=?";
            String[] selectionArgs = {String.valueOf(sectionId)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            sectionList = DBUtils.getSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionList.size() > 0 ? sectionList.get(0) : null;
    }

    /**
     * Title has no unique constraint; when several sections share a title, the first row SQLite
     * returns is used.
     */
    public synchronized Section getSectionByTitle(String title) {
        List<Section> sectionList = new ArrayList<Section>();
        try {
            String tableName = "Section";
            String[] columns = null;
            String selection = "Title=?";
            String[] selectionArgs = {title};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            sectionList = DBUtils.getSectionList(cursor, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionList.size() > 0 ? sectionList.get(0) : null;
    }

    /**
     * Returns the distinct SectionId values in the link table other than sectionId itself, in no
     * requested order.
     */
    public synchronized List<Integer> getSectionIdsInAssociation(int sectionId) {
        List<Integer> sectionIds = new ArrayList<>();
        try {
            String sql = "SELECT DISTINCT SectionId FROM ArticleSectionAssociation"
                    + " WHERE SectionId != " + sectionId;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.rawQuery(db, sql, null)
                    : db.rawQuery(sql, null);
            sectionIds = DBUtils.getSectionIdList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionIds;
    }

    /**
     * The section's metadata map, built by DBUtils.getSectionMetaDataList from its key/value rows.
     */
    public synchronized HashMap<String, String> getSectionsMetaData(int sectionId) {
        HashMap<String, String> metaDataList = new HashMap<String, String>();
        try {
            String tableName = "Section_MetaData";
            String[] columns = null;
            String selection = "SectionId=?";
            String[] selectionArgs = {String.valueOf(sectionId)};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection, selectionArgs,
                    groupBy,
                    having, orderBy);
            metaDataList = DBUtils.getSectionMetaDataList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataList;
    }

    /**
     * Story rows of one article, as written by insertStory.
     */
    public synchronized List<Story> getStories(String articleId) {
        List<Story> storyList = new ArrayList<>();
        try {

            String tableName = "Story";
            String[] columns = null;
            String whereClause = "ArticleId=?";
            String args[] = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, whereClause, args,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, whereClause, args,
                    groupBy,
                    having, orderBy);
            storyList = DBUtils.getStoryList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storyList;
    }

    /**
     * Reads the row first and rewrites it through DBUtils.getArticlesContentValue with isForced
     * true. It then sets isBookmarked to "1" and bookmarked_time to the current local time as
     * yyyy-MM-dd HH:mm:ss, the form that datetime() in the bookmark queries parses. Locale.US
     * keeps the digits ASCII whatever the device language.
     */
    public synchronized boolean saveBookmark(String documentId, int maxNoOfBookMark) {
        Boolean is_success = false;
        try {
            Article article = this.getArticle(documentId);
            if (article != null) {
                ContentValues values = DBUtils.getArticlesContentValue(article, true);
                values.put("isBookmarked", "1");
                values.put("bookmarked_time",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                                .format(new Date()));
                int rowEffected = 0;
                String whereClause = "DocumentId=? ";
                String[] whereArgs = {documentId};
                rowEffected = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.update(db, "Article", values,
                        whereClause, whereArgs)
                        : db.update("Article", values,
                        whereClause, whereArgs);
                // Returns true only if the update changed a row; a missing article leaves the
                // result false.
                if (rowEffected > 0) {
                    is_success = true;
                }
            }
            // A value of -1 turns trimming off. Trimming runs even when the article was not found,
            // and it can remove the new bookmark itself: with maxNoOfBookMark 0, a count of 1
            // exceeds 0, so the oldest bookmark, here the only one, is deleted together with its
            // Article row.
            if (maxNoOfBookMark != -1) {
                deleteOldestBookmark(maxNoOfBookMark);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return is_success;
    }

    /**
     * Sets the flag to "0" but keeps the row; bookmarked_time is not set here. A later
     * deleteArticle can then remove the row, since "0" satisfies its isBookmarked=0 condition.
     */
    public synchronized boolean removeBookmark(String articleId) {
        Boolean is_success = false;
        try {
            Article article = this.getArticle(articleId);
            if (article != null) {
                ContentValues values = DBUtils.getArticlesContentValue(article, false);
                values.put("isBookmarked", "0");
                int rowEffected = 0;
                String whereClause = "DocumentId=?";
                String[] whereArgs = {articleId};
                rowEffected = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.update(db, "Article", values,
                        whereClause, whereArgs)
                        : db.update("Article", values,
                        whereClause, whereArgs);
                if (rowEffected > 0) {
                    is_success = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return is_success;
    }

    /**
     * Sets the read flag on the loaded article and rewrites the whole row from it, with isForced
     * false. A missing article returns false.
     */
    public synchronized boolean updateArticleRead(String articleId, boolean isRead) {
        Boolean is_success = false;
        try {
            Article article = this.getArticle(articleId);
            if (article != null) {
                article.setIsRead(isRead);
                ContentValues values = DBUtils.getArticlesContentValue(article, false);
                int rowEffected = 0;
                String whereClause = "DocumentId=?";
                String[] whereArgs = {articleId};
                rowEffected = db instanceof SQLiteDatabase
                        ? SQLiteInstrumentation.update(db, "Article", values,
                        whereClause, whereArgs)
                        : db.update("Article", values,
                        whereClause, whereArgs);
                if (rowEffected > 0) {
                    is_success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is_success;
    }

    /**
     * Reads the stored flag through getArticle; returns false for a missing article or on any
     * error.
     */
    public synchronized boolean isArticleRead(String articleId) {
        Boolean is_success = false;
        try {
            Article article = this.getArticle(articleId);
            if (article != null) {
                return article.getIsRead();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is_success;
    }

    /**
     * The primary key gives each link row of this article a distinct SectionId, so more than one
     * row means more than one section. Links to sections 3 and 7 give two ids, and the result is
     * true.
     */
    public synchronized boolean isArticleAssociatedWithMultipleSection(String articleId) {
        List<Integer> sectionIdList = new ArrayList<>();
        try {
            String tableName = "ArticleSectionAssociation";
            String[] columns = null;
            String selection = "ArticleId=?";
            String[] selectionArgs = {articleId};
            String groupBy = null;
            String having = null;
            String orderBy = null;
            Cursor cursor = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.query(db, tableName, columns, selection, selectionArgs,
                    groupBy, having, orderBy)
                    : db.query(tableName, columns, selection,
                    selectionArgs, groupBy, having, orderBy);
            sectionIdList = DBUtils.getSectionIdList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionIdList.size() > 1;
    }

    /**
     * Upserts the section by its unique SectionId, replaces its metadata slot by slot, then
     * recurses into sub-sections, each of which repeats the same steps. Only the section's own
     * upsert, or an exception, decides the result; metadata and sub-section results are ignored. A
     * null sub-section list throws and returns false after the section row and its metadata were
     * already written.
     */
    public synchronized boolean insertSection(Section section) {
        Boolean is_success = true;
        try {

            ContentValues values = DBUtils.getSectionContentValue(section);
            String whereClause = "SectionId=?";
            String[] whereArgs = {String.valueOf(section.getSectionId())};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Section", values,
                    whereClause, whereArgs)
                    : db.update("Section", values,
                    whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Section", null, values);
                } else {
                    db.insert("Section", null, values);
                }
            }

            insertSectionMetaData(section.getSectionId(), section.getMetaData());

            List<Section> sectionList = section.getSubSectionList();
            for (Section sec : sectionList) {
                insertSection(sec);
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;
    }

    /**
     * Matches on the article id, so each article keeps one PrimeNews row and a resend replaces the
     * stored values.
     */
    public synchronized boolean insertPrimeNews(PrimeNews primeNews) {
        Boolean is_success = true;
        try {

            ContentValues values = DBUtils.getPrimeNewsContentValue(primeNews);
            String whereClause = "ArticleId=?";
            String[] whereArgs = {String.valueOf(primeNews.getArticleId())};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "PrimeNews", values,
                    whereClause, whereArgs)
                    : db.update("PrimeNews",
                    values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "PrimeNews", null, values);
                } else {
                    db.insert("PrimeNews", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;
    }

    /**
     * Matched on PdfId, the unique column, so a resent PDF updates its row in place.
     */
    private synchronized boolean insertPdf(Pdf pdf) {

        Boolean is_success = true;
        try {
            ContentValues values = DBUtils.getPdfContentValue(pdf);
            String whereClause = "PdfId=?";
            String[] whereArgs = {pdf.getId()};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Pdf", values,
                    whereClause, whereArgs)
                    : db.update("Pdf",
                    values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Pdf", null, values);
                } else {
                    db.insert("Pdf", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;

    }

    /**
     * Pdf_Preview uses the same PdfId key scheme as Pdf but in its own table, so a PDF and its
     * preview can carry the same id without clashing.
     */
    private synchronized boolean insertPdfPreview(PdfPreview pdf_preview) {

        Boolean is_success = true;
        try {
            ContentValues values = DBUtils.getPdfPreviewContentValue(pdf_preview);
            String whereClause = "PdfId=?";
            String[] whereArgs = {pdf_preview.getId()};
            int rowId = db instanceof SQLiteDatabase
                    ? SQLiteInstrumentation.update(db, "Pdf_Preview", values,
                    whereClause, whereArgs)
                    : db.update("Pdf_Preview",
                    values, whereClause, whereArgs);
            if (rowId == 0) {
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.insert(db, "Pdf_Preview", null, values);
                } else {
                    db.insert("Pdf_Preview", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            is_success = false;
        }
        return is_success;

    }
}
