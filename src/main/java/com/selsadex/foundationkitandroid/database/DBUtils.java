/*
 * Maps the app's news and PDF models to ContentValues for inserts and updates, and maps query
 * cursors back to model lists. Writers copy one getter into each named column. Readers turn each
 * row into an object through readRows or a grouping loop. For articles, sections and PDF sections,
 * they fill child collections with more DBHelper queries keyed by the row's id. The section and
 * PDF-section readers first read every row through their sub-list variant, which closes the
 * cursor, and only then query subsections.
 */
package com.selsadex.foundationkitandroid.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selsadex.foundationkitandroid.database.model.Article;
import com.selsadex.foundationkitandroid.database.model.Author;
import com.selsadex.foundationkitandroid.database.model.Credit;
import com.selsadex.foundationkitandroid.database.model.DisplayType;
import com.selsadex.foundationkitandroid.database.model.Gallery;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Converts between the models and the rows of DBHelper's tables. The column names are the ones
 * of DBHelper's CREATE TABLE statements. Every row reader starts at the first row and closes the
 * cursor; the readers that take a Context also load each row's child rows through
 * DBHelper.getInstance(context).
 */
public class DBUtils {

    // // ----------------------------MODEL TO ROW-------------------------

    /**
     * The Article row of an article. isBookmarked and bookmarked_time are only written when
     * isForced is set; otherwise an update keeps the stored bookmark state.
     */
    public static ContentValues getArticlesContentValue(Article article, boolean isForced) {
        // Columns are addressed by name and must exist in the target table. A key the table lacks
        // makes SQLite reject the insert or update.
        ContentValues values = new ContentValues();
        values.put("DocumentId", article.getDocumentId());
        values.put("ArticleIndex", article.getArticleIndex());
        values.put("Type", article.getType());
        values.put("Score", article.getScore());
        values.put("PullQuote", article.getPullQuote());
        values.put("Content", article.getContent());
        values.put("ArticleURL", article.getArticleUrl());
        values.put("ExternalURL", article.getExternalUrl());
        values.put("Copyright", article.getCopyright());
        values.put("PublicationDate", article.getPublicationDate());
        values.put("Kicker", article.getKicker());
        values.put("Headline", article.getHeadline());
        values.put("SubHeadline", article.getSubHeadline());
        values.put("Publication", article.getPublication());
        values.put("Paid", article.getPaid());
        values.put("Paid_mode", article.getPaidMode());
        values.put("Teaser", article.getTeaser());
        values.put("PrintFlag", article.getPrintFlag());
        values.put("UpdateDate", article.getUpdateDate());
        values.put("BylineCn", article.getBylineCn());
        values.put("ExpiryDate", article.getExpiryDate());
        values.put("DisplayTime", article.getDisplayTime());
        // A boolean goes in as 1 or 0; the text column keeps it as "1" or "0".
        values.put("isRead", article.getIsRead());
        // When isForced is false, neither bookmark column is in the values at all, so an insert
        // takes nothing for them from here.
        if (isForced) {
            values.put("isBookmarked", article.getBookmarked());
            values.put("bookmarked_time", article.getBookmarkedTime());
        }
        values.put("Source", article.getSource());
        values.put("bottom_profile", article.getBottomProfile());
        values.put("is_browser_view", article.getIsBrowserView());
        values.put("is_interactive_news", article.getIsInteractiveNews());
        values.put("content_preview", article.getContentPreview());
        values.put("render_type", article.getRenderType());
        return values;
    }

    public static ContentValues getArticleMetaDataContentValue(String articleId, String key,
                                                               String value, int count) {
        ContentValues values = new ContentValues();
        values.put("ArticleId", articleId);
        // MetadataId joins the article id and the count with an underscore. Article "A1" with
        // count 3 gives "A1_3", so distinct counts per article give distinct ids.
        values.put("MetadataId", articleId + "_" + count);
        values.put("Key", key);
        values.put("Value", value);
        return values;
    }

    public static ContentValues getSectionMetaDataContentValue(int sectionId, String key,
                                                               String value, int count) {
        ContentValues values = new ContentValues();
        values.put("SectionId", sectionId);
        // Same scheme with the numeric section id: section 12 with count 0 gives "12_0".
        values.put("MetadataId", sectionId + "_" + count);
        values.put("Key", key);
        values.put("Value", value);
        return values;
    }

