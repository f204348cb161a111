/*
 * Holds one feed article as a plain mutable bean: scalar fields for its text, dates and flags,
 * lists of attached authors, tags, galleries, credits and stories, and single display-type,
 * prime-news and freemium objects. Each private field is reached through its own getter and setter
 * pair, which store and return the value unchanged, with no validation, copying or conversion.
 * There is no declared constructor, so every field keeps Java's default until its setter runs:
 * null for objects and lists, 0 for ints and false for booleans.
 */
package com.selsadex.foundationkitandroid.database.model;

import com.selsadex.foundationkitandroid.utils.parsingmodel.FreemiumDetails;

import java.util.HashMap;
import java.util.List;

/**
 * A feed article; its meta data holds the feed's extra keys (e.g. "section_tag").
 */
public class Article {

    /**
     * Stored by reference, so getMetaData hands back this same map, and a caller that puts or
     * removes keys changes the article itself.
     */
    private HashMap<String, String> metaData;
    private String documentId;
    /**
     * This index and the score below are held as text and never parsed here, so callers that sort
     * or compare by them must convert them and handle null themselves.
     */
    private String articleIndex;
    private String type;
    private String score;
    private String pullQuote;
    private String content;
    private String articleUrl;
    private String externalUrl;
    private String copyright;
    /**
     * Publication, update, expiry, display and bookmark times are all unparsed strings with no
     * format enforced here, so any date comparison depends on how the writer formatted them.
     */
    private String publicationDate;
    private String kicker;
    private String headline;
    private String subHeadline;
    private String publication;
    /**
     * paid and printFlag are ints rather than booleans, and an article built without setPaid or
     * setPrintFlag reads 0 for them.
     */
    private int paid;
    private String paidMode;
    private String teaser;
    private int printFlag;
    private String updateDate;
    private String bylineCn;
    private String expiryDate;
    private String displayTime;
    /**
     * Read and bookmark state are primitives, so they cannot be null and start as false;
     * bookmarkedTime is a separate field that setBookmarked neither sets nor clears.
     */
    private boolean isRead;
    private boolean bookmarked;
    private String bookmarkedTime;
    private String source;
    private String bottomProfile;
    /**
     * These two flags are strings, not booleans, so code testing them must compare text and allow
     * for null.
     */
    private String isBrowserView;
    private String isInteractiveNews;
    private String contentPreview;
    private String renderType;
    /**
     * An article whose setSectionId never ran reads 0 here, which a caller cannot tell apart from
     * a section id that really is 0.
     */
    private int sectionId;
    /**
     * Each list below may be null until set, so callers must check before iterating; the getters
     * return the stored list itself, so adding to or removing from it changes this article.
     */
    private List<Tag> tags;
    private List<Author> authors;
    private List<VideoGallery> videoGalleries;
    private List<PhotoGallery> photoGalleries;
    private List<Credit> credits;
    /**
     * DisplayType, PrimeNews and the attached Author, Credit and gallery objects each carry their
     * own articleId, and nothing in this class checks that it equals documentId.
     */
    private DisplayType displayType;
    private List<Story> stories;
    private PrimeNews primeNews;
    private FreemiumDetails freemiumDetails;

    public HashMap<String, String> getMetaData() {
        return metaData;
    }

    public void setMetaData(HashMap<String, String> metaData) {
        this.metaData = metaData;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getArticleIndex() {
        return articleIndex;
    }

    public void setArticleIndex(String articleIndex) {
        this.articleIndex = articleIndex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPullQuote() {
        return pullQuote;
    }

    public void setPullQuote(String pullQuote) {
        this.pullQuote = pullQuote;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getKicker() {
        return kicker;
    }

    public void setKicker(String kicker) {
        this.kicker = kicker;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubHeadline() {
        return subHeadline;
    }

    public void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public String getPublication() {
        return publication;
    }

    public void setPublication(String publication) {
        this.publication = publication;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getPaidMode() {
        return paidMode;
    }

    public void setPaidMode(String paidMode) {
        this.paidMode = paidMode;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public int getPrintFlag() {
        return printFlag;
    }

    public void setPrintFlag(int printFlag) {
        this.printFlag = printFlag;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getBylineCn() {
        return bylineCn;
    }

    public void setBylineCn(String bylineCn) {
        this.bylineCn = bylineCn;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getBookmarkedTime() {
        return bookmarkedTime;
    }

    public void setBookmarkedTime(String bookmarkedTime) {
        this.bookmarkedTime = bookmarkedTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBottomProfile() {
        return bottomProfile;
    }

    public void setBottomProfile(String bottomProfile) {
        this.bottomProfile = bottomProfile;
    }

    public String getIsBrowserView() {
        return isBrowserView;
    }

    public void setIsBrowserView(String isBrowserView) {
        this.isBrowserView = isBrowserView;
    }

    public String getIsInteractiveNews() {
        return isInteractiveNews;
    }

    public void setIsInteractiveNews(String isInteractiveNews) {
        this.isInteractiveNews = isInteractiveNews;
    }

    public String getContentPreview() {
        return contentPreview;
    }

    public void setContentPreview(String contentPreview) {
        this.contentPreview = contentPreview;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to that list
     * show up in this article too.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public List<VideoGallery> getVideoGalleries() {
        return videoGalleries;
    }

    public void setVideoGalleries(List<VideoGallery> videoGalleries) {
        this.videoGalleries = videoGalleries;
    }

    public List<PhotoGallery> getPhotoGalleries() {
        return photoGalleries;
    }

    public void setPhotoGalleries(List<PhotoGallery> photoGalleries) {
        this.photoGalleries = photoGalleries;
    }

    public List<Credit> getCredits() {
        return credits;
    }

    public void setCredits(List<Credit> credits) {
        this.credits = credits;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public List<Story> getStories() {
        return stories;
    }

    public void setStories(List<Story> stories) {
        this.stories = stories;
    }

    public PrimeNews getPrimeNews() {
        return primeNews;
    }

    public void setPrimeNews(PrimeNews primeNews) {
        this.primeNews = primeNews;
    }

    public FreemiumDetails getFreemiumDetails() {
        return freemiumDetails;
    }

    /**
     * Stores the parsed freemium object as given; it stays null for an article whose setter was
     * never called.
     */
    public void setFreemiumDetails(FreemiumDetails freemiumDetails) {
        this.freemiumDetails = freemiumDetails;
    }
}
