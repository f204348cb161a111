/*
 * Copies the current screenshot path into the view model's FaqImageState and stores an empty
 * string when no path is set.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageState

class ScreenShotFaqInitLoader(
    private val viewModel: FaqImageShareViewModel,
    private val imgPath: MutableState<String?>
) {
    suspend operator fun invoke() {
        val imgPathValue = imgPath.value
        with(viewModel) {
            // The UI state must be a FaqImageState, or the cast throws. Only imagePath is
            // replaced.
            viewModel.updateUiState {
                (it as FaqImageState).copy(
                    imagePath = imgPathValue.orEmpty()
                )
            }
        }
    }
}