    /**
     * One link row that places an article in a section. OrderId is whatever position the caller
     * passes for that section.
     */
    public static ContentValues getAssociationContentValue(int sectionId, String articleId,
                                                           int orderId) {
        ContentValues values = new ContentValues();
        values.put("ArticleId", articleId);
        values.put("SectionId", sectionId);
        values.put("OrderId", orderId);
        return values;
    }

    public static ContentValues getAuthorContentValue(Author author) {
        ContentValues values = new ContentValues();
        values.put("AuthorId", author.getAuthorId());
        values.put("ArticleId", author.getArticleId());
        values.put("Name", author.getName());
        values.put("Designation", author.getDesignation());
        values.put("MailId", author.getMailId());
        values.put("Location", author.getLocation());
        values.put("Description", author.getDescription());
        values.put("PhotoUrl", author.getPhotoUrl());
        values.put("TwitterHandler", author.getTwitterHandler());
        return values;
    }

    public static ContentValues getCreditContentValue(Credit credit) {
        ContentValues values = new ContentValues();
        values.put("Name", credit.getName());
        values.put("Type", credit.getType());
        values.put("ArticleId", credit.getArticleId());
        return values;
    }

    /**
     * One row per key/value pair, all sharing the display type's ArticleId. getDisplayType gathers
     * such rows back into a single object.
     */
    public static ContentValues getDisplayTypeContentValue(DisplayType displayType, String key,
                                                           String value) {
        ContentValues values = new ContentValues();
        values.put("ArticleId", displayType.getArticleId());
        values.put("Key", key);
        values.put("Value", value);
        return values;
    }

    /**
     * Photo and video galleries share one row shape and differ only in the name of the id column.
     * Each key/value pair of a gallery is its own row.
     */
    public static ContentValues getPhotoGalleryContentValue(PhotoGallery gallery, String key,
                                                            String value) {
        return getGalleryContentValue(gallery, "PhotoGalleryId", key, value);
    }

    public static ContentValues getVideoGalleryContentValue(VideoGallery gallery, String key,
                                                            String value) {
        return getGalleryContentValue(gallery, "VideoGalleryId", key, value);
    }

    /**
     * The id column is passed in so that one helper writes both gallery tables. getGalleryList
     * reads them back with the same column names.
     */
    private static ContentValues getGalleryContentValue(Gallery gallery, String idColumn,
                                                        String key, String value) {
        ContentValues values = new ContentValues();
        values.put("ArticleId", gallery.getArticleId());
        values.put(idColumn, gallery.getGalleryId());
        values.put("Key", key);
        values.put("Value", value);
        return values;
    }

    public static ContentValues getStoryContentValue(Story story) {
        ContentValues values = new ContentValues();
        values.put("ArticleId", story.getArticleId());
        values.put("Weight", story.getWeight());
        values.put("Name", story.getName());
        values.put("Code", story.getCode());
        return values;
    }

    public static ContentValues getTagContentValue(Tag tag) {
        ContentValues values = new ContentValues();
        values.put("TagId", tag.getTagId());
        values.put("ArticleId", tag.getArticleId());
        values.put("Name", tag.getName());
        return values;
    }

    public static ContentValues getPrimeNewsContentValue(PrimeNews primeNews) {
        ContentValues values = new ContentValues();
        values.put("ArticleId", primeNews.getArticleId());
        values.put("IsPrime", primeNews.getIsPrime());
        values.put("ChinaOrder", primeNews.getChinaOrder());
        values.put("SingaporeOrder", primeNews.getSingaporeOrder());
        return values;
    }

    /**
     * The article id comes from the caller, not from the FreemiumDetails model.
     */
    public static ContentValues getFreemiumDetailsContentValue(String articleId,
                                                               FreemiumDetails freemiumDetails) {
        ContentValues values = new ContentValues();
        values.put("ArticleId", articleId);
        values.put("GaTag", freemiumDetails.getGaTag());
        values.put("AndroidImageUrl", freemiumDetails.getAndroidImageUrl());
        values.put("IosLightImageUrl", freemiumDetails.getIosLightImageUrl());
        values.put("IosDarkImageUrl", freemiumDetails.getIosDarkImageUrl());
        return values;
    }

