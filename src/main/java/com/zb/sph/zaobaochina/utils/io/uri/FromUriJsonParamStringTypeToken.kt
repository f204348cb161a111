package com.zb.sph.zaobaochina.utils.io.uri

import com.google.gson.reflect.TypeToken

/**
 * 路由跳转参数反序列化类型（配合 UriJsonParam）
 */
class FromUriJsonParamStringTypeToken : TypeToken<Any>() {
}
