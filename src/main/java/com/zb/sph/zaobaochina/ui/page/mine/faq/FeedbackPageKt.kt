/*
 * Renders the feedback form screen and its success view in Jetpack Compose. FeedbackPage reads
 * FeedbackSubmitUiState from a Hilt-provided FaqFeedbackViewModel and maps its fields onto
 * PageContentView parameters. It routes each user action back to the view model or to the
 * navigation back stack. PageContentView lays out the question-type chip, the content editor, the
 * image grid, the email field and the submit button; when the success flag is set, it shows only
 * the success message. Below FeedbackPage the composables hold no form state of their own, only
 * focus tracking, so typed text appears once the view model's state is updated and recomposed.
 * Picking an image takes three steps: the add tile reports its slot index, the album dialog opens,
 * and the chosen file's path goes to addImage.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import coil3.compose.AsyncImage
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme as LocalDarkTheme
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.AppText
import com.cyletor.theme.ui.base.ZbAnnotatedText
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialog
import com.zb.sph.zaobaochina.core.ui.dialog.album.rememberAlbumPickerDialogState
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeStateReducer
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import dimens.LocalDimens

/**
 * FeedbackPage 意见反馈页面
 *
 * - 顶部标题栏（返回按钮）
 * - 问题类型展示
 * - 反馈内容编辑框
 * - 图片上传区域
 * - 联系邮箱输入框
 */
@Composable
fun FeedbackPage(
    stack: NavBackStack<NavKey>,
    title: String?,
    imageUrls: List<String>?
) {
    // LocalActivity gives null when the composition is not hosted in an Activity; the value is
    // passed unchecked to submitFeedback.
    val activity = LocalActivity.current
    // The same host view is used to drop input focus before submitting and is handed to
    // submitFeedback.
    val view = LocalView.current
    // The inverted flag goes to applySystemBarConfig, so a light theme asks for dark system-bar
    // icons and a dark theme for light ones.
    val isDarkTheme = LocalDarkTheme.current

    // ViewModel
    val viewModel: FaqFeedbackViewModel = hiltViewModel()
    // The state is collected only while the lifecycle is at least STARTED; the cast throws
    // ClassCastException if the view model ever emits another state type.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value as FeedbackSubmitUiState

    // 返回键处理
    BackHandler {
        // removeLastOrNull pops the top entry and does nothing on an empty stack, so a back press
        // never throws here.
        stack.removeLastOrNull()
    }

    // 状态栏、导航栏图标颜色跟随主题
    applySystemBarConfig(!isDarkTheme, !isDarkTheme)

    // 页面计时
    PageTimingTracker(
        pageName = "FeedbackPage",
        screenId = "FeedbackPage",
    )

    // 初始化（预填充问题类型和图片）
    LaunchedEffect(title, imageUrls) {
        // Runs when the page enters composition and again whenever title or imageUrls change, so
        // new navigation arguments re-seed the form.
        viewModel.initialize(title, imageUrls)
    }

    // A sent feedback clears the form's text and images (the success view shows in its place).
    LaunchedEffect(uiState.isFeedbackSuccessful) {
        UiStateViewModel.updateUiState(viewModel, HomeStateReducer(5))
    }

    // 相册/相机 Dialog 状态
    val albumDialogState = rememberAlbumPickerDialogState()

    // 相册/相机选择弹窗
    AlbumPickerDialog(
        state = albumDialogState,
        onImageFetch = { file -> file?.let { viewModel.addImage(it.absolutePath) } }
    )

    // The email is passed as hint, and each callback below maps a UI event onto one view-model
    // call or back-stack change.
    PageContentView(
        title = uiState.feedbackType.orEmpty(),
        content = uiState.questionDescription.orEmpty(),
        imageUrls = uiState.feedbackImageList,
        hint = uiState.emailContact.orEmpty(),
        // Submitting shows the activity's loading dialog instead.
        loading = false,
        isFeedbackSuccessful = uiState.isFeedbackSuccessful,
        onCancel = { stack.removeLastOrNull() },
        onSubmit = { viewModel.submitFeedback(activity, view) },
        onClearFocus = { view.clearFocus() },
        onContentChange = { viewModel.updateContent(it) },
        onEmailChange = { viewModel.updateEmail(it) },
        onAddImage = { index ->
            viewModel.onAddImageClick(index)
            albumDialogState.showPickerDialog()
        },
        onPreviewImage = { index, _ -> stack.add(AppNavRouter.ImagePreview(uiState.feedbackImageList, index)) },
        onDeleteImage = { index, _ -> viewModel.removeImage(index) }
    )
}

