/*
 * Gson type token for Any, used to parse crash upload responses.
 */
package com.sg.selsadex.zb.tracking.crash

import com.google.gson.reflect.TypeToken

class TrackErrorEventToken : TypeToken<Any>()
