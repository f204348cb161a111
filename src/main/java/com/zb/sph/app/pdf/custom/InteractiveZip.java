/*
 * Downloads a zip of interactive page content over HTTP, extracts it, and reads its intCoords.xml
 * to build JSON metadata for one page. The first constructor runs download, extraction and zip
 * deletion in that order; the second takes an already extracted XML path. Download sets
 * zipFilePath before extraction reads it, and extraction sets xmlFilePath. getMetaDataByPageNumber
 * parses the XML again on each call and matches pages against downloadURLs by position and file
 * name.
 */
package com.zb.sph.app.pdf.custom;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InteractiveZip 
{
	private String zipFilePath; // temporary file path which will be deleted after extraction
	private String xmlFilePath; // extracted metadata .xml file will be used in this path as input
	private String interactiveFileFolder; // extracted zip content will be placed in this directory
	private Document xmlDocument;
	private XPath xPath;
	private JSONArray downloadURLs; // all the absolute URLs of the pages inside the consolidated PDF file
	private ArrayList<String> pageNames = new ArrayList<String>();
	private boolean hasInteractiveContent = false;
	
	public InteractiveZip(String interactiveAssetUri, String destinationPath, JSONArray downloadURLs)
	{		
		// Keeps the text after the last '/', e.g. "a/b/int.zip" gives "int.zip"; with no '/',
		// lastIndexOf is -1 and the whole string is kept.
		String zipFileName = interactiveAssetUri.substring(interactiveAssetUri.lastIndexOf("/")+1, interactiveAssetUri.length());
		this.downloadURLs = downloadURLs;
		
		boolean downloadStatus = downloadInteractiveZipFile(interactiveAssetUri, destinationPath, zipFileName);		
		
		// The flag becomes true on a successful download even if extraction fails or finds no
		// intCoords.xml, in which case the folder stays null.
		if(downloadStatus == true)
		{
			hasInteractiveContent = true;
			extractZipFile(destinationPath);
			
			// Set Folder path by specifying its position in the absolute url
			if(xmlFilePath != null)
				setInteractiveFileFolder( xmlFilePath.substring(0, xmlFilePath.lastIndexOf("/")+1) );
		} 
	}
	
	public InteractiveZip(String xmlFilePath, JSONArray downloadURLs)
	{
		this.xmlFilePath = xmlFilePath;
		this.downloadURLs = downloadURLs;
		
		hasInteractiveContent = true;
			
		// Set Folder path by specifying its position in the absolute url
		setInteractiveFileFolder( this.xmlFilePath.substring(0, this.xmlFilePath.lastIndexOf("/")+1) );
	}
	
	public boolean hasInteractiveContent()
	{
		return hasInteractiveContent;
	}
	
	/**
	 * Returns true only when the whole response body was copied without an exception. zipFilePath
	 * is set first, even if the download then fails.
	 */
	private boolean downloadInteractiveZipFile(String zipfileUrl, String destinationFolder, String fileName)
	{		
		Log.d("ChildBrowser", "downloadInteractiveZipFile: "+ zipfileUrl);
	    boolean result = false;
	    
	    File destFolder = new File(destinationFolder);
		if(!destFolder.exists()){
			// mkdir creates only the last directory level, so the parent must already exist.
			destFolder.mkdir();
		}
	        	    
	    File download_file = new File(destFolder.getAbsolutePath(), fileName);	    
	    zipFilePath = download_file.getAbsolutePath();
	    FileOutputStream f = null;
	    InputStream in = null;
	    HttpURLConnection c = null;
	    
	    try
	    {  
	      f = new FileOutputStream(download_file);
          URL u = new URL(zipfileUrl);
          c = (HttpURLConnection) HttpInstrumentation.openConnection(u.openConnection());
          c.setRequestMethod("GET");
          c.setDoOutput(false);
          c.connect();
                          
          in = c.getInputStream();
          
          byte[] buffer = new byte[1024];
          int len1 = 0;
	              
          // read returns -1 at end of stream, which ends the loop.
          while ((len1 = in.read(buffer)) > 0) 
          {
            f.write(buffer,0, len1);
          }
	      // Closed inside the try so the file is complete before success is reported; the second
	      // close in finally has no further effect.
	      f.close();
	      Log.d("ChildBrowser", "File download completed.");
	      result = true;
	    }
	    catch(Exception e) 
	    {
	      e.printStackTrace();
	    }
	    finally
	    {
	      if(in != null) { try { in.close(); } catch(IOException e) { e.printStackTrace(); } }
	      if(f != null) { try { f.close(); } catch(IOException e) { e.printStackTrace(); } }
	      if(c != null) c.disconnect();
	    }
	    return result;
	}
	
	private void extractZipFile(String destinationFolder)
	{
		byte[] buffer = new byte[1024];
		ZipInputStream zis = null;

		try
		{
			File folder = new File(destinationFolder);
			if(!folder.exists()){
				folder.mkdir();
			}

			zis =
					new ZipInputStream(new FileInputStream(zipFilePath));
			ZipEntry ze = zis.getNextEntry();

			while(ze!=null)
			{
				String fileName = ze.getName();
				// An entry name such as "../x" resolves outside the folder and is dropped by the
				// check below.
				File newFile = new File(destinationFolder + File.separator + fileName);
				
				// skip entries that would end up outside the destination folder
				if(!newFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
				{
					ze = zis.getNextEntry();
					continue;
				}
				
				// Any entry whose name contains intCoords.xml matches; if several do, the last one
				// wins.
				if(fileName.indexOf("intCoords.xml")> -1) 
				{
					xmlFilePath = newFile.getAbsolutePath();
				}

				if(!ze.isDirectory()) // Check for file or folder
				{
					//create all non exists folders
					File newFileParent = new File(newFile.getParent());
					if(!newFileParent.exists()){
						newFileParent.mkdirs();
					}

					FileOutputStream fos = new FileOutputStream(newFile);             

					try {
						int len;
						// For the current entry, zis.read returns only that entry's bytes and then
						// stops, so each file gets just its own content.
						while ((len = zis.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
						}
					} finally {
						fos.close();
					}
				}
				else // create all folders if exists
				{
					newFile.mkdirs();
				}
				ze = zis.getNextEntry();
			}

			zis.closeEntry();
			zis.close();

			Log.d("ChildBrowser", "file extraction done.");

			// remove the temporary zip file
			removeZipFile();

		} catch(IOException ex){
			ex.printStackTrace();
		} finally {
			if(zis != null) { try { zis.close(); } catch(IOException e) { e.printStackTrace(); } }
		}    
	}
	
	private void removeZipFile()
	{
		File zipFile = new File(zipFilePath);
		if(zipFile.exists()){
			zipFile.delete();
			Log.d("ChildBrowser", zipFile.getAbsolutePath() + " deleted." );
		}
	}
	
	/**
	 * Returns {"InteractiveContent": [...]} holding the page entries that match pageNumber. The
	 * result is an empty object when xmlFilePath is null or when parsing fails before the final
	 * put.
	 */
	public JSONObject getMetaDataByPageNumber(int pageNumber )
	{		
		JSONArray attrArray = new JSONArray();
		JSONObject pageAttrObj = new JSONObject();
		
		try 
		{
			if(xmlFilePath != null)
			{
				File xmlFile = new File(xmlFilePath);
				DocumentBuilderFactory xmlFactory = DocumentBuilderFactory.newInstance();
				xmlFactory.setExpandEntityReferences(false);
				DocumentBuilder builder = xmlFactory.newDocumentBuilder();
				FileInputStream fin = new FileInputStream(xmlFile);
				try {
					xmlDocument = builder.parse(fin);
				} finally {
					fin.close();
				}
				
				XPathFactory xPathfactory = XPathFactory.newInstance();
				xPath = xPathfactory.newXPath();
				
				// Ids count every page node in document order, matched or not, so the third page
				// gets "1002".
				int interactiveContentId = 1000;
				String expression = "/pages/page";
				XPathExpression expr = xPath.compile(expression);
				NodeList nodeList = (NodeList) expr.evaluate(xmlDocument, XPathConstants.NODESET);				

				for (int i = 0; i < nodeList.getLength(); i++)
				{
					
					NodeList pageNodeList = nodeList.item(i).getChildNodes();
					JSONObject objAttributes = new JSONObject();
					JSONArray popupJsonArray = new JSONArray();
					
					
					// This local flag hides the field and is reset for each page node.
					boolean hasInteractiveContent = false;
					
					for(int j=0; pageNodeList !=null && j < pageNodeList.getLength(); j++)
					{
						Node n = pageNodeList.item(j);						
						
						// Popups are collected only if this page's pageName matched at an earlier
						// child, so a popups element placed before pageName is dropped.
						if(n.getNodeName().equals("popups"))
						{						
							if (hasInteractiveContent) 
							{
								
								NodeList popupsChildNodes = n.getChildNodes();
								
								for (int k = 0; k < popupsChildNodes.getLength(); k++)
								{
									Node popupNodes = popupsChildNodes.item(k);
									
									// Each popup becomes an object mapping its element children's
									// names to their first-child text; popups with no such
									// children are left out.
									if ((popupNodes.getNodeType() == Node.ELEMENT_NODE) && (popupNodes.getFirstChild() != null))
									{
										JSONObject popupJsonObj = new JSONObject();
										NodeList popupChildNodes = popupNodes.getChildNodes();
																				
										for (int l = 0; l<popupChildNodes.getLength(); l++)
										{
											Node popupNode = popupChildNodes.item(l);
											
											if ( (popupNode.getNodeType() == Node.ELEMENT_NODE) && (popupNode.getFirstChild() != null) )
											{												
												
												popupJsonObj.put(popupNode.getNodeName(), popupNode.getFirstChild().getNodeValue());
											}
										}																				
										
										if(popupJsonObj.length() > 0)
											popupJsonArray.put(popupJsonObj);
									}							
								}								
								objAttributes.put(n.getNodeName(), popupJsonArray);
							}
						}
						else 
						{
							if ((n.getNodeType() == Node.ELEMENT_NODE) && (n.getFirstChild() != null))
							{
								String nodeName = n.getNodeName();
								String nodeValue = n.getFirstChild().getNodeValue();
								
								// A pageName match marks the page as matched for the rest of its
								// children.
								if(nodeName.equals("pageName") && hasInteractiveContent(nodeValue, pageNumber ) )
								{
									hasInteractiveContent = true;
								}								

								// Child elements that come before pageName are not copied.
								if (hasInteractiveContent) 
								{
									objAttributes.put(nodeName, nodeValue);
								}
							}
						}
					}

					if(hasInteractiveContent)
					{
						objAttributes.put("Id",  Integer.toString(interactiveContentId));					
						attrArray.put(objAttributes);			
					}
					
					interactiveContentId++;
				}
				// The array can be empty when no page matches.
				pageAttrObj.put("InteractiveContent", attrArray);
			}
			
					
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (XPathExpressionException e) 
		{
			e.printStackTrace();
		} 
		catch (DOMException e) 
		{
			e.printStackTrace();
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return pageAttrObj;
	}
	
	/**
	 * Only downloadURLs entry pageNumber-1 can match, so pageNumber is 1-based. For pageNumber 2,
	 * a second URL ending "=A02.PDF" and pageName "a02", the result is true, because the
	 * comparison ignores case and adds ".pdf".
	 */
	private boolean hasInteractiveContent(String nodeValue, int pageNumber)
	{
		for(int i=0; i < downloadURLs.length() ; i++)
		{
			try {
				// The file name is the text after the last '='; a URL without '=' is compared in
				// full.
				String pageNameFromURL = downloadURLs.getString(i).substring( downloadURLs.getString(i).lastIndexOf("=")+1 );
				if( ( (i+1) == pageNumber) &&  (pageNameFromURL.equalsIgnoreCase( nodeValue + ".pdf" ) ) ){
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return false;
	}
	
	public String getInteractiveFileFolder() {
		return interactiveFileFolder;
	}

	public void setInteractiveFileFolder(String interactiveFileFolder) {
		this.interactiveFileFolder = interactiveFileFolder;
	}

}
