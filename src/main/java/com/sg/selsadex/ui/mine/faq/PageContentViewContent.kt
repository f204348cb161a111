/*
 * Lays out the FAQ page as a Scaffold with AppTopBar on top, a scrolling area holding a questions
 * card and a feedback card, and a full-width button pinned beneath it. All data arrives as
 * parameters, and every tap is reported upward through the callbacks. Question rows report their
 * index. Feedback rows report group taps with their index and item, and forward item taps
 * unchanged to onGroupItemClick. useDarkTheme is passed to each child, so all colors switch
 * together.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.sg.brisarex.R.dimen
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalDimens

import model.FaqFeedbackType

/**
 * Every callback defaults to a shared no-op object, so callers may leave out any handler and
 * receive the same instance on each call instead of a new lambda.
 */
@Composable
internal fun PageContentView(
    faqQuestions: List<String>,
    faqMoreQuestions: List<FaqFeedbackType>,
    useDarkTheme: Boolean,
    onBackIconClick: () -> Unit = PageContentViewNoOpClick,
    onQuestionItemClick: (index: Int) -> Unit = PageContentViewNoOpIndexClick,
    onGroupClick: (index: Int, item: FaqFeedbackType) -> Unit = PageContentViewNoOpGroupClick,
    onGroupItemClick: (index: Int, item: FaqFeedbackType) -> Unit = PageContentViewNoOpGroupItemClick,
    onFeedbackOtherQuestionClick: () -> Unit = PageContentViewNoOpAction,
) {
    // The container is transparent, so whatever is drawn behind this composable shows through.
    // Navigation-bar insets are excluded from the content insets, so paddingValues adds no bottom
    // padding for the navigation bar.
    Scaffold(
        topBar = {
            AppTopBar(
                useDarkTheme = useDarkTheme,
                onBackIconClick = onBackIconClick
            )
        },
        containerColor = Color.Transparent,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(insets = WindowInsets.navigationBars),
        modifier = Modifier
            .fillMaxSize(),
    ) { paddingValues: PaddingValues ->
        val localDimens = LocalDimens.current
        // The outer column applies the Scaffold padding so content starts below the top bar, then
        // splits its height between the scrolling area and the button.
        Column(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .fillMaxSize()
        ) {
            // weight(1F) gives this column all the height left after the button, which keeps the
            // button at the bottom. Padding comes after verticalScroll, so it pads the scrolled
            // content rather than the viewport.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1F)
                    .verticalScroll(state = rememberScrollState())
                    .padding(all = localDimens.contentPadding())
            ) {
                /**
                 * 常見問題
                 * */
                CardModuleView(
                    title = stringResource(id = R.string.activity_faq_question_title),
                    dataSource = faqQuestions,
                    useDarkTheme = useDarkTheme,
                    itemBuilder = { index: Int, itemSource: String ->
                        SimpleTextItemView(
                            itemSource = AnnotatedString(itemSource),
                            useDarkTheme = useDarkTheme,
                            onClick = { onQuestionItemClick(index) }
                        )
                    }
                )

                /**
                 * 意見回饋
                 * */
                CardModuleView(
                    modifier = Modifier
                        .padding(
                            top = localDimens.sectionSpacing()
                        ),
                    title = stringResource(id = R.string.activity_faq_feedback_title),
                    dataSource = faqMoreQuestions,
                    useDarkTheme = useDarkTheme,
                    itemBuilder = { index: Int, itemSource: FaqFeedbackType ->
                        ExpandableTextItemView(
                            faqFeedbackType = itemSource,
                            useDarkTheme = useDarkTheme,
                            onGroupClick = {
                                onGroupClick(index, itemSource)
                            },
                            onGroupItemClick = onGroupItemClick
                        )
                    }
                )
            }
            // The button sits outside the scrolling column, so it stays visible however long the
            // two lists are.
            Button(
                onClick = onFeedbackOtherQuestionClick,
                shape = RoundedCornerShape(localDimens.cornerRadius()),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(
                        id = if (!useDarkTheme) {
                            // Only the button background follows the theme; its label is white in
                            // both modes.
                            R.color.theme_color
                        } else {
                            R.color.theme_color_night
                        }
                    )
                ),
                contentPadding = PaddingValues(all = 0.dp),
                modifier = Modifier
                    .padding(
                        horizontal = localDimens.horizontalPadding(),
                        vertical = localDimens.verticalPadding()
                    )
                    .fillMaxWidth()
                    .height(localDimens.toDp(localDimens.dimension(dimen.dp_48)))
            ) {
                // The button's content padding is zeroed so this label is not squeezed inside the
                // fixed height, which comes from the dp_48 dimension through LocalDimens.
                Text(
                    text = stringResource(id = R.string.activity_faq_feedback_other_question),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = localDimens.buttonTextSize()
                    )
                )
            }
        }
    }
}
