/*
 * Private limits and a pattern for reading a script's header comment.
 */
package com.welredor.android.internal.errorreporting

import kotlin.text.Regex
import kotlin.text.RegexOption

private const val SCRIPT_TIMEOUT_MS = 5000L
private const val MAX_SIZE = 10240
private const val MAX_EXTRACTED_HEADER_SIZE = 100

private val SCRIPT_HEADER_REGEX = Regex("/\\*\\! (.*?) \\*/.*", RegexOption.DOT_MATCHES_ALL)
