package app.util.time

/** How DateTimeUtils.formatTimestamp shows a publication or reply time. */
sealed interface TimeStyle

/** Relative to now: "刚刚", minutes or hours ago, the time of day, month and day, or the full date. */
object RelativeTimeFormat : TimeStyle

/** Always the full date and time, whatever now is. */
object AbsoluteTimeType : TimeStyle
