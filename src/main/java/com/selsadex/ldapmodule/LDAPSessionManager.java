/*
 * Keeps the LDAP login session in one SharedPreferences file: username, password, visitor id,
 * login time, login status, the authorized service list and the last LDAP response. init creates
 * one shared instance and getInstance returns it, or null before init. loginSession writes a fresh
 * set of values with the current time in seconds, and logoutSession blanks them. isSessionExpired
 * and isLoggedIn then judge the session from the stored values. Every setter commits at once
 * through the single editor made in the constructor.
 */
package com.selsadex.ldapmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sun.misc.crypto.SimpleCrypto;

public class LDAPSessionManager {
	
	private int PRIVATE_MODE = 0;
	private static final String TAG = "LDAPSessionManager";
	private static LDAPSessionManager instance;
	private String PREF_NAME = "LDAPSesionManager";
	private String KEY_LAST_LOGIN_TIMESTAMP = "key_lastLoginTimeStamp";
	private String KEY_USERNAME = "key_username";
	private String KEY_PASSWORD = "key_password";
	private String KEY_LOGIN_STATUS = "key_status";
	private String KEY_VISITOR_ID = "key_visitor_id";
	private String KEY_AUTHORIZED = "key_authorized_";
	private String KEY_LDAP_RESPONSE = "key_ldap_response";
	
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private Context _context;
	
