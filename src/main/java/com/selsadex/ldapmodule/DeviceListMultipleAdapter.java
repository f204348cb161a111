/*
 * Lists a user's signed-in devices in a dialog, each row with a logout button, and removes a row
 * once its logout succeeds. The constructor registers the adapter as LdapModule's logout callback.
 * A click records the row in clickedDeviceIndex and calls LdapModule.logoutOtherDeviceMultiple,
 * and logoutSuccess or logoutFail later clears that record. Only one logout can be pending at a
 * time, and the dialog is dismissed when the last row is removed.
 */
package com.selsadex.ldapmodule;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceListMultipleAdapter extends BaseAdapter implements LogoutCallback{
    private ArrayList<DeviceList> deviceList;
    private LayoutInflater mInflater;
    private String logoutUrl, serviceCode;
    private Context ctx;
    private Dialog dialog;
	/**
	 * -1 means no logout is pending; otherwise it holds the position whose logout is in flight.
	 */
	private int clickedDeviceIndex = -1;

    public DeviceListMultipleAdapter(ArrayList<DeviceList> _deviceList, Context _ctx, String _logoutUrl, String _serviceCode, Dialog _dialog) {
        deviceList = _deviceList;
        
        ctx = _ctx;
        mInflater =  (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        logoutUrl = _logoutUrl;
        serviceCode = _serviceCode;
        dialog = _dialog;
        // Registers this adapter with LdapModule so logout results can reach logoutSuccess and
        // logoutFail.
        LdapModule.getInstance().setLogoutCallback(this);
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public DeviceList getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View inflatedView = null;
        // Reuses a recycled row when one is given; the click listener is set again below, so it
        // captures this row's position.
        if (convertView == null) {
        	inflatedView = mInflater.inflate(R.layout.ldap_checkdevice_list_item, null);
        }else{
        	inflatedView = convertView;
        }

        TextView txt_devicename = (TextView)inflatedView.findViewById(R.id.txt_devicename);
        Button btn_logout_device = (Button) inflatedView.findViewById(R.id.btn_logout_device);

        txt_devicename.setText(getItem(position).getDeviceName());
        btn_logout_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("servicecode",serviceCode);

                // Packages containing "_ALL" or "_SPHONE" send SPHONE and any other package sends
                // TABLET; for example, "X_ALL" gives SPHONE.
                if(getItem(position).getMobilePackage().contains("_ALL")){
                	params.put("devicecode","SPHONE");
                } else if(getItem(position).getMobilePackage().contains("_SPHONE")){
                	params.put("devicecode","SPHONE");
                } else {
                	params.put("devicecode","TABLET");
                }

                // Ignores clicks while another logout is pending, so a second tap can't send
                // another request or change which row logoutSuccess removes.
                if (clickedDeviceIndex >= 0) {
                    return;
                }
                clickedDeviceIndex = position;

                params.put("deviceid",getItem(position).getDeviceId());
                logoutDevice(logoutUrl, params);
            }
        });

        return inflatedView;
    }

    /**
     * Protected, so a subclass can override how the request is sent.
     */
    protected void logoutDevice(String url, Map<String, Object> params) {
        LdapModule.logoutOtherDeviceMultiple(url, params);
    }

	@Override
	public void logoutSuccess(int statusCode, String resultCode, String message) {
		// Takes the pending index and clears it first. The bounds check skips removal when no
		// click is pending or the list has shrunk. The result arguments are not checked.
		int index = clickedDeviceIndex;
		clickedDeviceIndex = -1;
		if (index >= 0 && index < deviceList.size()) {
			deviceList.remove(index);
			if (deviceList.size() > 0) {
				notifyDataSetChanged();
			} else {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void logoutFail() {
		// Clears the pending index so a row can be tapped again; the row itself stays.
		clickedDeviceIndex = -1;
	}
}
