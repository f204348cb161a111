/*
 * Handles the JSON reply to the login request sent by LdapActivity$1, updating the LdapActivity it
 * reaches through that listener. It closes the progress dialog and hides the error text. It then
 * shows a toast on success or an error message otherwise.
 */
package com.selsadex.ldapmodule;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

class LdapActivity$1$1 extends AjaxCallback<JSONObject>
{

    final LdapActivity$1 listener;


    LdapActivity$1$1(LdapActivity$1 listener)
    {
        this.listener = listener;
    }

    @Override
    public void callback(String s, JSONObject jsonobject, AjaxStatus ajaxstatus)
    {
        // Progress is dismissed only when present. The error text is hidden before each new result
        // so an earlier error does not linger.
        if(listener.activity.progress != null)
            listener.activity.progress.dismiss();
        listener.activity.errorMessage.setVisibility(8);
        if(jsonobject != null)
        {
            try
            {
                // A reply without status shows nothing and is only printed, and status 200 shows a
                // toast. For AuthenticationFailed, both fields are cleared and focus returns to
                // the username. Any other failure shows its resultCode, or "Login failed" when
                // resultCode is absent.
                if(jsonobject.has("status"))
                {
                    if(jsonobject.getInt("status") == 200)
                        Toast.makeText(listener.activity.context, "Login Successful", 1).show();
                    else
                    if(jsonobject.has("resultCode") && jsonobject.get("resultCode").equals("AuthenticationFailed"))
                    {
                        listener.activity.errorMessage.setText(jsonobject.get("resultCode").toString());
                        listener.activity.errorMessage.setVisibility(0);
                        listener.activity.textUserName.setText("");
                        listener.activity.textPassword.setText("");
                        listener.activity.textUserName.requestFocus();
                    }
                    else
                    {
                        listener.activity.errorMessage.setText(jsonobject.optString("resultCode", "Login failed"));
                        listener.activity.errorMessage.setVisibility(0);
                    }
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            System.out.println("##############################");
            System.out.println(jsonobject);
            System.out.println("##############################");
        }
        else
        {
            listener.activity.errorMessage.setText("Login failed");
            listener.activity.errorMessage.setVisibility(0);
        }
    }
}
