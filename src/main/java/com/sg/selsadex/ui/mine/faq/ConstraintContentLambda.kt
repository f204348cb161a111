/*
 * Builds the children of a ConstraintLayout: a snapshot image loaded from a file, clipped to
 * rounded corners over a card colour that follows the theme, and the FAQ content pinned to the
 * bottom centre of the parent. Each run of invoke first writes contentTracker. It then notes the
 * scope's helper hash, resets the scope and creates fresh references before constraining anything.
 * At the end it compares the hash again, and any change schedules onHelpersChanged to run after
 * composition commits.
 */
package com.sg.selsadex.ui.mine.faq

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import io.grpc.internal.za
import java.io.File

class ConstraintContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val localDimens: AppDimens,
    private val localViewConfig: Configuration,
    private val useDarkTheme: Boolean,
    private val snapShotImg: File,
    private val onItemClick: (Any) -> Unit,
    private val onCancelClick: () -> Unit,
){
    @Composable
    operator fun invoke() {
        // Written before any layout work, so every composition of this content writes the tracker
        // state.
        contentTracker.value = Unit
        // Read before reset so that helpers created during this run can be compared with the
        // previous run at the end.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // Because the scope was just reset, the same two references come back on every
        // recomposition.
        val (faqContent, iconRef) = scope.createRefs()
        val horizontalGuideline: ConstrainedLayoutReference = iconRef

        // Remembered on its three inputs, so the constraint block keeps its identity across
        // recompositions until the dimens, the reference or the configuration change.
        val horizontalAnchorFunction0: ConstrainScope.() -> Unit =
            remember(localDimens, horizontalGuideline, localViewConfig) {
                ConstraintLambda(
                    localDimens, horizontalGuideline, localViewConfig
                )
            }

        val imageModifier = with(scope) {
            Modifier.constrainAs(faqContent, horizontalAnchorFunction0)
        }
            .clip(
                RoundedCornerShape(
                    localDimens.cornerRadius()
                )
            )
            .background(
                colorResource(
                    if (!useDarkTheme) {
                        R.color.card_bg_color
                    } else {
                        R.color.card_bg_color_night
                    }
                )
            )

        AsyncImage(
            model = snapShotImg,
            contentDescription = null,
            modifier = za.D(imageModifier, {}, false, 14),
            contentScale = ContentScale.Crop
        )

        val contentModifier = with(scope) {
            Modifier.constrainAs(horizontalGuideline) {
                bottom.linkTo(parent.bottom)
                // With only the bottom and horizontal centre linked, the content's height decides
                // how far up from the parent's bottom it reaches.
                centerHorizontallyTo(parent)
            }
        }

        FaqContent(
            modifier = za.D(contentModifier, {}, false, 14),
            isDarkMode = useDarkTheme,
            onItemClick = onItemClick,
            onCancelClick = onCancelClick
        )

        // A differing hash means this run created a different set of helpers than before, so the
        // owner is told after the frame commits instead of during composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
