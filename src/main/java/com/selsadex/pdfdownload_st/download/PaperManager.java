/*
 * Builds and creates the on-device folder tree for downloaded papers on external storage: a root
 * directory chosen by service code, then a date folder, a category folder, and pdfs, pdf_thumbs
 * and pdf_previews subfolders. Each getter only builds a path string, and each matching create
 * method calls it, makes the directories if absent and drops an empty .nomedia file into the newly
 * made folder so media scanners skip it. Date overloads format the date as yyyy-MM-dd, while
 * String overloads use the text as given, so both reach the same folder only when the string
 * already has that form. The paper folder also holds feed.json, which is written and read back for
 * offline use. The Prime category's pdfs folder is checked to decide whether a date was already
 * downloaded.
 */
package com.selsadex.pdfdownload_st.download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperManager {
	
	/**
	 * Selects the root directory through PdfSettings.getPdfDirectory; it stays null with the
	 * one-argument constructor, and null maps to the default directory.
	 */
	private String serviceCode;

	/**
	 * serviceCode is still null here, so this root folder and every later path use the default
	 * directory from getPdfDirectory; mkdirs also creates any missing parents.
	 */
	public PaperManager(Context context) {
		this.context = context;
		File zbPdfSettings = new File(Environment.getExternalStorageDirectory() + File.separator
			+ PdfSettings.getPdfDirectory(serviceCode));

		if (!zbPdfSettings.exists()) {
			zbPdfSettings.mkdirs();
		}
	}

	/**
	 * Stores the service code before building the path, so the root created here matches the one
	 * every path method later returns.
	 */
	public PaperManager(Context context, String serviceCode) {
		this.context = context;
		this.serviceCode = serviceCode;

		File zbPdfSettings = new File(Environment.getExternalStorageDirectory() + File.separator
			+ PdfSettings.getPdfDirectory(serviceCode));
		if (!zbPdfSettings.exists()) {
			zbPdfSettings.mkdirs();
		}
	}

	/**
	 * Used only to show error toasts from the create methods.
	 */
	private Context context;

	public String getRootFolderForPapers() {
		return Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode);
	}

	/**
	 * Does not depend on serviceCode, so every service resolves to the same classified folder.
	 */
	public String getRootFolderForClassified() {
		return Environment.getExternalStorageDirectory() + File.separator + PdfSettings.CLASSIFIED_DIRECTORY_ON_SD_CARD;
	}
	
	public String getPaperFolder(Date paperDate) {

		SimpleDateFormat simpleDateFormatter;
		// A new formatter per call, using the device's default time zone; the zero-padded
		// year-month-day names sort in date order.
		simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String paperFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + simpleDateFormatter.format(paperDate);

		return paperFolder;
	}
	
	/**
	 * paperDate is appended unchecked, so it must already match the yyyy-MM-dd name for this to
	 * address the same folder as the Date overload.
	 */
	public String getPaperFolder(String paperDate) {

		String paperFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + paperDate;

		return paperFolder;
	}

	public void createPaperFolder(Date paperDate) {
		try {

			// A null date returns quietly, with nothing created and no toast shown.
			if (paperDate == null)
				return;

			File paperFolder = new File(getPaperFolder(paperDate));

			if (!paperFolder.exists()) {

				paperFolder.mkdirs();

				// The marker is created only when the folder was just made, so an existing folder
				// without one is left unchanged.
				String nomediaFilePath = paperFolder.getAbsolutePath() + File.separator + ".nomedia";
				Log.d("NOMEDIA", "NOMEDIA: " + nomediaFilePath);
				File nomediaFile = new File(nomediaFilePath);
				if (!nomediaFile.exists()) {
					nomediaFile.createNewFile();
				}

			}

		} catch (Exception ex) {
			// Any failure here, including one from createNewFile, is shown as a toast and not
			// passed on to the caller.
			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create paper folder: " + ex.getMessage(), context);
		}
	}
	
	public void createPaperFolder(String paperDate) {
		try {

			if (paperDate == null)
				return;
			
			// Empty and one-character strings are ignored the same way as null.
			if(paperDate.length() < 2)
				return;

			File paperFolder = new File(getPaperFolder(paperDate));

			if (!paperFolder.exists()) {

				paperFolder.mkdirs();

				String nomediaFilePath = paperFolder.getAbsolutePath() + File.separator + ".nomedia";
				Log.d("NOMEDIA", "NOMEDIA: " + nomediaFilePath);
				File nomediaFile = new File(nomediaFilePath);
				if (!nomediaFile.exists()) {
					nomediaFile.createNewFile();
				}

			}

		} catch (Exception ex) {
			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create paper folder: " + ex.getMessage(), context);
		}
	}

	public String getCategoryFolder(Date paperDate, String categoryName) {

		SimpleDateFormat simpleDateFormatter;
		simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String categoryFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + simpleDateFormatter.format(paperDate) + File.separator + categoryName;

		return categoryFolder;
	}

	public String getCategoryFolder(String paperDate, String categoryName) {

		String categoryFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + paperDate + File.separator + categoryName;

		return categoryFolder;
	}

	/**
	 * No null check here: a null Date fails inside format, and that failure is caught below and
	 * shown as a toast.
	 */
	public void createCategoryFolder(Date paperDate, String categoryName) {
		try {

			File categoryFolder = new File(getCategoryFolder(paperDate, categoryName));

			if (!categoryFolder.exists()) {

				categoryFolder.mkdirs();

				String nomediaFilePath = categoryFolder.getAbsolutePath() + File.separator + ".nomedia";
				Log.d("NOMEDIA", "NOMEDIA: " + nomediaFilePath);
				File nomediaFile = new File(nomediaFilePath);
				if (!nomediaFile.exists()) {
					nomediaFile.createNewFile();
				}

			}

		} catch (Exception ex) {

			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create category folder: " + ex.getMessage(), context);

		}
	}

	/**
	 * mkdirs also creates a missing paper folder, but only the category folder gets a .nomedia
	 * marker in this call.
	 */
	public void createCategoryFolder(String paperDate, String categoryName) {
		try {

			File categoryFolder = new File(getCategoryFolder(paperDate, categoryName));

			if (!categoryFolder.exists()) {

				categoryFolder.mkdirs();

				String nomediaFilePath = categoryFolder.getAbsolutePath() + File.separator + ".nomedia";
				Log.d("JORDAN", "NOMEDIA: " + nomediaFilePath);
				File nomediaFile = new File(nomediaFilePath);
				if (!nomediaFile.exists()) {
					nomediaFile.createNewFile();
				}

			}

		} catch (Exception ex) {

			// Logged before the toast so the message is also kept in logcat.
			Log.e("JORDAN", "EXCEPTION: " + ex.getMessage());

			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create category folder: " + ex.getMessage(), context);

		}
	}

	/**
	 * Resolves to root/date/category/pdfs, the folder that checkIfAlreadyDownloaded lists for the
	 * Prime category.
	 */
	public String getPdfsFolder(Date paperDate, String categoryName) {

		SimpleDateFormat simpleDateFormatter;
		simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String pdfsFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + simpleDateFormatter.format(paperDate) + File.separator + categoryName + File.separator
				+ "pdfs";

		return pdfsFolder;
	}

	public String getPdfsFolder(String paperDate, String categoryName) {

		String pdfsFolder = Environment.getExternalStorageDirectory() + File.separator
				+ PdfSettings.getPdfDirectory(serviceCode) + File.separator + paperDate + File.separator + categoryName
				+ File.separator + "pdfs";

		return pdfsFolder;
	}

	public void createPdfsFolder(Date paperDate, String categoryName) {
		try {

			File pdfFolder = new File(getPdfsFolder(paperDate, categoryName));

			if (!pdfFolder.exists()) {

				pdfFolder.mkdirs();

				// mkdirs signals failure by returning false rather than throwing, so existence is
				// checked again before the marker is written.
				if (pdfFolder.exists()) {

					String nomediaFilePath = pdfFolder.getAbsolutePath() + File.separator + ".nomedia";
					File nomediaFile = new File(nomediaFilePath);
					if (!nomediaFile.exists()) {
						nomediaFile.createNewFile();
					}

				}

			}

		} catch (Exception ex) {

			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create pdfs folder: " + ex.getMessage(), context);

		}
	}

	public void createPdfsFolder(String paperDate, String categoryName) {
		try {

			File pdfFolder = new File(getPdfsFolder(paperDate, categoryName));

			if (!pdfFolder.exists()) {

				pdfFolder.mkdirs();

				if (pdfFolder.exists()) {

					String nomediaFilePath = pdfFolder.getAbsolutePath() + File.separator + ".nomedia";
					File nomediaFile = new File(nomediaFilePath);
					if (!nomediaFile.exists()) {
						nomediaFile.createNewFile();
					}

				}

			}

		} catch (Exception ex) {

			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create pdfs folder: " + ex.getMessage(), context);

		}
	}

	/**
	 * Thumbnails sit beside pdfs under the same category folder, in pdf_thumbs.
	 */
	public String getPdfThumbsFolder(Date paperDate, String categoryName) {

		SimpleDateFormat simpleDateFormatter;
		simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String pdfThumbsFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + simpleDateFormatter.format(paperDate) + File.separator + categoryName
				+ File.separator + "pdf_thumbs";

		return pdfThumbsFolder;
	}

	public String getPdfThumbsFolder(String paperDate, String categoryName) {

		String pdfThumbsFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + paperDate + File.separator + categoryName + File.separator + "pdf_thumbs";

		return pdfThumbsFolder;
	}

	public void createPdfThumbsFolder(Date paperDate, String categoryName) {
		try {

			File pdfThumbsFolder = new File(getPdfThumbsFolder(paperDate, categoryName));

			if (!pdfThumbsFolder.exists()) {

				pdfThumbsFolder.mkdirs();

				if (pdfThumbsFolder.exists()) {

					String nomediaFilePath = pdfThumbsFolder.getAbsolutePath() + File.separator + ".nomedia";
					File nomediaFile = new File(nomediaFilePath);
					if (!nomediaFile.exists()) {
						nomediaFile.createNewFile();
					}

				}

			}

		} catch (Exception ex) {

			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create pdf thumbs folder: " + ex.getMessage(), context);

		}

	}

	public void createPdfThumbsFolder(String paperDate, String categoryName) {
		try {

			File pdfThumbsFolder = new File(getPdfThumbsFolder(paperDate, categoryName));

			if (!pdfThumbsFolder.exists()) {

				pdfThumbsFolder.mkdirs();

				if (pdfThumbsFolder.exists()) {

					String nomediaFilePath = pdfThumbsFolder.getAbsolutePath() + File.separator + ".nomedia";
					File nomediaFile = new File(nomediaFilePath);
					if (!nomediaFile.exists()) {
						nomediaFile.createNewFile();
					}

				}

			}

		} catch (Exception ex) {

			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create pdf thumbs folder: " + ex.getMessage(), context);

		}

	}

	/**
	 * Previews sit beside pdfs under the same category folder, in pdf_previews.
	 */
	public String getPdfPreviewsFolder(Date paperDate, String categoryName) {

		SimpleDateFormat simpleDateFormatter;
		simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String pdfPreviewsFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + simpleDateFormatter.format(paperDate) + File.separator + categoryName
				+ File.separator + "pdf_previews";

		return pdfPreviewsFolder;
	}

	public String getPdfPreviewsFolder(String paperDate, String categoryName) {

		String pdfPreviewsFolder = Environment.getExternalStorageDirectory() + File.separator + PdfSettings.getPdfDirectory(serviceCode)
				+ File.separator + paperDate + File.separator + categoryName + File.separator + "pdf_previews";

		return pdfPreviewsFolder;
	}

	public void createPdfPreviewsFolder(Date paperDate, String categoryName) {
		try {

			File pdfPreviewsFolder = new File(getPdfPreviewsFolder(paperDate, categoryName));

			if (!pdfPreviewsFolder.exists()) {

				pdfPreviewsFolder.mkdirs();

				if (pdfPreviewsFolder.exists()) {

					String nomediaFilePath = pdfPreviewsFolder.getAbsolutePath() + File.separator + ".nomedia";
					File nomediaFile = new File(nomediaFilePath);
					if (!nomediaFile.exists()) {
						nomediaFile.createNewFile();
					}

				}

			}

		} catch (Exception ex) {

			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create pdf previews folder: " + ex.getMessage(), context);

		}

	}

	public void createPdfPreviewsFolder(String paperDate, String categoryName) {
		try {

			File pdfPreviewsFolder = new File(getPdfPreviewsFolder(paperDate, categoryName));

			if (!pdfPreviewsFolder.exists()) {

				pdfPreviewsFolder.mkdirs();

				if (pdfPreviewsFolder.exists()) {

					String nomediaFilePath = pdfPreviewsFolder.getAbsolutePath() + File.separator + ".nomedia";
					File nomediaFile = new File(nomediaFilePath);
					if (!nomediaFile.exists()) {
						nomediaFile.createNewFile();
					}

				}

			}

		} catch (Exception ex) {

			ToastUtility toastUtility = new ToastUtility();
			toastUtility.showToast("Error create pdf previews folder: " + ex.getMessage(), context);

		}

	}

	/**
	 * folderName is relative to the external storage root, not the paper root; passing a service's
	 * paper directory removes every paper stored for that service.
	 */
	public void clearFolder(String folderName) {

		File pdfFolder = new File(Environment.getExternalStorageDirectory() + File.separator + folderName);

		if (pdfFolder.exists()) {

			deleteRecursive(pdfFolder);

		}
	}

	/**
	 * Children go first because File.delete removes only empty directories; for a plain file the
	 * method just deletes it.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	/**
	 * Replaces any existing feed.json in the paper folder, which must already exist; I/O errors
	 * are only printed, so the caller gets no sign of failure.
	 */
	public void writeJsonFeedToPaperFolderForOfflineAccess(JSONObject jsonFeed, String paperDate, Context context) {
		FileWriter writer = null;
		try {

			
			String folderPath = getPaperFolder(paperDate);
			
			String filePath = folderPath + "/feed.json";

			boolean append = false;
			writer = new FileWriter(filePath, append);
			// The instanceof test holds for every non-null feed, so the wrapper's toString branch
			// is the one taken.
			writer.write(jsonFeed instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonFeed) : jsonFeed.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					// Runs in finally so buffered text is flushed and the file handle is released
					// even after a write error.
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when feed.json is absent, unreadable or not valid JSON, so callers must handle
	 * null.
	 */
	public JSONObject getJsonFeedForPaper(String paperDate, Context context) {
		FileInputStream stream = null;
		JSONObject jsonFeed = null;
		try {

			String folderPath = getPaperFolder(paperDate);
			String filePath = folderPath + "/feed.json";
			
			File file = new File(filePath);
			if(!file.exists())
				return null;
			
			stream = new FileInputStream(file);

			// Sizes the buffer from available() and fills it with a single read, taking the whole
			// file in one pass.
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			String json = new String(buffer, "UTF-8");
			 
			
			try { 
				// Parse errors are only printed, which leaves jsonFeed null for the return below.
				jsonFeed = JSONObjectInstrumentation.init(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		finally{
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonFeed;
	}
	
	
	
	/**
	 * A missing pdfs folder makes listFiles return null and gives false; otherwise the result
	 * depends only on how many entries it holds.
	 */
	public boolean checkIfAlreadyDownloaded(String paperDate) {
		String primePrimeFolder = getCategoryFolder(paperDate, "Prime");
		
		if(primePrimeFolder != null) {
			File pdfFolder = new File(primePrimeFolder + File.separator + "pdfs");
			File[] downloadedPdf = pdfFolder.listFiles();
			if (downloadedPdf != null) {
				int totalNoOfPdfInPrime = pdfFolder.listFiles().length;
				
				// Three or more entries are required; for example, .nomedia plus two PDFs gives 3
				// and returns true.
				if(totalNoOfPdfInPrime > 2) { //One entry is because of .nomedia
					return true;
				}
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Returns the text after the last slash: a/b/c gives c, a string without slashes comes back
	 * whole, and a/b/ gives b because split drops trailing empty strings.
	 */
	public String getSimpleDate(String formattedDate) {
		String[] x = formattedDate.split("/");
		return x[x.length-1];
	}
	
}
