package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo

/**
 * 收藏方法
 */
class TacticalHandlerCollectLogicType : TypeToken<CallNativeMessageInfo>()