    /**
     * The Section row; MainSection goes in as 1 or 0 and the text column keeps "1" or "0", the
     * value getMainSections selects on.
     */
    public static ContentValues getSectionContentValue(Section section) {
        ContentValues values = new ContentValues();
        values.put("SectionId", section.getSectionId());
        values.put("ParentSectionId", section.getParentSectionId());
        values.put("Title", section.getTitle());
        values.put("OrderId", section.getOrderId());
        values.put("Level", section.getLevel());
        values.put("MainSection", section.isMainSection());
        values.put("ViewType", section.getViewType());
        values.put("SectionUrl", section.getSectionUrl());
        values.put("Feed", section.getFeed());
        return values;
    }

    public static ContentValues getPdfCoverContentValue(PdfCover pdfCover) {
        ContentValues values = new ContentValues();
        values.put("PubDate", pdfCover.getPubDate());
        values.put("FileRank", pdfCover.getFileRank());
        values.put("Cover", pdfCover.getCover());
        values.put("Name", pdfCover.getName());
        values.put("ServiceCode", pdfCover.getServiceCode());
        values.put("Id", pdfCover.getId());
        return values;
    }

    public static ContentValues getPdfSectionContentValue(PdfSection pdfSection) {
        ContentValues values = new ContentValues();
        values.put("SectionId", pdfSection.getSectionId());
        values.put("ParentId", pdfSection.getParentId());
        values.put("Name", pdfSection.getName());
        values.put("NameCn", pdfSection.getNameCn());
        values.put("SectionRank", pdfSection.getSectionRank());
        values.put("Publication", pdfSection.getPublication());
        values.put("Date", pdfSection.getDate());
        return values;
    }

    public static ContentValues getPdfContentValue(Pdf pdf) {
        // A Pdf row is a preview row plus Title. Building on getPdfPreviewContentValue keeps the
        // shared columns the same in both tables.
        ContentValues values = getPdfPreviewContentValue(pdf);
        values.put("Title", pdf.getTitle());
        return values;
    }

    public static ContentValues getPdfPreviewContentValue(PdfPreview preview) {
        ContentValues values = new ContentValues();
        // The model's id is stored as PdfId, and readPdfPreview maps it back the same way.
        values.put("PdfId", preview.getId());
        values.put("ParentId", preview.getParentId());
        values.put("Cover", preview.getCover());
        values.put("Name", preview.getName());
        values.put("FileRank", preview.getFileRank());
        values.put("Date", preview.getDate());
        return values;
    }

    // // ----------------------------ROW TO MODEL-------------------------

