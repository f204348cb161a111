package androidx.compose.foundation.contextmenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.compose.composeWith
import com.zb.sph.zaobaochina.core.ui.dialog.DefaultLoadingDialogView

/**
 * Composable-lambda bodies of the pages' compiled-Compose singletons (scope, composer, changed
 * flags), merged into one class; [kind] selects the body: 16 and 18 the loading view of the article
 * and bookmark loaders, 19 and 20 the item after the bookmark lists (clears the navigation bar),
 * 27 the clear-cache button's label.
 */
class ComposableSingletonLambda(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        composeWith(p2 as Composer) {
            when (kind) {
                16, 18 -> DefaultLoadingDialogView(Modifier)
                19, 20 -> Spacer(Modifier.navigationBarsPadding())
                27 -> ZbText(text = stringResource(R.string.clear_cache_page_btn_submit))
            }
        }
        return Unit
    }
}
