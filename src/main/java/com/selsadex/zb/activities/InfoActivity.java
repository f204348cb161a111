/*
 * Shows an information screen that loads a bundled HTML page into a WebView, labels the app
 * version with the store and build type, wires a back button and toasts the device's country. A
 * bundled info.html asset is also read line by line into a string builder, with failures logged
 * and every stream closed afterwards. Like the carousel screen, it finishes itself on resume once
 * it has been alive longer than a set limit. It applies a fade on back, on finish and when
 * starting another activity.
 */
package com.selsadex.zb.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zbcommon.R;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.CommonConstants;
import com.selsadex.zb.util.CountryInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

public class InfoActivity extends Activity {

	/**
	 * Set at the end of onCreate; onResume measures the activity's age from it.
	 */
	private Date activityCreateTime;

	@Override
	protected void onResume() {
		super.onResume();
		if(activityCreateTime != null)
		{		
			Date dt = Calendar.getInstance().getTime();
			long diff = (dt.getTime() - activityCreateTime.getTime());
			if (diff > CommonConstants.TREAT_AS_LAUNCH_NEXT_DAY_AFTER) {
				finish();
			}		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_view_layout);

		AssetManager assetManager = getAssets();

		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		StringBuilder htmlStringBuilder = new StringBuilder();

		try {
			// Lines are appended without their line breaks; any failure is logged and leaves the
			// builder with what was read so far.
			inputStream = assetManager.open("info.html");
			inputStreamReader = new InputStreamReader(inputStream);
			reader = new BufferedReader(inputStreamReader);
			
			String line;
			
			while ((line = reader.readLine()) != null) {
				
				htmlStringBuilder.append(line);
				
			}
		} catch (Exception e) {
			Log.e("message: ", e.getMessage());
		} finally {
			
			// Closes the outermost reader first; each close has its own try so one failure does
			// not skip the others.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
			}
			
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
			}
	
			if (inputStream != null) {
				
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		WebView webView = (WebView) findViewById(R.id.infoWebView);
		webView.loadUrl("file:///android_asset/info3.htm");


		TextView textViewAppVersion = (TextView) findViewById(R.id.textViewAppVersion);

		if (textViewAppVersion != null) {

			try {
				// Label example: version 2.1 from Google Play in a production build reads "2.1 GP
				// P".
				String versionNumber = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
				
				String dev = " ";
				switch(BuildSetting.storeType)
				{
				case GOOGLE_PLAY:
					dev = dev + "GP";
					break;
				case CHINA_MOBILE: 
					dev = dev + "CT";
					break;
				}
				switch(BuildSetting.buildType)
				{
				case DEVELOPMENT:
					dev = dev + " D";
					break;
				case PRODUCTION:
					dev = dev + " P";
					break;
				case DEMO:
					dev = dev + " O";    
					break;
				}
				
				textViewAppVersion.setText(versionNumber+dev);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InfoActivity.this.finish();

			}
		});
		
		activityCreateTime = Calendar.getInstance().getTime();
		
		// Shows the country name from CountryInfo, or a fallback message when it returns null.
		CountryInfo countryinfo = new CountryInfo(getApplicationContext());
		String countryName = countryinfo.getCountry();
		if (countryName != null) {
			Toast.makeText(this, countryName, Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(this, "Could not get country info", Toast.LENGTH_LONG).show();
		}
	
	}

	@Override
	public void onBackPressed() 
	{
		// Back applies the fade after the default back handling.
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	
}
