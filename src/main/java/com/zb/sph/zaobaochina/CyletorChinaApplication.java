/*
 * Application subclass whose startup only runs the platform default.
 */
package com.zb.sph.zaobaochina;

import android.app.Application;

public class CyletorChinaApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
