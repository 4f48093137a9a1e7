package app.nav

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The article date as the article pages show it. */
object DateFormatter {
    fun format(date: Date): String = SimpleDateFormat("yyyy年M月d日", Locale.JAPAN).format(date)
}
