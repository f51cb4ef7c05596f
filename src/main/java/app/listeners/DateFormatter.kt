/*
 * Formats a Date as text, optionally in a named time zone; a null zone id leaves the formatter on
 * the device default zone.
 */
package app.listeners

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {

    fun splitDateTime(date: Date, storeCountryTimeZoneId: String?): Pair<String, String> {
        val dateTimeFormatter = SimpleDateFormat("dd/MMM/yyyy|HH:mm", Locale.US)
        if (storeCountryTimeZoneId != null) {
            dateTimeFormatter.timeZone = TimeZone.getTimeZone(storeCountryTimeZoneId)
        }
        val dateTimeStr = dateTimeFormatter.format(date)
        // The pipe in the pattern is written out literally, so splitting on it always yields
        // exactly two parts: day/month/year and the 24-hour time.
        val parts = dateTimeStr.split("|")
        return Pair(parts[0], parts[1])
    }

    fun formatDate(
        date: Date,
        pattern: String,
        storeCountryTimeZoneId: String?
    ): String {
        // No locale is passed, so names in the pattern follow the device default locale, unlike
        // splitDateTime, which pins Locale.US.
        val formatter = SimpleDateFormat(pattern)
        if (storeCountryTimeZoneId != null) {
            formatter.timeZone = TimeZone.getTimeZone(storeCountryTimeZoneId)
        }
        return formatter.format(date)
    }
}
