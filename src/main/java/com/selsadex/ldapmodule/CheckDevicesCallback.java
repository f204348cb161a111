package com.selsadex.ldapmodule;

/** Told whether the account's logged-in devices were listed (LdapModule.checkDevices). */
public interface CheckDevicesCallback {
	void checkDeviceSuccess();

	void checkDeviceFail(String message);
}
