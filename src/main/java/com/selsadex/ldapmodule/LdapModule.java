/*
 * Drives login, automatic re-login, logout and "logged-in devices" checks against HTTP endpoints
 * for an Android app, using AQuery for asynchronous requests, LDAPSessionManager for the stored
 * session and caller-supplied callbacks for results. Each request method shows the shared progress
 * dialog, sends the username (and password for logins) with the stored Basic Authorization header,
 * then parses the JSON in the AQuery callback and updates the session, the UI and the callbacks.
 * Plain methods expect one JSON object; the "Multiple" methods expect a JSON array with one
 * response per service code and treat the first status-200 entry as the result. All state is
 * static, so setContext must run first, followed by setBasicAuthCredential and the callback
 * setters, before any request is made.
 */
package com.selsadex.ldapmodule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is static, so the object from getInstance is only a handle: all instances and all
 * static calls share one context, dialog, credential, device list and callback set.
 */
public class LdapModule {
	/**
	 * Log tag used by the Log.d and Log.e calls in the array-based methods and the parsing helper.
	 */
	public static final String TAG = "LdapModule";

	/**
	 * Created lazily by getInstance; it carries no state of its own.
	 */
	private static LdapModule instance = null;

	/**
	 * Set only by setContext; dialogs, toasts, AQuery, the progress dialog and local broadcasts
	 * are all built from it.
	 */
	static Context context;
	/**
	 * Replaced with a new AQuery on the current context at the start of every request method.
	 */
	static AQuery aq;
	/**
	 * Devices other than the caller's own, rebuilt from a successful check-devices response that
	 * contains listOfDevices.
	 */
	static ArrayList<DeviceList> deviceList;

	/**
	 * The three callbacks are reset to null by setContext, and the response handlers call them
	 * directly, so each must be set after setContext and before the request that reports to it.
	 */
	private static CheckDevicesCallback checkDevicesCallback;
	private static LoginCallback loginCallback;
	private static LogoutCallback logoutCallback;

	/**
	 * Created in setContext; each request shows it when it starts and dismisses it first thing in
	 * its response handler, so it closes on every outcome including a failed connection.
	 */
	static ProgressDialog progress;
	/**
	 * Complete Authorization header value ("Basic ..."); null until setBasicAuthCredential runs,
	 * and attached unchanged to every request.
	 */
	private static String basicAuthCredential = null;

