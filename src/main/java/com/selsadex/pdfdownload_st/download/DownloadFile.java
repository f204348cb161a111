/*
 * Describes one file to download and store: its remote URL, local directory and name, section and
 * title data, page index and paper date, plus an optional ImageView, callback, queue and fragments
 * attached later through setters. The three constructors fill different subsets of these fields,
 * and all three set the type to UNKNOWN and leave the callback and queue null. getPathOnSdCard
 * joins directory and name, and checkIfExistOnSdCard tests that joined path on disk. The
 * encryption key is static and shared by every instance, while the encrypted flag belongs to each
 * file.
 */
package com.selsadex.pdfdownload_st.download;

import androidx.fragment.app.Fragment;
import android.widget.ImageView;

import java.io.File;

/**
 * Ordering looks only at fileName, in natural String order. It returns 0 only when both names are equal.
 * Both objects need a non-null fileName, or this throws NullPointerException.
 */
public class DownloadFile implements Comparable<DownloadFile> {

	public enum FILE_TYPE {
		THUMBNAIL, PREVIEW, PDF, HIGHRESIMAGE, UNKNOWN
	}

	private String url;
	private String fileName;
	private String filePath;
	private String section;
	private String sectionChineseName;
	private String fileTitle;
	/**
	 * Starts as UNKNOWN in every constructor, and only setFileType changes it.
	 */
	private FILE_TYPE fileType;
	private ImageView imageView;
	private int index;
	private String paperDate;
	private DownloadFileCallback downloadFileCallback;
	private BackgroundDownloadQueue backgroundDownloadQueue;
	private Fragment fragment;
	private Fragment searchFragment;
	/**
	 * False unless setIsEncrypted is called, since no constructor sets it.
	 */
	private boolean isEncrypted;

	private static String pdfTodayDate = "";
	/**
	 * Static, so one key serves all instances, and it stays null until setEncryptionKey is called.
	 */
	private static String encryptionKey = null;

	/**
	 * Leaves section as an empty string and imageView null.
	 */
	public DownloadFile(String url, String filePath, String fileName, String sectionChineseName, String fileTitle, int index, String paperDate) {
		super();
		this.url = url;
		this.filePath = filePath;
		this.fileName = fileName;
		this.section = "";
		this.sectionChineseName = sectionChineseName;
		this.fileTitle = fileTitle;
		this.fileType = FILE_TYPE.UNKNOWN;
		this.index = index;
		this.paperDate = paperDate;
		this.downloadFileCallback = null;
		this.backgroundDownloadQueue = null;
	}

	/**
	 * Sets sectionChineseName to an empty string rather than null.
	 */
	public DownloadFile(int index, String section, String url, String filePath, String fileName, ImageView imageView, String paperDate, String fileTitle) {
		super();
		this.section = section;
		this.url = url;
		this.filePath = filePath;
		this.fileName = fileName;
		this.imageView = imageView;
		this.index = index;
		this.sectionChineseName = "";
		this.fileType = FILE_TYPE.UNKNOWN;
		this.paperDate = paperDate;
		this.downloadFileCallback = null;
		this.backgroundDownloadQueue = null;
		this.fileTitle = fileTitle;
	}

	/**
	 * Index is fixed at 0, and fileTitle is left null, unlike in the other two constructors.
	 */
	public DownloadFile(String url, String filePath, String fileName, ImageView imageView, String paperDate) {
		super();
		this.url = url;
		this.filePath = filePath;
		this.fileName = fileName;
		this.imageView = imageView;
		this.section = "";
		this.sectionChineseName = "";
		this.fileType = FILE_TYPE.UNKNOWN;
		this.index = 0;
		this.paperDate = paperDate;
		this.downloadFileCallback = null;
		this.backgroundDownloadQueue = null;
	}

	/**
	 * If filePath or fileName is null, getPathOnSdCard returns null and new File(null) throws
	 * NullPointerException.
	 */
	public boolean checkIfExistOnSdCard() {
		File file = new File(getPathOnSdCard());
		return file.exists();
	}

	public String getPathOnSdCard() {
		if (this.filePath != null && this.fileName != null) {
			// The char '/' is appended as text, so filePath "/sdcard/news" and fileName "p1.pdf"
			// give "/sdcard/news/p1.pdf", while a filePath that already ends in '/' yields a
			// doubled slash.
			return this.filePath + '/' + this.fileName;
		} else {
			return null;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int compareTo(DownloadFile other) {
		return this.fileName.compareTo(other.fileName);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}


	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public FILE_TYPE getFileType() {
		return fileType;
	}

	public void setFileType(FILE_TYPE fileType) {
		this.fileType = fileType;
	}

	public String getSectionChineseName() {
		return sectionChineseName;
	}

	public void setSectionChineseName(String sectionChineseName) {
		this.sectionChineseName = sectionChineseName;
	}

	public String getPaperDate() {
		return paperDate;
	}

	public void setPaperDate(String paperDate) {
		this.paperDate = paperDate;
	}

	public DownloadFileCallback getDownloadFileCallback() {
		return downloadFileCallback;
	}

	public void setDownloadFileCallback(DownloadFileCallback downloadFileCallback) {
		this.downloadFileCallback = downloadFileCallback;
	}

	public BackgroundDownloadQueue getBackgroundDownloadQueue() {
		return backgroundDownloadQueue;

	}

	public void setBackgroundDownloadQueue(BackgroundDownloadQueue backgroundDownloadQueue) {
		this.backgroundDownloadQueue = backgroundDownloadQueue;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public Fragment getSearchFragment() {
		return searchFragment;
	}

	public void setSearchFragment(Fragment searchFragment) {
		this.searchFragment = searchFragment;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * Replaces the key for every DownloadFile at once, including ones already created.
	 */
	public static void setEncryptionKey(String encryptionKey) {
		DownloadFile.encryptionKey = encryptionKey;
	}

	public static String getEncryptionKey() {
		return encryptionKey;
	}

	public boolean isEncrypted() {
		return isEncrypted;
	}

	public void setIsEncrypted(boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

}
