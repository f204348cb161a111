/*
 * Draws one FAQ list row, with kind choosing the casts of extra, action and item: a feedback type
 * row with a content slot, or a question row clicked by index. Each row gets an index-based test
 * tag and may be followed by a divider.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo

// kind 0 renders a feedback type row, any other kind renders a FAQ question row.
class FaqItemContent(val kind: Int, val extra: Any, val action: Function<Unit>) {
    /**
     * The casts to function types cannot check parameter types at runtime, so a mismatched action
     * fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(index: Int, item: Any) {
        if (kind == 0) {
            val onItemClick = action as (Int, FeedbackTypeInfo) -> Unit
            val content = extra as @Composable () -> Unit
            val info = item as FeedbackTypeInfo
            FeedbackTypeItemView(
                Modifier.applyTestTag("btn_show_faq_feedback_$index"),
                info,
                { onItemClick(index, info) },
                content
            )
            if (!info.isMaximization) {
                DividerItemView()
            }
        } else {
            val onQuestionClick = action as (Int) -> Unit
            // Only lastIndex is read: with three questions, rows 0 and 1 get dividers and row 2
            // does not.
            val questions = extra as List<*>
            val question = item as String
            SimpleTextItemView(
                Modifier.applyTestTag("btn_faq_question_$index"),
                AnnotatedString(question),
                onClick = { onQuestionClick(index) }
            )
            // No divider after the last question.
            if (index != questions.lastIndex) {
                DividerItemView()
            }
        }
    }
}
