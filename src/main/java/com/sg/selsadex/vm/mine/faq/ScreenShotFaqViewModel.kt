package com.sg.selsadex.vm.mine.faq

import com.sg.selsadex.core.vm.ComposeViewModel

class ScreenShotFaqViewModel : ComposeViewModel<ScreenShotFaqState>() {
    override fun copyState(origin: ScreenShotFaqState): ScreenShotFaqState {
        return origin.copy()
    }

    /**
     * The state starts with its only field null.
     */
    override fun createInitialState(): ScreenShotFaqState {
        return ScreenShotFaqState(null)
    }

    /**
     * Takes the screenshot path from [imagePath] when none is loaded yet, or always with
     * [forceRefresh].
     */
    fun loadData(forceRefresh: Boolean, imagePath: () -> String?) {
        if (forceRefresh || uiState.value.imagePath == null) {
            getMutableUiState().value = ScreenShotFaqState(imagePath())
        }
    }
}
