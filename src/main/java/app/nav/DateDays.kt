package app.nav

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Whole days from other to this date (negative when other is later).
 */
infix fun Date.daysBetween(other: Date): Int = TimeUnit.MILLISECONDS.toDays(time - other.time).toInt()

/** The date in text by format, or null when it does not parse. */
fun parseDate(format: SimpleDateFormat, text: String): Date? = runCatching { format.parse(text) }.getOrNull()
