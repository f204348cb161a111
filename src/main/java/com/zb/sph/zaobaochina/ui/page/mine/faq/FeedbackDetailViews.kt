/*
 * Renders the detail page of one feedback thread: the submitted feedback with its screenshots at
 * the top, the conversation of user and administrator replies below it, and a single-line editor
 * with a picture button at the bottom. FeedbackDetailPage owns the view model, the back stack and
 * the album picker, and passes plain callbacks down to PageContentView, which lays out the list
 * and the editor. Chat rows are wrapped by UserChatView or ZbManagerChatView, which measure
 * themselves and hand their inner content the size it may use. The feedback's screenshots go
 * through ChatImageContent as a one-, two- or three-column grid sized from a measured width. Both
 * back paths mark the feedback read before popping the stack.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.king.ultraswiperefresh.indicator.CircularProgressIndicator
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.sg.selsadex.zb.theme.font.TypographyType
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackMsgStatus
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import kotlinx.coroutines.delay
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import app.compose.preview.ThemeConfig
import androidx.compose.ui.res.dimensionResource
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialog
import com.zb.sph.zaobaochina.core.ui.dialog.album.rememberAlbumPickerDialogState
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.items
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zb.sph.zaobaochina.core.ui.widget.zb.ContactType
import com.zb.sph.zaobaochina.core.ui.widget.zb.EmailType
import com.zb.sph.zaobaochina.core.ui.widget.zb.PhoneType
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackUiState
import com.sg.selsadex.zb.theme.R as ThemeR

/**
 * Cells are sized from the pixel size the caller measured, so this composable depends on that size
 * arriving. While it is still IntSize.Zero, the cell width comes out as zero for one column and
 * negative for two or three. The cells themselves come from ChatImageContentLambda, which gets the
 * column count and the width as states.
 */
