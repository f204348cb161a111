package com.zb.sph.zaobaochina.ui.widget.news_card

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import dimens.LocalDimens

/**
 * The horizontal padding of the items of a news list (NewsCardFactory.NEWS_LIST_HORIZONTAL_PADDING);
 * it reads LocalDimens, so only inside composition.
 */
@Composable
fun getNewsListHorizontalPadding(): Dp = LocalDimens.current.horizontalPadding
