/*
 * Converts an in-app SystemBarConfigChangeReceiver broadcast into a three-argument callback. The
 * arguments are status-bar icon darkness, navigation-bar icon darkness and system bar behavior.
 * Each argument is null when its extra is absent, so a callback can apply only the settings the
 * sender included.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.view.WindowInsetsControllerCompat

class SystemBarConfigChangeReceiver : BroadcastReceiver() {
    companion object {
        private const val ACTION = "SystemBarConfigChangeReceiver"
        private const val EXTRA_DARK_ICONS_OF_STATUS_BAR = "EXTRA_DARK_ICONS_OF_STATUS_BAR"
        private const val EXTRA_DARK_ICONS_OF_NAVIGATION_BAR = "EXTRA_DARK_ICONS_OF_NAVIGATION_BAR"
        private const val EXTRA_SYSTEM_BAR_BEHAVIOR = "EXTRA_SYSTEM_BAR_BEHAVIOR"
    }
    /**
     * Stays null until setOnChange is called, so broadcasts received before that are dropped.
     */
    private var onChange:Function3<Boolean?, Boolean?, Int?, Unit>? = null
    fun setOnChange(callback:Function3<Boolean?, Boolean?, Int?, Unit>){
        this.onChange = callback
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != ACTION) return
        context?:return
        // hasExtra is checked first because getBooleanExtra and getIntExtra cannot tell a missing
        // key from one holding the default. For example, an intent with only
        // EXTRA_SYSTEM_BAR_BEHAVIOR yields the arguments null, null and that behavior value.
        val withSystemBarBehavior = intent.hasExtra(EXTRA_SYSTEM_BAR_BEHAVIOR)
        val useDarkIconOnStatusBar = intent.hasExtra(EXTRA_DARK_ICONS_OF_STATUS_BAR)
        val useDarkIconOnNavigationBar = intent.hasExtra(EXTRA_DARK_ICONS_OF_NAVIGATION_BAR)
        val isDarkIconOfStatusBar = if(useDarkIconOnStatusBar) intent.getBooleanExtra(EXTRA_DARK_ICONS_OF_STATUS_BAR, true) else null
        val isDarkIconOfNavigationBar = if(useDarkIconOnNavigationBar) intent.getBooleanExtra(EXTRA_DARK_ICONS_OF_NAVIGATION_BAR, true) else null
        val systemBarBehavior = if(withSystemBarBehavior) intent.getIntExtra(EXTRA_SYSTEM_BAR_BEHAVIOR, WindowInsetsControllerCompat.BEHAVIOR_DEFAULT) else null
        onChange?.invoke(isDarkIconOfStatusBar, isDarkIconOfNavigationBar, systemBarBehavior)
    }
}