@Composable
internal fun ChatImageContent(
    modifier: Modifier,
    size: IntSize,
    images: List<ContentRiskInfo>,
    onImageClick: (Int) -> Unit,
) {
    val dimens = LocalDimens.current
    val context = LocalContext.current
    // The count is keyed on images.size only. Adding or removing an image recomputes it, but
    // swapping one image for another keeps the old value.
    val columnCount = remember(images.size) {
        derivedStateOf {
            // One image gets a column of its own (sized from the image), exactly two images use
            // two columns, and every other count uses three.
            when (images.size) {
                1 -> 1
                2 -> 2
                else -> 3
            }
        }
    }
    // The pixel width is turned into dp with the screen density, the gaps between columns are
    // taken off, and the rest is split evenly. For example, 1080 px at density 3 is 360dp. With
    // three columns and an 8dp spacing, that gives (360 - 16) / 3 ≈ 114.7dp per cell.
    val itemWidth: State<Dp> = remember(size, columnCount) {
        derivedStateOf {
            val density = context.resources.displayMetrics.density
            ((size.width / density).dp - dimens.spacing() * (columnCount.value - 1)) / columnCount.value
        }
    }
    // With two columns, the row is given at least the width of two cells plus the gap between
    // them, so the pair sits side by side. At 360dp with 8dp spacing, each cell is 176dp and the
    // minimum is 8 + 352 = 360dp.
    val imageModifier = when (columnCount.value) {
        2 -> {
            Modifier
                .then(modifier)
                .defaultMinSize(
                    minWidth = dimens.spacing() + (itemWidth.value * 2),
                )
        }

        else -> Modifier.then(modifier)
    }
    // The content lambda is rebuilt on each composition from the images, the click callback and
    // the two width states. It is then invoked with the FlowRow's scope.
    val content = ChatImageContentLambda(images, onImageClick, itemWidth, context, columnCount)
    FlowRow(
        modifier = imageModifier,
        horizontalArrangement = Arrangement.spacedBy(dimens.spacing(), Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(dimens.spacing(), Alignment.Top),
    ) {
        content(this)
    }
}

/**
 * Hosts the thread for one feedback and gets the view model from Hilt. It starts the load effect
 * keyed on the feedback and the scroll effect keyed on the list state. Every child callback
 * becomes either a view model call or a push onto the back stack. Image taps from the header and
 * from replies both push AppNavRouter.ImagePreview with the URL list and start index. A retry
 * looks the reply up by index in the view model's current list, so an index that is out of range
 * resends nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FeedbackDetailPage(stack: NavBackStack<NavKey>, info: FeedbackInfo) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val darkMode = DarkThemeLocals.current
    val viewModel: FeedbackDetailViewModel = hiltViewModel()

    // The system back gesture does the same as the top bar arrow: it marks the feedback read, then
    // pops. removeLastOrNull leaves an empty stack unchanged.
    BackHandler {
        viewModel.markFeedbackAsRead()
        stack.removeLastOrNull()
    }

    // The lifecycle-aware value is cast to FeedbackUiState. Its feedbackList is what the list
    // below shows.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value as FeedbackUiState
    // The replies load once for each feedback shown.
    LaunchedEffect(info) {
        loadFeedbackReplies(viewModel, info)
    }
    val listState = rememberLazyListState()
    // The list follows the view model to the first unread reply (and to a reply just sent).
    LaunchedEffect(viewModel, listState) {
        scrollOnFirstUnread(viewModel, listState)
    }
    val scope = rememberCoroutineScope()
    // Leaving the thread tells the page that opened it whether every reply is now read, so its
    // unread mark can go. The send runs at once: the scope ends with the page.
    DisposableEffect(context, viewModel) {
        onDispose {
            scope.launch(start = CoroutineStart.UNDISPATCHED) { notifyAllRepliesRead(context, viewModel) }
        }
    }
    // 相册/相机选择弹窗: each picked (compressed) image is sent as a reply.
    val albumDialogState = rememberAlbumPickerDialogState()
    // A null file, meaning nothing was picked, is ignored. Each non-null file is wrapped in a
    // one-item list and sent from a new coroutine in the page scope.
    AlbumPickerDialog(
        state = albumDialogState,
        onImageFetch = { file -> file?.let { scope.launch { sendImagesSequentially(listOf(it), viewModel) } } }
    )

    // the page currently on top of the back stack
    val currentKey by remember { derivedStateOf { stack.lastOrNull() } }

    // Status bar icons are dark in light mode and light in dark mode. The effect reruns when the
    // top of the stack or the theme changes. When the context is not an Activity, there is no
    // window to reach and nothing changes.
    LaunchedEffect(currentKey, darkMode, darkMode) {
        val window = (context as? Activity)?.window ?: return@LaunchedEffect
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !darkMode
    }

    // A tap that no child consumes clears focus from the activity's focused view, which takes
    // focus off the editor. The content insets leave out the keyboard, because PageContentView
    // pads for it itself with imePadding. A link tap starts its intent with FLAG_ACTIVITY_NEW_TASK
    // so a non-Activity context can start it. runCatching swallows a failed start, such as when no
    // app handles the link.
    Scaffold(
        modifier = Modifier
            .pointerInput(Unit) {
                detectTapGestures {
                    activity?.currentFocus?.clearFocus()
                }
            },
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(
                        onClick = {
                            viewModel.markFeedbackAsRead()
                            stack.removeLastOrNull()
                        },
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
        containerColor = ColorPaletteLocals.current.cardBackground(),
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.ime),
    ) { innerPadding ->
        PageContentView(
            modifier = Modifier.padding(innerPadding),
            listState = listState,
            textState = rememberTextFieldState(),
            info = info,
            images = info.screenshots.orEmpty(),
            onImageClick = { images, index -> stack.add(AppNavRouter.ImagePreview(images, index)) },
            onMessageImageClick = { images, index -> stack.add(AppNavRouter.ImagePreview(images, index)) },
            // The picture button opens the album picker; a picked file is sent as an image reply.
            onSelect = { albumDialogState.showPickerDialog() },
            onSubmit = { viewModel.sendTextMessage(it) },
            onRetry = { index ->
                (viewModel.uiState.value as FeedbackUiState).feedbackList.getOrNull(index)
                    ?.let(viewModel::resendFeedbackReply)
            },
            onChange = {},
            replies = uiState.feedbackList,
            // A tapped link in a reply opens outside the app: mail for an address, the dialer for
            // a number, the browser for a web link.
            onLinkClick = { type, value ->
                val intent = when (type) {
                    is EmailType -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$value"))
                    is PhoneType -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value"))
                    else -> Intent(Intent.ACTION_VIEW, Uri.parse(value))
                }
                runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            },
        )
    }
}

/**
 * Draws the list's header item: the title, an optional image grid, and then a row with the time at
 * the start and the status at the end. The divider is emitted after the padded column rather than
 * inside it, so it is not indented by the horizontal padding.
 */
@Composable
fun FeedbackInfoView(
    modifier: Modifier = Modifier,
    title: String,
    images: List<String>,
    time: String,
    status: String,
    onImageClick: (List<String>, Int) -> Unit,
    imageRiskInfos: List<ContentRiskInfo>? = null,
) {
    val dimens = LocalDimens.current
    Column(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .background(
                ColorPaletteLocals.current.cardBackground(),
            )
            .padding(horizontal = dimens.paddingLarge(), vertical = dimens.paddingMedium()),
        horizontalAlignment = Alignment.Start,
    ) {
        ZbText(
            text = title,
            type = TypographyType.Header3,
            color = ColorPaletteLocals.current.textPrimary(),
        )
        // With no images the grid is left out entirely, including its top gap. Each image shows
        // through its risk info (a forbidden one as the forbidden mark); plain screenshot paths
        // count as displayable.
        val imageInfos = imageRiskInfos ?: images.map { ContentRiskInfo(checkContent = it, display = 1) }
        // The grid's width is measured into gridSize. On the first frame it is IntSize.Zero; the
        // size change then recomposes ChatImageContent with the real width. The remembered size is
        // reset if the images become empty and later reappear.
        if (imageInfos.isNotEmpty()) {
            var gridSize by remember { mutableStateOf(IntSize.Zero) }
            Box(
                modifier = Modifier
                    .padding(top = dimens.spacingLarge())
                    .fillMaxWidth()
                    .onSizeChanged { gridSize = it },
            ) {
                // A tap maps the grid index to the displayable list. For example, with A shown, B
                // hidden and C shown, tapping C (index 2) opens [A, C] at index 1. Tapping B gives
                // indexOf -1, which is coerced to 0 and opens at A. indexOf finds the first equal
                // entry.
                ChatImageContent(
                    modifier = Modifier,
                    size = gridSize,
                    images = imageInfos,
                    onImageClick = { index ->
                        // The previewer pages through the displayable images only.
                        val shown = imageInfos.filter { it.display == 1 }
                        val urls = shown.map { it.checkContent.orEmpty() }
                        onImageClick(urls, shown.indexOf(imageInfos[index]).coerceAtLeast(0))
                    },
                )
            }
        }
        Row(
            modifier = Modifier
                .padding(top = dimens.spacingLarge())
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ZbText(
                text = time,
                type = TypographyType.Label4,
                color = ColorPaletteLocals.current.textSecondary(),
            )
            // The weighted spacer takes the free width, pushing the status to the end of the row.
            // Its minimum width keeps at least spacingLarge between the time and the status when
            // both are long.
            Spacer(
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = dimens.spacingLarge(),
                    )
                    .weight(1f)
            )
            ZbText(
                text = status,
                type = TypographyType.Label4,
                color = ColorPaletteLocals.current.textSecondary(),
            )
        }
    }
    HorizontalDivider(
        thickness = dimens.dividerWidth(),
        color = ColorPaletteLocals.current.divider()
    )
}

