/*
 * Decides whether a user may open a feed or an article, based on whether the app update check has
 * finished, whether the paywall is on, the subscription flag and a menu button's integer tag. Each
 * check returns its verdict and also sets askToWait and messageToShow, which callers read through
 * the getters afterwards. One shared instance is created eagerly, and the paywall callbacks do
 * nothing, so this state comes only from the two checks.
 */
package com.selsadex.zb.subscription;

import android.widget.Button;

import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.appupdate.AppUpdateSingleton;
import com.selsadex.zb.buildsetting.CommonConstants;
import com.selsadex.zb.userpreference.UserPreference;

public class AccessControlSingleton implements SubscriptionEnabledCallbak
{
	//initialize on creation
    public static AccessControlSingleton instance = new AccessControlSingleton();
    private String messageToShow ="";
    private boolean askToWait =false;
    
    /**
     * Stored by setZbBaseActity for other classes to fetch; neither check reads it.
     */
    private ZBBaseActivity zbBaseActivity=null;
    
    
    
    public ZBBaseActivity getBaseActivity() {
		return zbBaseActivity;
	}

	public void setZbBaseActity(ZBBaseActivity zbBaseActity) {
		this.zbBaseActivity = zbBaseActity;
	}

 
    
    // private constructor
    private AccessControlSingleton()
    {
       
    }
    
    /**
     * Subscribers and menus tagged 1 or 2 get in whatever the update state. Other tags are refused
     * with PLEASE_WAIT while the check runs and with PLEASE_UPDATE when the paywall is on, and
     * everyone gets in when it is off. The tag's text must parse as an integer, or parseInt
     * throws.
     */
    public boolean checkIfCanAccessFeed(Button selectedMenu)
    {
    	boolean canAccess=false;
    	// Cleared first so the flag reflects only this call; only the pending-check branch can
    	// leave it true.
    	askToWait=false;
    	
    	/*
    	 * app update check still in progress
    	 */
    	if(!AppUpdateSingleton.instance.isCheckCompleted())
    	{
    		// Set before the subscription test and cleared wherever access is granted. Example:
    		// check pending, not subscribed, tag 3 ends with false, askToWait true and
    		// PLEASE_WAIT.
    		this.askToWait=true;
    		if(UserPreference.instance.checkIfSubscribedUser())
    		{
    			canAccess=true;
    			this.askToWait=false;
    			setMessageToShow("");
    		}
    		else
    		{
    			Object tag = selectedMenu.getTag();
				if(Integer.parseInt(tag.toString())==1)
				{
					canAccess = true;
					this.askToWait=false;
					setMessageToShow("");
				}
				else if (Integer.parseInt(tag.toString())==2)
				{
					canAccess = true;
					this.askToWait=false;
					setMessageToShow("");
				}
    			
				else
				{
					canAccess = false;
					this.askToWait=true;
					this.setMessageToShow(CommonConstants.PLEASE_WAIT);
				}
    			
 
    		}
    	}
    	else if(!AppUpdateSingleton.instance.isPayWallOn()) // check completed, paywall off
    	{
    		canAccess=true;
    		setMessageToShow("");
    	}
    	else // check completed, paywall on 
    	{
    		if(UserPreference.instance.checkIfSubscribedUser()) //subscribed
    		{
    			canAccess=true;
    			setMessageToShow("");
    		}
    		else // non subscribed
    		{
    			Object tag = selectedMenu.getTag();
				if(Integer.parseInt(tag.toString())==1)
				{
					canAccess = true;
					setMessageToShow("");
				}
				else if (Integer.parseInt(tag.toString())==2)
				{
					canAccess = true;
					setMessageToShow("");
				}
				else
				{
					canAccess = false;
					//show need to update
					setMessageToShow(CommonConstants.PLEASE_UPDATE);
				}
    		}
    	}
    	
    	return canAccess;
    }
    
    /**
     * Makes the same decision for the article under the menu currently selected in
     * ZBBaseActivity's static field, which must be non-null. It is stricter: while the check runs
     * a tag-1 menu is refused with PLEASE_WAIT, and with the paywall on only tag 2 is open.
     * Example: paywall on, not subscribed, tag 1 passes the feed check but fails here with
     * PLEASE_UPDATE.
     */
    public boolean checkIfCanAccessArticleBelongingToMenuSelected()
    {
    	boolean canAccess=false;
    	askToWait=false;
    	Button selectedMenu = ZBBaseActivity.menuButtonCurrentlySelected;
    	/*
    	 * app update check still in progress
    	 */
    	if(!AppUpdateSingleton.instance.isCheckCompleted())
    	{
    		this.askToWait=true;
    		if(UserPreference.instance.checkIfSubscribedUser())
    		{
    			canAccess=true;
    			this.askToWait=false;
    			setMessageToShow("");
    		}
    		else
    		{
    			Object tag = selectedMenu.getTag();
				if(Integer.parseInt(tag.toString())==1)
				{
					canAccess = false;
					this.askToWait=true;
					this.setMessageToShow(CommonConstants.PLEASE_WAIT);
				}
				else if (Integer.parseInt(tag.toString())==2)
				{
					canAccess = true;
					this.askToWait=false;
					setMessageToShow("");
				}
				else
				{
					canAccess = false;
					this.askToWait=true;
					this.setMessageToShow(CommonConstants.PLEASE_WAIT);
				}
    		}
    	}
    	else if(!AppUpdateSingleton.instance.isPayWallOn()) // check completed, paywall off
    	{
    		canAccess=true;
    		setMessageToShow("");
    	}
    	else // check completed, paywall on 
    	{
    		if(UserPreference.instance.checkIfSubscribedUser()) //subscribed
    		{
    			canAccess=true;
    			messageToShow="";
    		}
    		else // non subscribed
    		{
    			Object tag = selectedMenu.getTag();
				if(Integer.parseInt(tag.toString())==2)
				{
					canAccess = true;
					messageToShow="";
				}
				else
				{
					canAccess = false;
					//show need to update
					messageToShow=CommonConstants.PLEASE_UPDATE;
				}
    		}
    	}
    	
    	return canAccess;
    }

	@Override
	public void payWallIsOn() 
	{
		
	}

	@Override
	public void payWallIsOff() 
	{
		
		
	}

	public String getMessageToShow() {
		return messageToShow;
	}

	public void setMessageToShow(String messageToShow) {
		this.messageToShow = messageToShow;
	}

	public boolean isAskToWait() {
		return askToWait;
	}

	public void setAskToWait(boolean askToWait) {
		this.askToWait = askToWait;
	}

}
