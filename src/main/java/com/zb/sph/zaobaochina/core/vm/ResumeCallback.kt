/*
 * Callback that resumes a suspended coroutine with Unit whenever it is invoked, and ignores the
 * ApiErrorBase argument.
 */
package com.zb.sph.zaobaochina.core.vm

import app.api.response.ApiErrorBase
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ResumeCallback(private val cont: CancellableContinuation<Unit>) : (ApiErrorBase) -> Unit {
    override fun invoke(it: ApiErrorBase) {
        cont.resume(Unit)
    }
}