/**
 * Stacks a rounded placeholder image with a centered alert icon. The placeholder uses
 * matchParentSize, so it does not size the box; the box's size comes from the modifier passed in,
 * or else from the icon.
 */
@Composable
fun ForbiddenImageContentView(
    modifier: Modifier,
) {
    val dimens = LocalDimens.current
    Box(
        modifier = Modifier.then(modifier),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = drawablePainter(R.mipmap.ic_feedback_forbidden_image),
            contentDescription = stringResource(R.string.feedback_detail_page_forbidden_image),
            modifier = Modifier
                .clip(RoundedCornerShape(dimens.imageCornerRadius()))
                .matchParentSize()
        )
        // The alert icon is square, 30% of the box width, and never smaller than alertIconMinSize.
        // Dark mode swaps in the night drawable.
        Image(
            painter = drawablePainter(
                if (!DarkThemeLocals.current) {
                    R.drawable.ic_feedback_detail_forbidden_alert
                } else {
                    R.drawable.ic_feedback_detail_forbidden_alert_night
                }
            ),
            contentDescription = stringResource(R.string.feedback_detail_page_forbidden_image),
            modifier = Modifier
                .align(Alignment.Center)
                .defaultMinSize(minWidth = dimens.alertIconMinSize(), minHeight = dimens.alertIconMinSize())
                .fillMaxWidth(0.3f)
                .aspectRatio(1f)
        )
    }
}

