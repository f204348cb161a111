/*
 * Each test gets the helper from the application context, builds its article with the private
 * factory at the end, and then calls insert, read and delete in that order, so each assertion sees
 * the rows the earlier calls left. The two tests use different document ids (A1, B1) and different
 * section ids (5, 6). A section query in one test therefore never counts the other test's article.
 */
package com.selsadex.foundationkitandroid.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.selsadex.foundationkitandroid.database.model.Article;
import com.selsadex.foundationkitandroid.database.model.Author;
import com.selsadex.foundationkitandroid.database.model.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The article cache: an article stored with its author, tag and meta data under a section comes
 * back whole, and deleting it removes the article and its child rows; a bookmarked one stays whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBHelperTest {

    @Test
    public void storesReadsAndDeletesAnArticle() {
        DBHelper dbHelper = DBHelper.getInstance(ApplicationProvider.getApplicationContext());

        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("section_tag", "sg");
        // Section 5, author id 7 and tag id 3 are the values that the reads below compare against.
        Article article = article("A1", "Rates hold", 5, 7, "Lim Wei", 3, "economy");
        // The factory never sets the paid flag or meta data, so they are set here and then checked
        // to survive the round trip.
        article.setPaid(1);
        article.setMetaData(metaData);

        // The second and third arguments are passed exactly as shown; the test relies only on the
        // insert reporting success.
        assertTrue(dbHelper.insertArticle(article, 1, false));
        // The read flag is set through the helper after the insert, so getIsRead below shows the
        // update reached the stored row.
        assertTrue(dbHelper.updateArticleRead("A1", true));

        // This reads from storage, so every getter below checks a value written by the insert or
        // by the read update.
        Article stored = dbHelper.getArticle("A1");
        assertEquals("Rates hold", stored.getHeadline());
        assertEquals(1, stored.getPaid());
        assertTrue(stored.getIsRead());
        assertEquals("sg", stored.getMetaData().get("section_tag"));
        assertEquals("economy", stored.getTags().get(0).getName());
        // Authors come from their own query by article id; a single row with id 7 shows the one
        // author was stored once.
        List<Author> authors = dbHelper.getArticleAuthors("A1");
        assertEquals(1, authors.size());
        assertEquals(7, authors.get(0).getAuthorId());
        assertEquals("Lim Wei", authors.get(0).getName());
        // Only A1 belongs to section 5, so exactly one article comes back.
        List<Article> inSection = dbHelper.getArticlesBySectionID(5);
        assertEquals(1, inSection.size());
        assertEquals(5, inSection.get(0).getSectionId());

        // After the delete, the article reads as null and both child queries give empty lists, not
        // null, which isEmpty needs.
        assertTrue(dbHelper.deleteArticle("A1"));
        assertNull(dbHelper.getArticle("A1"));
        assertTrue(dbHelper.getArticleAuthors("A1").isEmpty());
        assertTrue(dbHelper.getArticleTags("A1").isEmpty());
    }

    @Test
    public void deletingABookmarkedArticleKeepsTheBookmarkWhole() {
        DBHelper dbHelper = DBHelper.getInstance(ApplicationProvider.getApplicationContext());

        // B1 is the only article in section 6, so the empty section listing after the delete comes
        // from the delete itself.
        assertTrue(dbHelper.insertArticle(article("B1", "Shares rise", 6, 8, "Tan Mei", 4, "markets"), 1, false));
        // The bookmark has to exist before the delete, because the test checks what the delete
        // leaves behind.
        assertTrue(dbHelper.saveBookmark("B1", -1));
        assertTrue(dbHelper.deleteArticle("B1"));

        // The section no longer lists it, but the bookmark keeps the article with its tag and author.
        assertTrue(dbHelper.getArticlesBySectionID(6).isEmpty());
        // There is exactly one bookmark. Its tag is read from the bookmarked article and its
        // author by id, so both child rows outlived the delete.
        List<Article> bookmarks = dbHelper.getBookmarkedArticles();
        assertEquals(1, bookmarks.size());
        assertEquals("Shares rise", bookmarks.get(0).getHeadline());
        assertEquals("markets", bookmarks.get(0).getTags().get(0).getName());
        assertEquals("Tan Mei", dbHelper.getArticleAuthors("B1").get(0).getName());
    }

    /** An article of a section with one author and one tag, its other lists empty. */
    private static Article article(String id, String headline, int sectionId,
                                   int authorId, String authorName, int tagId, String tagName) {
        // The author and the tag both carry the article's id, which links them to it.
        Author author = new Author();
        author.setAuthorId(authorId);
        author.setArticleId(id);
        author.setName(authorName);
        Tag tag = new Tag();
        tag.setTagId(tagId);
        tag.setArticleId(id);
        tag.setName(tagName);
        Article article = new Article();
        article.setDocumentId(id);
        article.setHeadline(headline);
        article.setSectionId(sectionId);
        // singletonList gives one author and one tag, matching the size and index 0 checks in the
        // tests.
        article.setAuthors(Collections.singletonList(author));
        article.setTags(Collections.singletonList(tag));
        // The other child lists are empty, so the article carries no galleries, credits or
        // stories.
        article.setVideoGalleries(new ArrayList<>());
        article.setPhotoGalleries(new ArrayList<>());
        article.setCredits(new ArrayList<>());
        article.setStories(new ArrayList<>());
        return article;
    }
}
