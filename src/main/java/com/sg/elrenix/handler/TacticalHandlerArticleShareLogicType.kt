package com.sg.elrenix.handler

import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.share.SystemShareInfo

/**
 * 分享方法
 */
class TacticalHandlerArticleShareLogicType : TypeToken<SystemShareInfo>()