/**
 * Draws a full-width, centered line of at least minItemSize height, holding the small alert icon
 * and the blocked-message text in the warning color.
 */
@Composable
fun ForbiddenMessageContent(modifier: Modifier = Modifier) {
    val dimens = LocalDimens.current
    Row(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .defaultMinSize(
                minHeight = dimens.minItemSize(),
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = drawablePainter(
                if (!DarkThemeLocals.current) {
                    R.drawable.ic_feedback_detail_forbidden_alert
                } else {
                    R.drawable.ic_feedback_detail_forbidden_alert_night
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    end = dimens.spacing()
                )
                .size(dimens.smallIconSize()),
        )
        ZbText(
            text = stringResource(R.string.feedback_detail_page_forbidden_message),
            type = TypographyType.Label4,
            color = ColorPaletteLocals.current.warningText(),
        )
    }
}

/**
 * Draws the bottom bar: a bordered single-line field on the left and the picture button on the
 * right. The text lives in the caller's TextFieldState, so it survives recomposition here. The
 * send key passes the current text, even when it is empty, to onSubmit.
 */
@Composable
fun MessageEditorView(
    modifier: Modifier = Modifier,
    state: TextFieldState,
    onClick: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    val dimens = LocalDimens.current
    Column(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(
            thickness = dimens.dividerWidth(), color = ColorPaletteLocals.current.divider()
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    ColorPaletteLocals.current.cardBackground(),
                )
                .padding(dimens.contentPadding()),
            verticalAlignment = Alignment.Top,
        ) {
            // The field and this border share one interaction source, so the border follows the
            // field's focus: inputBorder normally and inputBorderFocused while focused.
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused = interactionSource.collectIsFocusedAsState().value
            val boxColor = if (!isFocused) {
                ColorPaletteLocals.current.inputBorder()
            } else {
                ColorPaletteLocals.current.inputBorderFocused()
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = dimens.spacing())
                    .defaultMinSize(minHeight = dimens.iconSize())
                    .border(
                        width = dimens.dividerWidth(),
                        color = boxColor,
                        shape = RoundedCornerShape(dimens.inputCornerRadius())
                    )
                    .padding(
                        horizontal = dimens.paddingMedium(),
                        vertical = dimens.paddingSmall()
                    ),
                contentAlignment = Alignment.CenterStart,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val focusRequester = remember { FocusRequester() }
                    val keyboardController = LocalSoftwareKeyboardController.current
                    val textStyle = TypographyResolver.resolve(TypographyType.Body2)
                        .toTextStyle(
                            family = LocalDefaultFontFamily.current,
                            color = ColorPaletteLocals.current.inputText(),
                        )
                    // A tap on the field requests focus and also asks the software keyboard to
                    // show. An edit that would take the text past 500 characters is not kept,
                    // because of the maxLength transformation.
                    BasicTextField(
                        state = state,
                        modifier = Modifier
                            .weight(1f)
                            .focusRequester(focusRequester)
                            .pointerInput(Unit) {
                                detectTapGestures {
                                    focusRequester.requestFocus()
                                    keyboardController?.show()
                                }
                            },
                        lineLimits = TextFieldLineLimits.SingleLine,
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                        inputTransformation = InputTransformation.maxLength(500),
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(ColorPaletteLocals.current.inputText()),
                        onKeyboardAction = {
                            onSubmit(state.text.toString())
                        },
                        decorator = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                innerTextField()
                            }
                        },
                    )
                    // The clear button appears only while the field holds text, and a tap on it
                    // empties the state.
                    if (state.text.isNotEmpty()) {
                        Image(
                            painter = drawablePainter(
                                if (!DarkThemeLocals.current) {
                                    R.drawable.ic_feedback_editor_input_clear
                                } else {
                                    R.drawable.ic_feedback_editor_input_clear_night
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(dimens.paddingMedium())
                                .clickable {
                                    state.clearText()
                                },
                        )
                    }
                }
            }
            // The picture button calls onClick through singleClickable. On this page, that opens
            // the album picker.
            Image(
                painter = drawablePainter(
                    if (!DarkThemeLocals.current) {
                        R.drawable.ic_feedback_detail_choose_img
                    } else {
                        R.drawable.ic_feedback_detail_choose_img
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .size(dimens.iconSize())
                    .singleClickable(onClick = onClick),
            )
        }
    }
}

