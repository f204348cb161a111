package com.zb.sph.app.pdf.controller;

import com.selsadex.pdfdownload_st.download.DownloadFile;

/***
 * PDF file module can operate on different projects.
 * However, each project has different encryption key.
 * So, this singleton is needed.
 * 
 * ***/
public class PdfDisplayModuleSingleton
{
	private String _encryptionKey = null;
	
	private static PdfDisplayModuleSingleton _instance = null;
	
	protected PdfDisplayModuleSingleton()
	{
		
	}
	
	public static PdfDisplayModuleSingleton getInstance()
	{
		if (_instance == null)
		{
			_instance = new PdfDisplayModuleSingleton();
		}
		
		return _instance;
	}
	
	public void setEncryptionKey(String key)
	{
		// tell source project to set the encryption key.
		DownloadFile.setEncryptionKey(key);
		
		// assign to this local attribute
		_encryptionKey = key;
	}
	
	public String getEncryptionKey()
	{
		return _encryptionKey;
	}
}