	/**
	 * Lazily creates the handle on first call and returns the same one after that.
	 */
	public static LdapModule getInstance() {
		if (instance == null) {
			instance = new LdapModule();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Must be the first call: it builds the progress dialog from the new context, clears all three
	 * callbacks, starts an empty device list and initializes LDAPSessionManager with the same
	 * context. Calling it again discards any callbacks set earlier.
	 */
	public static void setContext(Context ctx) {
		context = ctx;
		progress = new ProgressDialog(context);
		
		checkDevicesCallback = null;
		loginCallback = null;
		logoutCallback = null;
		deviceList = new ArrayList<DeviceList>();
		LDAPSessionManager.init(context);
	}

	/**
	 * Builds the header value as "Basic " plus Base64 of "username:password"; for example "u" and
	 * "p" give "u:p", encoded as "dTpw", so the header becomes "Basic dTpw". NO_WRAP keeps the
	 * encoded text on one line with no trailing newline, which a header value needs. getBytes uses
	 * the platform default charset.
	 */
	public void setBasicAuthCredential(String username, String password) {
		String credentials = username + ":" + password;
		String base64EncodedCredentials = Base64.encodeToString(
				credentials.getBytes(), Base64.NO_WRAP);
		basicAuthCredential = "Basic " + base64EncodedCredentials;
	}

	/**
	 * @return the basicAuthCredential
	 */
	public static String getBasicAuthCredential() {
		return basicAuthCredential;
	}

	public static ArrayList<DeviceList> getDeviceList() {
		return deviceList;
	}

	/**
	 * Replaces the shared list; the next successful check-devices response that carries
	 * listOfDevices replaces it again.
	 */
	public static void setDeviceList(ArrayList<DeviceList> deviceList) {
		LdapModule.deviceList = deviceList;
	}

	public CheckDevicesCallback getCheckDevicesCallback() {
		return checkDevicesCallback;
	}

	/**
	 * Writes the static field, so the callback is shared by every instance until setContext clears
	 * it; the login and logout setters below work the same way.
	 */
	public void setCheckDevicesCallback(
			CheckDevicesCallback checkDevicesCallback) {
		LdapModule.checkDevicesCallback = checkDevicesCallback;
	}

	public LoginCallback getLoginCallback() {
		return loginCallback;
	}

	public void setLoginCallback(LoginCallback loginCallback) {
		LdapModule.loginCallback = loginCallback;
	}

	public LogoutCallback getLogoutCallback() {
		return logoutCallback;
	}

	public void setLogoutCallback(LogoutCallback logoutCallback) {
		LdapModule.logoutCallback = logoutCallback;
	}

	/**
	 * Requires a logged-in session; otherwise it fails at once without a request. It posts the
	 * stored username to checkDeviceUrl and, on status 200, keeps every listed device whose
	 * deviceId differs from the given one, shows them in a dialog whose adapter gets logoutUrl and
	 * serviceCode, and then reports success. A non-200 status reports the server message, a parse
	 * error reports an invalid response, and a null body reports a connection failure.
	 */
	public static void checkDevices(String checkDeviceUrl, String logoutUrl,
			String serviceCode, Activity act, String deviceId) {
		aq = new AQuery(context);
		if (progress != null) {
			progress.show();
		}

		// Fresh list filled inside the response handler and swapped into deviceList once the array
		// has been read.
		final ArrayList<DeviceList> devList = new ArrayList<DeviceList>();
		// The login flag comes from the stored session, so this check sends no request for a
		// device that was never logged in or has been logged out.
		if (!LDAPSessionManager.getInstance().getLoginStatus()) {
			if (progress != null) {
				progress.dismiss();
			}
			checkDevicesCallback.checkDeviceFail("Check Device Failed : Device not Logged In");

		} else {
			final String username = LDAPSessionManager.getInstance()
					.getUsername();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("username", username);
			aq.ajax(checkDeviceUrl, params, JSONObject.class,
					new AjaxCallback<JSONObject>() {

						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							if (progress != null) {
								progress.dismiss();
							}

							if (json != null) {
								try {
									// A response object without a "status" key reports nothing to
									// checkDevicesCallback, neither success nor failure.
									if (json.has("status")) {
										int status_code = json.getInt("status");

										if (status_code == 200) {// when get
																	// success
																	// response'

											// populate devices
											if (json.has("listOfDevices")) {
												// Empties the old list object before the new one
												// replaces it below.
												deviceList.clear();
												JSONArray ja = json
														.getJSONArray("listOfDevices");
												// An empty array leaves devList empty, so no dialog
												// appears but success is still reported.
												if (ja != null && ja.length() > 0) {
													for (int i = 0; i < ja
															.length(); i++) {
														System.out
																.println("#####################");

														JSONObject jobj = ja
																.getJSONObject(i);
														DeviceList dl = new DeviceList();

														// Drops the caller's own device. For entries with
														// deviceIds A, B and C and deviceId B, devList ends
														// up with A and C. getString throws when any field
														// is missing, and the catch below then fails the
														// whole check, not only that entry.
														if (!deviceId
																.equals(jobj
																		.getString("deviceId"))) {

															dl.setAppName(jobj
																	.getString("appName"));
															dl.setAppVersion(jobj
																	.getString("appVersion"));
															dl.setDeviceId(jobj
																	.getString("deviceId"));
															dl.setDeviceName(jobj
																	.getString("deviceName"));
															dl.setMobilePackage(jobj
																	.getString("mobilePackage"));
															dl.setOsName(jobj
																	.getString("osName"));
															dl.setOsVersion(jobj
																	.getString("osVersion"));
															devList.add(dl);

															System.out.println("appName["
																	+ i
																	+ "]="
																	+ jobj.getString("appName"));
															System.out.println("appVersion["
																	+ i
																	+ "]="
																	+ jobj.getString("appVersion"));
															System.out.println("deviceName["
																	+ i
																	+ "]="
																	+ jobj.getString("deviceName"));
															System.out.println("deviceId["
																	+ i
																	+ "]="
																	+ jobj.getString("deviceId"));
															System.out.println("mobilePackage["
																	+ i
																	+ "]="
																	+ jobj.getString("mobilePackage"));
															System.out.println("osName["
																	+ i
																	+ "]="
																	+ jobj.getString("osName"));
															System.out.println("osVersion["
																	+ i
																	+ "]="
																	+ jobj.getString("osVersion"));
														}

													}
												}
												// Replaces the shared list with the one just built,
												// so getDeviceList returns only the devices from
												// this response.
												deviceList = devList;
												System.out
														.println("****** deviceList size="
																+ deviceList
																		.size());
											}

											// The dialog appears only when at least one other
											// device is listed.
											if (deviceList.size() > 0) {
												CharSequence[] items = new CharSequence[deviceList
														.size()];
												// Store the item names in a
												// separate array
												for (int i = 0; i < deviceList
														.size(); i++) {
													items[i] = deviceList.get(i)
															.getDeviceName();
												}

												// Built on the shared context with the module's
												// dialog theme and the check-device layout, whose
												// lv_devices list holds one row per device.
												final Dialog dialog = new Dialog(
														context,
														R.style.AlertDialogTheme);
												dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
												dialog.setContentView(R.layout.ldap_checkdevice_dialog_fragment);
												dialog.setTitle("Logged In Device");

												ListView lv_device = (ListView) dialog
														.findViewById(R.id.lv_devices);

												// The adapter receives the device list, the logout
												// URL, the service code and the dialog itself.
												DeviceListAdapter adapter = new DeviceListAdapter(
														deviceList, context,
														logoutUrl, serviceCode,
														dialog);
												lv_device.setAdapter(adapter);

												dialog.show();

											}

											// Success is reported after the dialog is shown, and
											// also when no other device was found.
											checkDevicesCallback
													.checkDeviceSuccess();

										} else {
											// Falls back to an empty message when a non-200
											// response has no "message" key.
											String errorMessage = "";
											if (json.has("message")) {
												errorMessage = json
														.getString("message");
											}
											checkDevicesCallback
													.checkDeviceFail(errorMessage);
										}

									}
								} catch (JSONException e) {
									// Reached when status is not an integer or an entry lacks one
									// of the fields read above.
									e.printStackTrace();
									checkDevicesCallback.checkDeviceFail("Check Device Failed : Invalid response");
								}
								System.out.println("##############################");
								System.out.println(json);
								System.out.println("##############################");
							} else {
								checkDevicesCallback
										.checkDeviceFail("Unable to connect to server");
							}

						}
					}.header("Authorization", getBasicAuthCredential()));
		}
	}

	/**
	 * Follows the same steps as checkDevices in the same order; the only difference is that the
	 * device dialog uses DeviceListMultipleAdapter.
	 */
	public static void checkDevicesMultiple(String checkDeviceUrl,
			String logoutUrl, String serviceCode, Activity act, String deviceId) {
		aq = new AQuery(context);
		if (progress != null) {
			progress.show();
		}

		final ArrayList<DeviceList> devList = new ArrayList<DeviceList>();
		if (!LDAPSessionManager.getInstance().getLoginStatus()) {
			if (progress != null) {
				progress.dismiss();
			}
			checkDevicesCallback.checkDeviceFail("Check Device Failed : Device not Logged In");

		} else {
			final String username = LDAPSessionManager.getInstance()
					.getUsername();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("username", username);
			aq.ajax(checkDeviceUrl, params, JSONObject.class,
					new AjaxCallback<JSONObject>() {

						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							if (progress != null) {
								progress.dismiss();
							}

							if (json != null) {
								try {
									if (json.has("status")) {
										int status_code = json.getInt("status");

										if (status_code == 200) {// when get
																	// success
																	// response'

											// populate devices
											if (json.has("listOfDevices")) {
												deviceList.clear();
												JSONArray ja = json
														.getJSONArray("listOfDevices");
												if (ja != null && ja.length() > 0) {
													for (int i = 0; i < ja
															.length(); i++) {
														System.out
																.println("#####################");

														JSONObject jobj = ja
																.getJSONObject(i);
														DeviceList dl = new DeviceList();

														if (!deviceId
																.equals(jobj
																		.getString("deviceId"))) {

															dl.setAppName(jobj
																	.getString("appName"));
															dl.setAppVersion(jobj
																	.getString("appVersion"));
															dl.setDeviceId(jobj
																	.getString("deviceId"));
															dl.setDeviceName(jobj
																	.getString("deviceName"));
															dl.setMobilePackage(jobj
																	.getString("mobilePackage"));
															dl.setOsName(jobj
																	.getString("osName"));
															dl.setOsVersion(jobj
																	.getString("osVersion"));
															devList.add(dl);

															System.out.println("appName["
																	+ i
																	+ "]="
																	+ jobj.getString("appName"));
															System.out.println("appVersion["
																	+ i
																	+ "]="
																	+ jobj.getString("appVersion"));
															System.out.println("deviceName["
																	+ i
																	+ "]="
																	+ jobj.getString("deviceName"));
															System.out.println("deviceId["
																	+ i
																	+ "]="
																	+ jobj.getString("deviceId"));
															System.out.println("mobilePackage["
																	+ i
																	+ "]="
																	+ jobj.getString("mobilePackage"));
															System.out.println("osName["
																	+ i
																	+ "]="
																	+ jobj.getString("osName"));
															System.out.println("osVersion["
																	+ i
																	+ "]="
																	+ jobj.getString("osVersion"));
														}

													}
												}
												deviceList = devList;
												System.out
														.println("****** deviceList size="
																+ deviceList
																		.size());
											}

											if (deviceList.size() > 0) {
												CharSequence[] items = new CharSequence[deviceList
														.size()];
												// Store the item names in a
												// separate array
												for (int i = 0; i < deviceList
														.size(); i++) {
													items[i] = deviceList.get(i)
															.getDeviceName();
												}

												final Dialog dialog = new Dialog(
														context,
														R.style.AlertDialogTheme);
												dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
												dialog.setContentView(R.layout.ldap_checkdevice_dialog_fragment);
												dialog.setTitle("Logged In Device");

												ListView lv_device = (ListView) dialog
														.findViewById(R.id.lv_devices);

												// This adapter is the only point where this method
												// differs from checkDevices.
												DeviceListMultipleAdapter adapter = new DeviceListMultipleAdapter(
														deviceList, context,
														logoutUrl, serviceCode,
														dialog);
												lv_device.setAdapter(adapter);

												dialog.show();

											}

											checkDevicesCallback
													.checkDeviceSuccess();

										} else {
											String errorMessage = "";
											if (json.has("message")) {
												errorMessage = json
														.getString("message");
											}
											checkDevicesCallback
													.checkDeviceFail(errorMessage);
										}

									}
								} catch (JSONException e) {
									e.printStackTrace();
									checkDevicesCallback.checkDeviceFail("Check Device Failed : Invalid response");
								}
								System.out.println("##############################");
								System.out.println(json);
								System.out.println("##############################");
							} else {
								checkDevicesCallback
										.checkDeviceFail("Unable to connect to server");
							}

						}
					}.header("Authorization", getBasicAuthCredential()));
		}
	}

