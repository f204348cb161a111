/*
 * Gson TypeToken capturing Map<String, Any> for generic JSON map deserialization.
 */
package com.zb.sph.zaobaochina.app.handler

import com.google.gson.reflect.TypeToken

class AdExposeDataMapTypeToken : TypeToken<Map<String, Any>>()
