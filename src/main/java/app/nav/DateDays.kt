package app.nav

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Whole days from other to this date (negative when other is later).
 */
infix fun Date.daysBetween(other: Date): Int = TimeUnit.MILLISECONDS.toDays(time - other.time).toInt()
