/*
 * Builds the feedback-success view inside a ConstraintLayout: an image pinned to the top, a bold
 * title 12dp under it and a centered description 15dp under the title, all centered horizontally,
 * with text colors switched by the dark-theme flag. The helper hash is sampled before the scope is
 * reset and compared once the children are declared, and onHelpersChanged is scheduled only when
 * the two differ.
 */
package com.sg.selsadex.ui.mine.faq

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalAppDimens
import com.sg.selsadex.utils.view.drawablePainter

@Composable
fun ConstraintLayoutScope.FeedbackSuccessContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    useDarkTheme: Boolean,
) {
    contentTracker.value = Unit
    // Everything below uses the scope parameter as its receiver, not the extension receiver of
    // this function.
    with(scope) {
        val previousHelpers = helpersHashCode
        // Clears the refs and helpers left from the previous pass so createRefs starts fresh.
        reset()
        val utilsDimens = LocalAppDimens.current
        // Destructured in order as image, title and description, each bound by one child below.
        val (image, title, description) = createRefs()
        Image(
            painter = drawablePainter(R.drawable.ic_feedback_success),
            contentDescription = null,
            modifier = Modifier.constrainAs(image) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )
        Text(
            text = stringResource(id = R.string.activity_feedback_success_title),
            fontSize = utilsDimens.titleFontSize(),
            fontWeight = FontWeight.Bold,
            color = colorResource(id = if (useDarkTheme) R.color.text_color_primary_night else R.color.text_color_primary),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(image.bottom, margin = 12.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )
        Text(
            text = stringResource(id = R.string.activity_feedback_success_description),
            fontSize = utilsDimens.descriptionFontSize(),
            textAlign = TextAlign.Center,
            color = colorResource(id = if (useDarkTheme) R.color.text_color_secondary_night else R.color.view_tips_title_color),
            modifier = Modifier.constrainAs(description) {
                top.linkTo(title.bottom, margin = 15.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )
        if (helpersHashCode != previousHelpers) {
            // SideEffect runs the callback after this composition is applied, not while composing.
            SideEffect(onHelpersChanged)
        }
    }
}
