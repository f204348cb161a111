/*
 * Serves as a three-argument callback in two roles chosen by kind. Kind 0 forwards its arguments
 * to a stored four-argument handler, with second placed first. Any other kind composes the
 * empty-data placeholder of an article page. In that role the arguments are an unused first value,
 * the Composer and the changed flags, and tapping the placeholder runs a remembered retry handler.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.compose.composeWith
import com.zb.sph.zaobaochina.core.ui.widget.holder.DataHandlePlaceHolderView
import app.theme.LocalColorPallet
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

class ArticleNoDataSlotLambda(val first: Any?, val second: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Forwards the call to the wrapped handler with the stored first argument.
                val handler = first as Function4<Any?, Long, Int?, Function1<*, *>, Any?>
                // p1 must be a non-null Long, while p2 may be null because it is cast to Int?.
                val key = p1 as Long
                val index = p2 as Int?
                val onExit = p3 as Function1<*, *>
                // The handler's own result is dropped, and Unit is returned.
                handler.invoke(second, key, index, onExit)
                return Unit
            }
            else -> {
                // Empty content of an article page with a retry action.
                val viewModel = first as ArticleDetailViewModel?
                val documentId = second as String?
                val composer = p2 as Composer
                val changed = p3 as Int
                // Uses the same skip test as the other slots. With changed = 16 the body may be
                // skipped, while changed = 1 sets the low bit and forces it.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            540781667, changed, -1,
                            "com.zb.sph.zaobaochina.ui.page.article.detail.ArticleFragmentPage.<anonymous>.<anonymous>.<anonymous> (ArticleFragmentPage.kt:311)",
                        )
                    }
                    // The handler is rebuilt only when the view model instance or the document id
                    // changes. The error slot builds kind 0 of the same reload class from the same
                    // two values.
                    val invalid = composer.changedInstance(viewModel) or composer.changed(documentId)
                    var onRetry = composer.rememberedValue()
                    if (invalid || onRetry === Composer.Empty) {
                        onRetry = ArticleReloadLambda(viewModel, documentId, 1)
                        composer.updateRememberedValue(onRetry)
                    }
                    composeWith(composer) {
                        // The whole full-size placeholder is the tap target, and it uses the
                        // remembered retry handler.
                        DataHandlePlaceHolderView(
                            modifier = Modifier.fillMaxSize(),
                            imageRes = R.drawable.ic_data_search_no_result,
                            text = AnnotatedString(stringResource(R.string.view_default_load_none_data)),
                            ratioSpec = "H,240:181",
                            textColor = LocalColorPallet.current.hintTextColor,
                            heightFraction = 0.35f,
                            onViewClick = onRetry as () -> Unit,
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When skipped, the previous placeholder and its retry handler stay as
                    // composed.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