/**
 * When the status is Success, nothing is drawn at all, not even the box. Failure draws a tappable
 * alert icon that calls onClick, as a retry. Any other status, including null, draws a spinner.
 */
@Composable
internal fun MessageSendStatusIcon(
    modifier: Modifier = Modifier,
    status: FeedbackMsgStatus?,
    onClick: () -> Unit,
) {
    val dimens = LocalDimens.current
    if (status == FeedbackMsgStatus.Success) {
        return
    }
    Box(
        modifier = Modifier.then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        if (status == FeedbackMsgStatus.Failure) {
            Image(
                painter = drawablePainter(
                    if (!DarkThemeLocals.current) {
                        R.drawable.ic_feedback_detail_forbidden_alert
                    } else {
                        R.drawable.ic_feedback_detail_forbidden_alert_night
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .size(dimens.statusIconSize())
                    .singleClickable(onClick = onClick),
            )
        } else {
            // The spinner fills statusIconSize less paddingSmall on each side, and uses
            // paddingSmall as its stroke width.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimens.statusIconSize())
                    .padding(dimens.paddingSmall()),
                color = ColorPaletteLocals.current.progressIndicator(),
                strokeWidth = dimens.paddingSmall(),
                strokeCap = StrokeCap.Round,
            )
        }
    }

}

/**
 * Draws a centered time label in the secondary text color, padded on every side by spacing.
 */
@Composable
fun MessageTimeTextView(
    modifier: Modifier = Modifier,
    time: String,
) {
    val dimens = LocalDimens.current
    Box(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .padding(dimens.spacing()),
        contentAlignment = Alignment.Center
    ) {
        ZbText(
            text = time,
            type = TypographyType.Label4,
            color = ColorPaletteLocals.current.textSecondary(),
        )
    }

}

/**
 * Places a weighted LazyColumn above the editor inside an imePadding column. The list therefore
 * shrinks when the keyboard opens, and the editor stays above the keyboard. The first item is the
 * feedback header, and the replies follow in list order. A retry from a reply is reported as
 * replies.indexOf(reply): the first equal reply's position, or -1 if it is absent.
 */
@Composable
internal fun PageContentView(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    textState: TextFieldState,
    info: FeedbackInfo,
    images: List<String>,
    onImageClick: (List<String>, Int) -> Unit,
    onMessageImageClick: (List<String>, Int) -> Unit,
    onSelect: () -> Unit,
    onSubmit: (String) -> Unit,
    onRetry: (Int) -> Unit,
    onChange: (IntSize) -> Unit,
    replies: List<FeedbackReplyInfo> = emptyList(),
    onLinkClick: (ContactType, String) -> Unit = { _, _ -> },
) {
    Column(
        modifier = Modifier
            .then(modifier)
            .imePadding()
            .fillMaxSize()
            .background(ColorPaletteLocals.current.pageBackground()),
        horizontalAlignment = Alignment.Start,
    ) {
        val activity = LocalActivity.current

        // current time, refreshed periodically so relative message times stay up to date
        val refreshNowTimeMillis = produceState(initialValue = System.currentTimeMillis()) {
            // The loop ends only when this composable leaves composition, which cancels
            // produceState's coroutine. Each minute the new value recomposes whatever reads it.
            while (true) {
                delay(60_000L)
                value = System.currentTimeMillis()
            }
        }

        val isDragged by listState.interactionSource.collectIsDraggedAsState()

        // Reading through rememberUpdatedState means the size callback calls the newest onChange
        // that was passed in.
        val currentOnChange by rememberUpdatedState(onChange)

        // When the user starts dragging the list, focus is cleared from the window, which takes it
        // off the editor.
        LaunchedEffect(isDragged) {
            if (isDragged) {
                activity?.window?.decorView?.clearFocus()
            }
        }

        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // canScrollForward and canScrollBackward are read during composition, so the
            // arrangement is recomputed when the scroll range changes. When all items fit without
            // scrolling, they start at the top.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { currentOnChange(it) },
                state = listState,
                contentPadding = PaddingValues(0.dp),
                verticalArrangement = if (!listState.canScrollForward && !listState.canScrollBackward) Arrangement.Top else Arrangement.Bottom
            ) {
                // The header shows the feedback's own fields; a missing title or time becomes
                // empty text, and a null status becomes an empty label.
                item {
                    FeedbackInfoView(
                        title = info.feedbackInfo.orEmpty(),
                        images = images,
                        time = info.feedbackTime.orEmpty(),
                        status = info.status?.toString().orEmpty(),
                        onImageClick = onImageClick,
                        imageRiskInfos = info.imagesRiskInfo,
                    )
                }
                // The conversation: one row per reply, oldest first, each with its time header
                // when the relative time changes.
                items(replies.size) { index ->
                    FeedbackReplyItemContent(
                        replies,
                        { reply -> onRetry(replies.indexOf(reply)) },
                        refreshNowTimeMillis,
                        replies,
                        onLinkClick,
                        { imageIndex, images -> onMessageImageClick(images, imageIndex) },
                    )(this, index)
                }
            }
        }
        // The editor sits outside the weighted box, so it keeps its natural height and the list
        // takes the rest.
        MessageEditorView(
            state = textState,
            onClick = onSelect,
            onSubmit = onSubmit
        )
    }
}

