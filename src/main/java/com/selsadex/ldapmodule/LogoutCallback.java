package com.selsadex.ldapmodule;

/** Told the result of a logout of this or another device (LdapModule). */
public interface LogoutCallback {
	void logoutSuccess(int statusCode, String resultCode, String message);

	void logoutFail();
}