/**
 * 意见反馈页面内容
 *
 * @param content 反馈内容
 * @param imageUrls 已选择的图片列表（用于图片网格）
 * @param hint 联系邮箱
 * @param onCancel 返回按钮点击回调
 * @param onSubmit 发送按钮点击回调
 */
@Composable
fun PageContentView(
    title: String,
    content: String,
    imageUrls: List<String>,
    hint: String,
    loading: Boolean,
    isFeedbackSuccessful: Boolean,
    onCancel: () -> Unit,
    onSubmit: () -> Unit,
    onClearFocus: () -> Unit,
    onContentChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onAddImage: (Int) -> Unit,
    onPreviewImage: (Int, String) -> Unit,
    onDeleteImage: (Int, String) -> Unit
) {
    // 内容区域同时避让软键盘
    val contentWindowInsets = ScaffoldDefaults.contentWindowInsets.add(WindowInsets.ime)

    // The content insets include the soft keyboard, so paddingValues grows while the keyboard is
    // open and the scrolling column stays above it.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back arrow calls onCancel, which FeedbackPage wires to the same pop as the
                // system back key.
                IconButton(onClick = onCancel) {
                    // The icon has no content description, so the button has no spoken label.
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        containerColor = LocalColorPalette.current.background,
        contentWindowInsets = contentWindowInsets
    ) { paddingValues ->
        // After a successful submit the success view replaces the form.
        if (isFeedbackSuccessful) {
            // The success view receives the Scaffold padding so it stays clear of the top bar and
            // system insets.
            FeedbackSuccessView(Modifier.padding(paddingValues).fillMaxSize())
            // Returning from the content lambda skips the whole form, so no field or button is
            // composed after success.
            return@Scaffold
        }
        // The shared dimens drive the form's spacing, and ImageUploadGridView's tile math depends
        // on this same spacing value.
        val dimens = LocalDimens.current
        // The Box lets the optional progress indicator be drawn over the scrolling column, not
        // below it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // verticalScroll gives the column unbounded height, which is why the image grid inside
            // it must get an explicit height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = dimens.spacing)
            ) {
                // 问题类型
                FeedbackTypeDisplayView(title)

                // 反馈内容编辑框
                FeedbackContentDisplayView(content, onContentChange)

                // 图片上传区域
                ImageUploadGridView(
                    imageUrls = imageUrls,
                    onAddClick = onAddImage,
                    onImageClick = onPreviewImage,
                    onDeleteClick = onDeleteImage
                )

                // 联系邮箱输入框
                ContactDisplayView(hint, onEmailChange)

                // Focus is cleared before submit runs, so neither text field is still focused
                // while the request is made; FeedbackPage always passes loading = false, so there
                // the button is always enabled.
                Button(
                    onClick = {
                        onClearFocus()
                        onSubmit()
                    },
                    enabled = !loading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimens.spacing)
                ) {
                    // The label colour comes from buttonTextColor, not textPrimary, so it
                    // contrasts with the button fill.
                    AppText(
                        typographyType = TypographyType.Body2,
                        text = stringResource(R.string.feedback_page_submit),
                        color = LocalColorPalette.current.buttonTextColor
                    )
                }
            }

            // The indicator is a later child of the Box, so it draws on top of the form, centred
            // in the area left after Scaffold padding.
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * 问题类型展示
 */
@Composable
fun FeedbackTypeDisplayView(title: String) {
    // The label and the chip are emitted straight into the caller's Column, so they stack
    // vertically there.
    val dimens = LocalDimens.current
    AppText(
        typographyType = TypographyType.Body2,
        text = stringResource(R.string.feedback_page_question_type_title),
        color = LocalColorPalette.current.textPrimary
    )
    // The FlowRow holds a single chip, and its spacing only takes effect if more chips are added.
    FlowRow(
        modifier = Modifier
            .padding(top = dimens.spacing, bottom = dimens.spacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(dimens.rowSpacing)
    ) {
        // With an empty title, as FeedbackPage passes when feedbackType is null, this still draws
        // an empty bordered chip.
        AppText(
            modifier = Modifier
                .border(dimens.borderWidth, LocalColorPalette.current.borderFocused, RoundedCornerShape(dimens.cornerRadius))
                .padding(horizontal = dimens.spacing, vertical = dimens.rowSpacing),
            typographyType = TypographyType.Body2,
            text = title,
            color = LocalColorPalette.current.textPrimary
        )
    }
}

/**
 * 反馈内容标题（带必填标记）及编辑框
 */
@Composable
fun FeedbackContentDisplayView(content: String?, onContentChange: (String) -> Unit) {
    // The Row contains only the annotated label, so SpaceBetween keeps it at the start.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val type = TypographyType.Body2
        // The label text is followed by an asterisk in the requiredMark colour; a zero baseline
        // shift keeps the asterisk on the text baseline.
        val text = buildAnnotatedString {
            append(stringResource(R.string.feedback_page_question_type_title2))
            withStyle(
                SpanStyle(
                    color = LocalColorPalette.current.requiredMark,
                    baselineShift = BaselineShift(0f)
                )
            ) {
                append("*")
            }
        }
        ZbAnnotatedText(
            type = type,
            text = text,
            color = LocalColorPalette.current.textPrimary
        )
    }
    // The editor is emitted after the Row, so it sits below the label in the caller's Column.
    EditorView(content, onContentChange)
}

