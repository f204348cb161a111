package com.selsadex.zb.buildsetting;

/**
 * Which build this is (development, production or demo) and which store it ships to; the
 * development build talks to the test servers.
 */
public class BuildSetting
{
	public enum BUILD_TYPE { DEVELOPMENT, PRODUCTION, DEMO }

	public enum STORE_TYPE { GOOGLE_PLAY, CHINA_MOBILE }

	public static BUILD_TYPE buildType = BUILD_TYPE.PRODUCTION;

	public static STORE_TYPE storeType = STORE_TYPE.GOOGLE_PLAY;
}