	/**
	 * Same as the three-argument logout with the progress dialog shown.
	 */
	public static void logout(String url, Map<String, Object> params) {
		logout(url, params, true);
	}
	/**
	 * Posts the logout for every service and expects a JSON array of per-service responses. If any
	 * entry has status 200 it is passed to logoutSuccess; if not, the first entry is passed
	 * instead. In both cases the local session ends and a local broadcast is sent. A null array
	 * only shows a toast and calls no callback.
	 */
	public static void logoutMultiple(String url, Map<String, Object> params, final boolean showProgress) {
		aq = new AQuery(context);
		if (progress != null && showProgress) {
			progress.show();
		}

		// Writes the username into the caller's map, which therefore must be non-null and mutable
		// and keeps the entry after the call.
		params.put("username", LDAPSessionManager.getInstance().getUsername());
		aq.ajax(url, params, JSONArray.class, new AjaxCallback<JSONArray>() {

			@Override
			public void callback(String url, JSONArray jsonArray,
					AjaxStatus status) {

				if (progress != null && showProgress) {
					progress.dismiss();
				}

				if (jsonArray != null) {
					Log.d(TAG, "jsonArray = " + jsonArray);
					try {
						// When the helper returns null, the loop below throws, and the catch turns
						// that into a "Logout Failed" toast and logoutFail.
						List<LdapResponse> ldapResponses = getLdapResponsesFromJsonArray(jsonArray);
						boolean isLogoutSuccess = false;
						LdapResponse successResponse = null;
						
						// Takes the first entry with status 200 in array order; later entries are
						// not checked.
						for (LdapResponse response : ldapResponses) {
							if (response.getStatus() == 200) {
								isLogoutSuccess = true;
								successResponse = response;
								break;
							}
						}
						
						if (isLogoutSuccess && successResponse != null) {
							LDAPSessionManager.getInstance().logoutSession();

							logoutCallback.logoutSuccess(
									successResponse.getStatus(),
									successResponse.getMessage(),
									successResponse.getResultCode());
							// A local broadcast with action USER_TYPE_PAID_OR_FREE and extra type
							// "1" follows every local logout in this method.
							Intent intent = new Intent("USER_TYPE_PAID_OR_FREE");
							intent.putExtra("type", "1");
							LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
						} else {
							// Used when no entry has status 200. An empty array makes get(0)
							// throw, and the catch then reports logoutFail instead.
							LdapResponse failedResponse = ldapResponses.get(0);
							LDAPSessionManager.getInstance().logoutSession();

							logoutCallback.logoutSuccess(
									failedResponse.getStatus(),
									failedResponse.getMessage(),
									failedResponse.getResultCode());
							Intent intent = new Intent("USER_TYPE_PAID_OR_FREE");
							intent.putExtra("type", "1");
							LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "Logout Failed", Toast.LENGTH_LONG).show();
						logoutCallback.logoutFail();
					}
				} else {
					Toast.makeText(context, "Unable to connect to server",
							Toast.LENGTH_SHORT).show();
				}

			}
		}.header("Authorization", getBasicAuthCredential()));
	}

