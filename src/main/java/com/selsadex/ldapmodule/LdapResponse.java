/*
 * Immutable record of one service's login answer: all five fields are final and set once by the
 * constructor, with only getters after that. status is numeric and resultCode is text, and both
 * are kept as given, with no check that they agree.
 */
package com.selsadex.ldapmodule;

/** One service's answer to a login (an element of the login/auto-login answer array). */
public class LdapResponse {
	private final String serviceCode;
	private final int status;
	private final String resultCode;
	private final String message;
	private final String aoVisitorId;

	public LdapResponse(String serviceCode, int status, String resultCode, String message, String aoVisitorId) {
		this.serviceCode = serviceCode;
		this.status = status;
		this.resultCode = resultCode;
		this.message = message;
		this.aoVisitorId = aoVisitorId;
	}

	public String getServiceCode() { return serviceCode; }
	public int getStatus() { return status; }
	public String getResultCode() { return resultCode; }
	public String getMessage() { return message; }
	public String getAoVisitorId() { return aoVisitorId; }
}
