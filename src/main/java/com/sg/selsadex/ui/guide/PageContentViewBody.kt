package com.sg.selsadex.ui.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.i
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.e_2
import com.sg.brisarex.R.dimen
import com.sg.brisarex.app.useTabletMode
import com.sg.selsadex.R.color
import com.sg.selsadex.R.drawable
import com.sg.selsadex.R.mipmap
import com.sg.selsadex.R.string
import com.sg.selsadex.ui.theme.LocalDimens
import com.sg.selsadex.utils.view.painterResource
import kotlinx.coroutines.j0_2

/**
 * ConstraintLayout 的 content
 */
class PageContentViewBody(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val useDarkTheme: Boolean,
    private val showMigrationLoading: Boolean,
) : Function2<Composer, Int, Unit> {
    /**
     * UNCHECKED_CAST is suppressed for the casts further down that turn m0() values into
     * (ConstrainScope) -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, int: Int) {
        // The expression evaluates as (int and 0xb) xor 2 and is nonzero unless the masked bits
        // are exactly 2. For example, int = 3 gives 3 and 11 = 3, then 3 xor 2 = 1, so the body
        // runs. int = 2 gives 0, so the body runs only if b0() is false, and otherwise q0() is
        // called.
        if ((int and 0x0000000b xor 2) != 0 || !(composer as ComposerImpl).b0()) {
            // 记录辅助约束的状态
            val baseReferences = scope.f()

            // scope.g() runs after the f() snapshot and before the first scope.k() call.
            scope.g()

            val composerImpl = composer as ComposerImpl
            // Each y0 call in this method is later closed by one H(false). Each keyed one closes
            // right after its cached block, and this one closes with the last H(false) of the
            // body.
            composerImpl.y0(-1770966258)

            // 上下文
            val context = composerImpl.y(LocalContext)
            // 是否处于预览模式
            val isInEditMode = composerImpl.y(LocalInspectionMode)
            // 平板模式
            val useTabletMode = context.useTabletMode

            // 本地尺寸
            val localDimens = composerImpl.y(LocalDimens)

            val (
                topImageRef,
                bottomImageRef,
                wavesImageRef,
                copyrightImageRef,
            ) = scope.k()

            // 顶部装饰图
            composerImpl.y0(912709760)
            // The top constraints capture only useTabletMode. If r() reports a change, or m0()
            // returns i.a(), a new TopImageConstraints is built and passed to K0; otherwise the
            // object from m0() is reused.
            val topChanged = composerImpl.r(useTabletMode)
            var topBlock = composerImpl.m0()
            if (topChanged || topBlock === i.a()) {
                topBlock = TopImageConstraints(
                    isTableDevice = useTabletMode,
                )
                composerImpl.K0(topBlock)
            }
            val topConstraints = topBlock as (ConstrainScope) -> Unit
            composerImpl.H(false)
            val topModifier = with(scope) {
                Modifier.constrainAs(topImageRef, topConstraints)
            }
            // The drawable and the ratio in TopImageConstraints both switch on useTabletMode, so
            // the large artwork always gets 834:246 and the phone artwork gets 375:150.
            Image(
                painterResource(
                    if (useTabletMode) {
                        drawable.ic_splash_top_large
                    } else {
                        drawable.ic_splash_top
                    },
                    composerImpl,
                ),
                "顶部装饰图",
                topModifier,
                null,
                null,
                0f,
                null,
                composerImpl,
                56,
                120,
            )

            // 底部装饰图
            composerImpl.y0(912723910)
            // This follows the same caching pattern keyed on useTabletMode. A tablet gets
            // ic_splash_waves_large from mipmap together with the 834:247 ratio.
            val wavesChanged = composerImpl.r(useTabletMode)
            var wavesBlock = composerImpl.m0()
            if (wavesChanged || wavesBlock === i.a()) {
                wavesBlock = WavesImageConstraints(
                    isTableDevice = useTabletMode,
                )
                composerImpl.K0(wavesBlock)
            }
            val wavesConstraints = wavesBlock as (ConstrainScope) -> Unit
            composerImpl.H(false)
            val wavesModifier = with(scope) {
                Modifier.constrainAs(wavesImageRef, wavesConstraints)
            }
            Image(
                painterResource(
                    if (useTabletMode) {
                        mipmap.ic_splash_waves_large
                    } else {
                        mipmap.ic_splash_waves
                    },
                    composerImpl,
                ),
                "底部装饰图",
                wavesModifier,
                null,
                null,
                0f,
                null,
                composerImpl,
                56,
                120,
            )

            // 版权
            composerImpl.y0(912738566)
            val copyrightChanged = composerImpl.q(wavesImageRef) or composerImpl.r(useTabletMode)
            var copyrightBlock = composerImpl.m0()
            if (copyrightChanged || copyrightBlock === i.a()) {
                copyrightBlock = CopyrightConstraints(
                    bottomView = wavesImageRef,
                    isTableDevice = useTabletMode,
                )
                composerImpl.K0(copyrightBlock)
            }
            val copyrightConstraints = copyrightBlock as (ConstrainScope) -> Unit
            composerImpl.H(false)
            val copyrightModifier = with(scope) {
                Modifier.constrainAs(copyrightImageRef, copyrightConstraints)
            }
            Image(
                painterResource(
                    drawable.ic_splash_sph_copyright,
                    composerImpl,
                ),
                "版权",
                copyrightModifier,
                null,
                null,
                0f,
                null,
                composerImpl,
                56,
                120,
            )

            // logo
            val logoModifier = with(scope) {
                Modifier.constrainAs(bottomImageRef, LogoConstraints)
            }
            // The logo is the only image given a content scale, and its drawable switches on
            // useDarkTheme rather than on useTabletMode.
            val logoContentScale = ContentScale.c()
            Image(
                painterResource(
                    if (useDarkTheme) {
                        drawable.ic_splash_logo_night
                    } else {
                        drawable.ic_splash_logo
                    },
                    composerImpl,
                ),
                "Logo",
                logoModifier,
                null,
                logoContentScale,
                0f,
                null,
                composerImpl,
                24632,
                104,
            )

            // 数据迁移加载效果
            composerImpl.y0(912774929)
            // The migration refs come from a second scope.k() call inside this branch only, so no
            // extra refs or chain exist when showMigrationLoading is false.
            if (showMigrationLoading) {
                val (
                    migrationSpinnerRef,
                    migrationTextRef,
                ) = scope.k()

                // The array puts the spinner before the text. The chain is built even in edit
                // mode, where no composable is constrained to migrationSpinnerRef.
                scope.b(
                    scope.d(
                        arrayOf(
                            migrationSpinnerRef,
                            migrationTextRef,
                        ),
                        ChainStyle.a(),
                    ),
                    MigrationLoadingHelperConstraints
                )

                // 数据迁移加载指示（预览模式下不显示）
                composerImpl.y0(912783574)
                // When this is skipped, MigrationTextConstraints receives isInEditMode = true and
                // links the text to the parent instead of to the spinner ref.
                if (!isInEditMode) {
                    val spinnerModifier = with(scope) {
                        Modifier.constrainAs(
                            migrationSpinnerRef,
                            MigrationSpinnerConstraints(
                                migrationView = migrationTextRef,
                                localDimens = localDimens,
                            )
                        )
                    }
                    val strokeCap = StrokeCap.b()
                    // dp_1_5 comes from the com.sg.brisarex R class, not this module's. Its value
                    // passes through dimenValue and then toDp to give the stroke width.
                    val strokeWidth = localDimens.toDp(localDimens.dimenValue(dimen.dp_1_5))
                    CircularProgressIndicator(
                        spinnerModifier,
                        e_2.W(
                            if (useDarkTheme) {
                                color.theme_color_night
                            } else {
                                color.theme_color
                            },
                            composerImpl,
                        ),
                        strokeWidth,
                        0L,
                        strokeCap,
                        composerImpl,
                        0,
                        8,
                    )
                }
                composerImpl.H(false)

                // 数据迁移提示
                val textPadding = Modifier.padding(start = localDimens.spaceMedium)
                composerImpl.y0(912812474)
                // These are the two values MigrationTextConstraints captures. `or` keeps both
                // checks running on every pass.
                val textChanged = composerImpl.r(isInEditMode) or composerImpl.q(migrationSpinnerRef)
                var textBlock = composerImpl.m0()
                if (textChanged || textBlock === i.a()) {
                    textBlock = MigrationTextConstraints(
                        indicatorView = migrationSpinnerRef,
                        isInEditMode = isInEditMode,
                    )
                    composerImpl.K0(textBlock)
                }
                val textConstraints = textBlock as (ConstrainScope) -> Unit
                composerImpl.H(false)
                // The padding modifier comes before constrainAs, so the text gets
                // localDimens.spaceMedium of padding on top of its chain position.
                val textModifier = with(scope) {
                    textPadding.constrainAs(migrationTextRef, textConstraints)
                }
                val text = j0_2.u(string.app_data_migration_loading, composerImpl)
                val fontSize = localDimens.minTextSize
                // The text color switches on useDarkTheme like the spinner color. The color and
                // minTextSize enter through TextStyle, while the other Text arguments stay at zero
                // or null.
                val textColor = e_2.W(
                    if (useDarkTheme) {
                        color.text_color_secondary_night
                    } else {
                        color.text_color_secondary
                    },
                    composerImpl,
                )
                Text(
                    text,
                    textModifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TextStyle(
                        color = textColor,
                        fontSize = fontSize,
                    ),
                    composerImpl,
                    0,
                    0,
                    65532,
                )
            }
            // This H(false) closes the y0 opened before the showMigrationLoading check, so it runs
            // whether or not the branch was taken. The next one closes the y0 at the top of the
            // body.
            composerImpl.H(false)
            composerImpl.H(false)

            // 辅助约束发生变化时通知更新
            if (scope.f() != baseReferences) {
                // The check uses != (equals), so a new f() value that is equal to the snapshot
                // does not trigger this call.
                this.onHelpersChanged()
            }
        } else {
            (composer as ComposerImpl).q0()
        }
    }
}
