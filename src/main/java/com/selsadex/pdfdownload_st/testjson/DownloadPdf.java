/*
 * Queues downloads of PDF pages, page thumbnails and cover images into per-date folders under
 * external storage, and relays the results to a listener on its UI thread. Each queueing method
 * builds the target folder from a root folder, a paper date and a subfolder. It skips the file
 * when it already exists on disk, otherwise it builds a DownloadFile with a type and this object
 * as callback and hands it to a BackgroundDownloadQueue keyed by the paper date, on either the
 * normal or the priority queue. Results arrive on downloadSuccess, downloadFail and
 * downloadingFile, which pass through Success, Fail and downloading to reach the listener set by
 * setCallback. That listener must be set and must be an Activity for anything to be forwarded. The
 * pathPdfs field and the static counters are shared by every call.
 */
package com.selsadex.pdfdownload_st.testjson;

import android.app.Activity;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import android.util.Log;

import com.selsadex.pdfdownload_st.download.AutoDeleteOldPapers;
import com.selsadex.pdfdownload_st.download.BackgroundDownloadQueue;
import com.selsadex.pdfdownload_st.download.DownloadFile;
import com.selsadex.pdfdownload_st.download.DownloadFile.FILE_TYPE;
import com.selsadex.pdfdownload_st.download.DownloadFileCallback;
import com.selsadex.pdfdownload_st.download.PDFCover;
import com.selsadex.pdfdownload_st.download.PDFPage;
import com.selsadex.pdfdownload_st.download.PaperManager;
import com.selsadex.pdfdownload_st.download.PdfDownloadFileCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Implements both callback interfaces so every DownloadFile it queues reports back here; the
 * DownloadFileCallback methods forward to the PdfDownloadFileCallback ones, which post to the
 * listener.
 */
public class DownloadPdf implements DownloadFileCallback, PdfDownloadFileCallback{

	/**
	 * Holds the folder of the most recent request; each queueing method overwrites it, and the
	 * failure records built in catch blocks read it.
	 */
	String pathPdfs;
	String pathThumbs;

	private JSONArray thumbsArray = null;
	private JSONArray previewsArray = null;

	private String pdfURL = null;
	private static final String TAG = "DownloadPdf";
	

	
	/**
	 * Counts successful PDF and cover downloads seen by Success. Being static, they are shared by
	 * every instance, and only Success changes them, so resetPdfCounts leaves them as they are.
	 */
	private static int pdfCount = 0;
	private static int coverCount = 0;
	
	/**
	 * Total and completed PDF counts kept for callers; this class changes them only through the
	 * static setters and resetPdfCounts, not when a download finishes.
	 */
	private static int totalPdfCount = 0;
	private static int downloadedPdfCount = 0;
	
	private static DownloadPdf instance = null;
	private Activity act;
	PaperManager pro;
	
	/**
	 * Notified by cancelDownloads after the queue for a date has been cancelled.
	 */
	private  PdfCancelDownload pdfCancelCallback;

	/**
	 * Listener that receives forwarded results; Success, Fail and downloading cast it to Activity
	 * to reach its UI thread, and the catch blocks of the queueing methods report failures to it
	 * directly when it is set.
	 */
	private DownloadFileCallback callback;
	
	private PdfDownloadFileCallback pdfCallback;

	protected DownloadPdf() {
		pro = new PaperManager(this.act);
	}

	public DownloadPdf(Activity act) {
		pro = new PaperManager(this.act);
		this.act = act;
	}

	/**
	 * Builds the shared instance with the no-argument constructor on the first call, so that
	 * instance's act field stays null.
	 */
	public static DownloadPdf getInstance() {
		if (instance == null) {
			instance = new DownloadPdf();
		}
		return instance;
	}


