/*
 * Static helpers for ad search data. The main path reads an AES-encrypted XML file and decrypts it
 * fully into memory. It then walks the result with a pull parser: readXML loops over Ad elements,
 * readAd collects each one's child values through the per-tag readers and readValue, and skip
 * discards unknown elements, giving a list of string lists. Separate helpers download a URL to a
 * file, convert pixels to dp, and turn an origin plus a size into corner coordinates. Others pull
 * phone numbers, e-mail addresses and URLs out of ad text with regular expressions.
 */
package com.zb.sph.app.pdf.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdSearchUtil {

	private static final String OBIT = "Obituary";

	private boolean exactMatch = false;

	/**
	 * Buffer size for downloadFile: 1,048,576 bytes per read.
	 */
	private static final int MEGABYTE = 1024 * 1024;

	private Context mContext;

	private List<ArrayList<String>> adList = null;

	public static final String FILE_SEPERATOR = "/";

	private Dialog resultDialog;

	private Dialog exactMatchDialog;

	private ArrayList<Integer> mPureNoticesPageList;

	private JSONArray mDownloadURLs;

	private TextView resultText;
	private String mCurrSection = null;

	private int maxSearchKeyWordLength = 2;

	/**
	 * Passed as the namespace to parser.require; a null namespace means the namespace is not
	 * checked.
	 */
	private static final String ns = null;

	/**
	 * Algorithm names used by decryptSearchXMLFile to build the key spec and the cipher; ECB mode
	 * takes no IV, so init needs only the key.
	 */
	private static String KEY_ALGORITHM = "AES";
	private static String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";

	private static boolean is10ColFormat = true;

	private static int obitNewColFormatDate = 20151201;

	private float xDefaultColWidth = 3.0f;

	private float xDefaultPureNoticesColWidth = 3.7f;

	private float yDefaultTopHeight = 3.7f;

	/**
	 * Copies the response body of fileURL into the given File, which is opened directly as the
	 * output file, so it must be a file path whose parent folder exists. Returns true only after
	 * the whole body is written; a bad URL or any I/O failure prints the stack trace and returns
	 * false.
	 */
	public static boolean downloadFile(String fileURL, File directory) {
		try {

			URL url = new URL(fileURL);
			// The cast needs an http or https URL; any other scheme throws ClassCastException,
			// which none of the catch blocks handle.
			HttpURLConnection c = (HttpURLConnection) HttpInstrumentation
					.openConnection(url.openConnection());
			c.connect();

			try (InputStream in = c.getInputStream();
					FileOutputStream fos = new FileOutputStream(directory)) {
				byte[] buffer = new byte[MEGABYTE];
				int len1 = 0;
				// read returns -1 at end of stream, ending the loop; each chunk is written with
				// its actual length, which can be less than the buffer size.
				while ((len1 = in.read(buffer)) > 0) {
					fos.write(buffer, 0, len1);
				}
			} finally {
				// Runs after try-with-resources has closed both streams, and also when copying
				// fails.
				c.disconnect();
			}
			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Divides by the density scale (densityDpi / 160); at 480 dpi the scale is 3, so 300 px
	 * becomes 100 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Returns {x1, y1, x1 + width, y1 + height}; for example (10, 20, 30, 40) gives {10, 20, 40,
	 * 60}.
	 */
	public static float[] mapAdCoordinates(float x1, float y1, float width,
			float height) {

		float[] adCoords = new float[4];
		float x2 = x1 + width;
		float y2 = y1 + height;
		try {
			adCoords[0] = x1;
			adCoords[1] = y1;
			adCoords[2] = x2;
			adCoords[3] = y2;
		} catch (Exception e) {
		}

		return adCoords;
	}

	/**
	 * Decrypts the encrypted search XML file and parses the ads it contains.
	 */
	public static List<ArrayList<String>> decryptSearchXMLFile(
			final File searchXMLFile, final String date) throws Exception {

		FileInputStream fis = null;
		List<ArrayList<String>> ads = null;
		try {

			// Any existing decrypted-<date>.xml under the XML folder of external storage is
			// removed; decryption itself stays in memory and writes no file.
			String decryptedPath = Environment.getExternalStorageDirectory()
					+ AdSearchUtil.FILE_SEPERATOR + "XML"
					+ AdSearchUtil.FILE_SEPERATOR + "decrypted-" + date
					+ ".xml";
			File f = new File(decryptedPath);
			if (f.exists()) {
				f.delete();
			}

			// When the encrypted file does not exist nothing is parsed and null is returned.
			if (searchXMLFile.exists()) {
				fis = new FileInputStream(searchXMLFile);
				// Placeholder: supply the real 32-byte AES key here.
				byte[] keyByte = new byte[32];

				SecretKey secretKey = new SecretKeySpec(keyByte, KEY_ALGORITHM);
				Cipher cipher = null;
				cipher = Cipher.getInstance(CIPHER_ALGORITHM);

				cipher.init(Cipher.DECRYPT_MODE, secretKey);

				// Reads in 1024-byte chunks and feeds each to cipher.update, collecting plaintext
				// as it comes; doFinal then processes the last block and strips the padding, so it
				// must run after the loop.
				byte[] data = new byte[1024];
				int bufferLength = fis.read(data);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				while (bufferLength >= 0) {
					byte[] decryptUpdate = cipher
							.update(data, 0, bufferLength);
					baos.write(decryptUpdate);
					bufferLength = fis.read(data);
				}
				byte[] decryptFinal = null;

				decryptFinal = cipher.doFinal();

				baos.write(decryptFinal);

				byte[] decryptesBytes = baos.toByteArray();
				ByteArrayInputStream decryptInputStream = new ByteArrayInputStream(
						decryptesBytes);
				Log.d("PDFContainerFragment", decryptInputStream.toString());
				// parseXMLSearchText closes this stream in its finally block.
				ads = parseXMLSearchText(decryptInputStream);

				for (List<String> strList : ads) {
					for (int i = 0; i < strList.size(); i++) {
						Log.d("AdSearchUtil", "Strlist[" + i + "]="
								+ strList.get(i));
					}
				}

				baos.close();
				decryptInputStream.close();
				fis.close();

			}
		} catch (Exception e) {
			// Failures are printed, not thrown, so the caller gets null, or the parsed ads if the
			// failure came after parsing; only the close in finally can throw out of this method.
			e.printStackTrace();
		} finally {
			if (fis != null) {
				fis.close();
			}
		}

		return ads;
	}

	/**
	 * Entry point into the XmlPullParser. Moves to the root Ads tag and hands
	 * off to readXML, which parses the Ad tags. The stream is closed afterwards.
	 * 
	 * @param in
	 *            InputStream to xml file
	 * @return List of ads, each as a list of its field values
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static List<ArrayList<String>> parseXMLSearchText(InputStream in)
			throws XmlPullParserException, IOException {

		try {
			// A null encoding lets the parser detect it from the XML itself; nextTag then moves to
			// the first start tag, which readXML requires to be Ads.
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			parser.nextTag();
			return readXML(parser);
		} finally {
			in.close();
		}
	}

	/**
	 * Parses the Ads element using XmlPullParser.
	 */
	private static List<ArrayList<String>> readXML(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		List<ArrayList<String>> ads = new ArrayList<ArrayList<String>>();

		// Throws XmlPullParserException if the root element is not Ads.
		parser.require(XmlPullParser.START_TAG, ns, "Ads");

		// Each child is fully consumed by readAd or skip, which both leave the parser on that
		// child's end tag, so the first END_TAG met here is the one closing Ads; whitespace text
		// between children is ignored.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (parser.getName().equals("Ad")) {
					ads.add(readAd(parser));
				} else {
					skip(parser);
				}
			}
		}

		return ads;
	}

	/**
	 * Skips the current element and all of its children.
	 */
	private static void skip(XmlPullParser parser) throws XmlPullParserException,
			IOException {

		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Depth counts open elements: for <a><b/></a> it goes 1, then 2 on <b>, 1 on </b> and 0 on
		// </a>, stopping with the parser on the matching end tag.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	/**
	 * Reads one Ad element into a list of its field values.
	 */
	private static ArrayList<String> readAd(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "Ad");

		// Each field stays null until its tag is seen; a repeated tag overwrites the earlier value
		// and unknown tags are skipped.
		String AdNum = null;
		String CoordX = null;
		String CoordY = null;
		String Width = null;
		String Height = null;
		String PageNum = null;
		String PDFPageNum = null;
		String Placement = null;
		String Text = null;
		String PubDate = null;

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (name.equals("AdNum")) {
					AdNum = readAdNum(parser);
				} else if (name.equals("CoordX")) {
					CoordX = readCoordX(parser);
				} else if (name.equals("CoordY")) {
					CoordY = readCoordY(parser);
				} else if (name.equals("Width")) {
					Width = readWidth(parser);
				} else if (name.equals("Height")) {
					Height = readHeight(parser);
				} else if (name.equals("PageNum")) {
					PageNum = readPageNum(parser);
				} else if (name.equals("PDFPageNum")) {
					PDFPageNum = readPDFPageNum(parser);
				} else if (name.equals("Placement")) {
					Placement = readPlacement(parser);
				} else if (name.equals("Text")) {
					Text = readText(parser);
				} else if (name.equals("PubDate")) {
					PubDate = readPubDate(parser);
				} else {
					skip(parser);
				}
			}
		}

		// Values go in fixed positions, 0 for AdNum through 8 for Text, so callers read them by
		// index; a missing tag still takes its slot as null.
		ArrayList<String> ad = new ArrayList<String>();

		ad.add(AdNum);
		ad.add(CoordX);
		ad.add(CoordY);
		ad.add(Width);
		ad.add(Height);
		ad.add(PageNum);
		ad.add(PDFPageNum);
		ad.add(Placement);
		ad.add(Text);
		// PubDate is appended only when present, so each ad list has 9 or 10 entries.
		if (PubDate != null) {
			ad.add(PubDate);
		}

		return ad;
	}

	private static String readAdNum(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// Every read* helper has this shape: require the named start tag, read its text, then
		// require the matching end tag, so a mismatched or nested element throws
		// XmlPullParserException.
		parser.require(XmlPullParser.START_TAG, ns, "AdNum");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "AdNum");
		return title;
	}

	private static String readCoordX(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "CoordX");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "CoordX");
		return title;
	}

	private static String readCoordY(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "CoordY");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "CoordY");
		return title;
	}

	private static String readWidth(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Width");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "Width");
		return title;
	}

	private static String readHeight(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Height");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "Height");
		return title;
	}

	private static String readPageNum(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "PageNum");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "PageNum");
		return title;
	}

	private static String readPDFPageNum(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "PDFPageNum");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "PDFPageNum");
		return title;
	}

	private static String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Text");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "Text");
		return title;
	}

	private static String readPlacement(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "Placement");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "Placement");
		return title;
	}

	private static String readPubDate(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "PubDate");
		String title = readValue(parser);
		parser.require(XmlPullParser.END_TAG, ns, "PubDate");
		return title;
	}

	private static String readValue(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String result = "";
		// For text content, nextTag moves onto the end tag; for an empty element next already
		// lands on the end tag and "" is returned. A child element instead of text leaves the
		// parser on a start tag, and the caller's END_TAG require then throws.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}

	/**
	 * Returns the distinct phone numbers found in the ad text, with spaces and
	 * dashes removed, or null if there are none.
	 */
	public static List<String> extractPhoneNumbers(String adText) {
		Set<String> result = null;
		String num;
		// starts with 6, 8 or 9, optionally split once by a space or dash
		String reg1 = "[689][0-9]{3,4}[- ]?[0-9]{3,5}\\b";
		// three digit groups, optionally split by spaces or dashes
		String reg2 = "[0-9]{4}[- ]?[0-9]{3,4}[- ]?[0-9]{3,5}\\b";
		// starts with 6, 8 or 9, written in pairs of digits
		String reg3 = "[689][0-9]{1}[- ]?[0-9]{2}[- ]?[0-9]{2}[- ]?[0-9]{2}\\b";

		// The alternatives are tried in this order at each position, and each search resumes after
		// the previous match.
		Pattern p = Pattern.compile(reg1 + "|" + reg2 + "|" + reg3);
		Matcher m = p.matcher(adText); // get a matcher object
		if (m.find()) {
			result = new LinkedHashSet<>();
			// Spaces and dashes are removed, so 8000 0000 and 8000-0000 both become 80000000 and,
			// through the LinkedHashSet, are kept once in first-seen order.
			num = m.group().replaceAll("\\s|\\-", "");
			result.add(num);

			while (m.find()) {
				num = m.group().replaceAll("\\s|\\-", "");
				result.add(num);
			}
		}

		// Returns null, never an empty list, when nothing matches.
		return result != null ? new ArrayList<>(result) : null;
	}

	/**
	 * Returns the distinct e-mail addresses found in the ad text, or null if
	 * there are none.
	 */
	public static List<String> extractEmails(String adText) {
		Set<String> result = null;
		// One optional whitespace character is allowed on each side of @ and removed by the
		// replaceAll below; the address must end in a dot followed by at least two letters.
		Pattern p = Pattern.compile("[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*[\\s]?@[\\s]?[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})");
		Matcher m = p.matcher(adText); // get a matcher object

		if (m.find()) {
			result = new LinkedHashSet<>();
			result.add(m.group().replaceAll("\\s", ""));

			while (m.find()) {
				result.add(m.group().replaceAll("\\s", ""));
			}
		}

		// Null when nothing matches; duplicates are kept once in first-seen order.
		return result != null ? new ArrayList<>(result) : null;
	}

	/**
	 * Returns the distinct URLs found in the ad text, or null if there are
	 * none.
	 */
	public static List<String> extractURLs(String adText) {
		String url;
		final Set<String> result;
		Pattern p =Pattern.compile("(http\\:\\/\\/|https\\:\\/\\/)?(www)?[\\.]?[ ]?[a-zA-Z0-9\\-\\_]+([\\.]{1}[ ]?[a-zA-Z0-9\\-\\_]+)?([\\.]{1}[ ]?(com|org|net|edu|gov|mil|biz|info|mobi|name|aero|asia|jobs|museum|travel|sg|co)){1}([\\.]{1}[ ]?([a-zA-Z]{2})?)?\\b([/]{1}[a-zA-Z0-9\\-\\.\\_]+[\\.]?[ ]?(htm|html)?)?([/]{1}[a-zA-Z0-9\\-\\.\\_]+[\\.]?[ ]?(htm|html)?)?|(http\\:\\/\\/|https\\:\\/\\/)?(www)?[\\.]?[ ]?[a-zA-Z0-9\\-\\_]+([\\.]{1}[ ]?[a-zA-Z0-9\\-\\_]+)?([\\.]{1}[ ]?(com|org|net|edu|gov|mil|biz|info|mobi|name|aero|asia|jobs|museum|travel|sg|co)){1}([\\.]{1}[ ]?([a-zA-Z]{2})?)?\\b", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(adText); // get a matcher object

		//If at least one match, create result and put into it
		if (m.find()) {
			result = new LinkedHashSet<>();
			// trim removes only leading and trailing spaces; a space the pattern allowed after a
			// dot stays inside the result.
			url = m.group().trim();
			// skip matches starting with @, which belong to e-mail addresses
			if (!url.startsWith("@")) {
				result.add(url);
			}

			while (m.find()) {
				url = m.group().trim();
				if (!url.startsWith("@")) {
					result.add(url);
				}
			}
		} else {
			result = null;
		}

		// Null only when nothing matched at all.
		return result != null ? new ArrayList<>(result) : null;
	}
}
