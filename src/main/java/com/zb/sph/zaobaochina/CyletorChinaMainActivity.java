package com.zb.sph.zaobaochina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.selsadex.sphpushnotificationandroidgcm.SphPushNotification;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.CommonConstants;
import com.selsadex.zb.util.CountryInfo;

import java.util.Timer;
import java.util.TimerTask;

public class CyletorChinaMainActivity extends Activity {

	private Timer splashTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cyletor_china_main);
		
		int SPLASH_TIME_OUT = 1000; // time to display the splash screen in ms
		splashTimer = new Timer();		
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
			    // This code will be executed once the timer is up
			    Intent i = new Intent(CyletorChinaMainActivity.this, ZBBaseActivity.class);
			    // pass the application type to the BaseActivity
			    i.putExtra("APP_TYPE",1);
			    startActivity(i);
			    overridePendingTransition(android.R.animator.fade_in,android.R.animator.fade_out);
			    finish();
			}
		};

		// time delayed before the splash screen should fade
		splashTimer.schedule(task, SPLASH_TIME_OUT);
		
		//Intialize Push Library after 8 seconds.
		Timer initPushTimer=new Timer();
		TimerTask initPushtask = new TimerTask() {
			@Override
			public void run() {
			    // This code will be executed once the timer is up
				initializePush();
			}
		};
		
		initPushTimer.schedule(initPushtask, 8000);

				
	}

	private void initializePush()
	{
		SphPushNotification spn=SphPushNotification.instance;
		spn.setSenderId("YOUR_PUSH_SENDER_ID");
		spn.setAppName("ZoabaoAndroidChina");
		spn.setApiUserName("YOUR_PUSH_API_USERNAME");
		spn.setApiPassword("YOUR_PUSH_API_PASSWORD");		
		spn.setStartupActivityOfApp("com.zb.sph.zaobaochina.CyletorChinaMainActivity");
		spn.setWebViewActivityToLaunchExternalUrlFromGcm("com.zb.sph.zaobaochina.WebViewActivity");
		spn.setCustomSound("sound.wav");
		spn.setShowAlerts(false);
		if (BuildSetting.buildType==BuildSetting.BUILD_TYPE.DEVELOPMENT)
		{
			spn.setDevelopment(true);
		}
		else
		{
			spn.setDevelopment(false);
		}
		//Get country code and send server analytics.
		spn.initialize(getApplicationContext(), this.getIntent());
		if (CommonConstants.COLLECT_COUNTRY_INFO==true)
		{
			CountryInfo ci=new CountryInfo(this.getApplicationContext());
			String countryName = ci.getCountry();
			spn.updateAppInfo("appinfo1", countryName);
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initializePush();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_cyletor_china_main, menu);
		return true;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		splashTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Code to implement animations
		splashTimer.cancel();
		super.onBackPressed();
	    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void startActivity(Intent intent) {
		// Code to implement animation
		super.startActivity(intent);
	    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
	}

	@Override
	public void finish() {
		// Code to implement animation
		super.finish();
	    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
	}
}
