package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.CallNativeMessageInfo

/**
 * 收藏方法
 */
class TacticalHandlerCollectLogicType : TypeToken<CallNativeMessageInfo>()