	/**
	 * Queues on the normal queue every page PDF of one date that is not already in the default
	 * root's PDF folder for that date. The URL is the page's base URL with its PDF name appended,
	 * and that PDF name is also the local file name. A null or empty list queues nothing.
	 */
	public void pdf(ArrayList<PDFPage> pdfPageList, String date) {
		File sdCard = Environment.getExternalStorageDirectory();

		// The folder is storage/root/date/pdf-tag; for example storage /s, root R, date D and tag
		// P give /s/R/D/P, and the file is then /s/R/D/P/name.
		File pdfFolder = new File(sdCard.getAbsolutePath() + "/"
				+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + date + "/"
				+ FeedConstants.FEED_TAG_PDFS);

		pathPdfs = pdfFolder.toString();

		if (pdfPageList != null && pdfPageList.size() > 0) {
			for (int i = 0; i < pdfPageList.size(); i++) {

				try {
					File f = new File(pathPdfs + "/"
							+ pdfPageList.get(i).getPdf());
					// Any existing file is skipped, whatever its contents.
					if (!f.exists()) {
						DownloadFile df = new DownloadFile(pdfPageList.get(i)
								.getUrl() + pdfPageList.get(i).getPdf(),
								pathPdfs, pdfPageList.get(i).getPdf() + "", null,
								date);
						df.setFileType(FILE_TYPE.PDF);
						df.setDownloadFileCallback(this);
						// A new queue object keyed by the date is made for each file, and the file
						// is added before the normal thread is triggered.
						BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
								date);
						autoBackgroundDownloadQueue.addToNormalQueue(df, act);
						autoBackgroundDownloadQueue
								.triggerNormalThread(act);
					}

				} catch (Exception e) {
					// An exception for one page is reported to the listener with a record rebuilt
					// from that page, the exception text as reason and an empty tag; the loop then
					// moves on to the next page.
					DownloadFile test = new DownloadFile(pdfPageList.get(i)
							.getUrl() + pdfPageList.get(i).getPdf(), pathPdfs,
							pdfPageList.get(i).getPdf() + "", null, date);
					if (callback != null) {
						callback.downloadFail(test, e.toString(), "");
					}

					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Queues one PDF on the normal queue under the root chosen by serviceCode. It rebuilds the
	 * DownloadFile from the caller's URL, name and date so the new record carries the PDF type,
	 * this callback and the fragment. The URL is used as given, without the file name appended as
	 * pdf does.
	 */
	public void downloadPdf(DownloadFile file, Fragment fr , String serviceCode) {
		
		String pdfRootFolder = getPdfRootFolder(serviceCode);
		
		// Declared outside the try so the catch block can still build a failure record; any value
		// not yet read when a getter threw stays null in that record.
		String paperDate = null;
		String fileName = null;
		String baseUrl = null ;
		
		DownloadFile df = file;
		
		try {			
			paperDate = df.getPaperDate();		
			fileName = df.getFileName();
			baseUrl = df.getUrl();

			File sdCard = Environment.getExternalStorageDirectory();
			pathPdfs = new File(sdCard.getAbsolutePath() + "/"
					+ pdfRootFolder + "/" + paperDate
					+ "/" + FeedConstants.FEED_TAG_PDFS).toString();
						
				File f = new File(pathPdfs
						+ "/" + fileName);
				
				if (!f.exists()) {
					Log.d(TAG, "pathPdfs = " +pathPdfs);
					df = new DownloadFile(baseUrl, pathPdfs, fileName,
							null, paperDate);
					df.setFileType(FILE_TYPE.PDF);
					df.setDownloadFileCallback(this);
					df.setFragment(fr);
					BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
							paperDate);
					autoBackgroundDownloadQueue.addToNormalQueue(df, act);
					autoBackgroundDownloadQueue.triggerNormalThread(act);
				}
				
		} catch (Exception e) {
			DownloadFile test = new DownloadFile(baseUrl, pathPdfs, fileName,
					null, paperDate);

			if (callback != null) {
				callback.downloadFail(test, e.toString(), "");
			}
			e.printStackTrace();
		}

	}

	/**
	 * Applies the steps of downloadPdf to a whole list, but always under the default root folder.
	 * The list must not be null, and the getter calls before the try are not caught, so an
	 * exception there ends the loop and leaves this method.
	 */
	public void downloadAllPdf(ArrayList<DownloadFile> file, Fragment fr) {

		File sdCard = Environment.getExternalStorageDirectory();

		for (int i = 0; i < file.size(); i++) {

			DownloadFile df = file.get(i);
			String paperDate = df.getPaperDate();
			
			String fileName = df.getFileName();
			String baseUrl = df.getUrl();

			pathPdfs = new File(sdCard.getAbsolutePath() + "/"
					+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + paperDate
					+ "/" + FeedConstants.FEED_TAG_PDFS).toString();

			try {
				File f = new File(pathPdfs
						+ "/" + fileName);
				if (!f.exists()) {
					df = new DownloadFile(baseUrl, pathPdfs, fileName,
							null, paperDate);
					df.setFileType(FILE_TYPE.PDF);
					df.setDownloadFileCallback(this);
					df.setFragment(fr);

					BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
							paperDate);
					autoBackgroundDownloadQueue.addToNormalQueue(df, act);
					autoBackgroundDownloadQueue.triggerNormalThread(act);
				}
			} catch (Exception e) {
				DownloadFile test = new DownloadFile(baseUrl, pathPdfs,
						fileName, null, paperDate);

				if (callback != null) {
					callback.downloadFail(test, e.toString(), "");
				}

				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Priority-queue counterpart of downloadPdf. The outer try also catches anything thrown while
	 * the inner catch reports the failure, such as an exception from the listener.
	 */
	public void downloadPriorityPdf(DownloadFile file, Fragment fr , String serviceCode) {

		
		try{
		
		
		String pdfRootFolder = getPdfRootFolder(serviceCode);
		
		String paperDate = null;
		String fileName = null;
		String baseUrl = null ;
		
		DownloadFile df = file;
		
		try {			
			paperDate = df.getPaperDate();		
			fileName = df.getFileName();
			baseUrl = df.getUrl();
		
		
			File sdCard = Environment.getExternalStorageDirectory();
			
			pathPdfs = new File(sdCard.getAbsolutePath() + "/" + pdfRootFolder
					+ "/" + paperDate + "/" + FeedConstants.FEED_TAG_PDFS)
					.toString();

			File f = new File(pathPdfs + "/" + fileName);

			if (!f.exists()) {

				Log.d(TAG, "downloadPriorityPdf pathPdfs = " +pathPdfs);
				df = new DownloadFile(baseUrl, pathPdfs, fileName,
						null, paperDate);
				df.setFileType(FILE_TYPE.PDF);
				df.setDownloadFileCallback(this);
				df.setFragment(fr);
				BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
						paperDate);
				autoBackgroundDownloadQueue.addToPriorityQueue(df, act);
				autoBackgroundDownloadQueue.triggerPriorityThread(act);
			}
		} catch (Exception e) {
			DownloadFile test = new DownloadFile(baseUrl, pathPdfs, fileName,
					null, paperDate);

			if (callback != null) {
				callback.downloadFail(test, e.toString(), "");
			}
			e.printStackTrace();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	

	/**
	 * Queues one thumbnail on the priority queue under the default root's thumbnail folder for its
	 * date. The caller's image view is kept on the new record, together with the thumbnail type,
	 * this callback and the fragment.
	 */
	public void downloadThumbnails(DownloadFile file, Fragment fr) {
		DownloadFile df = file;

		df.setImageView(file.getImageView());
		String paperDate = df.getPaperDate();
		String thumbName = df.getFileName();
		String baseUrl = df.getUrl();

		File sdCard = Environment.getExternalStorageDirectory();

		// Here pathPdfs holds the thumbnail folder, not the PDF folder.
		pathPdfs = new File(sdCard.getAbsolutePath() + "/"
				+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + paperDate + "/"
				+ FeedConstants.FEED_TAG_PDF_THUMBS).toString();

		try {
			File f = new File(pathPdfs
					+ "/" + thumbName);
			if (!f.exists()) {

				df = new DownloadFile(baseUrl, pathPdfs, thumbName,
						df.getImageView() , paperDate);
				df.setFileType(FILE_TYPE.THUMBNAIL);

				df.setDownloadFileCallback(this);

				df.setFragment(fr);

				BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
						paperDate);

				autoBackgroundDownloadQueue.addToPriorityQueue(df, act);
				autoBackgroundDownloadQueue.triggerPriorityThread(act);
			}
		} catch (Exception e) {
			DownloadFile test = new DownloadFile(baseUrl, pathPdfs, thumbName,
					null, paperDate);
			if (callback != null) {
				callback.downloadFail(test, e.toString(), "");
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like the two-argument form, except that no fragment is set on the queued record.
	 */
	public void downloadThumbnails(DownloadFile file) {

		DownloadFile df = file;

		df.setImageView(file.getImageView());

		String paperDate = df.getPaperDate();

		String thumbName = df.getFileName();

		String baseUrl = df.getUrl();

		File sdCard = Environment.getExternalStorageDirectory();

		pathPdfs = new File(sdCard.getAbsolutePath() + "/"
				+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + paperDate + "/"
				+ FeedConstants.FEED_TAG_PDF_THUMBS).toString();

		try {
			File f = new File(pathPdfs
					+ "/" + thumbName);

			if (!f.exists()) {
				
				df = new DownloadFile(baseUrl, pathPdfs, thumbName,
						df.getImageView() , paperDate);
				df.setFileType(FILE_TYPE.THUMBNAIL);

				df.setDownloadFileCallback(this);

				BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
						paperDate);

				autoBackgroundDownloadQueue.addToPriorityQueue(df, act);
				autoBackgroundDownloadQueue.triggerPriorityThread(act);
			}

		} catch (Exception e) {
			DownloadFile test = new DownloadFile(baseUrl, pathPdfs, thumbName,
					null, paperDate);
			if (callback != null) {
				callback.downloadFail(test, e.toString(), "");
			}
			e.printStackTrace();
		}
	}

	/**
	 * Queues a list of thumbnails on the priority queue. Unlike the single-file forms, it passes
	 * no image view on, and the list must not be null.
	 */
	public void downloadAllThumbnails(ArrayList<DownloadFile> file, Fragment fr) {
		File sdCard = Environment.getExternalStorageDirectory();

		for (int i = 0; i < file.size(); i++) {

			DownloadFile df = file.get(i);
		
			String paperDate = df.getPaperDate();
			String thumbName = df.getFileName();
			String baseUrl = df.getUrl();

			pathPdfs = new File(sdCard.getAbsolutePath() + "/"
					+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + paperDate
					+ "/" + FeedConstants.FEED_TAG_PDF_THUMBS).toString();

			try {
				File f = new File(pathPdfs
						+ "/" + thumbName);
				if (!f.exists()) {
					df = new DownloadFile(baseUrl, pathPdfs, thumbName,
							null, paperDate);
					df.setFileType(FILE_TYPE.THUMBNAIL);
					df.setDownloadFileCallback(this);
					df.setFragment(fr);
					BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(paperDate);
					autoBackgroundDownloadQueue.addToPriorityQueue(df, act);
					autoBackgroundDownloadQueue.triggerPriorityThread(act);
				}
			} catch (Exception e) {
				DownloadFile test = new DownloadFile(baseUrl, pathPdfs,
						thumbName, null, paperDate);
				if (callback != null) {
					callback.downloadFail(test, e.toString(), "");
				}
				e.printStackTrace();
			}
		}

	}

	/**
	 * Priority-queue counterpart of pdf, with the same folder, URL and name rules and the same
	 * handling of a null or empty list.
	 */
	public void pdfPriorityDownload(ArrayList<PDFPage> pdfPageList, String date) {

		File sdCard = Environment.getExternalStorageDirectory();

		File pdfFolder = new File(sdCard.getAbsolutePath() + "/"
				+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + date + "/"
				+ FeedConstants.FEED_TAG_PDFS);

		pathPdfs = pdfFolder.toString();

		if (pdfPageList != null && pdfPageList.size() > 0) {
			for (int i = 0; i < pdfPageList.size(); i++) {
				try {
					File f = new File(pathPdfs + "/"
							+ pdfPageList.get(i).getPdf());

					if (!f.exists()) {
						DownloadFile df = new DownloadFile(pdfPageList.get(i)
								.getUrl() + pdfPageList.get(i).getPdf(),
								pathPdfs, pdfPageList.get(i).getPdf() + "", null,
								date);

						df.setFileType(FILE_TYPE.PDF);
						df.setDownloadFileCallback(this);
						BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
								date);
						autoBackgroundDownloadQueue.addToPriorityQueue(df,
								act);
						autoBackgroundDownloadQueue
								.triggerPriorityThread(act);
					}

				} catch (Exception e) {
					DownloadFile test = new DownloadFile(pdfPageList.get(i)
							.getUrl() + pdfPageList.get(i).getPdf(), pathPdfs,
							pdfPageList.get(i).getPdf() + "", null, date);
					if (callback != null) {
						callback.downloadFail(test, e.toString(), "");
					}
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Queues page thumbnails for a date on the priority queue. Each page's thumb name is appended
	 * to its base URL and also used as the local name. No callback is set on these records and
	 * failures are only printed, so nothing from this method reaches the listener. pdfPageList
	 * must not be null, since nothing checks it before the loop.
	 */
	public void downloadThumbnails(ArrayList<PDFPage> pdfPageList, String date) {
		File sdCard = Environment.getExternalStorageDirectory();

		File thumbFolder = new File(sdCard.getAbsolutePath() + "/"
				+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/" + date + "/"
				+ FeedConstants.FEED_TAG_PDF_THUMBS);

		pathPdfs = thumbFolder.toString();

		for (int i = 0; i < pdfPageList.size(); i++) {

			try {
				File f = new File(pathPdfs + "/"
						+ pdfPageList.get(i).getThumb());

				if (!f.exists()) {
					DownloadFile df = new DownloadFile(pdfPageList.get(i)
							.getUrl() + pdfPageList.get(i).getThumb(), pathPdfs,
							pdfPageList.get(i).getThumb() + "", null, date);
					df.setFileType(FILE_TYPE.THUMBNAIL);

					BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
							date);
					autoBackgroundDownloadQueue.addToPriorityQueue(df,
							act);
					autoBackgroundDownloadQueue.triggerPriorityThread(act);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Queues a cover image on the normal queue under root/date/coverpages, with the hyphens
	 * removed from the date in the folder name. A date written as 12-34 maps to folder 1234, while
	 * the queue key and the record keep 12-34.
	 */
	public void cover(PDFCover file, Fragment fr) {

		// getPub_date must not be null: the replace call runs before the try, so a null date
		// throws out of this method.
		String paperDate = file.getPub_date();

		File sdCard = Environment.getExternalStorageDirectory();
		File pdfFolder = new File(sdCard.getAbsolutePath() + "/"
				+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/"
				+ paperDate.replace("-", "") + "/coverpages");

		pathPdfs = pdfFolder.toString();
		
		PDFCover c = file;
		try {
			
			// The local name comes from PaperManager.getSimpleDate applied to the cover URL's
			// string form, and the existence check and the new record both use it.
			String simple = pro.getSimpleDate(c.getCover()
					.toString());
			File f = new File(pathPdfs + "/"
					+ simple);

			if (!f.exists()) {
				DownloadFile df = new DownloadFile(file.getCover().toString(),
						pathPdfs, simple, null, paperDate);

				df.setDownloadFileCallback(this);
				df.setFileType(FILE_TYPE.PREVIEW);
				df.setFragment(fr);

				BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
						paperDate);
				autoBackgroundDownloadQueue.addToNormalQueue(df, act);
				autoBackgroundDownloadQueue.triggerNormalThread(act);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Queues the caller's own DownloadFile rather than a copy, after setting this callback, the
	 * preview type and the fragment on it, so the record must already hold its URL, target folder
	 * and name. The skip check looks at the computed coverpages folder plus the record's file
	 * name, not at the record's own path.
	 */
	public void downloadCover(DownloadFile file, Fragment fr) {
		DownloadFile df = file;

		String paperDate = df.getPaperDate();

		File sdCard = Environment.getExternalStorageDirectory();
		File pdfFolder = new File(sdCard.getAbsolutePath() + "/"
				+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/"
				+ paperDate.replace("-", "") + "/coverpages");

		pathPdfs = pdfFolder.toString();

		try {
			

			File f = new File(pathPdfs + "/"
					+ df.getFileName());

			if (!f.exists()) {
				df.setDownloadFileCallback(this);
				df.setFileType(FILE_TYPE.PREVIEW);
				df.setFragment(fr);

				BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
						paperDate);
				autoBackgroundDownloadQueue.addToNormalQueue(df, act);
				autoBackgroundDownloadQueue.triggerNormalThread(act);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	

	/**
	 * Priority-queue counterpart of downloadCover, with the same in-place changes to the caller's
	 * record.
	 */
	public void downloadPriorityCover(DownloadFile file, Fragment fr) {

		DownloadFile df = file;

		String paperDate = df.getPaperDate();

		File sdCard = Environment.getExternalStorageDirectory();
		File pdfFolder = new File(sdCard.getAbsolutePath() + "/"
				+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/"
				+ paperDate.replace("-", "") + "/coverpages");

		pathPdfs = pdfFolder.toString();

		try {

			File f = new File(pathPdfs + "/"
					+ df.getFileName());

			if (!f.exists()) {
				df.setDownloadFileCallback(this);
				df.setFileType(FILE_TYPE.PREVIEW);
				df.setFragment(fr);

				BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
						paperDate);
				autoBackgroundDownloadQueue.addToPriorityQueue(df, act);
				autoBackgroundDownloadQueue.triggerPriorityThread(act);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
/**
 * Forces a fresh download of a cover. The file at the record's own path is deleted if present, and
 * the record is queued at priority on every call, with no existence check and no fragment. The
 * coverpages folder is still computed into pathPdfs, but the delete uses getFilePath.
 */
public void downloadPriorityCover(DownloadFile file) {

	DownloadFile df = file;

		try {
			String paperDate = df.getPaperDate();
			File sdCard = Environment.getExternalStorageDirectory();
			File pdfFolder = new File(sdCard.getAbsolutePath() + "/"
					+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/"
					+ paperDate.replace("-", "") + "/coverpages");

			pathPdfs = pdfFolder.toString();
			File f = new File(file.getFilePath());
			
			// Remove any existing copy so the cover is downloaded afresh
			if (f.isFile() || (f.exists())) {
				f.delete();
			}

				df.setDownloadFileCallback(this);
				df.setFileType(FILE_TYPE.PREVIEW);

				BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(
						paperDate);
				autoBackgroundDownloadQueue.addToPriorityQueue(df, act);
				autoBackgroundDownloadQueue.triggerPriorityThread(act);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void downloadPDFWithPages(ArrayList details) {

	}

	public void downloadOnPriorty() {

	}

	public void reDownloadPage() {

	}

	public void cancelAllCurrentDownload() {

	}

	/**
	 * Deletes the whole default root folder and everything under it; folders under the service
	 * roots chosen by getPdfRootFolder are left as they are.
	 */
	public void deleteAllDownloadedFiles() {
		try {
			File sdCard = Environment.getExternalStorageDirectory();
			File pdfFolder = new File(sdCard.getAbsolutePath() + "/"
					+ FeedConstants.FEED_TAG_ROOT_FOLDER + "/");
			AutoDeleteOldPapers.deleteDirectory(pdfFolder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getDownloadedissueFolderNames() {

	}

	public void getDownloadedWithPDFissuesFolderNames() {
	}

	@Override
	public void downloadSuccess(DownloadFile downloadFile, String paperTag) {
		try{
			Log.d("PDFContainer", "** download success :"+pdfCount);
			Success(downloadFile, paperTag);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void downloadFail(DownloadFile downloadFile, String reason, String paperTag) {
		try{
			Log.d("PDFContainer", "** download fail :"+paperTag+"-"+reason);
			Fail(downloadFile, reason, paperTag);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void downloadingFile(DownloadFile downloadFile, String paperTag) {
		try{
			
			downloading(downloadFile, paperTag);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void Success(final DownloadFile downloadFile, final String paperTag) {
		try{
			Activity a = (Activity) callback;

			if (a != null) {

				a.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (downloadFile.getFileType() == FILE_TYPE.PDF) {
							// update count of downloaded PDFs.
							pdfCount++;
							callback.downloadSuccess(downloadFile,
									Integer.toString(pdfCount));

						}

						if (downloadFile.getFileType() == FILE_TYPE.PREVIEW) {
							// update count of downloaded covers.
							coverCount++;
							callback.downloadSuccess(downloadFile,
									Integer.toString(coverCount));

						}

						if (downloadFile.getFileType() == FILE_TYPE.THUMBNAIL) {
							callback.downloadSuccess(downloadFile, downloadFile
									.getFileName().toString());

						}

					}
				});

			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void Fail(final DownloadFile downloadFile, final String reason, final String paperTag) {
		try{
			Activity a = (Activity) callback;

			a.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					callback.downloadFail(downloadFile, reason, paperTag);

				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void downloading(final DownloadFile downloadFile,
			final String paperTag) {
		
		try{
			Activity a = (Activity) callback;

			a.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					callback.downloadingFile(downloadFile, paperTag);
				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Cancels the queue keyed by the given date, then tells pdfCancelCallback. If that callback is
	 * unset, the cancel has already run and the resulting exception is only printed.
	 */
	public void cancelDownloads(String date){

		try{
			BackgroundDownloadQueue autoBackgroundDownloadQueue = new BackgroundDownloadQueue(date);
			
			autoBackgroundDownloadQueue.cancelDownload();
			pdfCancelCallback.cancelAllDownload("callbacksssssssssss");
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	public PdfDownloadFileCallback getPdfCallback() {
		return pdfCallback;
	}


	public void setPdfCallback(PdfDownloadFileCallback pdfCallback) {
		this.pdfCallback = pdfCallback;
	}

	public DownloadFileCallback getCallback() {
		return callback;
	}


	public void setCallback(DownloadFileCallback callback) {
		this.callback = callback;
	}

	public PdfCancelDownload getPdfCancelCallback() {
		return pdfCancelCallback;
	}

	public void setPdfCancelCallback(PdfCancelDownload pdfCancelCallback) {
		this.pdfCancelCallback = pdfCancelCallback;
	}




	/**
	 * Returns the value last stored by setTotalPdfCount, or zero at start and after
	 * resetPdfCounts.
	 */
	public static int getTotalPdfCount() {
		return totalPdfCount;
	}

	public static void setTotalPdfCount(int totalPdfCount) {
		DownloadPdf.totalPdfCount = totalPdfCount;
	}
	
	public static int getCompletedPdfCount() {
		return downloadedPdfCount;
	}

	public static void setCompletedPdfCount(int completedPdfCount) {
		DownloadPdf.downloadedPdfCount = completedPdfCount;
	}
	
	/**
	 * Zeroes only the total and completed counts; pdfCount and coverCount keep their values.
	 */
	public static void resetPdfCounts(){
		downloadedPdfCount = 0;
		totalPdfCount = 0;
	}
	
	/**
	 * Method to derive the target root folder for the given service
	 * @param serviceCode - service code, "sm" or "wb"; anything else uses the default root folder
	 * @return the root folder name
	 */
	private String getPdfRootFolder(String serviceCode){
		
		// Any other code, null included, keeps the default root; because equals is called on the
		// literal, a null serviceCode does not throw.
		String pdfRootFolder = FeedConstants.FEED_TAG_ROOT_FOLDER;
		if("sm".equals(serviceCode)){
			pdfRootFolder = FeedConstants.FEED_TAG_ROOT_FOLDER_SM;
		}else if("wb".equals(serviceCode)){
			pdfRootFolder = FeedConstants.FEED_TAG_ROOT_FOLDER_WB;
		}
		
		return pdfRootFolder;
	}
	
}
