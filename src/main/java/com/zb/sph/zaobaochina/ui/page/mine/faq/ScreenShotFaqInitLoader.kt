package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqImageShareViewModel

class ScreenShotFaqInitLoader(
    private val viewModel: FaqImageShareViewModel,
    private val imgPath: MutableState<String?>
) {
    /**
     * A null path is stored as an empty string.
     */
    suspend operator fun invoke() {
        val imgPathValue = imgPath.value
        viewModel.updateUiState {
            it.copy(
                imgPath = imgPathValue.orEmpty()
            )
        }
    }
}
