/*
 * Firebase Realtime Database record linking a visitor id to a subscription name and an update_time
 * Long, defaulting to empty and zero.
 */
package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
data class User(@get:PropertyName("ao_visitor_id") var ao_visitor_id: String = "",
                @get:PropertyName("subscription_name") var subscription_name: String = "",
                @get:PropertyName("update_time") var update_time: Long = 0
)
