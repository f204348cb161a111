/*
 * Builds composable lambdas for the feedback pages: the history screen's content area, a bracketed
 * description for a feedback type, and a hint overlay for the question input. The history content
 * gets its view model through Hilt, collects its UI state with lifecycle awareness, starts one
 * load, and passes the load state and a remembered dispatching content to LoaderLayout.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.container.LoaderLayout
import com.zb.sph.zaobaochina.core.ui.widget.zb.DispatchingLambda
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel
import app.theme.LocalColorPallet as LocalThemeColors

/**
 * 反馈历史页面的内容区域
 */
internal fun feedbackHistoryContent(
    backStack: NavBackStack<NavKey>
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    val viewModel: FeedbackHistoryViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the load starts once when this content enters composition, not on
        // every recomposition.
        viewModel.loadFeedbackHistory()
    }
    val content = remember(uiState, viewModel, backStack) {
        // The same content instance is reused across recompositions until the state holder, view
        // model or back stack changes.
        DispatchingLambda(uiState, 4, viewModel, backStack)
    }
    LoaderLayout(
        Modifier.padding(paddingValues).fillMaxSize(),
        uiState.value.loadState,
        null,
        content
    )
}

/**
 * 反馈类型的说明文字，显示在括号内
 */
internal fun feedbackTypeDescription(
    feedbackType: FeedbackTypeInfo
): @Composable ColumnScope.() -> Unit = {
    ZbText(
        typographyType = TypographyType.Label4,
        text = "(${feedbackType.description})",
        color = LocalThemeColors.current.descriptionTextColor
    )
}

/**
 * 问题描述输入框的装饰，内容为空时显示提示文字
 */
internal fun questionEditorDecoration(
    text: String?
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
    innerTextField()
    if (text.isNullOrEmpty()) {
        // The hint is drawn after the inner field and only while the text is null or empty, so
        // typing any character removes it.
        ZbText(
            typographyType = TypographyType.Body2,
            text = stringResource(R.string.feedback_page_question_description_hint_text),
            color = LocalThemeColors.current.hintTextColor
        )
    }
}
