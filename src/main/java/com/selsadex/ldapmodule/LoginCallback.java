package com.selsadex.ldapmodule;

/** Told the result of a login (LdapModule.login, loginMultiple, autoLogin, autoLoginMultiple). */
public interface LoginCallback {
	void loginSuccess(int statusCode, String resultCode, String message, String aoVisitorId);

	void loginFail(int statusCode, String resultCode, String message, String aoVisitorId);
}