	/**
	 * Posts the logout and expects one JSON object. Status 200 ends the local session, calls
	 * logoutSuccess and broadcasts. Another status ends the session and calls logoutSuccess only
	 * when resultCode is UnmatchedServiceCodeAndDeviceID; otherwise it shows the server message.
	 * The broadcast is sent on every non-200 path. A parse error or a null body never reaches
	 * logoutCallback.
	 */
	public static void logout(String url, Map<String, Object> params,
			final boolean showProgress) {
		aq = new AQuery(context);
		if (progress != null && showProgress) {
			progress.show();
		}

		params.put("username", LDAPSessionManager.getInstance().getUsername());
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {

				if (progress != null && showProgress) {
					progress.dismiss();
				}

				if (json != null) {
					try {
						if (json.has("status")) {
							int logout_status = json.getInt("status");
							// getString throws when message or resultCode is missing, so such a
							// response skips every branch and only the stack trace is printed.
							String logout_msg = json.getString("message");
							String logout_resultCode = json.getString("resultCode");

							if (logout_status == 200) {
								if (json.has("message")) {
								}
								LDAPSessionManager.getInstance().logoutSession();

								logoutCallback.logoutSuccess(logout_status,logout_msg,logout_resultCode);
								Intent intent = new Intent("USER_TYPE_PAID_OR_FREE");
								intent.putExtra("type", "1");
								LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
							} else {
								// This result code is treated as logged out: the session is
								// cleared and logoutSuccess receives the non-200 status.
								if (json.has("resultCode") && json.get("resultCode").equals("UnmatchedServiceCodeAndDeviceID")) {
									LDAPSessionManager.getInstance().logoutSession();
									
									logoutCallback.logoutSuccess(logout_status,logout_msg,logout_resultCode);

								} else if (json.has("message")) {
									Toast.makeText(
											context,
											"Logout Failed: "
													+ json.getString("message"),
											Toast.LENGTH_LONG).show();
								}
								// Sent in both non-200 cases, including when the session was kept
								// because the logout failed.
								Intent intent = new Intent("USER_TYPE_PAID_OR_FREE");
								intent.putExtra("type", "1");
								LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					System.out.println("##############################");
					System.out.println(json);
					System.out.println("##############################");
				} else {
					Toast.makeText(context, "Unable to connect to server",
							Toast.LENGTH_SHORT).show();
				}

			}
		}.header("Authorization", getBasicAuthCredential()));
	}

	/**
	 * Shows a login dialog and does nothing more until the user acts. The login button validates
	 * the fields, posts them merged into loginParams, and on status 200 closes the dialog, stores
	 * username, password and aoVisitorId in the session and calls loginSuccess. Any other status
	 * keeps the dialog open with the server message, clears the password, ends the session and
	 * calls loginFail. The subscribe button opens subcriptionUrl instead.
	 */
	public static void login(final String url,
			final Map<String, Object> loginParams, final String subcriptionUrl) {
		aq = new AQuery(context);

		final Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ldap_login_dialog_fragment);

		final EditText textUserName = (EditText) dialog
				.findViewById(R.id.textUserName);
		final EditText textPassword = (EditText) dialog
				.findViewById(R.id.textPassword);
		Button subscribeButton = (Button) dialog
				.findViewById(R.id.subscribeButton);
		Button loginButton = (Button) dialog.findViewById(R.id.loginButton);
		final TextView errorMessage = (TextView) dialog
				.findViewById(R.id.errorMessage);
		final ImageView iconUser = (ImageView) dialog
				.findViewById(R.id.iconUser);
		final ImageView iconPassword = (ImageView) dialog
				.findViewById(R.id.iconPassword);

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String fieldEmptyMessage = context.getResources()
						.getString(R.string.ldap_field_empty_message);
						
				// The && evaluates left to right, so the password is checked only when the
				// username is filled, and only one field shows an error at a time.
				if (isValidInput(textUserName, fieldEmptyMessage)
						&& isValidInput(textPassword, fieldEmptyMessage)) {

					if (context != null) {
						InputMethodManager inputManager = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);

						// Hides the soft keyboard using the username field's window so the
						// progress dialog and any error stay visible.
						inputManager.hideSoftInputFromWindow(textUserName.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);

					}
					if (progress != null) {
						progress.show();
					}

					final String username = textUserName.getText().toString();
					final String password = textPassword.getText().toString();

					Map<String, Object> params = new HashMap<String, Object>();
					// The new map is replaced by the caller's map, so username and password are
					// written into loginParams itself and remain there, overwritten on each button
					// press.
					params = loginParams;
					params.put("username", username);
					params.put("password", password);

					aq.ajax(url, params, JSONObject.class,
							new AjaxCallback<JSONObject>() {

								@Override
								public void callback(String url,
										JSONObject json, AjaxStatus status) {
									if (progress != null) {
										progress.dismiss();
									}

									// Clears any error left over from an earlier attempt before
									// the new response is shown.
									errorMessage.setVisibility(View.GONE);
									if (json != null) {
										try {
											if (json.has("status")) {
												
												int login_status = json
														.getInt("status");
												// message, resultCode and aoVisitorId are all
												// required here; a missing one throws and the catch
												// below handles it.
												String login_msg = json
														.getString("message");
												String login_resultCode = json
														.getString("resultCode");
												String login_aoVisitorId = json
														.getString("aoVisitorId");

												if (login_status == 200) {
													// message was already read with getString above, so
													// this check is always true here and the dialog
													// always closes on success.
													if (json.has("message")) {
														dialog.dismiss();
													}

													LDAPSessionManager
															.getInstance()
															.loginSession(
																	username,
																	password,
																	login_aoVisitorId);
													loginCallback.loginSuccess(
															login_status,
															login_resultCode,
															login_msg,
															login_aoVisitorId);
												} else {
													// Also always true, because message is required
													// above; the user sees the server text and can
													// retype the password.
													if (json.has("message")) {
														errorMessage.setText(login_msg);
														errorMessage.setVisibility(View.VISIBLE);
														textPassword.setText("");
														textPassword.requestFocus();
													}
													LDAPSessionManager
															.getInstance()
															.logoutSession();
													loginCallback.loginFail(
															login_status,
															login_resultCode,
															login_msg,
															login_aoVisitorId);
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
											// Reports the failure with lenient opt reads, where
											// missing keys become "" and a missing status becomes
											// 0. For example, {"status":401,"message":"Bad"}
											// without resultCode fails above and ends here as
											// loginFail(401, "", "Bad", "").
											errorMessage.setText(json.optString("message"));
											errorMessage.setVisibility(View.VISIBLE);
											loginCallback.loginFail(json.optInt("status"), json.optString("resultCode"), json.optString("message"), json.optString("aoVisitorId"));
										}
										System.out
												.println("##############################");
										System.out.println(json);
										System.out
												.println("##############################");
									} else {
										Toast.makeText(context,
												"Unable to connect to server",
												Toast.LENGTH_SHORT).show();
									}
								}
							}.header("Authorization", getBasicAuthCredential()));
				}

			}
		});

		subscribeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the subscription URL in an external viewer and closes the login dialog.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(subcriptionUrl));
				context.startActivity(browserIntent);
				dialog.dismiss();
			}
		});

		// Highlights the matching icon through its selected state while the field has focus; the
		// password field does the same.
		textUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				iconUser.setSelected(hasFocus);

			}
		});

		textPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				iconPassword.setSelected(hasFocus);
			}
		});

		dialog.show();
	}
	/**
	 * Same dialog and button handling as login, but the server returns a JSON array of per-service
	 * results. The raw array is stored in the session, and the service codes with status 200 form
	 * the authorized list. If that list is non-empty, the session is logged in with the first 200
	 * entry's aoVisitorId. If it is empty, the first entry's message is shown and the session and
	 * authorized list are cleared. Any exception, including an empty array, shows "Login Failed".
	 */
	public static void loginMultiple(final String url,
			final Map<String, Object> loginParams, final String subcriptionUrl) {
		aq = new AQuery(context);

		final Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ldap_login_dialog_fragment);

		final EditText textUserName = (EditText) dialog
				.findViewById(R.id.textUserName);
		final EditText textPassword = (EditText) dialog
				.findViewById(R.id.textPassword);
		Button subscribeButton = (Button) dialog
				.findViewById(R.id.subscribeButton);
		Button loginButton = (Button) dialog.findViewById(R.id.loginButton);
		final TextView errorMessage = (TextView) dialog
				.findViewById(R.id.errorMessage);
		final ImageView iconUser = (ImageView) dialog
				.findViewById(R.id.iconUser);
		final ImageView iconPassword = (ImageView) dialog
				.findViewById(R.id.iconPassword);

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String fieldEmptyMessage = context.getResources()
						.getString(R.string.ldap_field_empty_message);

				if (isValidInput(textUserName, fieldEmptyMessage)
						&& isValidInput(textPassword, fieldEmptyMessage)) {

					if (context != null) {
						InputMethodManager inputManager = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);

						inputManager.hideSoftInputFromWindow(textUserName.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);

					}
					if (progress != null) {
						progress.show();
					}

					final String username = textUserName.getText().toString();
					final String password = textPassword.getText().toString();

					// Writes the credentials into the caller's map directly, as login does.
					Map<String, Object> params = loginParams;
					params.put("username", username);
					params.put("password", password);

					aq.ajax(url, params, JSONArray.class,
							new AjaxCallback<JSONArray>() {

								@Override
								public void callback(String url, JSONArray jsonArray,
										AjaxStatus status) {
									if (progress != null) {
										progress.dismiss();
									}

									errorMessage.setVisibility(View.GONE);
									if (jsonArray != null) {
										Log.d(TAG, "jsonArray = " + jsonArray);
										try {
											List<LdapResponse> ldapResponses = getLdapResponsesFromJsonArray(jsonArray);
											List<String> authorizedList = getAuthorizedListFromLdapResponses(ldapResponses);
											// The raw response is stored before the outcome is
											// known, so it is kept even when this login fails.
											LDAPSessionManager.getInstance().setLdapResponseJSONArray(jsonArray);

											// For [{servicecode A, status 401}, {servicecode B,
											// status 200}], authorizedList is ["B"] and the
											// session takes B's aoVisitorId. A null list, from a
											// parse failure, goes to the else branch, where get(0)
											// on null throws into the catch.
											if (authorizedList != null && authorizedList.size() > 0) {
												dialog.dismiss();
												for (LdapResponse ldapResponse : ldapResponses) {
													if (ldapResponse.getStatus() == 200) {
														Log.d(TAG, "found first login response with status 200");
														
														LDAPSessionManager.getInstance().loginSession(
																	username,
																	password,
																	ldapResponse.getAoVisitorId());
														LDAPSessionManager.getInstance().setAuthorizedList(authorizedList);
														
														loginCallback.loginSuccess(
																ldapResponse.getStatus(),
																ldapResponse.getResultCode(),
																ldapResponse.getMessage(),
																ldapResponse.getAoVisitorId());
														// Stops after the first 200 entry so loginSuccess
														// runs only once.
														break;
													}
												}
											} else {
												Log.d(TAG, "no success request found");
												
												LdapResponse ldapResponse = ldapResponses.get(0);
												errorMessage.setText(ldapResponse.getMessage());
												errorMessage.setVisibility(View.VISIBLE);
												textPassword.setText("");
												textPassword.requestFocus();
												LDAPSessionManager.getInstance().logoutSession();
												LDAPSessionManager.getInstance().setAuthorizedList(null);
												loginCallback.loginFail(
														ldapResponse.getStatus(),
														ldapResponse.getResultCode(),
														ldapResponse.getMessage(),
														ldapResponse.getAoVisitorId());
											}
										} catch (Exception e) {
											e.printStackTrace();
											errorMessage.setText("Login Failed");
											errorMessage.setVisibility(View.VISIBLE);
											// Uses fixed values because the response could not be
											// read: status 0, empty result code and aoVisitorId.
											loginCallback.loginFail(0, "", "Login Failed", "");
										}
									} else {
										Toast.makeText(context,
												"Unable to connect to server",
												Toast.LENGTH_SHORT).show();
									}
								}
							}.header("Authorization", getBasicAuthCredential()));
				}

			}
		});

		subscribeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(subcriptionUrl));
				context.startActivity(browserIntent);
				dialog.dismiss();
			}
		});

		textUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				iconUser.setSelected(hasFocus);

			}
		});

		textPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				iconPassword.setSelected(hasFocus);
			}
		});

		dialog.show();
	}

	/**
	 * Re-sends the username and password stored in the session without showing a dialog, and
	 * updates the session and loginCallback exactly as the login button does. A null body only
	 * shows a toast, and a response without "status" calls nothing.
	 */
	public static void autoLogin(String url, Map<String, Object> loginParams) {
		aq = new AQuery(context);

		if (progress != null) {
			progress.show();
		}

		String username = LDAPSessionManager.getInstance().getUsername();
		String password = LDAPSessionManager.getInstance().getPassword();

		Map<String, Object> params = new HashMap<String, Object>();
		// As in login, the credentials go into the caller's loginParams map.
		params = loginParams;
		params.put("username", username);
		params.put("password", password);

		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				if (progress != null) {
					progress.dismiss();
				}

				if (json != null) {
					try {
						if (json.has("status")) {
							int login_status = json.getInt("status");
							String login_msg = json.getString("message");
							String login_resultCode = json
									.getString("resultCode");
							String login_aoVisitorId = json
									.getString("aoVisitorId");

							if (login_status == 200) {
								LDAPSessionManager.getInstance().loginSession(
										username, password, login_aoVisitorId);
								loginCallback.loginSuccess(login_status,
										login_resultCode, login_msg,
										login_aoVisitorId);
							} else {
								// A rejected stored login also clears the session, so later calls
								// see the device as logged out.
								LDAPSessionManager.getInstance().logoutSession();
								loginCallback.loginFail(login_status,
										login_resultCode, login_msg,
										login_aoVisitorId);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Missing keys are reported through the same lenient opt values as in
						// login.
						loginCallback.loginFail(json.optInt("status"), json.optString("resultCode"), json.optString("message"), json.optString("aoVisitorId"));
					}
					System.out.println("##############################");
					System.out.println(json);
					System.out.println("##############################");
				} else {
					Toast.makeText(context, "Unable to connect to server",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.header("Authorization", getBasicAuthCredential()));
	}

	/**
	 * Array-based version of autoLogin that reports to the autoLoginCallback argument instead of
	 * the shared loginCallback. It parses the array strictly: every entry with "status" must also
	 * carry servicecode, message, resultCode and aoVisitorId. A missing key throws, and the
	 * exception is only printed with no callback. The raw array is stored in the session before
	 * parsing.
	 */
	public static void autoLoginMultiple(String url, Map<String, Object> loginParams, LoginCallback autoLoginCallback) {
		Log.d(TAG, "autoLoginMultiple");
		
		aq = new AQuery(context);

		if (progress != null) {
			progress.show();
		}

		String username = LDAPSessionManager.getInstance().getUsername();
		String password = LDAPSessionManager.getInstance().getPassword();

		Map<String, Object> params = new HashMap<String, Object>();
		params = loginParams;
		params.put("username", username);
		params.put("password", password);

		aq.ajax(url, params, JSONArray.class, new AjaxCallback<JSONArray>() {

			@Override
			public void callback(String url, JSONArray jsonArray, AjaxStatus status) {
				if (progress != null) {
					progress.dismiss();
				}

				if (jsonArray != null) {
					boolean isContainSuccessStatus = false;
					
					try {
						List<LdapResponse> ldapResponses = new ArrayList<LdapResponse>();
						List<String> authorizedList = new ArrayList<String>();
						LDAPSessionManager.getInstance().setLdapResponseJSONArray(jsonArray);

						// Entries without "status" are skipped. The others are collected in array
						// order, and 200 entries also add their service code to authorizedList.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							if (json.has("status")) {
								String serviceCode = json.getString("servicecode");
								int login_status = json.getInt("status");
								String login_msg = json.getString("message");
								String login_resultCode = json.getString("resultCode");
								String login_aoVisitorId = json.getString("aoVisitorId");

								ldapResponses.add(new LdapResponse(serviceCode, login_status, login_resultCode, login_msg, login_aoVisitorId));
								if (login_status == 200) {
									isContainSuccessStatus = true;
									authorizedList.add(serviceCode);
								}
							}
						}
						
						if (isContainSuccessStatus) {
							for (LdapResponse ldapResponse : ldapResponses) {
								if (ldapResponse.getStatus() == 200) {
									Log.d(TAG, "found first login response with status 200");
									
									// Logs in with the first 200 entry; for example, entries
									// A:401, B:200 and C:200 store B's aoVisitorId with
									// authorizedList [B, C].
									LDAPSessionManager.getInstance().loginSession(username, password,ldapResponse.getAoVisitorId());
									LDAPSessionManager.getInstance().setAuthorizedList(authorizedList);
									autoLoginCallback.loginSuccess(ldapResponse.getStatus(), ldapResponse.getResultCode(), ldapResponse.getMessage(), ldapResponse.getAoVisitorId());
									break;
								}
							}
						} else {
							Log.d(TAG, "no success request found");
							
							// An empty array, or one with no status entries, fails with fixed
							// values and returns before touching the session or printing the
							// array.
							if (ldapResponses.isEmpty()) {
								autoLoginCallback.loginFail(0, "", "Login Failed", "");
								return;
							}
							LdapResponse ldapResponse = ldapResponses.get(0);
							LDAPSessionManager.getInstance().logoutSession();
							LDAPSessionManager.getInstance().setAuthorizedList(null);
							autoLoginCallback.loginFail(ldapResponse.getStatus(), ldapResponse.getResultCode(), ldapResponse.getMessage(), ldapResponse.getAoVisitorId());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					System.out.println("##############################");
					System.out.println(jsonArray);
					System.out.println("##############################");
				} else {
					Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_SHORT).show();
				}
			}
		}.header("Authorization", getBasicAuthCredential()));
	}

	/**
	 * Asks the server to log out another device and leaves the local session and broadcasts alone,
	 * reporting only through toasts and logoutCallback. A status 200 or the
	 * UnmatchedServiceCodeAndDeviceID result both count as success. Any other status, a parse
	 * error or a null body calls logoutFail.
	 */
	public static void logoutOtherDevice(String url, Map<String, Object> params) {
		aq = new AQuery(context);
		if (progress != null) {
			progress.show();
		}

		params.put("username", LDAPSessionManager.getInstance().getUsername());
		aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {

				if (progress != null) {
					progress.dismiss();
				}

				if (json != null) {
					try {
						if (json.has("status")) {
							int logout_status = json.getInt("status");
							// message and resultCode are required, so the "message" checks below
							// are always true when reached, and every non-200 status other than
							// the special result code ends in logoutFail.
							String logout_msg = json.getString("message");
							String logout_resultCode = json
									.getString("resultCode");

							if (logout_status == 200) {
								if (json.has("message")) {
									Toast.makeText(context, logout_msg,
											Toast.LENGTH_LONG).show();
								}

								logoutCallback.logoutSuccess(logout_status,
										logout_msg, logout_resultCode);
							} else {
								if (json.has("resultCode")
										&& json.get("resultCode").equals(
												"UnmatchedServiceCodeAndDeviceID")) {
									// Shows a fixed success text, not the server message, for this
									// result code.
									Toast.makeText(context,
											"Logout successfully.",
											Toast.LENGTH_LONG).show();
									logoutCallback.logoutSuccess(logout_status,
											logout_msg, logout_resultCode);

								} else if (json.has("message")) {
									Toast.makeText(
											context,
											"Logout Failed: "
													+ json.getString("message"),
											Toast.LENGTH_LONG).show();
									logoutCallback.logoutFail();
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						logoutCallback.logoutFail();
					}

					System.out.println("##############################");
					System.out.println(json);
					System.out.println("##############################");
				} else {
					Toast.makeText(context, "Unable to connect to server",
							Toast.LENGTH_SHORT).show();
					logoutCallback.logoutFail();
				}

			}
		}.header("Authorization", getBasicAuthCredential()));
	}
	
	/**
	 * Array-based version of logoutOtherDevice: it looks for the first entry with status 200 and
	 * passes its status, message and resultCode to logoutSuccess. When none is found, only the
	 * toast differs, and logoutSuccess is still called, with status 0 and null message and
	 * resultCode. For [{"status":404},{"status":200,"message":"ok","resultCode":"X"}] the call is
	 * logoutSuccess(200, "ok", "X").
	 */
	public static void logoutOtherDeviceMultiple(String url, Map<String, Object> params) {
		aq = new AQuery(context);
		if (progress != null) {
			progress.show();
		}

		params.put("username", LDAPSessionManager.getInstance().getUsername());
		aq.ajax(url, params, JSONArray.class, new AjaxCallback<JSONArray>() {

			@Override
			public void callback(String url, JSONArray jsonArray, AjaxStatus status) {

				if (progress != null) {
					progress.dismiss();
				}

				if (jsonArray != null) {
					boolean logoutSuccess = false;
					int logout_status = 0;
					String logout_msg = null;
					String logout_resultCode = null;
					
					try {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							// Entries without "status" are skipped. A non-integer status, or a 200
							// entry missing message or resultCode, throws into the catch and calls
							// logoutFail.
							if (json.has("status") && json.getInt("status") == 200) {
								logoutSuccess = true;
								logout_status = json.getInt("status");
								logout_msg = json.getString("message");
								logout_resultCode = json.getString("resultCode");
								break;								
							}
						}

						if (logoutSuccess) {
							Toast.makeText(context, "Logout successfully.", Toast.LENGTH_LONG).show();
							logoutCallback.logoutSuccess(logout_status, logout_msg, logout_resultCode);
						} else {
							Toast.makeText(context, "Logout Failed", Toast.LENGTH_LONG).show();
							logoutCallback.logoutSuccess(logout_status, logout_msg, logout_resultCode);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						logoutCallback.logoutFail();
					}
				} else {
					Toast.makeText(context, "Unable to connect to server", Toast.LENGTH_SHORT).show();
					logoutCallback.logoutFail();
				}

			}
		}.header("Authorization", getBasicAuthCredential()));
	}	

	/**
	 * Counts any non-empty text as valid, so a field holding only spaces passes. An empty field
	 * gets the error text and focus; a filled one has its error cleared.
	 */
	public static boolean isValidInput(EditText edt, String errorMessage) {
		boolean valid = true;
		if (edt.getText().toString().length() <= 0) {
			edt.setError(errorMessage);
			edt.requestFocus();
			valid = false;
		} else {
			edt.setError(null);
		}
		return valid;
	}
	
	/**
	 * Lenient parser shared by logoutMultiple and loginMultiple. Entries without "status" are
	 * skipped, and missing fields read as "" or 0 through the opt getters. An element that is not
	 * a JSON object makes the whole result null rather than partial, and a null array also gives
	 * null.
	 */
	private static List<LdapResponse> getLdapResponsesFromJsonArray(JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
		}
		
		List<LdapResponse> ldapResponses;
		try {
			ldapResponses = new ArrayList<LdapResponse>();
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				if (json.has("status")) {
					String serviceCode = json.optString("servicecode");
					int login_status = json.optInt("status");
					String login_msg = json.optString("message");
					String login_resultCode = json.optString("resultCode");
					String login_aoVisitorId = json.optString("aoVisitorId");

					ldapResponses.add(new LdapResponse(serviceCode, login_status, login_resultCode, login_msg, login_aoVisitorId));
				}
			}
		} catch (Exception exception) {
			Log.e(TAG, "getLdapResponsesFromJsonArray " + exception.getMessage());
			ldapResponses = null;
		}
		
		return ldapResponses;
	}
	
	/**
	 * Returns the service codes of status-200 responses in response order, keeping duplicates. It
	 * gives an empty list when none succeeded and null only for a null input, which loginMultiple
	 * treats as a failed login.
	 */
	private static List<String> getAuthorizedListFromLdapResponses(List<LdapResponse> ldapResponses) {
		if (ldapResponses == null) {
			return null;
		}
		
		List<String> authorizedList = new ArrayList<String>();
		for (LdapResponse response : ldapResponses) {
			if (response.getStatus() == 200) {
				authorizedList.add(response.getServiceCode());
			}
		}
		
		return authorizedList;
	}
}