    /**
     * One Article per row, with its tags, authors, galleries, credits, display type, stories,
     * meta data, prime news and freemium details loaded by its DocumentId. The section id is
     * read when the query joined ArticleSectionAssociation (it has a SectionId column).
     */
    public static List<Article> getArticleList(Cursor cursor, Context context) {
        // Fetched once before the loop, then reused by the row lambda. Each article row costs ten
        // more child queries.
        DBHelper dbHelper = DBHelper.getInstance(context);
        return readRows(cursor, () -> {
            // Looked up on every row. It returns -1 when the cursor has no SectionId column, and
            // the article's section id is then left unset.
            int sectionIdIndex = cursor.getColumnIndex("SectionId");
            Article article = new Article();
            // Kept in a local because it keys all ten child lookups below.
            String documentId = cursor.getString(cursor.getColumnIndex("DocumentId"));
            article.setDocumentId(documentId);
            article.setArticleIndex(cursor.getString(cursor.getColumnIndex("ArticleIndex")));
            article.setType(cursor.getString(cursor.getColumnIndex("Type")));
            article.setScore(cursor.getString(cursor.getColumnIndex("Score")));
            article.setPullQuote(cursor.getString(cursor.getColumnIndex("PullQuote")));
            article.setContent(cursor.getString(cursor.getColumnIndex("Content")));
            article.setArticleUrl(cursor.getString(cursor.getColumnIndex("ArticleURL")));
            article.setExternalUrl(cursor.getString(cursor.getColumnIndex("ExternalURL")));
            article.setCopyright(cursor.getString(cursor.getColumnIndex("Copyright")));
            article.setPublicationDate(cursor.getString(cursor.getColumnIndex("PublicationDate")));
            article.setKicker(cursor.getString(cursor.getColumnIndex("Kicker")));
            article.setHeadline(cursor.getString(cursor.getColumnIndex("Headline")));
            article.setSubHeadline(cursor.getString(cursor.getColumnIndex("SubHeadline")));
            article.setPublication(cursor.getString(cursor.getColumnIndex("Publication")));
            // Paid and PrintFlag are read as integers; every other scalar column is read as text.
            article.setPaid(cursor.getInt(cursor.getColumnIndex("Paid")));
            article.setPaidMode(cursor.getString(cursor.getColumnIndex("Paid_mode")));
            article.setTeaser(cursor.getString(cursor.getColumnIndex("Teaser")));
            article.setPrintFlag(cursor.getInt(cursor.getColumnIndex("PrintFlag")));
            article.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
            article.setBylineCn(cursor.getString(cursor.getColumnIndex("BylineCn")));
            article.setExpiryDate(cursor.getString(cursor.getColumnIndex("ExpiryDate")));
            article.setDisplayTime(cursor.getString(cursor.getColumnIndex("DisplayTime")));
            // Only the exact text "1" counts as true. "0", null or any other value gives false,
            // matching the "1"/"0" the writer stores.
            article.setIsRead("1".equals(cursor.getString(cursor.getColumnIndex("isRead"))));
            article.setBookmarked(
                    "1".equals(cursor.getString(cursor.getColumnIndex("isBookmarked"))));
            article.setBookmarkedTime(cursor.getString(cursor.getColumnIndex("bookmarked_time")));
            article.setSource(cursor.getString(cursor.getColumnIndex("Source")));
            article.setBottomProfile(cursor.getString(cursor.getColumnIndex("bottom_profile")));
            article.setIsBrowserView(cursor.getString(cursor.getColumnIndex("is_browser_view")));
            article.setIsInteractiveNews(
                    cursor.getString(cursor.getColumnIndex("is_interactive_news")));
            article.setContentPreview(cursor.getString(cursor.getColumnIndex("content_preview")));
            article.setRenderType(cursor.getString(cursor.getColumnIndex("render_type")));
            if (sectionIdIndex != -1) {
                article.setSectionId(cursor.getInt(sectionIdIndex));
            }
            // These lookups run while this cursor still sits on the current row. readRows moves to
            // the next row only after the lambda returns the article.
            article.setTags(dbHelper.getArticleTags(documentId));
            article.setAuthors(dbHelper.getArticleAuthors(documentId));
            article.setVideoGalleries(dbHelper.getArticleVideoGalleries(documentId));
            article.setPhotoGalleries(dbHelper.getArticlePhotoGalleries(documentId));
            article.setCredits(dbHelper.getArticleCredits(documentId));
            article.setDisplayType(dbHelper.getDisplayType(documentId));
            article.setStories(dbHelper.getStories(documentId));
            article.setMetaData(dbHelper.getArticleMetaData(documentId));
            article.setPrimeNews(dbHelper.getPrimeNews(documentId));
            article.setFreemiumDetails(dbHelper.getFreemiumDetails(documentId));
            return article;
        });
    }

    /**
     * Key to Value of the Article_MetaData rows.
     */
    public static HashMap<String, String> getArticleMetadataList(Cursor cursor) {
        return getKeyValueMap(cursor);
    }

    /**
     * Key to Value of the Section_MetaData rows.
     */
    public static HashMap<String, String> getSectionMetaDataList(Cursor cursor) {
        return getKeyValueMap(cursor);
    }

