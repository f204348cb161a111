package com.zb.sph.zaobaochina.core.ui.widget.webview.model

import com.google.gson.annotations.SerializedName

/**
```
"data": {
	"id": "85798441-8c53-409a-a478-448841d7b3d5",
	"adsFrameData": {
		"x": 1,
		"y": 2,
		"width": 5,
		"height": 15
	}
}
```
 */
data class AdsEventFrameData(
    @SerializedName("id")
    val id: String,

    /*
    Exposed frame of this event
     */
    @SerializedName("adsFrameData")
    val adsFrameData: AdsFrameDataInfo = AdsFrameDataInfo()
)
