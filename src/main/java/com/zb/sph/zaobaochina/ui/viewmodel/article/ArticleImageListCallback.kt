package com.zb.sph.zaobaochina.ui.viewmodel.article

import android.webkit.ValueCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Receives the result of the page's getArticleBodyImgList() and resumes the waiting coroutine with
 * it as the WebView reports it (JSON text); an empty or "null" result resumes with null.
 */
class ArticleImageListCallback(private val cont: CancellableContinuation<String?>) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        if (cont.isActive) cont.resume(value?.takeUnless { it.isEmpty() || it == "null" })
    }
}
