package util

/**
 * The text itself when it is neither null nor empty, else the fallback's text.
 */
inline fun String?.orElse(fallback: () -> String): String =
    if (isNullOrEmpty()) fallback() else this
