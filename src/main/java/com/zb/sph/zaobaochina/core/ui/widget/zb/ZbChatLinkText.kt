/*
 * Shows chat text in which links, email addresses and phone numbers become tappable styled spans.
 * With anchor parsing on, each usable <a> tag is replaced by its visible text and recorded as a
 * URL over that text. Regex scans then add matches on the resulting text. Candidates are ranked by
 * type and overlaps are dropped before styling. Taps are mapped through the latest text layout to
 * a character index, which chooses the link callback or the plain-text callback.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration

import app.theme.LocalColorPallet as localColorPallet

import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbAnnotatedText

import java.util.ArrayList
import java.util.regex.Pattern

const val INITIAL_INDEX = 0

/**
 * A match stops at whitespace, angle brackets, quotes or common full-width and ASCII closing
 * punctuation, so trailing prose punctuation stays out of the link.
 */
private val urlRegex = Regex(
    // URL: match url starting with http:// or https://, stop at whitespace or common punctuation
    "(?i)\\bhttps?://[^\\s<>\"'，。！？、）)]+"
)
private val emailRegex = Regex(
    "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"
)
/**
 * An optional one-to-four-digit prefix with optional plus, an optional dash or space, then six to
 * fourteen digits; "+65 91234567" matches whole.
 */
private val phoneRegex = Regex(
    // 国际/国内通用分段手机号：可带+和区号，6-14位数字
    "(\\+?\\d{1,4})?[-\\s]?\\d{6,14}"
)

@Composable
fun ZbChatLinkText(
    modifier: Modifier = Modifier,
    text: String,
    parseAnchors: Boolean,
    style: SpanStyle = SpanStyle(
        color = localColorPallet.current.link,
        textDecoration = TextDecoration.Underline
    ),
    onTextClick: () -> Unit = {},
    /**
     * 当用户点击识别到的链接时回调
     * @param link 点击的联系方式事件
     * @param matchedText 匹配到的实际文本
     */
    onLinkClick: (ContactLinkInfo, String) -> Unit
) {
    // Recomputed only when text or parseAnchors changes; link ranges are inclusive indices into
    // the returned text.
    val (pureText, contacts) = remember(text, parseAnchors) {
        val (pureText, atagList) = if (!parseAnchors) {
            text to emptyList()
        } else {
            // Group 1 captures the opening quote so the same quote must close group 2; group 3 is
            // an unquoted href, group 4 the inner text.
            val regex = Pattern.compile(
                // 支持单双引号与无引号
                """<a\s+[^>]*?href\s*=\s*(?:(['\"])(.*?)\1|([^"'>\s]+))[^>]*>(.*?)</a>""",
                Pattern.DOTALL or Pattern.CASE_INSENSITIVE
            )
            val m = regex.matcher(text)
            val list = mutableListOf<ATagData>()
            while (m.find()) {
                val groupHrefRaw = m.group(2) ?: m.group(3)
                val groupHref = groupHrefRaw?.trim().orEmpty()
                val groupLinkText = m.group(4)?.trim().orEmpty()
                // Such tags stay in the text unchanged and get no link.
                if (groupHref.isBlank() || groupLinkText.isBlank()) continue
                val groupText = m.group()
                val indexStart = m.start()
                val indexEnd = m.end()
                list += ATagData(indexStart, indexEnd, groupText, groupLinkText, groupHref)
            }
            var pureText = text
            // 已替换的标签使文本缩短的长度
            var shift = 0
            val atagList = mutableListOf<ContactLinkInfo>()
            list.toList().forEach { atag ->
                pureText = pureText.replaceFirst(atag.originalTag, atag.linkText)
                // Earlier replacements shortened the text by shift characters. In "ab<a
                // href='x'>hi</a>", the 18-character tag at 2 becomes "hi", found at 2, giving
                // range 2..3 and shift 16.
                val startIndex = pureText.indexOf(atag.linkText, startIndex = atag.start - shift, ignoreCase = false)
                shift += atag.originalTag.length - atag.linkText.length
                // Ranges are inclusive, hence the minus one.
                val endIndex = startIndex + atag.linkText.length - 1
                atagList += ContactLinkInfo(
                    type = UrlType.INSTANCE,
                    value = atag.href,
                    range = startIndex..endIndex
                )
            }
            pureText to atagList.toList()
        }

        // 识别联系方式
        val result = ArrayList<ContactLinkInfo>()
        addRegexMatches(pureText, result, urlRegex, UrlType.INSTANCE)
        addRegexMatches(pureText, result, emailRegex, EmailType.INSTANCE)
        addRegexMatches(pureText, result, phoneRegex, PhoneType.INSTANCE)
        // 优先级排序：链接 > 邮箱 > 电话
        val sorted = atagList
            .plus(result)
            .sortedBy {
                // sortedBy is stable, so anchor links precede regex URLs of equal rank.
                when (it.type) {
                    is UrlType -> 0
                    is EmailType -> 1
                    else -> 2
                }
            }
        // 去除与已保留项范围重叠的匹配
        val output = ArrayList<ContactLinkInfo>()
        for (linkInfo in sorted) {
            // An item is kept only if it shares no index with one already kept, so digits inside a
            // URL do not also become a phone link.
            if (output.isEmpty() || output.none { it.range.intersect(linkInfo.range).isNotEmpty() }) {
                output += linkInfo
            }
        }
        pureText to output
    }

    // 构建富文本
    val linkColor = style.color
    val annotated = remember(pureText, linkColor) {
        buildAnnotatedString {
            append(pureText)
            // Converts the inclusive range to addStyle's exclusive end.
            contacts.forEach { link ->
                addStyle(
                    style = style,
                    start = link.range.first,
                    end = link.range.last + 1
                )
            }
        }
    }

    // Text布局结果，用于点击定位
    var layout: TextLayoutResult? by remember { mutableStateOf(null) }

    val gesture = Modifier.pointerInput(pureText, contacts) {
        // Taps before the first layout are ignored. On a hit, the callback receives the visible
        // covered text, which for an anchor differs from its href value.
        detectTapGestures(onTap = { offset ->
            val l = layout ?: return@detectTapGestures
            val pos = l.getOffsetForPosition(offset)
            val hit = contacts.firstOrNull { pos in it.range }
            if (hit == null) {
                onTextClick()
                return@detectTapGestures
            }
            // 获取匹配到的实际文本
            val matchedText = l.layoutInput.text.text.substring(hit.range.first, hit.range.last + 1)
            onLinkClick(hit, matchedText)
        })
    }

    // Each new layout is stored so the tap handler maps offsets against the current text.
    ZbAnnotatedText(
        modifier = modifier.then(gesture),
        type = TypographyType.Body2,
        text = annotated,
        color = localColorPallet.current.text,
        onTextLayout = { layout = it }
    )
}

/**
 * Adds one entry per non-overlapping match, in text order, with the matched text as value.
 */
fun addRegexMatches(text: String, result: ArrayList<ContactLinkInfo>, regex: Regex, type: ContactType) {
    regex.findAll(text).forEach {
        result += ContactLinkInfo(
            type = type,
            value = it.value,
            range = it.range
        )
    }
}
