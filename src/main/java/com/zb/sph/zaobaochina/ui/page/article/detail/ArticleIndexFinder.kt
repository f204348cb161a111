/*
 * Finds an article in the UI state: kind 0 by its position in articleInfoList, kind 1 in the
 * articleStorage map. The constructor argument order picks the kind. The State is read on every
 * call, so results follow its latest value.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState

class ArticleIndexFinder : () -> Any? {

    val kind: Int
    val uiState: State<ArticleUiState>
    val documentId: String?

    constructor(uiState: State<ArticleUiState>, documentId: String?) {
        kind = 0
        this.uiState = uiState
        this.documentId = documentId
    }

    constructor(documentId: String?, uiState: State<ArticleUiState>) {
        kind = 1
        this.documentId = documentId
        this.uiState = uiState
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val index = uiState.value.articleInfoList.indexOfFirst {
                    it.documentId == documentId
                }
                // An unknown id gives 0, the first article; with ids a, b, c and id c, the result
                // is 2.
                if (index >= 0) index else 0
            }
            else -> uiState.value.articleStorage[documentId.orEmpty()]
        }
    }
}