/**
 * 反馈内容编辑框
 */
@Composable
fun EditorView(text: String?, onTextChange: (String) -> Unit) {
    val dimens = LocalDimens.current
    // The remembered interaction source is shared with BasicTextField, so focus changes in the
    // field reach isFocused and switch the border colour.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The box has a fixed editorHeight and its inner padding applies inside the border; long text
    // is kept within this height rather than growing the page.
    Box(
        modifier = Modifier
            .padding(top = dimens.spacing)
            .fillMaxWidth()
            .height(dimens.editorHeight)
            .clip(RoundedCornerShape(dimens.cornerRadius))
            .border(
                LocalDimens.current.borderWidth,
                if (isFocused) LocalColorPalette.current.borderFocused else LocalColorPalette.current.borderNormal,
                RoundedCornerShape(dimens.cornerRadius)
            )
            .padding(dimens.spacing)
    ) {
        val typography = TypographyResolver.resolve(TypographyType.Body2)
        val textColor = LocalColorPalette.current.textInput
        // A null text shows as an empty string, and each edit is reported upward; the field shows
        // the new text only after the caller feeds it back.
        BasicTextField(
            value = text ?: "",
            onValueChange = { onTextChange(it) },
            modifier = Modifier
                .applyTestTag("et_feedback_description")
                .fillMaxSize(),
            textStyle = typography.toTextStyle(family = LocalDefaultFontFamily.current, color = textColor),
            maxLines = 1000,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(LocalColorPalette.current.textInput),
            decorationBox = { innerTextField ->
                // 内容为空时显示占位提示
                if (text.isNullOrEmpty()) {
                    // The placeholder uses the normal border colour and appears only while text is
                    // null or empty, so it disappears on the first typed character.
                    AppText(
                        typographyType = TypographyType.Body2,
                        text = stringResource(R.string.feedback_page_description_hint),
                        color = LocalColorPalette.current.borderNormal
                    )
                }
                innerTextField()
            }
        )
    }
}

/**
 * 联系邮箱输入框
 */
@Composable
fun ContactDisplayView(email: String?, onEmailChange: (String) -> Unit) {
    // Uses the same focus-tracking pattern as EditorView, with its own interaction source, so the
    // two fields switch their borders independently.
    val dimens = LocalDimens.current
    val isDarkTheme = LocalDarkTheme.current
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val type = TypographyType.Body2
    AppText(
        modifier = Modifier.padding(top = dimens.spacing),
        typographyType = type,
        text = stringResource(R.string.feedback_page_contact_title),
        color = LocalColorPalette.current.textPrimary
    )
    // Order matters: clip and background come before border, and the horizontal padding comes
    // last, so text is inset inside the border; defaultMinSize keeps the field at least
    // inputMinHeight tall.
    val modifier = Modifier
        .applyTestTag("et_feedback_contact_email")
        .padding(top = dimens.spacing)
        .fillMaxWidth()
        .defaultMinSize(minHeight = LocalDimens.current.inputMinHeight)
        .clip(RoundedCornerShape(dimens.cornerRadius))
        .background(LocalColorPalette.current.background)
        .border(
            LocalDimens.current.borderWidth,
            if (isFocused) LocalColorPalette.current.borderFocused else LocalColorPalette.current.borderNormal,
            RoundedCornerShape(dimens.cornerRadius)
        )
        .padding(horizontal = dimens.spacing)
    val typography = TypographyResolver.resolve(type)
    val textColor = LocalColorPalette.current.textInput
    // Single-line mode with the email keyboard type; a null email is shown as empty text.
    BasicTextField(
        value = email ?: "",
        onValueChange = { onEmailChange(it) },
        modifier = modifier,
        textStyle = typography.toTextStyle(family = LocalDefaultFontFamily.current, color = textColor),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(LocalColorPalette.current.textInput),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted Box lets the text take all remaining width, leaving room for the
                // clear icon at the end.
                Box(modifier = Modifier.weight(1f)) {
                    innerTextField()
                }
                // 有内容时显示清除按钮
                if (!email.isNullOrEmpty()) {
                    // Tapping the clear icon reports an empty string through onEmailChange, so the
                    // view model's email is emptied and the icon hides on recomposition.
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = null,
                        tint = if (isDarkTheme) Color.LightGray else Color.Gray,
                        modifier = Modifier
                            .padding(start = dimens.spacing)
                            .clickable { onEmailChange("") }
                    )
                }
            }
        }
    )
}

