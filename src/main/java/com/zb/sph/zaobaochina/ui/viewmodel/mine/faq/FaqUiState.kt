/*
 * Immutable state for the FAQ screen: a red-alert flag, question strings and feedback type
 * entries.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo

/**
 * FAQ和常见问题界面的UI状态数据类
 *
 * @property faqQuestion 常见问题列表
 * @property faqMoreQuestions 更多问题类型列表
 * @property showRedAlert 是否显示红色警告通知
 */
data class FaqUiState(
    val showRedAlert: Boolean,
    val faqQuestion: List<String>,
    val faqMoreQuestions: List<FeedbackTypeInfo>,
) : ViewModelMarker {
    /**
     * The label starts with UIState rather than the class name and lists all three fields in
     * declaration order.
     */
    override fun toString(): String =
        "UIState(showRedAlert=$showRedAlert, faqQuestion=$faqQuestion, faqMoreQuestions=$faqMoreQuestions)"
}