    /**
     * Shared by both meta-data readers. A repeated Key keeps the value of the last row, because
     * HashMap.put overwrites. A null cursor or one with no rows gives an empty map.
     */
    private static HashMap<String, String> getKeyValueMap(Cursor cursor) {
        HashMap<String, String> metaData = new HashMap<>();
        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs. The cursor is still closed.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                metaData.put(cursor.getString(cursor.getColumnIndex("Key")),
                        cursor.getString(cursor.getColumnIndex("Value")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return metaData;
    }

    public static List<Author> getAuthorList(Cursor cursor) {
        return readRows(cursor, () -> {
            Author author = new Author();
            author.setAuthorId(cursor.getInt(cursor.getColumnIndex("AuthorId")));
            author.setArticleId(cursor.getString(cursor.getColumnIndex("ArticleId")));
            author.setName(cursor.getString(cursor.getColumnIndex("Name")));
            author.setDesignation(cursor.getString(cursor.getColumnIndex("Designation")));
            author.setMailId(cursor.getString(cursor.getColumnIndex("MailId")));
            author.setLocation(cursor.getString(cursor.getColumnIndex("Location")));
            author.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            author.setPhotoUrl(cursor.getString(cursor.getColumnIndex("PhotoUrl")));
            author.setTwitterHandler(cursor.getString(cursor.getColumnIndex("TwitterHandler")));
            return author;
        });
    }

    public static List<Credit> getCeditList(Cursor cursor) {
        return readRows(cursor, () -> {
            Credit credit = new Credit();
            credit.setName(cursor.getString(cursor.getColumnIndex("Name")));
            credit.setType(cursor.getString(cursor.getColumnIndex("Type")));
            credit.setArticleId(cursor.getString(cursor.getColumnIndex("ArticleId")));
            return credit;
        });
    }

    /**
     * The display type of one article from its Key/Value rows, or null when it has none.
     */
    public static DisplayType getDisplayType(Cursor cursor) {
        // Stays null until a first row is seen, so an article with no display-type rows yields
        // null rather than an empty object.
        DisplayType displayType = null;
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (displayType == null) {
                    displayType = new DisplayType();
                    // ArticleId is taken from the first row only; the ArticleId of later rows is
                    // not read, and those rows only add keys.
                    displayType.setArticleId(cursor.getString(cursor.getColumnIndex("ArticleId")));
                    displayType.setMetaData(new HashMap<String, String>());
                }
                // A repeated Key overwrites the earlier value.
                displayType.getMetaData().put(cursor.getString(cursor.getColumnIndex("Key")),
                        cursor.getString(cursor.getColumnIndex("Value")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return displayType;
    }

    public static List<PhotoGallery> getPhotoGalleryList(Cursor cursor) {
        return getGalleryList(cursor, "PhotoGalleryId", PhotoGallery::new);
    }

    public static List<VideoGallery> getVideoGalleryList(Cursor cursor) {
        return getGalleryList(cursor, "VideoGalleryId", VideoGallery::new);
    }

    /**
     * One gallery per ([idColumn], ArticleId), in the order first seen, its Key/Value rows
     * gathered into the meta data.
     */
    private static <T extends Gallery> List<T> getGalleryList(Cursor cursor, String idColumn,
                                                              Supplier<T> newGallery) {
        // Galleries appear in the order their first row was seen.
        List<T> galleryList = new ArrayList<>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String galleryId = cursor.getString(cursor.getColumnIndex(idColumn));
                String articleId = cursor.getString(cursor.getColumnIndex("ArticleId"));
                T gallery = null;
                // Each row is matched by a linear search over the galleries found so far, so rows
                // need not be sorted by gallery, but the cost is rows times galleries. Take rows
                // (G1, A1, k1), (G2, A1, k1), (G1, A1, k2): they give two galleries, with G1
                // holding k1 and k2.
                for (T item : galleryList) {
                    // Objects.equals also treats two null ids as equal, so rows with a null id and
                    // the same article share one gallery.
                    if (Objects.equals(item.getGalleryId(), galleryId)
                            && Objects.equals(item.getArticleId(), articleId)) {
                        gallery = item;
                        break;
                    }
                }
                // The first row of a new (id, ArticleId) pair creates the gallery with an empty
                // map. The put below then fills it from that same row.
                if (gallery == null) {
                    gallery = newGallery.get();
                    gallery.setGalleryId(galleryId);
                    gallery.setArticleId(articleId);
                    gallery.setMetaData(new HashMap<String, String>());
                    galleryList.add(gallery);
                }
                // Within one gallery a repeated Key keeps the last row's value.
                gallery.getMetaData().put(cursor.getString(cursor.getColumnIndex("Key")),
                        cursor.getString(cursor.getColumnIndex("Value")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return galleryList;
    }

    public static List<Story> getStoryList(Cursor cursor) {
        return readRows(cursor, () -> {
            Story story = new Story();
            story.setArticleId(cursor.getString(cursor.getColumnIndex("ArticleId")));
            story.setWeight(cursor.getString(cursor.getColumnIndex("Weight")));
            story.setName(cursor.getString(cursor.getColumnIndex("Name")));
            story.setCode(cursor.getString(cursor.getColumnIndex("Code")));
            return story;
        });
    }

    public static List<Tag> getTagList(Cursor cursor) {
        return readRows(cursor, () -> {
            Tag tag = new Tag();
            tag.setTagId(cursor.getInt(cursor.getColumnIndex("TagId")));
            tag.setArticleId(cursor.getString(cursor.getColumnIndex("ArticleId")));
            tag.setName(cursor.getString(cursor.getColumnIndex("Name")));
            return tag;
        });
    }

    public static List<PrimeNews> getPrimeNewsList(Cursor cursor) {
        return readRows(cursor, () -> {
            PrimeNews primeNews = new PrimeNews();
            primeNews.setArticleId(cursor.getString(cursor.getColumnIndex("ArticleId")));
            primeNews.setIsPrime(cursor.getString(cursor.getColumnIndex("IsPrime")));
            primeNews.setChinaOrder(cursor.getString(cursor.getColumnIndex("ChinaOrder")));
            primeNews.setSingaporeOrder(
                    cursor.getString(cursor.getColumnIndex("SingaporeOrder")));
            return primeNews;
        });
    }

    public static List<FreemiumDetails> getFreemiumDetailsList(Cursor cursor) {
        return readRows(cursor, () -> {
            FreemiumDetails freemiumDetails = new FreemiumDetails();
            freemiumDetails.setGaTag(cursor.getString(cursor.getColumnIndex("GaTag")));
            freemiumDetails.setAndroidImageUrl(
                    cursor.getString(cursor.getColumnIndex("AndroidImageUrl")));
            freemiumDetails.setIosLightImageUrl(
                    cursor.getString(cursor.getColumnIndex("IosLightImageUrl")));
            freemiumDetails.setIosDarkImageUrl(
                    cursor.getString(cursor.getColumnIndex("IosDarkImageUrl")));
            return freemiumDetails;
        });
    }

    /**
     * The SectionId column of every row.
     */
    public static List<Integer> getSectionIdList(Cursor cursor) {
        // One Integer per row in cursor order; duplicates are kept.
        return readRows(cursor, () -> cursor.getInt(cursor.getColumnIndex("SectionId")));
    }

    /**
     * Sections with their meta data and their subsections (one level down: the subsections come
     * from getSubSectionList and carry no subsections of their own).
     */
    public static List<Section> getSectionList(Cursor cursor, Context context) {
        // Reads every top-level row and closes the cursor before any subsection query below runs.
        List<Section> sectionList = getSubSectionList(cursor, context);
        DBHelper dbHelper = DBHelper.getInstance(context);
        for (Section section : sectionList) {
            // Replaces the empty list set by getSubSectionList, using one DBHelper query per
            // top-level section.
            section.setSubSectionList(dbHelper.getAllSubSections(section.getSectionId()));
        }
        return sectionList;
    }

    /**
     * Sections with their meta data and an empty subsection list.
     */
    public static List<Section> getSubSectionList(Cursor cursor, Context context) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        return readRows(cursor, () -> {
            Section section = new Section();
            // Kept in a local because the meta-data lookup below is keyed by it.
            int sectionId = cursor.getInt(cursor.getColumnIndex("SectionId"));
            section.setSectionId(sectionId);
            section.setParentSectionId(cursor.getInt(cursor.getColumnIndex("ParentSectionId")));
            section.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
            section.setOrderId(cursor.getInt(cursor.getColumnIndex("OrderId")));
            section.setLevel(cursor.getInt(cursor.getColumnIndex("Level")));
            // Matches the "1" that getSectionContentValue stores for true; "0", null or any other
            // text gives false.
            section.setMainSection(
                    "1".equals(cursor.getString(cursor.getColumnIndex("MainSection"))));
            section.setViewType(cursor.getString(cursor.getColumnIndex("ViewType")));
            section.setSectionUrl(cursor.getString(cursor.getColumnIndex("SectionUrl")));
            section.setFeed(cursor.getString(cursor.getColumnIndex("Feed")));
            // One extra meta-data query per section row, run before the cursor moves on.
            section.setMetaData(dbHelper.getSectionsMetaData(sectionId));
            section.setSubSectionList(new ArrayList<Section>());
            return section;
        });
    }

    /**
     * The covers of the Pdf_Cover rows; a cover has no child rows, so the context is not used.
     */
    public static List<PdfCover> getPdfCoverList(Cursor cursor, Context context) {
        return readRows(cursor, () -> {
            PdfCover pdfCover = new PdfCover();
            pdfCover.setPubDate(cursor.getString(cursor.getColumnIndex("PubDate")));
            pdfCover.setFileRank(cursor.getInt(cursor.getColumnIndex("FileRank")));
            pdfCover.setCover(cursor.getString(cursor.getColumnIndex("Cover")));
            pdfCover.setName(cursor.getString(cursor.getColumnIndex("Name")));
            pdfCover.setServiceCode(cursor.getString(cursor.getColumnIndex("ServiceCode")));
            pdfCover.setId(cursor.getString(cursor.getColumnIndex("Id")));
            return pdfCover;
        });
    }

    /**
     * PDF sections with their PDFs, previews and subsections (one level down: the subsections
     * come from getSubPdfSectionList and carry no subsections of their own).
     */
    public static List<PdfSection> getPdfSectionList(Cursor cursor, Context context) {
        // Reads and closes the cursor first; the per-section subsection queries below start only
        // after all rows are read.
        List<PdfSection> pdfSectionList = getSubPdfSectionList(cursor, context);
        DBHelper dbHelper = DBHelper.getInstance(context);
        for (PdfSection pdfSection : pdfSectionList) {
            // Replaces the empty subsection list that getSubPdfSectionList set, with one query per
            // top-level PDF section.
            pdfSection.setSubSections(dbHelper.getPdfSectionsBySectionId(pdfSection.getSectionId()));
        }
        return pdfSectionList;
    }

    /**
     * PDF sections with their PDFs and previews (rows whose ParentId is the section's id) and an
     * empty subsection list.
     */
    public static List<PdfSection> getSubPdfSectionList(Cursor cursor, Context context) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        return readRows(cursor, () -> {
            PdfSection pdfSection = new PdfSection();
            // Here the section id is text, unlike the integer id of Section. It keys both child
            // lookups below.
            String sectionId = cursor.getString(cursor.getColumnIndex("SectionId"));
            pdfSection.setSectionId(sectionId);
            pdfSection.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
            pdfSection.setName(cursor.getString(cursor.getColumnIndex("Name")));
            pdfSection.setNameCn(cursor.getString(cursor.getColumnIndex("NameCn")));
            pdfSection.setSectionRank(cursor.getString(cursor.getColumnIndex("SectionRank")));
            pdfSection.setPublication(cursor.getString(cursor.getColumnIndex("Publication")));
            pdfSection.setDate(cursor.getString(cursor.getColumnIndex("Date")));
            // Two child queries per row, run while the cursor is still on this row.
            pdfSection.setPdfs(dbHelper.getPdfsBySectionId(sectionId));
            pdfSection.setPdfPreviews(dbHelper.getPdfPreviewsBySectionId(sectionId));
            pdfSection.setSubSections(new ArrayList<PdfSection>());
            return pdfSection;
        });
    }

    public static List<Pdf> getPdfList(Cursor cursor) {
        return readRows(cursor, () -> {
            // The shared reader returns the same object typed as Pdf, so Title can be set on it
            // without a cast.
            Pdf pdf = readPdfPreview(cursor, new Pdf());
            pdf.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
            return pdf;
        });
    }

    public static List<PdfPreview> getPdfPreviewList(Cursor cursor) {
        return readRows(cursor, () -> readPdfPreview(cursor, new PdfPreview()));
    }

    /** The columns that Pdf and Pdf_Preview rows share, read from the cursor's row into [preview]. */
    private static <T extends PdfPreview> T readPdfPreview(Cursor cursor, T preview) {
        // PdfId becomes the model's id, mirroring getPdfPreviewContentValue.
        preview.setId(cursor.getString(cursor.getColumnIndex("PdfId")));
        preview.setParentId(cursor.getString(cursor.getColumnIndex("ParentId")));
        preview.setCover(cursor.getString(cursor.getColumnIndex("Cover")));
        preview.setName(cursor.getString(cursor.getColumnIndex("Name")));
        // FileRank is read as text here, while getPdfCoverList reads its FileRank as an integer.
        preview.setFileRank(cursor.getString(cursor.getColumnIndex("FileRank")));
        preview.setDate(cursor.getString(cursor.getColumnIndex("Date")));
        return preview;
    }

    /**
     * One item per row from [readRow], which reads the cursor's current row; starts at the first
     * row and closes the cursor. A null cursor gives an empty list.
     */
    private static <T> List<T> readRows(Cursor cursor, Supplier<T> readRow) {
        // readRow must read only the cursor's current row and must not move it, since this loop
        // owns the position. Results keep cursor order. The cursor is closed whether or not it had
        // rows.
        List<T> rows = new ArrayList<>();
        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is then true, so readRow is
            // never called and the list stays empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                rows.add(readRow.get());
            }
            cursor.close();
        }
        return rows;
    }
}