/**
 * 图片上传区域
 */
@Composable
fun ImageUploadGridView(
    imageUrls: List<String>,
    columns: Int = 3,
    maxCount: Int = FaqFeedbackViewModel.MAX_IMAGES,
    onAddClick: (Int) -> Unit,
    onImageClick: (Int, String) -> Unit,
    onDeleteClick: (Int, String) -> Unit
) {
    // Column count and maxCount have defaults; PageContentView passes neither, so it gets 3
    // columns and MAX_IMAGES.
    val dimens = LocalDimens.current
    // 每个格子的边长：屏幕宽度减去左右及格间距后按列数平分
    val itemSize = (LocalConfiguration.current.screenWidthDp.dp - dimens.spacing * (columns + 1)) / columns
    val title = stringResource(R.string.feedback_page_image_upload_title_without_counter)
    val type = TypographyType.Body2
    AppText(
        modifier = Modifier.padding(top = dimens.spacing),
        typographyType = type,
        text = title,
        color = LocalColorPalette.current.textPrimary
    )
    // 网格高度按最多图片数所需的行数计算
    val rows = (maxCount + columns - 1) / columns
    // The explicit height is needed because a lazy grid inside a vertically scrolling Column must
    // have a bounded height. It is sized for the maximum number of rows, so the area does not jump
    // as images are added. Tiles get their real size from aspectRatio on the cell width, so the
    // height matches only while the screen-width estimate matches the real width.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier
            .padding(top = dimens.spacing)
            .fillMaxWidth()
            .height(dimens.spacing * (rows - 1) + itemSize * rows),
        contentPadding = PaddingValues(0.dp),
        verticalArrangement = Arrangement.spacedBy(dimens.spacing),
        horizontalArrangement = Arrangement.spacedBy(dimens.spacing)
    ) {
        // The index passed to the callbacks is the image's position in imageUrls; preview and
        // delete both rely on that position.
        itemsIndexed(imageUrls) { index, url ->
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(dimens.cornerRadius))
                    .clickable { onImageClick(index, url) }
            ) {
                // Crop scaling fills the square tile and trims whatever overflows the 1:1 shape.
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
                // The close icon is the later child, so it sits above the image and takes taps in
                // its corner before the tile's preview click.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable { onDeleteClick(index, url) }
                )
            }
        }
        // 未达到上限时显示添加按钮
        if (imageUrls.size < maxCount) {
            // The add tile reports imageUrls.size, the index the next image will occupy; once the
            // list reaches maxCount the tile is no longer shown.
            item {
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .border(dimens.borderWidth, LocalColorPalette.current.borderNormal, RoundedCornerShape(dimens.cornerRadius))
                        .clickable { onAddClick(imageUrls.size) },
                    contentAlignment = Alignment.Center
                ) {
                    // The plus icon is centred by the Box's contentAlignment.
                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                }
            }
        }
    }
}

/**
 * 反馈成功界面
 */
@Composable
fun FeedbackSuccessView(modifier: Modifier) {
    // The outer Box centres the message block vertically and horizontally within the given
    // modifier's bounds.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The ConstraintLayout wraps its height, so the outer Box can centre it as one block.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The single reference anchors the message to the layout's top, start and end, which
            // centres it horizontally.
            val message = createRef()
            AppText(
                modifier = Modifier.constrainAs(message) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                typographyType = TypographyType.Body2,
                text = stringResource(R.string.feedback_page_success),
                color = LocalColorPalette.current.textPrimary
            )
        }
    }
}