/**
 * Draws a right-aligned user message: a weighted row holding the send-status box and the bubble,
 * with the avatar at the far end. The content lambda receives the width the bubble may use,
 * derived from the measured row.
 */
@Composable
internal fun UserChatView(
    modifier: Modifier = Modifier,
    isDark: Boolean,
    status: FeedbackMsgStatus?,
    onClick: () -> Unit,
    content: @Composable ColumnScope.(IntSize) -> Unit,
) {
    val dimens = LocalDimens.current
    Row(
        modifier = Modifier
            .then(modifier)
            .padding(horizontal = dimens.spacing())
            .fillMaxWidth()
            .padding(dimens.spacing()),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // rowSize stays null until the weighted row is first measured. After that, every size
        // change updates the derived contentSize.
        var rowSize by remember { mutableStateOf<IntSize?>(null) }
        Row(
            modifier = Modifier
                .weight(1f)
                .onSizeChanged { rowSize = it },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            var columnSize by remember { mutableStateOf<IntSize?>(null) }
            val horizontalSpacingPx = with(LocalDensity.current) { (dimens.spacing() * 2f).toPx() }
            val statusBoxWidthPx = with(LocalDensity.current) { dimens.minItemSize().toPx() }
            // space left for the message content once the bubble padding and the status box are
            // taken off
            val contentSize by remember {
                derivedStateOf {
                    // For example, a 900 px row at density 3 with spacing 8dp gives 900 - 48 = 852
                    // px, less the status box width. Before the row is first measured, content gets
                    // IntSize.Zero.
                    rowSize?.let {
                        IntSize((it.width - horizontalSpacingPx - statusBoxWidthPx).toInt(), it.height)
                    } ?: IntSize.Zero
                }
            }
            val minWidth = dimens.minItemSize()
            // The status box is made as tall as the measured bubble, so the icon centers against
            // the bubble. Before the bubble is measured, the height is left unspecified.
            val minHeight = if (columnSize == null) {
                Dp.Unspecified
            } else {
                with(LocalDensity.current) { columnSize!!.height.toDp() }
            }
            Box(
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = minWidth,
                        minHeight = minHeight
                    ),
                contentAlignment = Alignment.Center,
            ) {
                MessageSendStatusIcon(
                    status = status,
                    onClick = onClick
                )
            }
            // weight(1f, fill = false) lets the bubble grow to the remaining width while staying
            // as narrow as its content. In dark mode it gets the card background and inner
            // padding; in light mode it gets neither.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clip(RoundedCornerShape(dimens.bubbleCornerRadius()))
                    .then(
                        if (isDark) {
                            Modifier
                                .background(ColorPaletteLocals.current.cardBackground())
                                .padding(dimens.contentPadding())
                        } else {
                            Modifier
                        }
                    )
                    .onSizeChanged { columnSize = it },
                horizontalAlignment = Alignment.End
            ) {
                content(contentSize)
            }
        }
        // The avatar stays outside the weighted row, so its width is reserved before the bubble is
        // sized.
        Image(
            painter = drawablePainter(R.drawable.ic_feedback_user_avatar),
            contentDescription = "用户头像",
            modifier = Modifier
                .padding(
                    start = dimens.spacing(),
                )
                .clip(CircleShape)
                .size(dimens.iconSize())
        )
    }
}

