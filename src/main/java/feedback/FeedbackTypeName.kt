package feedback

/**
 * The feedback type the user picked, or [default] when none was picked.
 */
fun String?.getFeedbackTypeName(default: () -> String): String = if (isNullOrEmpty()) default() else this
