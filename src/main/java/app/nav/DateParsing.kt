package app.nav

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateParsing {
    /** The date [text] gives in [format], or null when it does not parse. */
    fun parseDate(format: SimpleDateFormat, text: String): Date? = try {
        format.parse(text)
    } catch (e: ParseException) {
        null
    }
}
