/*
 * Sends the login form to the server when the button is clicked and leaves the reply to
 * LdapActivity$1$1.
 */
package com.selsadex.ldapmodule;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LdapActivity$1
    implements android.view.View.OnClickListener
{

    final LdapActivity activity;


    LdapActivity$1(LdapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The password is checked only when the username passes, since && stops at the first
        // failure; if either is invalid, nothing is sent.
        if(activity.isValidInput(activity.textUserName, "Username") && activity.isValidInput(activity.textPassword, "Password"))
        {
            String url = "https://login.example/device/login";
            Map<String, Object> params;
            // Hides the keyboard and shows progress before the request; the callback dismisses the
            // progress when the reply arrives.
            if(activity.context != null)
            {
                InputMethodManager imm = (InputMethodManager)activity.context.getSystemService("input_method");
                imm.hideSoftInputFromWindow(activity.textUserName.getWindowToken(), 2);
            }
            if(activity.progress != null)
                activity.progress.show();
            // Service code, device code, app name and app version are fixed values. The device
            // name is MANUFACTURER and MODEL joined by one space, and username and password are
            // taken from the fields as they are.
            params = new HashMap<>();
            params.put("username", activity.textUserName.getText());
            params.put("password", activity.textPassword.getText());
            params.put("servicecode", "zb");
            params.put("devicecode", "SPHONE");
            params.put("deviceid", Utils.getDeviceId(activity.context));
            params.put("devicename", (new StringBuilder()).append(Build.MANUFACTURER).append(" ").append(Build.MODEL).toString());
            params.put("osname", Utils.getAndroidOSName());
            params.put("osversion", android.os.Build.VERSION.RELEASE);
            params.put("appname", "ZB-Android");
            params.put("appversion", "1.0");
            activity.aq.ajax(url, params, JSONObject.class, new LdapActivity$1$1(this));
        }
    }
}
