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
 * back whole, and deleting it removes the article and its child rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBHelperTest {

    @Test
    public void storesReadsAndDeletesAnArticle() {
        DBHelper dbHelper = DBHelper.getInstance(ApplicationProvider.getApplicationContext());

        Author author = new Author();
        author.setAuthorId(7);
        author.setArticleId("A1");
        author.setName("Lim Wei");
        Tag tag = new Tag();
        tag.setTagId(3);
        tag.setArticleId("A1");
        tag.setName("economy");
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("section_tag", "sg");
        Article article = new Article();
        article.setDocumentId("A1");
        article.setHeadline("Rates hold");
        article.setPaid(1);
        article.setSectionId(5);
        article.setMetaData(metaData);
        article.setAuthors(Collections.singletonList(author));
        article.setTags(Collections.singletonList(tag));
        article.setVideoGalleries(new ArrayList<>());
        article.setPhotoGalleries(new ArrayList<>());
        article.setCredits(new ArrayList<>());
        article.setStories(new ArrayList<>());

        assertTrue(dbHelper.insertArticle(article, 1, false));
        assertTrue(dbHelper.updateArticleRead("A1", true));

        Article stored = dbHelper.getArticle("A1");
        assertEquals("Rates hold", stored.getHeadline());
        assertEquals(1, stored.getPaid());
        assertTrue(stored.getIsRead());
        assertEquals("sg", stored.getMetaData().get("section_tag"));
        assertEquals("economy", stored.getTags().get(0).getName());
        List<Author> authors = dbHelper.getArticleAuthors("A1");
        assertEquals(1, authors.size());
        assertEquals(7, authors.get(0).getAuthorId());
        assertEquals("Lim Wei", authors.get(0).getName());
        List<Article> inSection = dbHelper.getArticlesBySectionID(5);
        assertEquals(1, inSection.size());
        assertEquals(5, inSection.get(0).getSectionId());

        assertTrue(dbHelper.deleteArticle("A1"));
        assertNull(dbHelper.getArticle("A1"));
        assertTrue(dbHelper.getArticleAuthors("A1").isEmpty());
        assertTrue(dbHelper.getArticleTags("A1").isEmpty());
    }
}