/**
 * 平台管理员的消息
 */
@Composable
internal fun ZbManagerChatView(
    modifier: Modifier = Modifier,
    isDark: Boolean,
    content: @Composable ColumnScope.(IntSize) -> Unit,
) {
    val dimens = LocalDimens.current
    // Draws an administrator message: the avatar and role name on one line, then the bubble below
    // it. The bubble is indented by avatarOffset and has a trailing gap of one icon width.
    Column(
        modifier = Modifier
            .then(modifier)
            .padding(horizontal = dimens.spacing())
            .fillMaxWidth()
            .padding(dimens.spacing()),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = drawablePainter(R.drawable.ic_feedback_zb_manager_avatar),
                contentDescription = "管理员头像",
                modifier = Modifier
                    .clip(CircleShape)
                    .size(dimens.iconSize())
            )
            ZbText(
                modifier = Modifier.padding(start = dimens.spacing()),
                text = stringResource(R.string.feedback_detail_page_chat_role_zb_manager),
                type = TypographyType.Label2,
                color = ColorPaletteLocals.current.textPrimary(),
            )
        }
        var columnSize by remember { mutableStateOf<IntSize?>(null) }
        Row(
            modifier = Modifier
                .padding(start = dimens.spacing(), top = dimens.spacing(), end = dimens.spacing())
                .fillMaxWidth(1f)
                .onSizeChanged { columnSize = it },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // indent so the message lines up with the role name next to the avatar
            val avatarOffset = if (ThemeConfig.isUseOriginalDimens) {
                // The fixed 34.dp is used when original dimens are on. Otherwise the value comes
                // from the theme's dimension resource.
                34.dp
            } else {
                dimensionResource(ThemeR.dimen.dp_34)
            }
            val avatarOffsetPx = with(LocalDensity.current) { avatarOffset.toPx() }
            val contentWidth = dimens.iconSize()
            val contentWidthPx = with(LocalDensity.current) { contentWidth.toPx() }
            val horizontalSpacingPx = with(LocalDensity.current) { (dimens.spacing() * 2f).toPx() }
            // The width for the content is the measured row width minus the indent, the trailing
            // gap and twice the spacing. For example, a 1080 px row at density 3, with a 34dp
            // indent (102 px), a 36dp icon (108 px) and 8dp spacing (48 px), gives 1080 - 102 -
            // 108 - 48 = 822 px. Before the row is measured, the content gets IntSize.Zero. The
            // pixel values are the ones captured when this state was first remembered.
            val contentSize by remember {
                derivedStateOf {
                    columnSize?.let {
                        IntSize(
                            (it.width - avatarOffsetPx - contentWidthPx - horizontalSpacingPx).toInt(),
                            it.height
                        )
                    } ?: IntSize.Zero
                }
            }
            Spacer(
                modifier = Modifier.width(avatarOffset)
            )
            // As in the user bubble, the column may take the remaining width but shrinks to its
            // content. Only dark mode adds the background and padding.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clip(RoundedCornerShape(dimens.bubbleCornerRadius()))
                    .then(
                        if (isDark) {
                            Modifier
                                .background(ColorPaletteLocals.current.cardBackground())
                                .padding(dimens.contentPadding())
                        } else {
                            Modifier
                        }
                    ),
                horizontalAlignment = Alignment.Start,
            ) {
                content(contentSize)
            }
            // The trailing spacer keeps the bubble one icon width away from the end of the row.
            Spacer(
                modifier = Modifier.width(contentWidth)
            )
        }
    }
}
