package com.selsadex.ldapmodule;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/** The logged-in devices of one service (LdapModule.checkDevices): DeviceListMultipleAdapter's list, logging a device out through LdapModule.logoutOtherDevice. */
public class DeviceListAdapter extends DeviceListMultipleAdapter {

    public DeviceListAdapter(ArrayList<DeviceList> _deviceList, Context _ctx, String _logoutUrl, String _serviceCode, Dialog _dialog) {
        super(_deviceList, _ctx, _logoutUrl, _serviceCode, _dialog);
    }

    @Override
    protected void logoutDevice(String url, Map<String, Object> params) {
        LdapModule.logoutOtherDevice(url, params);
    }
}
