/*
 * Broadcasts the news list refresh command, limited to the sending context's own package.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import android.content.Intent

fun sendNewsListRefreshCommand(context: Context)
{
    context.sendBroadcast(Intent("com.zb.sph.zaobaochina.NewsListRefreshCommandReceiver").setPackage(context.packageName))
}