	public LDAPSessionManager(Context context){
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Only the first call creates the instance; contexts passed to later calls are ignored.
	 */
	public static void init (Context ctx) {
		if (instance == null) {
			instance = new LDAPSessionManager(ctx);
		}
	}

	public static LDAPSessionManager getInstance(){
		return instance;
	}
	
	/**
	 * Expects seconds since the epoch, as loginSession writes; isSessionExpired compares it with
	 * the current time in seconds.
	 */
	public void setLoginTimestamp(long timeStamp){
		editor.putLong(KEY_LAST_LOGIN_TIMESTAMP, timeStamp);
		editor.commit();
	}

	public long getLoginTimeStamp(){
		return pref.getLong(KEY_LAST_LOGIN_TIMESTAMP,0);
	}
	
	/**
	 * The period is in minutes and is turned into seconds. With a period of 30 the limit is 1800,
	 * so a login stored at 1000 and a current time of 2900 give 1900, which is over the limit. It
	 * returns true and stores login status false. A difference exactly equal to the limit still
	 * counts as live. After logoutSession the stored time is 0, so the difference is the whole
	 * current time. Every call also writes the login status.
	 */
	public boolean isSessionExpired(long _pariod){
		boolean status = false;
		long now = System.currentTimeMillis() / 1000;
		long diffTime = now - getLoginTimeStamp();
		long periodSeconds = _pariod*60;
		Log.d("diff time ldap",diffTime + " = "+now+" - "+getLoginTimeStamp());
		Log.d("period time ldap",periodSeconds+"");
		if(diffTime>(periodSeconds)){
			status = true;
			setLoginStatus(false);
			Log.d("isSessionExpired","if true");
		}else{
			setLoginStatus(true);
			Log.d("isSessionExpired","else false");
		}

		return status;
	}
	
	public void setUsername(String username){
		editor.putString(KEY_USERNAME, username);
		editor.commit();
	}
	public String getUsername(){
		return pref.getString(KEY_USERNAME, "");
	}

	public void setPassword(String plainPassword){
		String encryptedPassword = plainPassword;
		// An empty password is stored as is, without calling SimpleCrypto, so logoutSession's
		// blank value stays empty and isLoggedIn treats it as absent.
		if(encryptedPassword.length()>0){
			try{
				encryptedPassword = SimpleCrypto.encrypt(plainPassword);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		editor.putString(KEY_PASSWORD, encryptedPassword);
		editor.commit();
	}
	public String getPassword(){
		String encryptedPassword = pref.getString(KEY_PASSWORD, "");
		String plainPassword = encryptedPassword;
		// Mirrors setPassword: an empty stored value skips decryption and comes back empty. If
		// decryption throws, the stored string is returned as is.
		if(plainPassword.length()>0){
			try{
				plainPassword  = SimpleCrypto.decrypt(encryptedPassword);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return plainPassword;
	}

	public void setLoginStatus(boolean _status){
		editor.putBoolean(KEY_LOGIN_STATUS, _status);
		editor.commit();
	}
	
	public boolean getLoginStatus(){
		return pref.getBoolean(KEY_LOGIN_STATUS, false);
	}

	public void loginSession(String userName, String password,String aoVisitorID){
		setUsername(userName);
		setPassword(password);
		setVisitorId(aoVisitorID);
		long time = System.currentTimeMillis() / 1000;
		setLoginTimestamp(time);
		setLoginStatus(true);
		
	}
	public void logoutSession(){
		setUsername("");
		setPassword("");
		setVisitorId("");
		setLoginTimestamp(0);
		setLoginStatus(false);
	}

	public void setVisitorId(String aoVisitorID){
		editor.putString(KEY_VISITOR_ID, aoVisitorID);
		editor.commit();
	}
	
	public String getVisitorId(){
		return pref.getString(KEY_VISITOR_ID, "");
	}

	/**
	 * Goes only by whether the stored username and password are non-empty; it ignores login status
	 * and the timestamp.
	 */
	public boolean isLoggedIn() {
		boolean status = false;
		if(getUsername().length()>0 && getPassword().length()>0){
			Log.d("isLoggedIn","if true");
			status = true;
		}else{
			Log.d("isLoggedIn","if false");
		}
		
		return status;
	}

	/**
	 * A non-null list is stored as a JSON array string. Null stores null, which makes
	 * getAuthorizedList return null.
	 */
	public void setAuthorizedList(List list) {
		if (list == null) {
			editor.putString(KEY_AUTHORIZED, null);
			editor.commit();
		} else {
			JSONArray jsArray = new JSONArray(list);
			Log.d(TAG, "setAuthorizedList = " + list.toString());
			editor.putString(KEY_AUTHORIZED, jsArray.toString());
			editor.commit();
		}
	}

	/**
	 * Elements come back through toString, so a stored number 5 returns as "5". A stored string
	 * that fails to parse returns null, the same as no list.
	 */
	public List<String> getAuthorizedList() {
		String json = pref.getString(KEY_AUTHORIZED, null);
		if (json == null) {
			return null;
		} else {
			try {
				JSONArray jsonArray = new JSONArray(json);
				if (jsonArray != null) {
					List<String> authList = new ArrayList<String>();
					for (int i=0;i<jsonArray.length();i++){
						authList.add(jsonArray.get(i).toString());
					}
					return authList;
				}
			} catch (JSONException e) {
				// unreadable stored list is treated as no list
			}
		}
		return null;
	}

	/**
	 * Uses List.contains, so the service code must match exactly, case included, unlike the
	 * case-blind search in getMessageFromLdapResponseJSONArray.
	 */
	public boolean isAuthorized(String serviceCode) {
		boolean status = false;
		String json = pref.getString(KEY_AUTHORIZED, null);
		if (json != null) {
			List<String> authList = getAuthorizedList();
			if (authList.contains(serviceCode)) {
				status = true;
			}
		}
		return status;
	}


	public void setLdapResponseJSONArray(JSONArray jsonArray){
		editor.putString(KEY_LDAP_RESPONSE,jsonArray.toString());
		editor.commit();
	}

	/**
	 * Returns the message of the first entry whose servicecode matches, ignoring case. An entry
	 * missing servicecode, or a match missing message, throws JSONException. That ends the search,
	 * and null is returned.
	 */
	public String getMessageFromLdapResponseJSONArray(String serviceCode){
		String message = null;
		String json = pref.getString(KEY_LDAP_RESPONSE, null);
		if (json == null) {
			return message;
		}
		try {
			JSONArray jsonArray = new JSONArray(json);
			for(int i =0; i< jsonArray.length(); i++){
				JSONObject jobj = jsonArray.getJSONObject(i);
				if(jobj.getString("servicecode").equalsIgnoreCase(serviceCode)){
					message = jobj.getString("message");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  message;
	}

}
